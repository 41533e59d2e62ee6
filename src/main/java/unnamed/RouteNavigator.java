/*
 * Both methods start from ActivityUtils' current top activity. A URL goes through RouterNavigator,
 * and a URI goes through ARouter with the callback passed on.
 */
package unnamed;

import android.net.Uri;

import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;

/** Opens a page by URL or route URI from the top activity. */
public class RouteNavigator {
    public static void navigateToUrl(String url) {
        RouterNavigator.INSTANCE.navigate(url, ActivityUtils.getTopActivity());
    }

    public static void navigate(Uri uri, NavCallback callback) {
        ARouter.getInstance().build(uri).navigation(ActivityUtils.getTopActivity(), callback);
    }
}
