/*
 * Gathers device and environment details for callers: identifiers, model and brand, OS version,
 * locale region, time zone, status bar height, WebView user agent and a numeric ROM type. Each
 * method is static and independent of the others. Status bar height, user agent and IMEI are
 * cached in static fields after a successful read, so later calls skip the system lookups. Every
 * lookup key, class name and format pattern comes from StringLookup.lookup. getRomType reads its
 * markers through getSystemProperty on newer systems and from a properties file on older ones.
 */
package com.obraren.tool.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.obraren.step_obraren.StringLookup;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Locale;
import java.util.Properties;
import java.util.TimeZone;

public class DeviceInfo {
    /**
     * Cached user agent; stays null until getUserAgent succeeds on the main thread.
     */
    private static String usrAgentStr;
    /**
     * Cached IMEI; empty means not yet read, and a null result from the telephony service also
     * counts as unread.
     */
    private static String mIemi = "";
    /**
     * Cached status bar height in pixels; -1 marks it as unresolved, so a failed lookup is retried
     * on the next call.
     */
    private static int mStatusBarHeight = -1;
    /**
     * Property keys tested by getRomType; the first group of keys found decides the returned code.
     */
    private static final String MANUFACTURER_KEY = StringLookup.lookup("");
    private static final String VERSION_KEY = StringLookup.lookup("");
    private static final String BRAND_KEY = StringLookup.lookup("");
    private static final String V4_ROM_PROPERTIES_KEY = StringLookup.lookup("");
    private static final String V4_ROM_PROPERTIES_VALUE = StringLookup.lookup("");
    private static final String V6_ROM_SYS_PROPERTIES_KEY1 = StringLookup.lookup("");
    private static final String V6_ROM_SYS_PROPERTIES_KEY2 = StringLookup.lookup("");
    private static final String V6_ROM_SYS_PROPERTIES_KEY3 = StringLookup.lookup("");
    private static final String V6_ROM_SYS_PROPERTIES_KEY4 = StringLookup.lookup("");
    private static final String V6_ROM_SYS_PROPERTIES_KEY5 = StringLookup.lookup("");
    private static final String V6_ROM_SYS_PROPERTIES_KEY6 = StringLookup.lookup("");
    private static final String V6_ROM_SYS_PROPERTIES_KEY7 = StringLookup.lookup("");
    private static final String V6_ROM_SYS_PROPERTIES_KEY8 = StringLookup.lookup("");
    private static final String V6_ROM_SYS_PROPERTIES_KEY9 = StringLookup.lookup("");

    @Nullable
    public static String getTimeZoneId() {

        return TimeZone.getDefault().getID();
    }

