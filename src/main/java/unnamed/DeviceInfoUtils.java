/*
 * Builds JSON payloads and small derived values for network requests. buildDeviceInfo starts from
 * NetworkParams' lite request parameters and adds build, time-zone, display and network fields. It
 * then adds an MD5 digest over the product id, getDeviceId and the timestamp already present in
 * the payload. Every JSON key and separator comes from StringLookup.lookup, so the payload layout
 * is defined there and not in this class. The other static helpers stand alone: wrapping an object
 * under one key, composing a key string, mapping network types to integer codes and querying a
 * location provider.
 */
package unnamed;

import android.content.Context;
import android.location.LocationManager;
import android.os.Build;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.quavafen.stepaward.base.utils.CommonApp;
import com.xm.ark.adcore.core.AdCoreContext;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.base.utils.device.Md5Utils;
import com.obraren.step_obraren.StringLookup;
import com.obraren.tool.network.NetworkParams;
import com.obraren.tool.utils.AesUtils;
import com.obraren.tool.utils.AppProvider;
import com.obraren.tool.utils.DeviceInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfoUtils {

    /**
     * Returns the Android id when AppProvider reports ready or the ad core is not activated, and
     * an empty string otherwise; that empty value then flows into the digest built in
     * buildDeviceInfo.
     */
    public static String getDeviceId(Context context) {
        if (AppProvider.isAppReady() || !AdCoreContext.isActivated()) {
            return DeviceInfo.getAndroidId(context);
        }
        return "";
    }

    /**
     * On a JSONException the stack trace is printed and the wrapper comes back without the content
     * key.
     */
    public static JSONObject wrapInData(JSONObject content) {
        JSONObject wrapper = new JSONObject();
        try {
            wrapper.put(StringLookup.lookup(""), content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return wrapper;
    }

    public static JSONObject buildDeviceInfo(Context context) {
        final JSONObject obj = NetworkParams.buildRequestParamsLite(context);
        // With a null context the base request parameters are returned unchanged, with none of the
        // fields below added.
        if (context != null) {
            try {
                // Read before any put so the digest below uses the same timestamp the payload
                // carries; optLong yields 0 when the key is absent.
                final long timestamp = obj.optLong(StringLookup.lookup(""));
                obj.put(StringLookup.lookup(""), AesUtils.getInstance().encrypt(AppIdProvider.getAppId(context), StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("")));
                obj.put(StringLookup.lookup(""), PrefsCache.loadStoredFlag());
                obj.put(StringLookup.lookup(""), AppUtils.getAppVersionCode());
                obj.put(StringLookup.lookup(""), Build.MODEL);
                obj.put(StringLookup.lookup(""), PrefsCache.getCachedString());
                obj.put(StringLookup.lookup(""), DeviceInfo.getRegion(context));
                obj.put(StringLookup.lookup(""), Build.VERSION.SDK_INT);
                // Four fields are always sent as a fixed -1.
                obj.put(StringLookup.lookup(""), -1);
                obj.put(StringLookup.lookup(""), -1);
                obj.put(StringLookup.lookup(""), -1);
                obj.put(StringLookup.lookup(""), -1);
                obj.put(StringLookup.lookup(""), DeviceInfo.getTimeZoneName());
                obj.put(StringLookup.lookup(""), DeviceInfo.getTimeZoneId());
                obj.put(StringLookup.lookup(""), Machine.getDisplay(context));
                obj.put(StringLookup.lookup(""), Machine.buildNetworkState(context));
                obj.put(StringLookup.lookup(""), Build.MANUFACTURER);
                obj.put(StringLookup.lookup(""), "");
                obj.put(StringLookup.lookup(""), ScreenInfo.getInstance().getDisplayInfo(CommonApp.getInstance().getContext().getResources()));
                // Concatenation order is prefix, product id, separator, device id, separator,
                // timestamp, suffix; changing any part or its order changes the digest.
                final String randomCalculated = StringLookup.lookup("") + ProviderRouter.getInstance().getProviderH().getProductId()
                        + StringLookup.lookup("") + getDeviceId(context)
                        + StringLookup.lookup("") + timestamp + StringLookup.lookup("");
                final String keyStahsCalculated = Md5Utils.MD5Encode(randomCalculated).toLowerCase();
                obj.put(StringLookup.lookup(""), keyStahsCalculated);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return obj;
    }

    /**
     * originKeyStash true contributes 0 and false contributes 1; the trailing current time in
     * milliseconds makes each call's result differ.
     */
    public static String buildKey(String didRandom, String app, boolean originKeyStash) {
        return app + didRandom + StringLookup.lookup("") + (originKeyStash ? 0 : 1)
                + StringLookup.lookup("") + ""
                + StringLookup.lookup("") + System.currentTimeMillis();
    }

    public static int networkTypeCode(NetworkUtils.NetworkType type) {
        // Any enum value not listed keeps 7; ethernet maps to 0, so for example NETWORK_4G gives 3
        // and NETWORK_ETHERNET gives 0.
        int res = 7;
        switch (type) {
            case NETWORK_WIFI:
                res = 1;
                break;
            case NETWORK_5G:
                res = 2;
                break;
            case NETWORK_4G:
                res = 3;
                break;
            case NETWORK_3G:
                res = 4;
                break;
            case NETWORK_2G:
                res = 5;
                break;
            case NETWORK_UNKNOWN:
                res = 6;
                break;
            case NETWORK_ETHERNET:
                res = 0;
                break;
            default:
                break;

        }
        return res;
    }

    /**
     * Both the system service name and the provider name come from StringLookup; the service is
     * cast to LocationManager and asked whether that provider is enabled.
     */
    public static boolean isGpsEnabled() {
        LocationManager locationManager = (LocationManager) CommonApp.getInstance()
                .getContext().getSystemService(StringLookup.lookup(""));
        String provider = StringLookup.lookup("");
        return locationManager.isProviderEnabled(provider);
    }
}
