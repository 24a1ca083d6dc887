/*
 * GPU stand-in for Robolectric (a device is not rebuilt): GLES20 answers that shaders compile and
 * programs link, so libGDX's batches can be made; every other GL call stays Robolectric's no-op.
 */
package dorravex.studai.pengtaly.gpu;

import android.opengl.GLES20;

import java.nio.IntBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;

/**
 * Unlike GLES20, compile and link always succeed; other queries give 0.
 */
@Implements(GLES20.class)
public class ShadowGLES20Gpu extends ShadowGLES20 {

    @Implementation
    protected static void glGetShaderiv(int shader, int pname, IntBuffer params) {
        params.put(params.position(), pname == GLES20.GL_COMPILE_STATUS ? 1 : 0);
    }

    @Implementation
    protected static void glGetProgramiv(int program, int pname, IntBuffer params) {
        params.put(params.position(), pname == GLES20.GL_LINK_STATUS ? 1 : 0);
    }

    @Implementation
    protected static String glGetString(int name) {
        return "";
    }
}
