/*
 * Keeps app-wide flags and strings in static fields, some held only in memory and others mirrored
 * to preferences through PrefsUtils. The memory-only values (pendingValue, enabledFlag, flagValue)
 * reset when the process restarts, while the string and the stored flag are read back from
 * preferences lazily. Nothing is synchronized.
 */
package unnamed;

import android.text.TextUtils;

import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.utils.PrefsUtils;

public class PrefsCache {
    private static boolean cachedFlag;
    private static boolean enabledFlag;
    /**
     * Defaults to true until setFlagAndMark runs; isFlagSet tells callers whether the default is
     * still in effect.
     */
    private static boolean flagValue = true;
    private static boolean needsLoad = true;
    private static boolean storedFlag = false;

    private static String pendingValue;
    private static String cachedString;

    private static String stringKey = StringDecoder.decode("");
    private static final String keyFlagName = StringDecoder.decode("");
    private static String otherFlagKey = StringDecoder.decode("");
    private static String storedFlagKey = StringDecoder.decode("");

    private static int defaultIndex = -1;

    public static void setCachedString(String value) {
        cachedString = value;
        PrefsUtils.putString(stringKey, value);
    }

    public static String getCachedString() {
        if (TextUtils.isEmpty(cachedString)) {
            // Preferences are read at most once per process, so an empty stored value keeps
            // returning empty until setCachedString is called.
            if (needsLoad) {
                cachedString = PrefsUtils.getString(stringKey, "");
                needsLoad = false;
            }
            return cachedString;
        } else {
            return cachedString;
        }
    }

    public static void setPendingValue(String input) {
        pendingValue = input;

    }


    public static String loadStoredValue() {
        // Returns only what setPendingValue stored, null before that; nothing is read from
        // preferences.
        return pendingValue;
    }

    /** Review (audit) mode: the flag the tabs and CommonApp.isAdDisabled read as getFlagValue(). */
    public static boolean isReviewMode() {
        return getFlagValue();
    }

    /** Safe mode: a natural-channel user, the stored flag. */
    public static boolean isSafeMode() {
        return loadStoredFlag();
    }

    public static void setEnabledFlag(boolean flag) {
        enabledFlag = flag;

    }

    public static boolean isEnabledFlag() {
        return enabledFlag;
    }


    public static boolean loadKeyFlag() {
        return PrefsUtils.getBoolean(keyFlagName, false);
    }

    public static void saveKeyFlag(boolean flag) {
        PrefsUtils.putBoolean(keyFlagName, flag);

    }

    public static boolean loadOtherFlag() {
        boolean flag = PrefsUtils.getBoolean(otherFlagKey, false);

        return flag;
    }

    public static void saveOtherFlag(boolean flag) {
        PrefsUtils.putBoolean(otherFlagKey, flag);

    }

    public static void setFlagAndMark(boolean value) {
        flagValue = value;
        cachedFlag = true;
    }

    public static boolean getFlagValue() {
        return flagValue;
    }

    public static boolean isFlagSet() {
        return cachedFlag;
    }


    public static boolean loadStoredFlag() {
        // Only a true result is cached; while the field is false, every call reads preferences
        // again.
        if (!storedFlag) {
            storedFlag = PrefsUtils.getBoolean(storedFlagKey, false);
        }
        return storedFlag;
    }

    public static void saveStoredFlag(boolean flag) {
        storedFlag = flag;
        PrefsUtils.putBoolean(storedFlagKey, flag);

    }
}
