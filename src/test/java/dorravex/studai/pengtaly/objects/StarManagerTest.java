/*
 * Checks per-level stars and the unlock rules through StarManager's statics. Stars are written
 * straight into the preferences with stars, totalled with countStars, and then the thresholds and
 * getRank are checked. One test covers the saved stars at launch, a partial total, an exact
 * threshold and a full set of stars.
 */
package dorravex.studai.pengtaly.objects;

import static dorravex.studai.pengtaly.Play.prefs;
import static dorravex.studai.pengtaly.Play.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import dorravex.studai.pengtaly.PengGame;
import dorravex.studai.pengtaly.gpu.GpuHost;
import dorravex.studai.pengtaly.menu.MainMenuScreen;

/**
 * The player's progress: stars saved per level ("level" + n) and the thresholds that unlock
 * levels, on the preferences as the game opens them.
 */
@RunWith(RobolectricTestRunner.class)
public class StarManagerTest {

    /**
     * Takes the arguments as level and stars pairs, for example (1, 2, 20, 1), and flushes once
     * after all of them.
     */
    private static void stars(int... levelAndStars) {
        for (int i = 0; i < levelAndStars.length; i += 2)
            PengGame.preferences.putInteger("level" + levelAndStars[i], levelAndStars[i + 1]);
        PengGame.preferences.flush();
    }

    @Test
    public void launchKeepsSavedStarsAndTotalsUnlockLevelsByThreshold() {
        // The seed goes through Android preferences before the game starts, so the launch must
        // keep it.
        prefs().putInt("level3", 2).commit();
        GpuHost host = GpuHost.start();
        until(host, MainMenuScreen.class);
        Map<String, ?> prefs = host.preferences();
        for (int i = 1; i <= 20; i++)
            assertEquals("level" + i, i == 3 ? 2 : 0, prefs.get("level" + i));

        // 5 stars, the last level's counted too: levels 1 (0 needed), 2 (2) and 3 (4) are open.
        stars(1, 2, 20, 1);
        // The total is 2 (level 1) + 2 (level 3) + 1 (level 20) = 5.
        StarManager.countStars();
        assertEquals(5, StarManager.totalStars);
        assertTrue(StarManager.canUnlock(3));
        assertFalse(StarManager.canUnlock(4));
        assertEquals(3, StarManager.getRank());

        // One more star makes 6, which is exactly level 4's need.
        stars(4, 1);
        assertTrue("exactly the threshold unlocks", StarManager.canUnlock(4));
        assertEquals(4, StarManager.getRank());

        // With all 20 levels at 3 stars (60 in all), the rank reaches 20.
        for (int i = 1; i <= 20; i++)
            stars(i, 3);
        assertEquals(20, StarManager.getRank());
        assertFalse("the slot after the last level is never open", StarManager.canUnlock(21));
    }
}
