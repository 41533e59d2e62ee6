/*
 * Starts crash reporting from a boolean in the default shared preferences, treated as enabled when
 * the key is absent. When enabled it gives the shared CrashHandler a report URI, the notification
 * interaction mode and a bundle of icon and string resource ids, then calls init and
 * sendCrashReports on it. As a preference listener it reacts only to that key: turning it on
 * repeats the setup, turning it off restores the default handler. The static init method must be
 * used; the constructor alone leaves context and preferences null.
 */
package com.obraren.tool.statistics;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.obraren.step_obraren.StringLookup;
import com.obraren.tool.statistics.internal.crashreport.CrashHandler;
import com.obraren.tool.statistics.internal.crashreport.CrashReportLogger;
import com.obraren.tool.statistics.internal.crashreport.ReportingInteractionMode;

public class CrashReportInitializer implements SharedPreferences.OnSharedPreferenceChangeListener {
    public static final String logTag = StringLookup.get("");
    /**
     * The seven icon and text keys name the entries getNotificationExtras puts into the settings
     * bundle.
     */
    public static final String smallIconKey = StringLookup.get("");
    public static final String tickerKey = StringLookup.get("");
    public static final String titleKey = StringLookup.get("");
    public static final String textKey = StringLookup.get("");
    public static final String dialogIconKey = StringLookup.get("");
    public static final String dialogTitleKey = StringLookup.get("");
    public static final String dialogTextKey = StringLookup.get("");
    public static final String reservedKeyOne = StringLookup.get("");
    public static final String reservedKeyTwo = StringLookup.get("");
    public static final String reservedKeyThree = StringLookup.get("");
    private static final String enabledKey = StringLookup.get("");
    // the preferences hold their listeners weakly: this keeps the started one
    private static CrashReportInitializer instance;
    SharedPreferences preferences;
    private Context context;

    public CrashReportInitializer() {
        this.context = null;
        this.preferences = null;
    }

    private void initialize(Context context) {
        this.context = context;
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Registered before the first read, so any later change to the enabled key reaches
        // onSharedPreferenceChanged.
        this.preferences.registerOnSharedPreferenceChangeListener(this);
        boolean enabled = false;
        try {
            // Defaults to true when the key is absent; if reading throws, enabled stays false and
            // reporting is not started.
            enabled = this.preferences.getBoolean(enabledKey, true);
        } catch (Exception e) {
        }
        if (enabled) {
            startReporting();
        } else {
            CrashReportLogger.logInfo(logTag, StringLookup.get("") + this.context.getPackageName() + StringLookup.get(""));
        }
    }

    private void startReporting() {
        CrashReportLogger.logInfo(logTag, StringLookup.get("") + this.context.getPackageName() + StringLookup.get(""));
        CrashHandler handler = CrashHandler.getInstance();
        // URI, mode and settings are set first so they are already in place when init and
        // sendCrashReports run.
        handler.setReportUri(getReportUri());
        handler.setReportingMode(getInteractionMode());
        handler.setSettings(getNotificationExtras());
        handler.init(this.context.getApplicationContext());
        handler.sendCrashReports();
    }

    public static void init(Context context) {
        // Each call builds and registers a new listener and overwrites the static reference to the
        // previous one.
        instance = new CrashReportInitializer();
        instance.initialize(context);
    }

    public Uri getReportUri() {
        // Built as a fixed prefix, then getBaseUrl(), then a fixed suffix; overriding getBaseUrl
        // changes only the middle part.
        return Uri.parse(StringLookup.get("") + getBaseUrl() + StringLookup.get(""));
    }

    public String getBaseUrl() {
        return StringLookup.get("");
    }

    ReportingInteractionMode getInteractionMode() {
        return ReportingInteractionMode.NOTIFICATION;
    }

    public Bundle getNotificationExtras() {
        Bundle extras = new Bundle();
        // Values are resource ids rather than resolved strings or drawables.
        extras.putInt(smallIconKey, android.R.drawable.stat_notify_error);
        extras.putInt(tickerKey, R.string.crash_notif_ticker_text);
        extras.putInt(titleKey, R.string.crash_notif_title);
        extras.putInt(textKey, R.string.crash_notif_text);
        extras.putInt(dialogIconKey, android.R.drawable.ic_dialog_info);
        extras.putInt(dialogTitleKey, R.string.crash_dialog_title);
        extras.putInt(dialogTextKey, R.string.crash_dialog_text);
        return extras;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Other keys are ignored; the value is read through the stored preferences field, not the
        // sharedPreferences argument.
        if (enabledKey.equals(key)) {
            Boolean enabled = false;
            try {
                enabled = this.preferences.getBoolean(enabledKey, true);
            } catch (Exception e) {
            }
            if (enabled) {
                // Re-enabling repeats the full setup, including another sendCrashReports call.
                startReporting();
            } else {
                // A failed read also lands here, since enabled then stays false.
                CrashHandler.getInstance().restoreDefaultHandler();
            }
        }
    }
}
