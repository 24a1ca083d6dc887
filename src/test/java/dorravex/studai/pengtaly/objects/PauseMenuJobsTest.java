/*
 * Plays level 1 by touch to check the in-game menu (pause, continue, home, restart, next stage and
 * the locked-stage bubble), the interstitial ad counters, and sending the app to the background.
 * playLevelOne seeds level 1's saved stars and opens the level as a returning player. enter then
 * binds game and menu to the current level screen; it must be called again after Restart or Next,
 * since both make a new screen. win and lose drive a run to its end and wait out the finish delay
 * and the panel slide. Assertions read PauseMenu's flags, its multiplexer, the penguin's x and the
 * launcher's static ad counters.
 */
package dorravex.studai.pengtaly.objects;

import static dorravex.studai.pengtaly.Play.field;
import static dorravex.studai.pengtaly.Play.interstitial;
import static dorravex.studai.pengtaly.Play.level;
import static dorravex.studai.pengtaly.Play.openLevelOne;
import static dorravex.studai.pengtaly.Play.plays;
import static dorravex.studai.pengtaly.Play.prefs;
import static dorravex.studai.pengtaly.Play.returningPlayer;
import static dorravex.studai.pengtaly.Play.tap;
import static dorravex.studai.pengtaly.Play.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import dorravex.studai.pengtaly.PengAndroidLauncher;
import dorravex.studai.pengtaly.PengGame;
import dorravex.studai.pengtaly.Play;
import dorravex.studai.pengtaly.gpu.GpuHost;
import dorravex.studai.pengtaly.menu.GameScreen;
import dorravex.studai.pengtaly.menu.MainMenuScreen;

/** In-game menu J23 (pause, continue, home, restart, next), ads J25 and background/return J26, played by touch. */
@RunWith(RobolectricTestRunner.class)
public class PauseMenuJobsTest {

    private GpuHost host;
    private GameScreen game;
    private PauseMenu menu;

    /** A returning player (tutorial done, saved stars as given) opens level 1: Play, then its card. */
    private void playLevelOne(int savedStars) {
        // The stars are written before the host starts, so the launch reads them.
        prefs().putInt("level1", savedStars).commit();
        host = returningPlayer();
        openLevelOne(host);
        enter();
    }

    /** Takes the new level screen and waits for its reveal. */
    private void enter() {
        game = level(host);
        // The level's PauseMenu is kept in the screen's private gameState field.
        menu = field(game, "gameState");
    }

    private float x() {
        // The penguin's x tells a running level from a paused one.
        return Play.<Penguin>field(game, "player").getPosition().x;
    }

    /** The start touch alone flies level 1 to the finish; then the win panel slides in. */
    private void win() {
        // Level 1 reaches the finish from the start tap alone, with no steering.
        host.tap(300, 360);
        // blocked turns true when the run ends; until stops waiting at the bound of 300.
        until(host, () -> menu.blocked, 300);
        // Real time of 2.5 s covers the finish delay before won is set.
        host.realTime(2.5f);
        assertTrue(menu.won);
        // A further 1.5 s lets the end panel finish sliding in.
        host.seconds(1.5f);
    }

    /** A dive into the valley floor; the lose panel follows after 2 s. */
    private void lose() {
        // The penguin is held down for 90 frames, dragged down to y 700 for 40 frames, then
        // released.
        host.touch(MotionEvent.ACTION_DOWN, 300, 360).frames(90);
        host.touch(MotionEvent.ACTION_MOVE, 300, 700).frames(40);
        host.touch(MotionEvent.ACTION_UP, 300, 700);
        host.realTime(2.5f);
        assertTrue(menu.lost);
        host.seconds(1.5f);
    }

    @Test
    public void pauseSignStopsTheRunAndContinueResumesIt() {
        playLevelOne(0);
        // The start tap plus 20 frames gets the penguin moving before the pause.
        host.tap(300, 360).frames(20);
        tap(host, menu.pauseButton);
        host.seconds(1.5f);
        assertTrue(menu.pauseVisible);
        float x = x();
        host.frames(30);
        // Over 30 frames while paused, x must stay within 0.001.
        assertEquals("paused", x, x(), 1e-3);
        tap(host, menu.continueButton);
        host.seconds(2);
        assertSame("Continue stays in the level", game, host.screen());
        assertFalse(menu.pauseVisible);
        assertTrue(menu.pauseButton.isVisible());
        // After Continue, the penguin must move more than one unit.
        assertTrue("the run goes on", x() > x + 1);
        // Back, as well as the pause sign, opens the pause panel.
        host.back().seconds(1.5f);
        assertTrue("back pauses again after Continue", menu.pauseVisible);
    }

    @Test
    public void backThenHomeOpensTheMainMenu() {
        playLevelOne(0);
        host.tap(300, 360).frames(20);
        host.back().seconds(1.5f);
        assertTrue(menu.pauseVisible);
        assertFalse("the game keeps the back key", host.activity.isFinishing());
        // The input-processor count and the click count are recorded before the second back.
        int processors = menu.multiplexer.size(), plays = plays();
        host.back().seconds(1.5f);
        assertEquals("a second back only clicks", plays + 1, plays());
        // A second back adds no input processor, so the menu is not stacked twice.
        assertEquals("and does not open the menu again", processors, menu.multiplexer.size());
        tap(host, menu.homeButton);
        until(host, MainMenuScreen.class);
    }

