/*
 * GPU stand-in for Robolectric (a device is not rebuilt): replaces the platform's EGL context,
 * whose real class loads native GL code. It holds only its handle.
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext {
    long mEGLContext;

    public EGLContextImpl(long ctx) {
        mEGLContext = ctx;
    }

    @Override
    public GL getGL() {
        // Null here; the platform returns its GL object.
        return null;
    }
}
