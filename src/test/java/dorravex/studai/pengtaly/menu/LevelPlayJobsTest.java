/*
 * Plays levels by touch through GpuHost and checks the flight, sensor effects, star collection,
 * finishing, losing and the values saved to preferences. Each test first fills host, game and
 * player through playLevelOne or take, reading the penguin from the screen's private player field.
 * Frames advance the game step by step. The win and lose panels show up only after realTime, so
 * assertions placed before and after that call bracket the delay. The count and body helpers look
 * inside the level's objects and the physics world to check what a map built and where it moved.
 */
package dorravex.studai.pengtaly.menu;

import static dorravex.studai.pengtaly.Play.bodies;
import static dorravex.studai.pengtaly.Play.field;
import static dorravex.studai.pengtaly.Play.level;
import static dorravex.studai.pengtaly.Play.menuWithLevelAssets;
import static dorravex.studai.pengtaly.Play.openLevel;
import static dorravex.studai.pengtaly.Play.openLevelOne;
import static dorravex.studai.pengtaly.Play.returningPlayer;
import static dorravex.studai.pengtaly.Play.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.utils.Array;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import dorravex.studai.pengtaly.PengAndroidLauncher;
import dorravex.studai.pengtaly.PengGame;
import dorravex.studai.pengtaly.Play;
import dorravex.studai.pengtaly.gpu.GpuHost;
import dorravex.studai.pengtaly.objects.Penguin;
import dorravex.studai.pengtaly.scene.BoundedCamera;

/** Playing a level by touch: J17 fly, J18 map sensors, J19 environment, J20 stars, J21 die, J22 finish and save. */
@RunWith(RobolectricTestRunner.class)
public class LevelPlayJobsTest {

    /**
     * These stay null until playLevelOne or take runs at the start of a test.
     */
    private GpuHost host;
    private GameScreen game;
    private Penguin player;

    /** A returning player (tutorial done) opens level 1: Play on the main menu, then its card. */
    private void playLevelOne() {
        host = returningPlayer();
        openLevelOne(host);
        take(level(host));
    }

    /**
     * The penguin is read by reflection because the screen keeps it in a private field.
     */
    private void take(GameScreen level) {
        game = level;
        player = field(game, "player");
    }

    /** How many sprites or bodies a level object built from its map layer (its one Array). */
    private static int count(Object levelObject) {
        // Walks up the class chain and returns the size of the first field declared exactly as
        // Array. It fails when there is none, so an object holding three star sprites gives 3.
        for (Class<?> c = levelObject.getClass(); c != null; c = c.getSuperclass())
            for (Field f : c.getDeclaredFields())
                if (f.getType() == Array.class) return ((Array<?>) field(levelObject, f.getName())).size;
        throw new AssertionError(levelObject);
    }

    /**
     * Returns the first body that has a fixture whose user data equals tag exactly, or null.
     * bodies() copies the world's current list, so a body that has been destroyed is never found.
     */
    private static Body body(String tag) {
        for (Body b : bodies())
            for (Fixture f : b.getFixtureList())
                if (tag.equals(f.getUserData())) return b;
        return null;
    }

    @Test
    public void startTouchFliesLevelOneToTheWinPanelAndSavesItsStars() {
        playLevelOne();
        // The start x is recorded so that 30 frames later the penguin must still sit within 1e-3
        // of it, until the tap starts the flight.
        float x = player.getPosition().x;
        host.frames(30);
        assertTrue("the reveal lets the slingshot run", game.inputHandler.enabled);
        assertEquals("the penguin waits for the start touch", x, player.getPosition().x, 1e-3);
        host.tap(300, 360);
        // After overBlock turns true, one more frame lets the body's angle settle before it is
        // read.
        until(host, () -> player.overBlock, 100);
        host.frames(1);
        float angle = player.getBody().getAngle();
        // The angle must lie strictly between 0 and π radians.
        assertTrue("over the block the penguin heads along its flight: " + angle, angle > 0 && angle < Math.PI);
        until(host, () -> player.adjustFrameRate, 30);
        // blocked marks the finish, and it comes before the win panel; won stays false and
        // LevelClick1 stays unsaved until realTime runs.
        until(host, () -> game.gameState.blocked, 300);
        assertEquals("three stars on the flight line", 3, PengGame.starCount);
        assertEquals("the water tint is undone", Color.WHITE, Play.<PolygonSpriteBatch>field(game, "polyBatch").getColor());
        assertFalse(game.gameState.won);
        assertNull(host.preferences().get("LevelClick1"));
        // Two and a half seconds of real time let the delayed win panel appear; only then are
        // level1 = 3 and LevelClick1 = true saved.
        host.realTime(2.5f);
        assertTrue("the win panel follows the finish", game.gameState.won);
        assertEquals(3, host.preferences().get("level1"));
        assertEquals(true, host.preferences().get("LevelClick1"));
    }

