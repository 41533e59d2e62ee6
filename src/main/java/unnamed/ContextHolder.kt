/*
 * Wraps a nullable shared EGL context in EglContextWrapper for GlThreadBase, and calls the base
 * releaseResources from both release() and finalize().
 */
package unnamed

import android.opengl.EGLContext

/**
 * 保持上下文
 */
class ContextHolder @JvmOverloads constructor(sharedContext: EGLContext?, flags: Int) :
    GlThreadBase(EglContextWrapper(sharedContext), flags) {

    override fun finalize() {
        release()
    }

    companion object

    fun release() {
        super.releaseResources()
    }
}