    @Test
    public void restartReplaysTheLevelFromItsStart() {
        playLevelOne(0);
        // The start x is read before the tap, so the restarted level can be compared against it.
        float start = x();
        host.tap(300, 360).frames(60);
        tap(host, menu.pauseButton);
        host.seconds(1.5f);
        tap(host, menu.restartButton);
        host.seconds(2);
        // Restart makes a new screen, so enter must bind it before the checks.
        assertNotSame(game, host.screen());
        enter();
        assertEquals(1, PengGame.levelNumber);
        // The new run puts the penguin back at level 1's start.
        assertEquals(start, x(), 1e-3);
        host.tap(300, 360).frames(30);
        assertTrue("the new run starts", x() > start + 1);
    }

    @Test
    public void nextStageOpensTheNextLevel() {
        playLevelOne(0);
        win();
        // After a win, Next shows on the panel.
        assertTrue(menu.nextStageButton.isVisible());
        tap(host, menu.nextStageButton);
        host.seconds(2);
        assertNotSame(game, host.screen());
        enter();
        // Next moves on to level 2 with a fresh, unwon menu.
        assertEquals(2, PengGame.levelNumber);
        assertFalse(menu.won);
    }

    @Test
    public void lockedNextStageShowsTheStarsNeededBubble() {
        // Level 1 is seeded with 1 saved star, and this run collects none.
        playLevelOne(1);
        // A short climb after the drop passes over all three stars and still reaches the finish.
        host.touch(MotionEvent.ACTION_DOWN, 300, 360).frames(60);
        host.touch(MotionEvent.ACTION_MOVE, 300, 216).frames(10);
        host.touch(MotionEvent.ACTION_MOVE, 300, 360).frames(1);
        host.touch(MotionEvent.ACTION_UP, 300, 360);
        until(host, () -> menu.blocked, 300);
        host.realTime(2.5f);
        assertTrue(menu.won);
        // This run's count is 0, but the saved best of 1 is kept.
        assertEquals(0, PengGame.starCount);
        assertEquals("the best stars are kept", 1, host.preferences().get("level1"));
        host.seconds(1.5f);
        // The total stays below level 2's need of 2 stars, so Next shows the bubble instead of
        // leaving.
        tap(host, menu.nextStageButton);
        float shown = 0;
        // The peak alpha over 150 frames shows whether the bubble fully appeared.
        for (int i = 0; i < 150; i++, host.frames(1)) shown = Math.max(shown, menu.dialogAlpha.x);
        assertEquals("the bubble fades in", 1, shown, 0.05f);
        host.seconds(1);
        assertEquals("and out again", 0, menu.dialogAlpha.x, 0.05f);
        // The level is still 1 and the screen is unchanged.
        assertSame("level 2 needs 2 stars", game, host.screen());
        assertEquals(1, PengGame.levelNumber);
    }

    @Test
    public void pauseWinAndLossShowInterstitials() {
        playLevelOne(0);
        // interstitial() returns the ad currently held; after the level opens it must be loaded.
        InterstitialAd loaded = interstitial();
        assertTrue(loaded.isLoaded());
        host.tap(300, 360).frames(20);
        tap(host, menu.pauseButton);
        host.frames(2);
        // Within two frames, the pause uses up the loaded ad.
        assertFalse("the pause shows the loaded ad", loaded.isLoaded());
        host.seconds(1.5f);
        tap(host, menu.continueButton);
        host.seconds(1);
        until(host, () -> menu.blocked, 300);
        host.realTime(2.5f);
        // The win shows an ad and raises adShowCount to 1.
        assertEquals("win #1", 1, PengAndroidLauncher.adShowCount);
        // A new ad object is loaded after the shown one.
        assertNotSame("an ad was loaded anew after it", loaded, interstitial());
        loaded = interstitial();
        host.seconds(1.5f);
        tap(host, menu.restartButton);
        host.seconds(2);
        enter();
        lose();
        // The loss raises adLoadCount to 1 and uses up the ad loaded after the win.
        assertEquals("loss #1", 1, PengAndroidLauncher.adLoadCount);
        assertFalse("the loss showed the ad", loaded.isLoaded());
        assertNotSame(loaded, interstitial());
        // A fresh loaded ad replaces the one the loss used.
        assertTrue(interstitial().isLoaded());
    }

    @Test
    public void backgroundPausesTheRunAndEndPanelsRunOnce() {
        playLevelOne(0);
        host.tap(300, 360).frames(20);
        // pauseAndResume sends the app to the background and brings it back; the level must come
        // back paused.
        host.pauseAndResume().seconds(1.5f);
        assertTrue("leaving the app pauses the level", menu.pauseVisible);
        // The slingshot controller is disabled while the pause panel is up.
        assertFalse(Play.<SlingshotController>field(game, "inputHandler").enabled);
        tap(host, menu.continueButton);
        host.seconds(1);
        until(host, () -> menu.blocked, 300);
        // Going to the background during the finish delay ends the delay at once, so won is
        // already true.
        host.pauseAndResume();
        assertTrue("leaving during the finish delay brings the win panel at once", menu.won);
        host.realTime(2.5f);
        // Another trip to the background after the delay counts no second win, opens no pause
        // panel over the end panel, and leaves adLoadCount at 0.
        host.pauseAndResume();
        assertEquals("one win counted", 1, PengAndroidLauncher.adShowCount);
        assertEquals(0, PengAndroidLauncher.adLoadCount);
        assertFalse(menu.pauseVisible);
    }
}