    @Test
    public void diveIntoTheGroundShowsTheLosePanelOnce() {
        playLevelOne();
        // The finger is held down for 90 frames, then dragged down to y 700 in screen pixels,
        // which steers the penguin into the ground.
        host.touch(MotionEvent.ACTION_DOWN, 300, 360).frames(90);
        host.touch(MotionEvent.ACTION_MOVE, 300, 700);
        until(host, () -> player.crashed, 60);
        host.touch(MotionEvent.ACTION_UP, 300, 700);
        assertFalse(game.gameState.lost);
        host.realTime(2.5f);
        assertTrue("the lose panel follows the crash", game.gameState.lost);
        assertFalse(game.gameState.won);
        // A loss saves 0 stars for level 1 and does not mark it as clicked.
        assertEquals(0, host.preferences().get("level1"));
        assertNull(host.preferences().get("LevelClick1"));
        // Pausing and resuming while the lose panel is up must leave the ad-load count at 1.
        host.pauseAndResume();
        assertEquals("leaving the app with the panel up counts the loss once", 1, PengAndroidLauncher.adLoadCount);
    }

    @Test
    public void levelObjectsShowAndSensorsReleaseThemInFlight() {
        host = returningPlayer();
        // The level assets must be loaded first, because openLevel switches to screen 3 directly
        // without the level card's loading.
        menuWithLevelAssets(host);
        // Level 20 holds every kind of object; it is opened as its card would open it.
        take(openLevel(host, 20));
        assertEquals(3, count(field(game, "stars")));
        assertEquals(1, count(field(game, "stones")));
        assertEquals(1, count(field(game, "signs")));
        assertEquals(1, count(field(game, "slopes")));
        // Bodies are found by tag before the flight and kept, because a passed fish leaves the
        // world and can no longer be looked up.
        Body icicle = body("sarkit1"), rock = body("rock1"), fish = body("fish");
        float icicleY = icicle.getPosition().y, rockY = rock.getPosition().y, fishX = fish.getPosition().x;
        BoundedCamera camera = field(game, "camera");
        float zoom = camera.zoom;
        host.tap(300, 360);
        // minZoom records the smallest zoom seen, which must reach 1.2, and by the finish the
        // camera must be back at its starting zoom.
        float minZoom = zoom, swum = fishX;
        // Runs for at most 300 frames and stops early at the finish. swum holds the fish's x only
        // while body("fish") still returns that same object, so it keeps its last position before
        // removal.
        for (int i = 0; i < 300 && !game.gameState.blocked; i++, host.frames(1)) {
            minZoom = Math.min(minZoom, camera.zoom);
            // A passed fish is removed from the world.
            if (fish == body("fish")) swum = fish.getPosition().x;
        }
        assertTrue("the level is finished", game.gameState.blocked);
        assertEquals("the zoom sensor zooms in", 1.2f, minZoom, 0.01f);
        assertEquals(zoom, camera.zoom, 0.01f);
        // The icicle and the snowball must each drop more than 1 unit, and the fish must move more
        // than 0.5 units toward smaller x.
        assertTrue("the icicle fell", icicle.getPosition().y < icicleY - 1);
        assertTrue("the snowball rolled down", rock.getPosition().y < rockY - 1);
        assertTrue("the fish woke and swam", swum < fishX - 0.5f);
        assertEquals(3, PengGame.starCount);
    }
}
