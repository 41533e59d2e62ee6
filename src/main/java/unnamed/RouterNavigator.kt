/*
 * Parses a route string into a URI and navigates there with ARouter, reporting the result to a
 * RouterNavCallback.
 */
package unnamed

import android.content.Context
import android.net.Uri

import com.alibaba.android.arouter.launcher.ARouter

object RouterNavigator {
    fun navigate(router: String?, context: Context?) {
        // A null or empty route returns without navigating.
        if (router == null || router.isEmpty()) {
            return
        }
        try {
            ARouter.getInstance()
                .build(Uri.parse(router))
                .navigation(context, RouterNavCallback())
        } catch (e: Exception) {
            // Any exception from parsing or navigating is printed here and never reaches the
            // caller.
            e.printStackTrace()
        }
    }
}
