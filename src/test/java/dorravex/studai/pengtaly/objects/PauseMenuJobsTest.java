package dorravex.studai.pengtaly.objects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.google.android.gms.ads.InterstitialAd;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dorravex.studai.pengtaly.AdHelper;
import dorravex.studai.pengtaly.PengAndroidLauncher;
import dorravex.studai.pengtaly.PengGame;
import dorravex.studai.pengtaly.gpu.GpuHost;
import dorravex.studai.pengtaly.menu.GameScreen;
import dorravex.studai.pengtaly.menu.LevelSelectScreen;
import dorravex.studai.pengtaly.menu.MenuScreen2;

/** In-game menu J23 (pause, continue, home, restart, next), ads J25 and background/return J26, played by touch. */
@RunWith(RobolectricTestRunner.class)
public class PauseMenuJobsTest {

    private GpuHost host;
    private GameScreen game;
    private PauseMenu menu;

    /** A returning player (tutorial done, saved stars as given) opens level 1: Play, then its card. */
    private void playLevelOne(int savedStars) {
        RuntimeEnvironment.getApplication().getSharedPreferences("prefs", 0).edit()
                .putBoolean("tutorial", true).putInt("level1", savedStars).commit();
        host = GpuHost.start();
        until(MenuScreen2.class).seconds(2).tap(960, 88);
        until(LevelSelectScreen.class).seconds(2).tap(960, 298);
        enter();
    }

