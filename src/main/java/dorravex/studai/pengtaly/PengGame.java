package dorravex.studai.pengtaly;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.I18NBundle;

import dorravex.studai.pengtaly.objects.StarManager;
import dorravex.studai.pengtaly.scene.Assets;
import dorravex.studai.pengtaly.scene.GameAssets;
import dorravex.studai.pengtaly.scene.RateUsDialog;
import dorravex.studai.pengtaly.scene.ScreenStack;
import dorravex.studai.pengtaly.scene.SoundManager;
import dorravex.studai.pengtaly.scene.SplashOverlay;
import dorravex.studai.pengtaly.scene.tween.TweenManager;
import dorravex.studai.pengtaly.menu.TutorialScreen;

/**
 * PengGame class. Shared game state is kept in static fields so it can be reached from
 * anywhere in the application.
 */
public class PengGame extends ApplicationAdapter {
    public static TiledMap map;
    public static I18NBundle i18nBundle;
    public static World physicsWorld;
    public static TweenManager tweenManager;
    public static ScreenStack screenManager;
    public static BitmapFont outOfGameFont8, outOfGameFont16, outOfGameFont25, inGameFont8,
            inGameFont16, inGameFont32;
    public static Preferences preferences;

    /**
     * Defaults used until create() overwrites them with the real surface size.
     */
    public static int screenWidth = 1280;
    public static int screenHeight = 720;
    public static float scale;
    public static float worldScale;
    public static int turnCounter = 0;

    public static String currentMapName = null;
    public static String nextMapName = null;
    public static String rockTrigger = null;
    public static String icicleTrigger = null;

    public static GlyphLayout glyphLayout = new GlyphLayout();
    public static int levelNumber = 0;
    public static int starCount = 0;
    public static SplashOverlay screenController;

    /**
     * Guards the one-time fetch of in-game assets in render().
     */
    private Boolean assetsLoaded = false;

    /**
     * Reads the screen size, starts asset loading, opens the preferences and creates the
     * tween stepper, the screen manager and the splash overlay.
     */
    @Override
    public void create() {
        screenWidth = Gdx.graphics.getWidth();
        screenHeight = Gdx.graphics.getHeight();

        GameAssets.load();
        Assets.load();

        preferences = Gdx.app.getPreferences("prefs");
        // With true, the back key is captured by the game, which handles it itself, instead of
        // being left to Android.
        Gdx.input.setCatchBackKey(true);

        tweenManager = new TweenManager();
        screenManager = new ScreenStack(this);
        screenController = new SplashOverlay();
    }

    @Override
    public void pause() {
        screenManager.pause();
    }

    /**
     * Once the in-game assets have finished loading, fetches them and starts the music; then
     * advances tweens and renders the current screen and the overlay.
     */
    @Override
    public void render() {
        // update() is called every frame to keep loading; once it reports done, the in-game assets
        // are fetched exactly once.
        if (GameAssets.manager.update() && !assetsLoaded) {
            assetsLoaded = true;
            loadInGameAssets();
            SoundManager.startMusic();
        }

        // Tweens advance before rendering so the frame draws the updated values.
        tweenManager.update(Gdx.graphics.getDeltaTime());
        screenManager.update(Gdx.graphics.getDeltaTime());
        screenManager.render();
        // Drawn last so the overlay sits above the current screen.
        screenController.draw();
    }

    @Override
    public void resume() {
        screenManager.resume();
    }

    /**
     * Hook called by the launcher; currently does nothing.
     */
    public static void onLoadComplete() {
    }

    /**
     * This method loads i.e. the very base of the game needed basically everywhere.
     */
    public static void loadAssets(){
        SoundManager.init();
        StarManager.initLevels();
        TutorialScreen.ensureTutorialFlag();
        RateUsDialog.ensureRatePreferences();

        // Float division: 1280/720 gives 1.78.
        scale = (float) screenWidth/screenHeight;

        // Must run after Assets has finished loading these entries, or get() fails.
        i18nBundle = Assets.MenuAtlases.get("i18n/bundle", I18NBundle.class);

        outOfGameFont25 = Assets.MenuAtlases.get("outOfGameFont25.ttf", BitmapFont.class);
        outOfGameFont16 = Assets.MenuAtlases.get("outOfGameFont16.ttf", BitmapFont.class);
        outOfGameFont8 = Assets.MenuAtlases.get("outOfGameFont8.ttf", BitmapFont.class);

        screenController.loadGear();
        // Fade in with a no-op completion task.
        screenController.fadeIn(new EmptyTask());
    }

    /**
     * Check if the given vector ("position") is contained in the bounding box defined by its
     * corner with the smallest coordinates and its corner with the largest coordinates.
     *
     * @param upperLeft the corner of the bounding box with the smallest coordinates
     * @param lowerRight the corner of the bounding box with the largest coordinates
     * @param position the position to check for
     */
    public static boolean isWithin(Vector2 upperLeft, Vector2 lowerRight, Vector2 position) {
        // Bounds are inclusive; a point on an edge counts as inside.
        return (upperLeft.x <= position.x) && (lowerRight.x >= position.x) && (upperLeft.y <= position.y) && (lowerRight.y >= position.y);
    }

    public static void loadInGameAssets(){
        inGameFont32 = GameAssets.manager.get("inGameFont32.ttf", BitmapFont.class);
        inGameFont16 = GameAssets.manager.get("inGameFont16.ttf", BitmapFont.class);
        inGameFont8 = GameAssets.manager.get("inGameFont8.ttf", BitmapFont.class);

        // Effects are authored for 1280 wide; a 1920 wide screen gives ratio 1.5.
        float ratio = screenWidth/1280.0f;
        GameAssets.manager.get("effects/gayzer.p", ParticleEffect.class).scaleEffect(ratio);
        GameAssets.manager.get("effects/snow.p", ParticleEffect.class).scaleEffect(ratio);
        GameAssets.manager.get("effects/wind.p", ParticleEffect.class).scaleEffect(ratio);
        GameAssets.manager.get("effects/bubble.p", ParticleEffect.class).scaleEffect(ratio);
    }
}
