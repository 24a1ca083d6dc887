package dorravex.studai.pengtaly.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.utils.Array;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dorravex.studai.pengtaly.PengAndroidLauncher;
import dorravex.studai.pengtaly.PengGame;
import dorravex.studai.pengtaly.gpu.GpuHost;
import dorravex.studai.pengtaly.objects.Penguin;
import dorravex.studai.pengtaly.scene.Assets2;
import dorravex.studai.pengtaly.scene.BoundedCamera;

/** Playing a level by touch: J17 fly, J18 map sensors, J19 environment, J20 stars, J21 die, J22 finish and save. */
@RunWith(RobolectricTestRunner.class)
public class LevelPlayJobsTest {

    private GpuHost host;
    private GameScreen game;
    private Penguin player;

    /** A returning player (tutorial done) opens level 1: Play on the main menu, then its card. */
    private void playLevelOne() {
        start();
        until(MenuScreen2.class).seconds(2).tap(960, 88);
        until(LevelSelectScreen.class).seconds(2).tap(960, 298);
        until(GameScreen.class).seconds(0.5f);
        take();
    }

    private void start() {
        RuntimeEnvironment.getApplication().getSharedPreferences("prefs", 0).edit().putBoolean("tutorial", true).commit();
        host = GpuHost.start();
    }

    private void take() {
        game = (GameScreen) host.screen();
        player = get(game, "player");
    }

    private GpuHost until(Class<?> screen) {
        for (int i = 0; i < 600 && !screen.isInstance(host.screen()); i++) host.frames(1);
        assertSame(screen, host.screen().getClass());
        return host;
    }

    private void until(BooleanSupplier done, int frames) {
        for (int i = 0; i < frames && !done.getAsBoolean(); i++) host.frames(1);
        assertTrue(done.getAsBoolean());
    }

    @SuppressWarnings("unchecked")
    private static <T> T get(Object owner, String name) {
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(owner);
            } catch (ReflectiveOperationException e) {
                // look in the superclass
            }
        }
        throw new AssertionError(name);
    }

    /** How many sprites or bodies a level object built from its map layer (its one Array). */
    private static int count(Object levelObject) {
        for (Class<?> c = levelObject.getClass(); c != null; c = c.getSuperclass())
            for (Field f : c.getDeclaredFields())
                if (f.getType() == Array.class) return ((Array<?>) get(levelObject, f.getName())).size;
        throw new AssertionError(levelObject);
    }

    private static Body body(String tag) {
        Array<Body> bodies = new Array<Body>();
        PengGame.physicsWorld.getBodies(bodies);
        for (Body b : bodies)
            for (Fixture f : b.getFixtureList())
                if (tag.equals(f.getUserData())) return b;
        return null;
    }

    @Test
    public void startTouchFliesLevelOneToTheWinPanelAndSavesItsStars() {
        playLevelOne();
        float x = player.getPosition().x;
        host.frames(30);
        assertTrue("the reveal lets the slingshot run", game.inputHandler.enabled);
        assertEquals("the penguin waits for the start touch", x, player.getPosition().x, 1e-3);
        host.tap(300, 360);
        until(() -> player.overBlock, 100);
        until(() -> player.adjustFrameRate, 30);
        until(() -> game.gameState.blocked, 300);
        assertEquals("three stars on the flight line", 3, PengGame.deathCount);
        assertFalse(game.gameState.won);
        assertNull(host.preferences().get("LevelClick1"));
        host.realTime(2.5f);
        assertTrue("the win panel follows the finish", game.gameState.won);
        assertEquals(3, host.preferences().get("level1"));
        assertEquals(true, host.preferences().get("LevelClick1"));
    }

    @Test
    public void diveIntoTheGroundShowsTheLosePanelOnce() {
        playLevelOne();
        host.touch(MotionEvent.ACTION_DOWN, 300, 360).frames(90);
        host.touch(MotionEvent.ACTION_MOVE, 300, 700);
        until(() -> player.flipAllowed, 60);
        host.touch(MotionEvent.ACTION_UP, 300, 700);
        assertFalse(game.gameState.lost);
        host.realTime(2.5f);
        assertTrue("the lose panel follows the crash", game.gameState.lost);
        assertFalse(game.gameState.won);
        assertEquals(0, host.preferences().get("level1"));
        assertNull(host.preferences().get("LevelClick1"));
        host.pauseAndResume();
        assertEquals("leaving the app with the panel up counts the loss once", 1, PengAndroidLauncher.adLoadCount);
    }

    @Test
    public void levelObjectsShowAndSensorsReleaseThemInFlight() {
        start();
        until(MenuScreen2.class);
        until(() -> Assets2.manager.isFinished(), 600);
        // Level 20 holds every kind of object; it is opened as its card would open it.
        PengGame.pointCount = 20;
        PengGame.screenManager.replace(3);
        host.seconds(0.5f);
        take();
        assertEquals(3, count(get(game, "stars")));
        assertEquals(1, count(get(game, "stones")));
        assertEquals(1, count(get(game, "signs")));
        assertEquals(1, count(get(game, "slopes")));
        Body icicle = body("sarkit1"), rock = body("rock1"), fish = body("fish");
        float icicleY = icicle.getPosition().y, rockY = rock.getPosition().y, fishX = fish.getPosition().x;
        BoundedCamera camera = get(game, "camera");
        float zoom = camera.zoom;
        host.tap(300, 360);
        float minZoom = zoom, swum = fishX;
        for (int i = 0; i < 300 && !game.gameState.blocked; i++, host.frames(1)) {
            minZoom = Math.min(minZoom, camera.zoom);
            // A passed fish is removed from the world.
            if (fish == body("fish")) swum = fish.getPosition().x;
        }
        assertTrue("the level is finished", game.gameState.blocked);
        assertEquals("the zoom sensor zooms in", 1.2f, minZoom, 0.01f);
        assertEquals(zoom, camera.zoom, 0.01f);
        assertTrue("the icicle fell", icicle.getPosition().y < icicleY - 1);
        assertTrue("the snowball rolled down", rock.getPosition().y < rockY - 1);
        assertTrue("the fish woke and swam", swum < fishX - 0.5f);
        assertEquals(3, PengGame.deathCount);
    }
}