    /** Takes the new level screen and waits for its reveal. */
    private void enter() {
        until(GameScreen.class).seconds(0.5f);
        game = (GameScreen) host.screen();
        menu = get(game, "gameState");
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

    private float x() {
        return this.<Penguin>get(game, "player").getPosition().x;
    }

    /** Taps the middle of the actor, where it shows on screen. */
    private void tap(Actor a) {
        Vector2 c = a.localToStageCoordinates(new Vector2(a.getWidth() / 2, a.getHeight() / 2));
        host.tap(c.x, GpuHost.HEIGHT - c.y);
    }

    /** The start touch alone flies level 1 to the finish; then the win panel slides in. */
    private void win() {
        host.tap(300, 360);
        until(() -> menu.blocked, 300);
        host.realTime(2.5f);
        assertTrue(menu.won);
        host.seconds(1.5f);
    }

    /** A dive into the valley floor; the lose panel follows after 2 s. */
    private void lose() {
        host.touch(MotionEvent.ACTION_DOWN, 300, 360).frames(90);
        host.touch(MotionEvent.ACTION_MOVE, 300, 700).frames(40);
        host.touch(MotionEvent.ACTION_UP, 300, 700);
        host.realTime(2.5f);
        assertTrue(menu.lost);
        host.seconds(1.5f);
    }

    private static InterstitialAd ad() {
        try {
            Field f = AdHelper.class.getDeclaredField("interstitial");
            f.setAccessible(true);
            return (InterstitialAd) f.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void pauseSignStopsTheRunAndContinueResumesIt() {
        playLevelOne(0);
        host.tap(300, 360).frames(20);
        tap(menu.pauseButton);
        host.seconds(1.5f);
        assertTrue(menu.pauseVisible);
        float x = x();
        host.frames(30);
        assertEquals("paused", x, x(), 1e-3);
        tap(menu.continueButton);
        host.seconds(2);
        assertSame("Continue stays in the level", game, host.screen());
        assertFalse(menu.pauseVisible);
        assertTrue(menu.pauseButton.isVisible());
        assertTrue("the run goes on", x() > x + 1);
    }

    @Test
    public void backThenHomeOpensTheMainMenu() {
        playLevelOne(0);
        host.tap(300, 360).frames(20);
        host.back().seconds(1.5f);
        assertTrue(menu.pauseVisible);
        tap(menu.homeButton);
        until(MenuScreen2.class);
    }

    @Test
    public void restartReplaysTheLevelFromItsStart() {
        playLevelOne(0);
        float start = x();
        host.tap(300, 360).frames(60);
        tap(menu.pauseButton);
        host.seconds(1.5f);
        tap(menu.restartButton);
        host.seconds(2);
        assertNotSame(game, host.screen());
        enter();
        assertEquals(1, PengGame.pointCount);
        assertEquals(start, x(), 1e-3);
        host.tap(300, 360).frames(30);
        assertTrue("the new run starts", x() > start + 1);
    }

    @Test
    public void nextStageOpensTheNextLevel() {
        playLevelOne(0);
        win();
        assertTrue(menu.nextStageButton.isVisible());
        tap(menu.nextStageButton);
        host.seconds(2);
        assertNotSame(game, host.screen());
        enter();
        assertEquals(2, PengGame.pointCount);
        assertFalse(menu.won);
    }

    @Test
    public void lockedNextStageShowsTheStarsNeededBubble() {
        playLevelOne(1);
        // A short climb after the drop passes over all three stars and still reaches the finish.
        host.touch(MotionEvent.ACTION_DOWN, 300, 360).frames(60);
        host.touch(MotionEvent.ACTION_MOVE, 300, 216).frames(10);
        host.touch(MotionEvent.ACTION_MOVE, 300, 360).frames(1);
        host.touch(MotionEvent.ACTION_UP, 300, 360);
        until(() -> menu.blocked, 300);
        host.realTime(2.5f);
        assertTrue(menu.won);
        assertEquals(0, PengGame.deathCount);
        assertEquals("the best stars are kept", 1, host.preferences().get("level1"));
        host.seconds(1.5f);
        tap(menu.nextStageButton);
        float shown = 0;
        for (int i = 0; i < 150; i++, host.frames(1)) shown = Math.max(shown, menu.dialogAlpha.x);
        assertEquals("the bubble fades in", 1, shown, 0.05f);
        host.seconds(1);
        assertEquals("and out again", 0, menu.dialogAlpha.x, 0.05f);
        assertSame("level 2 needs 2 stars", game, host.screen());
        assertEquals(1, PengGame.pointCount);
    }

    @Test
    public void pauseWinAndLossShowInterstitials() {
        playLevelOne(0);
        InterstitialAd loaded = ad();
        assertTrue(loaded.isLoaded());
        host.tap(300, 360).frames(20);
        tap(menu.pauseButton);
        host.frames(2);
        assertFalse("the pause shows the loaded ad", loaded.isLoaded());
        host.seconds(1.5f);
        tap(menu.continueButton);
        host.seconds(1);
        until(() -> menu.blocked, 300);
        host.realTime(2.5f);
        assertEquals("win #1", 1, PengAndroidLauncher.adShowCount);
        assertNotSame("an ad was loaded anew after it", loaded, ad());
        loaded = ad();
        host.seconds(1.5f);
        tap(menu.restartButton);
        host.seconds(2);
        enter();
        lose();
        assertEquals("loss #1", 1, PengAndroidLauncher.adLoadCount);
        assertFalse("the loss showed the ad", loaded.isLoaded());
        assertNotSame(loaded, ad());
        assertTrue(ad().isLoaded());
    }

    @Test
    public void backgroundPausesTheRunAndEndPanelsRunOnce() {
        playLevelOne(0);
        host.tap(300, 360).frames(20);
        host.pauseAndResume().seconds(1.5f);
        assertTrue("leaving the app pauses the level", menu.pauseVisible);
        assertFalse(this.<SlingshotController>get(game, "inputHandler").enabled);
        tap(menu.continueButton);
        host.seconds(1);
        until(() -> menu.blocked, 300);
        host.pauseAndResume();
        assertTrue("leaving during the finish delay brings the win panel at once", menu.won);
        host.realTime(2.5f);
        host.pauseAndResume();
        assertEquals("one win counted", 1, PengAndroidLauncher.adShowCount);
        assertEquals(0, PengAndroidLauncher.adLoadCount);
        assertFalse(menu.pauseVisible);
    }
}
