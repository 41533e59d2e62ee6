/*
 * Builds the channel string once and caches it statically: the router's channel value with the app
 * id appended, or, when that value is empty, the product id placed between two looked-up strings.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

public class ChannelProvider {
    private static String cachedChannel;

    public static String getChannel(Context context) {
        // Only a non-empty cached value short-circuits, and the context is used only to append the
        // app id.
        if (!TextUtils.isEmpty(cachedChannel)) {
            return cachedChannel;
        }

        String channel = com.obraren.tool.router.RouterManager.getInstance().getChannelService().getChannel();
        if (TextUtils.isEmpty(channel)) {
            channel = com.obraren.step_obraren.StringLookup.lookup("") + com.obraren.tool.router.RouterManager.getInstance().getAppParams().getPrdId() + com.obraren.step_obraren.StringLookup.lookup("");
        } else {
            channel += AppIdProvider.getAppId(context);
        }
        cachedChannel = channel;
        return channel;
    }
}
