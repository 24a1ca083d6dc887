/*
 * Plays the tutorial by simulated touch from a first launch. startTutorial reaches the tutorial
 * through Play and starts the run, run steps frames and answers each hint that halts the run, and
 * penguin reads the screen's private player. The host, tutorial and hints fields are shared by
 * these helpers and are only set by startTutorial, so each test must call it first. One test
 * finishes the tutorial and checks that it is saved and leads to the level select; the other dives
 * into the ground and checks the fail hint and the restart.
 */
package dorravex.studai.pengtaly.menu;

import static dorravex.studai.pengtaly.Play.field;
import static dorravex.studai.pengtaly.Play.menu;
import static dorravex.studai.pengtaly.Play.plays;
import static dorravex.studai.pengtaly.Play.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import dorravex.studai.pengtaly.PengGame;
import dorravex.studai.pengtaly.gpu.GpuHost;
import dorravex.studai.pengtaly.objects.Penguin;

/** The tutorial J24, played by touch from the first Play. */
@RunWith(RobolectricTestRunner.class)
public class TutorialJobsTest {

    private GpuHost host;
    private TutorialScreen tutorial;
    /**
     * Counts the halts that run has answered; it also caps run's loop at 5.
     */
    private int hints;

    /** A first launch: Play leads to the tutorial; the start touch begins the run. */
    private void startTutorial() {
        host = GpuHost.start();
        menu(host);
        // The tap at (960, 88) is where this test expects the Play button to be.
        host.tap(960, 88);
        until(host, TutorialScreen.class);
        // Half a second lets the reveal finish; the check below expects the slingshot controller
        // to be enabled by then.
        host.seconds(0.5f);
        tutorial = (TutorialScreen) host.screen();
        assertTrue("the reveal lets the slingshot run", tutorial.controller.enabled);
        // A tap on the left half starts the run.
        host.tap(300, 360);
    }

    /** Runs the tutorial until done, tapping the left half after each hint that stops the run. */
    private void run(BooleanSupplier done) {
        // The loop is bounded at 600 frames and 5 hints, so a tutorial that never ends fails on
        // the assert below instead of hanging.
        for (int i = 0; i < 600 && hints < 5 && !done.getAsBoolean(); i++) {
            host.frames(1);
            // A disabled controller while the penguin has not crashed means a hint has halted the
            // run.
            if (!tutorial.controller.enabled && !penguin().crashed) {
                hints++;
                float x = penguin().getPosition().x;
                host.seconds(0.5f);
                // Across 0.5 s of simulated time, the penguin's x must not move by more than
                // 0.001.
                assertEquals("a hint stops the run", x, penguin().getPosition().x, 1e-3);
                // A tap on the left half dismisses the hint and lets the run go on.
                host.tap(300, 360);
            }
        }
        assertTrue(done.getAsBoolean());
    }

    private Penguin penguin() {
        // Reads the screen's private player field.
        return field(tutorial, "player");
    }

    @Test
    public void tutorialFinishedByTouchLeadsToTheLevelSelect() {
        startTutorial();
        int plays = plays();
        host.back();
        // In the tutorial, back only clicks: it neither leaves the screen nor finishes the
        // activity.
        assertEquals("back only clicks", plays + 1, plays());
        assertFalse(host.activity.isFinishing());
        // The run is done once the tutorial flag is saved as true.
        run(() -> Boolean.TRUE.equals(host.preferences().get("tutorial")));
        assertEquals("flight, brake and star hints", 3, hints);
        assertEquals(PengGame.i18nBundle.format("t_finish2"), field(tutorial, "messageText"));
        // After one second, a tap leaves the finishing message.
        host.seconds(1).tap(300, 360);
        until(host, LevelSelectScreen.class);
    }

    @Test
    public void diveShowsTheFailHintAndTheNextTapStartsAgain() {
        startTutorial();
        // Runs until the penguin's adjustFrameRate flag is set; from that point the test steers
        // the penguin itself.
        run(() -> penguin().adjustFrameRate);
        host.touch(MotionEvent.ACTION_DOWN, 300, 360).frames(1);
        // Dragging from y 360 to 700 dives; the hold lasts until the crash or 120 frames.
        host.touch(MotionEvent.ACTION_MOVE, 300, 700);
        for (int i = 0; i < 120 && !penguin().crashed; i++) host.frames(1);
        host.touch(MotionEvent.ACTION_UP, 300, 700);
        assertTrue("crashed", penguin().crashed);
        // Real time of 2.5 s lets the fail message appear.
        host.realTime(2.5f);
        assertEquals(PengGame.i18nBundle.format("t_fail2"), field(tutorial, "messageText"));
        assertFalse(tutorial.controller.enabled);
        // A crash does not mark the tutorial as done.
        assertEquals(false, host.preferences().get("tutorial"));
        host.tap(300, 360);
        // The next tap replaces the screen with a new TutorialScreen instead of resuming the old
        // one.
        assertNotSame(tutorial, host.screen());
        until(host, TutorialScreen.class);
    }
}
