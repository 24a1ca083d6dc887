package dorravex.studai.pengtaly.menu;

import static dorravex.studai.pengtaly.Play.bodies;
import static dorravex.studai.pengtaly.Play.field;
import static dorravex.studai.pengtaly.Play.interstitial;
import static dorravex.studai.pengtaly.Play.menuWithLevelAssets;
import static dorravex.studai.pengtaly.Play.openLevel;
import static dorravex.studai.pengtaly.Play.returningPlayer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.utils.Timer;

import com.google.android.gms.ads.InterstitialAd;

import dorravex.studai.pengtaly.PengGame;
import dorravex.studai.pengtaly.Play;
import dorravex.studai.pengtaly.gpu.GpuHost;
import dorravex.studai.pengtaly.objects.Penguin;
import dorravex.studai.pengtaly.objects.Sensor;
import dorravex.studai.pengtaly.objects.SensorLoader;
import dorravex.studai.pengtaly.scene.BoundedCamera;
import dorravex.studai.pengtaly.scene.UnitScale;

/**
 * The rules a level rests on, in real levels built from the maps: map sensors
 * (GameScreen.checkTriggers) and contact outcomes (GameScreen.beginContact) with the penguin placed
 * where a flight would take it, the best-stars saving of PauseMenu.onWin, and the interstitial
 * counters of onLose / onWin.
 */
@RunWith(RobolectricTestRunner.class)
public class LevelRulesTest {

    private GpuHost host;
    private GameScreen game;
    private Penguin player;

    /** Starts the app with the tutorial done and waits for the main menu and the level assets. */
    private void start() {
        host = returningPlayer();
        menuWithLevelAssets(host);
    }

    /** Opens level n as a level card does: the level number in levelNumber, then screen 3. */
    private void enter(int level) {
        game = openLevel(host, level);
        player = field(game, "player");
    }

    /** Puts the penguin's centre at p (physics units), at rest, and draws a frame. */
    private void place(Vector2 p) {
        player.getBody().setTransform(p.x, p.y, player.getBody().getAngle());
        player.getBody().setLinearVelocity(0, 0);
        host.frames(1);
    }

    private void placeInSensor(String type) {
        for (Sensor s : Play.<SensorLoader>field(game, "triggers").getSensors()) {
            if (s.type.equals(type)) {
                place(s.bounds.getCenter(new Vector2()).scl(1 / UnitScale.unit));
                return;
            }
        }
        throw new AssertionError("no sensor " + type);
    }

    /** The first body with a fixture tagged with text. */
    private static Body body(String text) {
        for (Body b : bodies())
            for (Fixture f : b.getFixtureList())
                if (f.getUserData() instanceof String && ((String) f.getUserData()).contains(text)) return b;
        return null;
    }

    @Test
    public void sensorsFireTheirEffectOnce() {
        start();
        enter(11);
        BoundedCamera camera = field(game, "camera");
        placeInSensor("zoom-1.2-1");
        host.seconds(0.5f);
        assertTrue("zooming over 1 s: " + camera.zoom, camera.zoom > 1.21f && camera.zoom < 1.34f);
        host.seconds(0.6f);
        assertEquals(1.2f, camera.zoom, 1e-3);
        placeInSensor("jump");
        assertTrue(player.overBlock);
        placeInSensor("drop");
        assertTrue(player.adjustFrameRate);
        player.overBlock = false;
        player.adjustFrameRate = false;
        camera.zoom = 1;
        placeInSensor("jump");
        placeInSensor("drop");
        placeInSensor("zoom-1.2-1");
        host.seconds(1.1f);
        assertFalse(player.overBlock);
        assertFalse(player.adjustFrameRate);
        assertEquals(1, camera.zoom, 1e-3);

        enter(6);
        Body rock = body("rock1");
        assertFalse(rock.isActive());
        placeInSensor("rock1");
        host.frames(1);
        assertEquals("rock1", PengGame.rockTrigger);
        assertTrue("the rock is released", rock.isActive());
        PengGame.rockTrigger = null;
        placeInSensor("rock1");
        assertNull(PengGame.rockTrigger);

        enter(8);
        Body icicle = body("sarkit1");
        assertFalse(icicle.isActive());
        placeInSensor("sarkit1");
        host.frames(1);
        assertEquals("sarkit1", PengGame.icicleTrigger);
        assertTrue("the icicle is released", icicle.isActive());
        PengGame.icicleTrigger = null;
        placeInSensor("sarkit1");
        assertNull(PengGame.icicleTrigger);
    }

