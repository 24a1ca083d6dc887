package dorravex.studai.pengtaly;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.media.SoundPool;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.google.android.gms.ads.InterstitialAd;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import dorravex.studai.pengtaly.gpu.GpuHost;
import dorravex.studai.pengtaly.menu.GameScreen;
import dorravex.studai.pengtaly.menu.LevelSelectScreen;
import dorravex.studai.pengtaly.menu.MainMenuScreen;
import dorravex.studai.pengtaly.scene.GameAssets;

/** What the tests share to play the game as a player would, and to look inside it. */
public final class Play {

    private Play() {
    }

    /** The saved preferences as a returning player left them, before the app starts. */
    public static SharedPreferences.Editor prefs() {
        // Edits must be committed before GpuHost.start() for the game to read them.
        return RuntimeEnvironment.getApplication().getSharedPreferences("prefs", 0).edit();
    }

    /** Starts the app as a returning player: the tutorial done, and whatever else was saved with prefs(). */
    public static GpuHost returningPlayer() {
        // commit() writes synchronously, so the flag is stored before the app starts.
        prefs().putBoolean("tutorial", true).commit();
        return GpuHost.start();
    }

    /** Draws frames until the top screen is of the given class (at most ~50 s game time: loading runs on wall time). */
    @SuppressWarnings("unchecked")
    public static <T> T until(GpuHost host, Class<T> screen) {
        // 3000 frames is the ~50 s above at 60 frames per second.
        for (int i = 0; i < 3000 && !screen.isInstance(host.screen()); i++) {
            host.frames(1);
        }
        // A subclass of the screen class ends the wait but fails this exact-class check.
        assertSame(screen, host.screen().getClass());
        return (T) host.screen();
    }

    /** Draws frames until done holds, at most the given number of them. */
    public static void until(GpuHost host, BooleanSupplier done, int frames) {
        for (int i = 0; i < frames && !done.getAsBoolean(); i++) host.frames(1);
        assertTrue(done.getAsBoolean());
    }

    /** Waits for the main menu to show and finish its entrance. */
    public static MainMenuScreen menu(GpuHost host) {
        MainMenuScreen menu = until(host, MainMenuScreen.class);
        // Lets the entrance finish so buttons are at their final places.
        host.seconds(2);
        return menu;
    }

    /** Waits for the main menu and for the level assets it loads in the background. */
    public static void menuWithLevelAssets(GpuHost host) {
        until(host, MainMenuScreen.class);
        until(host, () -> GameAssets.manager.isFinished(), 3000);
    }

    /** From the main menu as the app starts: Play, then the card of level 1, tapped where they show. */
    public static void openLevelOne(GpuHost host) {
        menu(host);
        // Screen pixels with y down: the Play button, then level 1's card after the level select
        // has settled.
        host.tap(960, 88);
        until(host, LevelSelectScreen.class);
        host.seconds(2).tap(960, 298);
    }

    /** Opens level n as its card does (the level number in levelNumber, then screen 3) and waits for its reveal. */
    public static GameScreen openLevel(GpuHost host, int level) {
        // levelNumber must be set before the screen is replaced.
        PengGame.levelNumber = level;
        PengGame.screenManager.replace(3);
        host.seconds(0.5f);
        return (GameScreen) host.screen();
    }

    /** Waits for the level screen and its reveal. */
    public static GameScreen level(GpuHost host) {
        until(host, GameScreen.class);
        host.seconds(0.5f);
        return (GameScreen) host.screen();
    }

    /** The value of the named field of owner, declared in its class or a superclass, private or not. */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) {
        // Walks from the runtime class upward; the first class declaring the name wins, so a
        // subclass field hides a superclass one.
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(owner);
            } catch (ReflectiveOperationException e) {
                // look in the superclass
            }
        }
        // No class in the chain declares the field.
        throw new AssertionError(name);
    }

    public static Stage stage(Object screen) {
        return field(screen, "stage");
    }

    /** Taps the actor where it shows on screen and is not covered by another actor. */
    public static void tap(GpuHost host, Actor actor) {
        for (int i = 0; i < 400; i++) {
            // Samples the centres of a 20 by 20 grid over the actor, row by row from its
            // bottom-left. For i 0 the point is 2.5% in along both axes.
            Vector2 p = actor.localToStageCoordinates(new Vector2(actor.getWidth() * (i % 20 + 0.5f) / 20, actor.getHeight() * (i / 20 + 0.5f) / 20));
            // A point counts only if it is 5 px inside the screen and all four points 4 px around
            // it hit the actor or a descendant. This avoids edges and covering actors.
            if (p.x > 5 && p.x < GpuHost.WIDTH - 5 && p.y > 5 && p.y < GpuHost.HEIGHT - 5 && hits(actor, p.x - 4, p.y - 4) && hits(actor, p.x + 4, p.y + 4)
                    && hits(actor, p.x - 4, p.y + 4) && hits(actor, p.x + 4, p.y - 4)) {
                // Stage y points up; the tap takes screen y, which points down.
                host.tap(p.x, GpuHost.HEIGHT - p.y);
                return;
            }
        }
        throw new AssertionError("not on screen: " + actor);
    }

    private static boolean hits(Actor actor, float x, float y) {
        // true: only touchable actors can be hit.
        Actor hit = actor.getStage().hit(x, y, true);
        return hit != null && hit.isDescendantOf(actor);
    }

    /** Sound effects played so far (SoundPool playbacks). */
    public static int plays() {
        // Reads private fields of the backend audio and of the Robolectric SoundPool shadow by
        // name; this counts plays, and stops do not lower it.
        SoundPool pool = field(Gdx.audio, "soundPool");
        List<?> played = field(shadowOf(pool), "playedSounds");
        return played.size();
    }

    /** The interstitial ad the game holds now. */
    public static InterstitialAd interstitial() {
        return AdHelper.interstitial;
    }

    /** Every body in the physics world. */
    public static Array<Body> bodies() {
        // A fresh array each call; bodies added later are not in it.
        Array<Body> bodies = new Array<Body>();
        PengGame.physicsWorld.getBodies(bodies);
        return bodies;
    }
}
