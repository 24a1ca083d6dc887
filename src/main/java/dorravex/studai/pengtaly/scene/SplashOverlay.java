/*
 * Draws a full-screen black sprite and a spinning gear with their own camera and batch, fading
 * both through an alpha kept in a Vector2's x. The class is its own tween accessor for Vector2, so
 * fadeIn and fadeOut animate that x on PengGame.tweenManager. draw renders only after loadGear has
 * set ready and fadeIn has set fading. fadeIn runs its callback once the alpha reaches 1, and
 * FadeOutCallback clears fading and then runs its callback once the alpha reaches 0.
 */
package dorravex.studai.pengtaly.scene;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;

import dorravex.studai.pengtaly.PengGame;
import dorravex.studai.pengtaly.scene.tween.Tween;
import dorravex.studai.pengtaly.scene.tween.TweenAccessor;

/**
 * Full-screen black overlay with a spinning gear whose alpha is faded in and out
 * with tweens.
 */
public class SplashOverlay implements TweenAccessor<Vector2> {

    /**
     * Only x is read and written by the accessor methods; y is left unchanged.
     */
    private Vector2 alpha = new Vector2(0, 0);
    private Sprite background; // the black background
    private Sprite gearSprite;
    private OrthographicCamera camera = new OrthographicCamera();
    private boolean ready = false;
    /**
     * Stays true from fadeIn until FadeOutCallback runs, so the overlay keeps drawing while it
     * fades out.
     */
    public boolean fading = false; // whether the overlay is currently shown
    private SpriteBatch batch = new SpriteBatch();

    /**
     * Create a new overlay and set its initial alpha
     */
    public SplashOverlay() {

        // Screen-sized camera with the origin at the bottom left, so sprite coordinates are screen
        // pixels.
        camera.setToOrtho(false, PengGame.screenWidth, PengGame.screenHeight);

        // create the texture and sprite for the background
        Pixmap bgPixmap = new Pixmap(64, 64, Pixmap.Format.RGBA8888);
        bgPixmap.setColor(0, 0, 0, 1);
        bgPixmap.fillRectangle(0, 0, 64, 64);
        Texture texture = new Texture(bgPixmap);
        // The sprite region is screen-sized although the texture is 64×64; the region lies outside
        // the texture and takes its colour from the texture's wrap mode.
        background = new Sprite(texture, PengGame.screenWidth, PengGame.screenHeight);
        background.setSize(PengGame.screenWidth, PengGame.screenHeight);

        // The Texture has already uploaded the pixels, so the Pixmap can be released.
        bgPixmap.dispose();

        // register the alpha accessor and set the initial alpha
        Tween.registerAccessor(Vector2.class, this);
        Tween.set(alpha, 0).target(1).start(PengGame.tweenManager);
    }

    @Override
    public int getValues(Vector2 bean, int type, float[] results) {
        // The tween type is ignored; only one value, x, is written, and the return value reports
        // that count.
        results[0] = bean.x;
        return 1;
    }

    public void loadGear() {
        gearSprite = Assets.MenuAtlases.get("atlasses/menu.atlas", TextureAtlas.class).createSprite("gear");
        // The gear is a square one fifteenth of the screen width, e.g. 80 px on a 1200 px screen.
        // Its origin is at the centre so that it rotates in place, and it is centred on the
        // screen.
        gearSprite.setSize(PengGame.screenWidth / 15, PengGame.screenWidth / 15);
        gearSprite.setOrigin(gearSprite.getWidth() / 2, gearSprite.getHeight() / 2);
        gearSprite.setPosition(PengGame.screenWidth / 2 - gearSprite.getWidth() / 2, PengGame.screenHeight / 2 - gearSprite.getHeight() / 2);
        ready = true;
    }

    public void fadeIn(Runnable callback) {

        // kick off the fading in animation
        fading = true;
        // Tweens alpha.x to 1 over 0.3 of the manager's time units.
        Tween.to(alpha, 0, 0.3f).target(1).start(PengGame.tweenManager).setCallback(
                new FadeInCallback(this, callback)
        );
    }

    public void draw() {

        // Nothing is drawn until loadGear has run, because gearSprite is null before then.
        if (fading && ready) {
            // setup the canvas
            camera.update();
            batch.setProjectionMatrix(camera.combined);
            batch.begin();

            // draw the overlay

            background.setColor(background.getColor().r, background.getColor().g, background.getColor().b, alpha.x);
            background.draw(batch);

            gearSprite.setColor(gearSprite.getColor().r, gearSprite.getColor().g, gearSprite.getColor().b, alpha.x);
            gearSprite.draw(batch);
            // Adds 5 degrees per draw call, so the spin speed depends on the frame rate, e.g. 300°
            // per second at 60 frames per second.
            gearSprite.setRotation(gearSprite.getRotation() + 5);
            batch.end();
        }
    }

    @Override
    public void setValues(Vector2 bean, int type, float[] newValues) {
        bean.x = newValues[0];
    }

    public void fadeOut(Runnable callback) {
        // fading is left as it is, so the overlay is visible during this fade only if fadeIn has
        // already set it.
        Tween.to(alpha, 0, 0.3f).target(0).start(PengGame.tweenManager).setCallback(
                new FadeOutCallback(this, callback)
        );
    }

}
