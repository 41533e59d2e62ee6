/*
 * The navigation callback given to ARouter. It does nothing on arrival and keeps the base handling
 * when a route is lost.
 */
package unnamed

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback

internal class RouterNavCallback : NavCallback() {
    override fun onLost(postcard: Postcard) {
        super.onLost(postcard)
    }

    override fun onArrival(postcard: Postcard) {}
}
