/*
 * Opens the default EGL display and creates an OpenGL ES 2 context that shares objects with the
 * wrapped context. Any failed step leaves display or context at its EGL_NO_ value rather than
 * throwing. The config asks for 8-bit RGBA and ES2 rendering, plus the recordable attribute when
 * FLAG_RECORDABLE is set. No surface is made here. releaseResources unbinds, destroys and
 * terminates, then resets both fields, so a second call does nothing.
 */
package unnamed

import android.opengl.EGL14
import android.opengl.EGLConfig
import android.opengl.EGLContext
import android.opengl.EGLDisplay

/**
 * An EGL display and OpenGL ES 2 context, sharing [shared]'s context; [releaseResources] frees them.
 * [flags] with [FLAG_RECORDABLE] asks for a config that a video encoder surface can use.
 */
open class GlThreadBase(shared: EglContextWrapper, private val flags: Int) {
    var display: EGLDisplay = EGL14.EGL_NO_DISPLAY
        private set
    var context: EGLContext = EGL14.EGL_NO_CONTEXT
        private set

    init {
        display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY)
        val version = IntArray(2)
        // eglInitialize writes the major version into version[0] and the minor into version[1];
        // neither is read afterwards.
        if (display != EGL14.EGL_NO_DISPLAY && EGL14.eglInitialize(display, version, 0, version, 1)) {
            val attributes = mutableListOf(
                EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_ALPHA_SIZE, 8, EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT
            )
            // Only bit 0 is tested: flags 1 or 3 add EGL_RECORDABLE_ANDROID 1, while flags 0 or 2
            // leave it out. The pair goes before the terminating EGL_NONE.
            if (flags and FLAG_RECORDABLE != 0) attributes += listOf(EGL_RECORDABLE_ANDROID, 1)
            attributes += EGL14.EGL_NONE
            val configs = arrayOfNulls<EGLConfig>(1)
            val count = IntArray(1)
            // Only one config is requested. When count[0] is 0, nothing matched and context stays
            // EGL_NO_CONTEXT even though the display is initialized.
            if (EGL14.eglChooseConfig(display, attributes.toIntArray(), 0, configs, 0, 1, count, 0) && count[0] > 0) {
                context = EGL14.eglCreateContext(
                    display, configs[0], shared.context ?: EGL14.EGL_NO_CONTEXT,
                    intArrayOf(EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE), 0
                ) ?: EGL14.EGL_NO_CONTEXT
            }
        }
    }

    open fun releaseResources() {
        if (display != EGL14.EGL_NO_DISPLAY) {
            // Unbinds whatever is current on this thread first, so the context is not left current
            // when it is destroyed.
            EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT)
            if (context != EGL14.EGL_NO_CONTEXT) EGL14.eglDestroyContext(display, context)
            EGL14.eglReleaseThread()
            EGL14.eglTerminate(display)
        }
        display = EGL14.EGL_NO_DISPLAY
        context = EGL14.EGL_NO_CONTEXT
    }

    protected open fun finalize() {
    }

    companion object {
        const val FLAG_RECORDABLE = 1
        private const val EGL_RECORDABLE_ANDROID = 0x3142
    }
}