    @Test
    public void contactsCountStarsOnceAndEndTheLevelOnHazards() {
        start();
        enter(1);
        player.bodyAwake = true;
        Body star = body("star");
        place(star.getPosition());
        host.frames(1);
        assertEquals("one star, counted once", 1, PengGame.starCount);
        assertFalse("the collected star is removed", bodies().contains(star, true));
        place(body("star").getPosition());
        host.frames(1);
        assertEquals(2, PengGame.starCount);
        assertFalse(player.crashed);
        // The inner box on the valley floor: a crash.
        place(new Vector2(900, 32).scl(PengGame.worldScale / UnitScale.unit));
        host.frames(1);
        assertTrue(player.crashed);
        host.realTime(2.2f);
        assertTrue("the lose panel follows the crash", game.gameState.lost);
        assertEquals(2, PengGame.starCount);

        hit(3, "bird", null, true);
        hit(2, "fish", null, true);
        hit(4, "kutuk", null, null);
        hit(6, "rock1", "rock1", null);
        hit(8, "sarkit1", "sarkit1", "crash");

        // A bird that hit the ground (beginContact marks its fixture) behind the camera's left edge.
        Timer.instance().clear();
        enter(3);
        BoundedCamera camera = field(game, "camera");
        Body bird = body("bird");
        bird.setTransform((camera.position.x - camera.viewportWidth / 2 * camera.zoom) / UnitScale.unit - 1, camera.position.y / UnitScale.unit, 0);
        bird.getFixtureList().first().setUserData("true");
        int count = bodies().size;
        host.frames(1);
        assertEquals("the bird is removed", count - 1, bodies().size);
        assertEquals("and destroyed once", bodies().size, PengGame.physicsWorld.getBodyCount());
    }

    @Test
    public void winSavesTheBestOfStoredAndNewStarsAndMarksANewUnlock() {
        start();
        win(1, 2);
        assertEquals(2, host.preferences().get("level1"));
        assertEquals(true, host.preferences().get("LevelClick1"));
        assertTrue("total 2 unlocks level 2", game.gameState.starUnlocked);
        win(1, 1);
        assertEquals("a worse run keeps the best", 2, host.preferences().get("level1"));
        assertFalse(game.gameState.starUnlocked);
        win(1, 3);
        assertEquals(3, host.preferences().get("level1"));
        assertFalse("total 3 unlocks nothing new", game.gameState.starUnlocked);
        // The win panel of the last level draws the next level's threshold ("coming soon").
        win(20, 3);
        assertEquals(3, host.preferences().get("level20"));
    }

    /** Finishes level n with the given stars collected, as GameOverTimerTask does. */
    private void win(int level, int stars) {
        enter(level);
        PengGame.starCount = stars;
        game.gameState.onWin();
        host.frames(1);
    }

    @Test
    public void interstitialShowsOnLosses1And4AndWins1And3() {
        start();
        StringBuilder shown = new StringBuilder();
        for (int loss = 1; loss <= 4; loss++)
            if (ad(false)) shown.append("loss").append(loss).append(' ');
        for (int win = 1; win <= 3; win++)
            if (ad(true)) shown.append("win").append(win).append(' ');
        assertEquals("loss1 loss4 win1 win3 ", shown.toString());
    }

    /** Plays level 1 to a loss or a win; true if an interstitial was shown (and a fresh one loaded). */
    private boolean ad(boolean win) {
        enter(1);
        InterstitialAd before = interstitial();
        assertTrue(before.isLoaded());
        if (win) game.gameState.onWin();
        else game.gameState.onLose();
        host.frames(1);
        InterstitialAd after = interstitial();
        assertTrue("a loaded ad is always ready", after.isLoaded());
        return !before.isLoaded();
    }

    /**
     * In level n, flies through the sensor that releases the hazard (if any), then onto the body
     * tagged tag: the level ends, and the hazard's body is marked (if the code marks it).
     */
    private void hit(int level, String tag, String sensor, Object mark) {
        // The previous level's lose panel is due in 2 s; that level is gone.
        Timer.instance().clear();
        enter(level);
        player.bodyAwake = true;
        if (sensor != null) placeInSensor(sensor);
        assertFalse(player.crashed);
        Body hazard = body(tag);
        place(hazard.getPosition()); // the camera reaches it and wakes it
        place(hazard.getPosition());
        host.frames(1);
        assertTrue(tag + " ends the level", player.crashed);
        if (mark != null) assertEquals(mark, hazard.getUserData());
    }
}
