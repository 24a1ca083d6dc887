/*
 * The start: runs PengAndroidLauncher under Robolectric with the GPU stand-in for -Dframes frames
 * (default 600), with optional taps -Dtaps="x,y@frame;..." in screen pixels, and prints what the
 * device shows. Run: mvn -q test -Dtest=PengStart -Dframes=700 -Dtaps="960,88@400"
 */
package dorravex.studai.pengtaly.gpu;

import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PengStart {

    @Test
    public void run() {
        int frames = Integer.parseInt(System.getProperty("frames", "600"));
        TreeMap<Integer, float[]> taps = new TreeMap<>();
        for (String tap : System.getProperty("taps", "").split(";")) {
            if (!tap.isEmpty()) {
                String[] at = tap.split("@");
                String[] xy = at[0].split(",");
                taps.put(Integer.parseInt(at[1]), new float[] {Float.parseFloat(xy[0]), Float.parseFloat(xy[1])});
            }
        }
        ShadowLog.stream = System.out;
        GpuHost host = GpuHost.start();
        while (host.framesDrawn < frames) {
            float[] tap = taps.remove(host.framesDrawn);
            if (tap != null) {
                host.tap(tap[0], tap[1]);
                System.out.println("tap " + tap[0] + "," + tap[1] + " -> " + host.screen().getClass().getSimpleName());
            } else {
                host.frames(1);
            }
        }
        System.out.print(host.report());
    }
}
