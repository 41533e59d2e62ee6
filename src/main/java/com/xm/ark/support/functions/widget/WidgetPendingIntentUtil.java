/*
 * Builds the PendingIntents a widget uses to open an activity: either a named component of this
 * app or the app's launch activity. Both factories set FLAG_ACTIVITY_NEW_TASK, choose the request
 * code from the widget type, and use FLAG_UPDATE_CURRENT. Each one wraps PendingIntent.getActivity
 * between two PushAutoTrackHelper hooks that receive the same arguments. Because each type has its
 * own request code, the two widget types never share or overwrite each other's PendingIntent.
 */
package com.xm.ark.support.functions.widget;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.obraren.step_obraren.StringLookup;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

class WidgetPendingIntentUtil {

    /**
     * With SOURCE retention the annotation exists only for source-level checks on the type
     * arguments. The constant values are filled in from lookups when the class initialises.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface IntentType {
        String type3X1 = StringLookup.lookup("");

        String type1X1 = StringLookup.lookup("");
    }

    // each widget type gets its own request code so their PendingIntents stay apart
    private static int getRequestCode(@IntentType String type) {
        // A type equal to the looked-up value gives 2. Any other value, including null, gives 3,
        // because equals is called on the lookup result.
        return StringLookup.lookup("").equals(type) ? 2 : 3;
    }

    static PendingIntent createComponentPendingIntent(Context appContext, @IntentType String type, String componentName) {
        Intent focusIntent = new Intent();
        focusIntent.setComponent(new ComponentName(appContext, componentName));
        // An activity started from a non-activity context needs FLAG_ACTIVITY_NEW_TASK.
        focusIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        final int requestCode = getRequestCode(type);
        PushAutoTrackHelper.hookIntentGetActivity(appContext, requestCode, focusIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // FLAG_UPDATE_CURRENT keeps a matching existing PendingIntent but replaces its extras with
        // this intent's.
        PendingIntent pendingIntent = PendingIntent.getActivity(appContext, requestCode, focusIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, appContext, requestCode, focusIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        return pendingIntent;
    }

    static PendingIntent createLaunchPendingIntent(Context appContext, @IntentType String type) {
        // Resolves this app's own launch activity, and then adds one extra looked-up category to
        // it.
        Intent focusIntent = appContext.getPackageManager().getLaunchIntentForPackage(appContext.getPackageName());
        focusIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        focusIntent.addCategory(StringLookup.lookup(""));

        final int requestCode = getRequestCode(type);
        PushAutoTrackHelper.hookIntentGetActivity(appContext, requestCode, focusIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent pendingIntent = PendingIntent.getActivity(appContext, requestCode, focusIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, appContext, requestCode, focusIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        return pendingIntent;
    }
}
