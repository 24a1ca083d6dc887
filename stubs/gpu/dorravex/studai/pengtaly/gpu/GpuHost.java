/*
 * GPU stand-in for Robolectric (a device is not rebuilt): plays the GL thread's part for the real
 * PengAndroidLauncher. Robolectric's GLSurfaceView never gets a surface, so this calls libGDX's
 * surface-created and surface-changed callbacks (1280x720, which runs PengGame.create()), then one
 * onDrawFrame per frame at a fixed 1/60 s, and touches the game view as a finger would.
 */
package dorravex.studai.pengtaly.gpu;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import dorravex.studai.pengtaly.PengAndroidLauncher;
import dorravex.studai.pengtaly.PengGame;

public class GpuHost {
    public static final int WIDTH = 1280, HEIGHT = 720;
    private static final long FRAME_NANOS = 1000000000L / 60;
    /** Wall-clock time a frame takes at the least, so that loading threads and timers move on. */
    public static long frameMillis = 2;

    public final ActivityController<PengAndroidLauncher> controller;
    public final PengAndroidLauncher activity;
    public final AndroidGraphics graphics;
    public int framesDrawn;
    /**
     * Unlike a real GL10, every call here draws nothing and answers false, 0 or null; glGetString
     * alone reports a version.
     */
    private final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
            new Class<?>[] {GL10.class}, (proxy, method, args) -> method.getName().equals("glGetString")
                    ? "OpenGL ES 2.0" : method.getReturnType() == boolean.class ? Boolean.FALSE
                    : method.getReturnType() == int.class ? Integer.valueOf(0) : null);

    private final Field lastFrameTime;

    private GpuHost() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        controller = Robolectric.buildActivity(PengAndroidLauncher.class).setup();
        activity = controller.get();
        graphics = (AndroidGraphics) Gdx.graphics;
        try {
            lastFrameTime = AndroidGraphics.class.getDeclaredField("lastFrameTime");
        } catch (NoSuchFieldException e) {
            throw new IllegalStateException(e);
        }
        lastFrameTime.setAccessible(true);
        graphics.onSurfaceCreated(gl, null);
        graphics.onSurfaceChanged(gl, WIDTH, HEIGHT);
    }

    /** Starts the launcher activity and the game inside it, as the launcher icon does. */
    public static GpuHost start() {
        return new GpuHost();
    }

    /** Draws n frames of 1/60 s each. */
    public GpuHost frames(int n) {
        for (int i = 0; i < n; i++) {
            long start = System.nanoTime();
            try {
                // libGDX takes deltaTime from lastFrameTime, so backdating it by one frame gives
                // each frame 1/60 s whatever the wall clock did, unlike a device.
                lastFrameTime.setLong(graphics, System.nanoTime() - FRAME_NANOS);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            graphics.onDrawFrame(gl);
            framesDrawn++;
            shadowOf(Looper.getMainLooper()).idle();
            sleep(frameMillis - (System.nanoTime() - start) / 1000000);
        }
        return this;
    }

    /** Draws frames for the given game time. */
    public GpuHost seconds(float s) {
        return frames(Math.round(s * 60));
    }

    /** Draws frames while the given wall-clock time passes, for the game's own timers and threads. */
    public GpuHost realTime(float s) {
        long end = System.nanoTime() + (long) (s * 1e9);
        while (System.nanoTime() < end) {
            frames(1);
            sleep(5);
        }
        return this;
    }

    private static void sleep(long millis) {
        if (millis > 0) {
            try {
                Thread.sleep(millis);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    public GpuHost touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view().dispatchTouchEvent(event);
        event.recycle();
        return this;
    }

    /** A finger down and up at (x, y), in screen pixels from the top left. */
    public GpuHost tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y).frames(2);
        return touch(MotionEvent.ACTION_UP, x, y).frames(2);
    }

    public GpuHost back() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        frames(1);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        return frames(1);
    }

    /** The app goes to the background and comes back. */
    public GpuHost pauseAndResume() {
        controller.pause().stop();
        frames(1);
        controller.restart().resume();
        return frames(2);
    }

    public View view() {
        return graphics.getView();
    }

    /** The screen on top of the game's screen stack. */
    public Object screen() {
        try {
            Field f = PengGame.screenManager.getClass().getDeclaredField("screens");
            f.setAccessible(true);
            return ((List<?>) f.get(PengGame.screenManager)).get(((List<?>) f.get(PengGame.screenManager)).size() - 1);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public Map<String, ?> preferences() {
        return new TreeMap<>(activity.getSharedPreferences("prefs", 0).getAll());
    }

    /** What the device shows: frames, the game's screen, started activities, toasts, preferences. */
    public String report() {
        StringBuilder out = new StringBuilder();
        out.append("frames drawn: ").append(framesDrawn).append('\n');
        out.append("screen: ").append(screen().getClass().getSimpleName()).append('\n');
        out.append("activity finishing: ").append(activity.isFinishing()).append('\n');
        Intent intent;
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
            out.append("started: ").append(intent).append('\n');
        }
        if (ShadowToast.shownToastCount() > 0) {
            out.append("last toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        out.append("preferences: ").append(preferences()).append('\n');
        return out.toString();
    }
}
