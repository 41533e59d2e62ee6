/*
 * Provides static device queries for status-bar layout and network reporting. The status-bar
 * height comes from reflecting a class and a field named by looked-up strings. The field's value
 * is used as a dimension resource id, and the resulting pixel size is cached in a static field for
 * later calls. getRomType classifies the ROM by vendor property keys, which getSystemProperty
 * reads on newer releases and a properties file supplies on older ones. The network methods read
 * ConnectivityManager's active network, and setViewHeightToStatusBar uses the cached height to
 * size a view.
 */
package com.quavafen.stepaward.base.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.obraren.step_obraren.StringLookup;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Properties;

public class DeviceUtils2 {
    private static final String romKeyPrimary = StringLookup.decode("");
    private static final String romKeySecondary = StringLookup.decode("");
    private static final String romKeyTertiary = StringLookup.decode("");
    private static final String romKeyVersion = StringLookup.decode("");
    private static final String romValueMarker = StringLookup.decode("");
    private static final String romKeyQuaternary = StringLookup.decode("");
    private static final String romKeyQuinary = StringLookup.decode("");
    private static final String romKeySenary = StringLookup.decode("");
    private static final String romKeySeptenary = StringLookup.decode("");
    private static final String romKeyOctonary = StringLookup.decode("");
    private static final String romKeyNonary = StringLookup.decode("");
    private static final String romKeyDenary = StringLookup.decode("");
    private static String cachedDeviceValue = "";
    /**
     * -1 means the height is not resolved yet; a failed lookup leaves it at -1, so the next call
     * tries again.
     */
    private static int cachedStatusBarHeightPx = -1;

    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = -1;
        if (cachedStatusBarHeightPx != -1) {
            statusBarHeight = cachedStatusBarHeightPx;
        } else {
            try {
                // The reflected class is instantiated only so the field can be read through an
                // instance; its value, parsed as an int, is the resource id passed to
                // getDimensionPixelSize.
                Class<?> clazz = Class.forName(StringLookup.decode(""));
                Object obj = clazz.newInstance();
                String heightStr = clazz.getField(StringLookup.decode("")).get(obj).toString();
                int height = Integer.parseInt(heightStr);
                cachedStatusBarHeightPx = context.getResources().getDimensionPixelSize(height);
                statusBarHeight = cachedStatusBarHeightPx;
            } catch (Exception e) {
                // Any failure in the reflection chain, the parsing or the resource lookup ends
                // here, and the method returns -1 without caching anything.
                e.printStackTrace();
            }
        }
        return statusBarHeight;
    }

    /**
     * Classifies the ROM by the vendor system properties it sets: 3, 2 or 5 for the
     * respective key groups, 1 when none of them is present.
     */
    public static int getRomType() {

        // Above API 25 the keys are read live through getSystemProperty; an empty result counts as
        // absent because the default passed is the empty string.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            // This group is checked first on this path, so a ROM that sets keys from several
            // groups is reported as 3.
            if (!TextUtils.isEmpty(getSystemProperty(romKeySeptenary, ""))
                    || !TextUtils.isEmpty(getSystemProperty(romKeyOctonary, ""))
                    || !TextUtils.isEmpty(getSystemProperty(romKeyNonary, ""))) {
                return 3;
            }
            if (!TextUtils.isEmpty(getSystemProperty(romKeyPrimary, ""))
                    || !TextUtils.isEmpty(getSystemProperty(romKeySecondary, ""))
                    || !TextUtils.isEmpty(getSystemProperty(romKeyTertiary, ""))) {
                return 2;
            }
            // && binds tighter than ||, so the marker test applies only to the version key, and
            // any one of the three keys that follow is enough on its own to return 5.
            if (!TextUtils.isEmpty(getSystemProperty(romKeyVersion, ""))
                    && getSystemProperty(romKeyVersion, "").contains(romValueMarker)
                    || !TextUtils.isEmpty(getSystemProperty(romKeyQuaternary, ""))
                    || !TextUtils.isEmpty(getSystemProperty(romKeyQuinary, ""))
                    || !TextUtils.isEmpty(getSystemProperty(romKeySenary, ""))) {
                return 5;
            }
            return 1;
        } else {
            // On API 25 and below the keys come from a properties file under the system root
            // directory; a key counts as present even with an empty value, because only null is
            // tested.
            FileInputStream is = null;
            Properties props = null;
            try {
                is = new FileInputStream(new File(Environment.getRootDirectory(), StringLookup.decode("")));
                props = new Properties();
                props.load(is);

                // On this path the checks run in the order 2, 5, 5, 3, so this group takes
                // precedence over the group that yields 3.
                if (props.getProperty(romKeyPrimary) != null || props.getProperty(romKeySecondary) != null
                        || props.getProperty(romKeyTertiary) != null) {
                    return 2;
                }
                if (props.getProperty(romKeyVersion) != null && props.getProperty(romKeyVersion).contains(romValueMarker)) {
                    return 5;
                }
                if (props.getProperty(romKeyQuaternary) != null || props.getProperty(romKeyQuinary) != null
                        || props.getProperty(romKeySenary) != null) {
                    return 5;
                }
                if (props.getProperty(romKeySeptenary) != null || props.getProperty(romKeyOctonary) != null
                        || props.getProperty(romKeyNonary) != null) {
                    return 3;
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            } finally {
                // The finally block also runs after the returns inside try, so once the stream is
                // open it is closed on every exit.
                try {
                    if (is != null) {
                        is.close();
                    }
                    if (props != null) {
                        props.clear();
                    }
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
            // Reached when no key matched, or when opening or parsing the file failed.
            return 1;
        }
    }

    /**
     * Calls a static two-String method found by reflection on a class named by a looked-up string;
     * invoke ignores the receiver for a static method. Any exception, including a missing class or
     * method, is swallowed and the default is returned.
     */
    static private String getSystemProperty(String key, String defaultValue) {
        try {
            Class<?> clz = Class.forName(StringLookup.decode(""));
            Method method = clz.getMethod(StringLookup.decode(""), String.class, String.class);
            return (String) method.invoke(clz, key, defaultValue);
        } catch (Exception e) {
        }
        return defaultValue;
    }

    public static String getNetworkType(Context cxt) {
        String netWorkType = "";
        try {
            // If the service is unavailable, the null manager throws on the next line and the
            // catch leaves the result as the empty string.
            ConnectivityManager manager = (ConnectivityManager) cxt.getSystemService(StringLookup.decode(""));
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();

            // With no active network the result is the empty string rather than a label.
            if (networkInfo == null) {
                return "";
            }
            int nType = networkInfo.getType();
            if (nType == ConnectivityManager.TYPE_WIFI) {
                netWorkType = StringLookup.decode("");
            } else if (nType == ConnectivityManager.TYPE_MOBILE) {
                // Mobile subtypes map to three labels: one for the first listed group, one for the
                // second listed group, and one for every other subtype, including any radio type
                // not named here.
                switch (networkInfo.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        netWorkType = StringLookup.decode("");
                        break;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                        netWorkType = StringLookup.decode("");
                        break;
                    default:
                        netWorkType = StringLookup.decode("");
                        break;
                }
            } else {
                // Any active network that is neither Wi-Fi nor mobile gets its own label.
                netWorkType = StringLookup.decode("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return netWorkType;
    }

    /**
     * Returns false for a null context, a null manager or no active network; only NoSuchFieldError
     * is caught, so other exceptions reach the caller.
     */
    public static boolean isNetworkConnected(Context context) {
        boolean result = false;
        try {
            if (context != null) {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(StringLookup.decode(""));

                if (connectivityManager != null) {
                    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                    result = networkInfo != null && networkInfo.isConnected();
                }
            }
        } catch (NoSuchFieldError e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Does nothing below KITKAT or when the view has no layout params; if the height lookup
     * failed, -1 is written, which equals ViewGroup.LayoutParams.MATCH_PARENT.
     */
    public static void setViewHeightToStatusBar(Context context, View mView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup.LayoutParams viewGroupParams = mView.getLayoutParams();
            int statusBarHeight = getStatusBarHeight(context);
            if (viewGroupParams != null) {
                viewGroupParams.height = statusBarHeight;
                // Setting the params again is what makes the view lay itself out with the new
                // height.
                mView.setLayoutParams(viewGroupParams);
            }
        }
    }
}
