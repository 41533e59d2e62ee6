/*
 * Maps the current network type reported by NetworkUtils to a display string, with one string per
 * listed constant and a fallback for any other value.
 */
package unnamed;

import android.content.Context;

import com.blankj.utilcode.util.NetworkUtils;
import com.obraren.step_obraren.StringLookup;

public class NetworkHelper {

    /**
     * The context argument is not used; the type comes from NetworkUtils.getNetworkType alone.
     */
    public static String getNetworkTypeName(Context context) {
        NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
        switch (networkType) {
            case NETWORK_2G:
                return StringLookup.decode("");
            case NETWORK_3G:
                return StringLookup.decode("");
            case NETWORK_4G:
                return StringLookup.decode("");
            case NETWORK_WIFI:
                return StringLookup.decode("");
            case NETWORK_ETHERNET:
                return StringLookup.decode("");
            case NETWORK_NO:
                return StringLookup.decode("");
            case NETWORK_UNKNOWN:
                return StringLookup.decode("");
            default:
                return StringLookup.decode("");
        }
    }

}
