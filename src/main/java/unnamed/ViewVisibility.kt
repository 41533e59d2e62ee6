/*
 * Kotlin extensions that set a View's visibility to GONE or VISIBLE.
 */
package unnamed

import android.view.View

/** Hides the view (GONE). */
fun View.gone() {
    visibility = View.GONE
}

/** Shows the view (VISIBLE). */
fun View.visible() {
    visibility = View.VISIBLE
}