    @Nullable
    public static String getAndroidId(@Nullable Context context) {
        // Returns null for a null context instead of throwing; otherwise reads the setting named
        // by the looked-up key from the secure settings table.
        return context == null ? null : Settings.Secure.getString(context.getContentResolver(), StringLookup.lookup(""));
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static int getStatusBarHeight(@NonNull Context context) {
        if (mStatusBarHeight != -1) {
            return mStatusBarHeight;
        }
        // Reflection loads a class by name, instantiates it and reads a public field whose value
        // is parsed as a dimension resource id. Any failure is printed and leaves the cache at -1,
        // which is then returned.
        try {
            // 获取状态栏高度的资源id
            Class<?> c = Class.forName(StringLookup.lookup(""));
            Object obj = c.newInstance();
            Field field = c.getField(StringLookup.lookup(""));
            int resourceId = Integer.parseInt(field.get(obj).toString());
            mStatusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mStatusBarHeight;
    }

    public static String getOsVersion() {
        // Prefers the platform name from SystemProperties when its check matches, else falls back
        // to the Android release string.
        if (SystemProperties.matchesExpectedValue()) {
            return SystemProperties.getPlatformName();
        }
        return Build.VERSION.RELEASE;
    }

    @Nullable
    public static String getRegion(@NonNull Context context) {
        String region = null;
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        // The SIM country is tried first; any failure from the telephony service is swallowed so
        // the locale fallback below still runs.
        try {
            TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(StringLookup.lookup(""));
            if (telephonyManager != null) {
                region = telephonyManager.getSimCountryIso();
                if (region != null && !region.equals("")) {
                    // Language and SIM country are both lowercased before formatting, so a locale
                    // language en with SIM country US fills the pattern with en and us.
                    region = String.format(StringLookup.lookup(""), language.toLowerCase(), region.toLowerCase());
                }
            }
        } catch (Throwable ignored) {
        }

        // Without a SIM country, the default locale's country is used with the same pattern; an
        // empty locale country still produces a formatted string.
        if (region == null || region.equals("")) {
            String country = locale.getCountry();
            region = String.format(StringLookup.lookup(""), language.toLowerCase(), country.toLowerCase());
        }

        if (region == null) {
            region = StringLookup.lookup("");
        }

        return region;
    }

    @Nullable
    public static String getTimeZoneName() {
        // Standard-time display name (daylight flag false) in the TimeZone.SHORT style, localized
        // to the default locale.
        return TimeZone.getDefault().getDisplayName(false, 0);
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getUserAgent(final Context context) {
        // A WebView may only be created on the main thread, so calls from other threads before the
        // first success return null; once cached, any thread gets the stored string.
        if (TextUtils.isEmpty(usrAgentStr) && Looper.getMainLooper() == Looper.myLooper()) {
            try {
                usrAgentStr = (new WebView(context)).getSettings().getUserAgentString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return usrAgentStr;
    }

    private static String getSystemProperty(String key, String defaultValue) {
        try {
            Class<?> clazz = Class.forName(StringLookup.lookup(""));
            Method getMethod = clazz.getMethod(StringLookup.lookup(""), new Class[]{String.class, String.class});
            // The looked-up method is invoked with key and default; if that method is static the
            // receiver argument is ignored. Any reflection failure returns defaultValue, so a
            // missing property reads as the empty default callers pass.
            return (String)getMethod.invoke(clazz, new Object[]{key, defaultValue});
        } catch (Exception e) {
            return defaultValue;
        }
    }

    @Nullable
    @SuppressLint("MissingPermission")
    public static String getImei(Context context) {
        // A cached non-empty IMEI is returned without any permission check.
        if (!TextUtils.isEmpty(mIemi)) {
            return mIemi;
        }
        // From API 29 ordinary apps cannot read device identifiers, so an empty string is returned
        // without touching the telephony service.
        if(Build.VERSION.SDK_INT >= 29){
            return "";
        }else if (ContextCompat.checkSelfPermission(context, StringLookup.lookup("")) == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringLookup.lookup(""));
            // API 26 added getImei; older versions use getDeviceId. The result is cached even if
            // null, but a null or empty value is read again on the next call.
            if (Build.VERSION.SDK_INT >= 26) {
                mIemi = telephonyManager.getImei();
            } else {
                mIemi = telephonyManager.getDeviceId();
            }
            return mIemi;
        }
        // Returned when the looked-up permission is not granted; nothing is cached, so a later
        // grant takes effect.
        return "";

    }

    public static int getRomType() {
        // Above API 25 the markers are read as live system properties, otherwise from a properties
        // file under the system root directory. Codes 2, 3, 5 and 6 stand for the marker groups,
        // and 1 means none matched.
        if (Build.VERSION.SDK_INT > 25) {
            // Order matters: keys 1 to 3 are tested first here, so a device carrying both them and
            // the manufacturer keys gets 3, whereas the file branch below would return 2. Each
            // call is a separate reflective lookup.
            if (!TextUtils.isEmpty(getSystemProperty(V6_ROM_SYS_PROPERTIES_KEY1, ""))
                    || !TextUtils.isEmpty(getSystemProperty(V6_ROM_SYS_PROPERTIES_KEY2, ""))
                    || !TextUtils.isEmpty(getSystemProperty(V6_ROM_SYS_PROPERTIES_KEY3, ""))) {
                return 3;
            } else if (!TextUtils.isEmpty(getSystemProperty(MANUFACTURER_KEY, ""))
                    || !TextUtils.isEmpty(getSystemProperty(VERSION_KEY, ""))
                    || !TextUtils.isEmpty(getSystemProperty(BRAND_KEY, ""))) {
                return 2;
            } else if ((!TextUtils.isEmpty(getSystemProperty(V4_ROM_PROPERTIES_KEY, "")) && getSystemProperty(V4_ROM_PROPERTIES_KEY, "").contains(V4_ROM_PROPERTIES_VALUE))
                    || !TextUtils.isEmpty(getSystemProperty(V6_ROM_SYS_PROPERTIES_KEY4, ""))
                    || !TextUtils.isEmpty(getSystemProperty(V6_ROM_SYS_PROPERTIES_KEY5, ""))
                    || !TextUtils.isEmpty(getSystemProperty(V6_ROM_SYS_PROPERTIES_KEY6, ""))) {
                // For this code the first key must also contain V4_ROM_PROPERTIES_VALUE, while
                // keys 4 to 6 only need to be non-empty.
                return 5;
            } else if (!TextUtils.isEmpty(getSystemProperty(V6_ROM_SYS_PROPERTIES_KEY7, ""))
                    || !TextUtils.isEmpty(getSystemProperty(V6_ROM_SYS_PROPERTIES_KEY8, ""))
                    || !TextUtils.isEmpty(getSystemProperty(V6_ROM_SYS_PROPERTIES_KEY9, ""))) {
                return 6;
            }
            return 1;
        } else {
            // Older systems: read the ROM markers from a properties file in the system directory
            File cfgFile = new File(Environment.getRootDirectory(), StringLookup.lookup(""));
            // Declared outside the try so the finally block can close the stream and clear the
            // properties on every exit, including each return.
            FileInputStream cfgInStream = null;
            Properties cfgProperties = null;
            try {
                cfgInStream = new FileInputStream(cfgFile);
                cfgProperties = new Properties();
                cfgProperties.load(cfgInStream);
                // In the file branch a key counts as present whenever it exists, even with an
                // empty value, unlike the non-empty test on newer systems.
                if (cfgProperties.getProperty(MANUFACTURER_KEY) != null
                        || cfgProperties.getProperty(VERSION_KEY) != null
                        || cfgProperties.getProperty(BRAND_KEY) != null) {
                    return 2;
                } else if ((cfgProperties.getProperty(V4_ROM_PROPERTIES_KEY) != null && cfgProperties.getProperty(V4_ROM_PROPERTIES_KEY).contains(V4_ROM_PROPERTIES_VALUE))
                        || cfgProperties.getProperty(V6_ROM_SYS_PROPERTIES_KEY4) != null
                        || cfgProperties.getProperty(V6_ROM_SYS_PROPERTIES_KEY5) != null
                        || cfgProperties.getProperty(V6_ROM_SYS_PROPERTIES_KEY6) != null) {
                    return 5;
                } else if (cfgProperties.getProperty(V6_ROM_SYS_PROPERTIES_KEY1) != null
                        || cfgProperties.getProperty(V6_ROM_SYS_PROPERTIES_KEY2) != null
                        || cfgProperties.getProperty(V6_ROM_SYS_PROPERTIES_KEY3) != null) {
                    return 3;
                } else if (cfgProperties.getProperty(V6_ROM_SYS_PROPERTIES_KEY7) != null
                        || cfgProperties.getProperty(V6_ROM_SYS_PROPERTIES_KEY8) != null) {
                    // Keys 7, 8 and 9 all map to 6, tested in two steps.
                    return 6;
                } else if (cfgProperties.getProperty(V6_ROM_SYS_PROPERTIES_KEY9) != null) {
                    return 6;
                }
                return 1;
            } catch (Exception e) {
                e.printStackTrace();
                // A missing or unreadable file, or a load error, falls back to 1, the same as no
                // match.
                return 1;
            } finally {
                try {
                    if (cfgInStream != null) {
                        cfgInStream.close();
                    }
                    if (cfgProperties != null) {
                        cfgProperties.clear();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /** One-line description of the device for the launch log: brand, model, OS version, android id. */
    public static String describe(Context context) {
        // A null android id shows up as the text null in the result.
        return getBrand() + " " + getModel() + " " + getOsVersion() + " " + getAndroidId(context);
    }
}
