package unnamed

import android.opengl.EGLContext

/** An EGL context (or none) to share with a new one. */
class EglContextWrapper(val context: EGLContext?)
