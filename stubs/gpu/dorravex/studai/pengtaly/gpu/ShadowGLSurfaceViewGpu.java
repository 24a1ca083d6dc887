/*
 * GPU stand-in for Robolectric (a device is not rebuilt): there is no GL thread, so an event queued
 * for it (libGDX's pause handshake) runs at once on the calling thread.
 */
package dorravex.studai.pengtaly.gpu;

import android.opengl.GLSurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLSurfaceView;

@Implements(GLSurfaceView.class)
public class ShadowGLSurfaceViewGpu extends ShadowGLSurfaceView {

    @Implementation
    protected void queueEvent(Runnable r) {
        r.run();
    }
}
