/*
 * Runs a widget provider that shows a fixed empty layout whose only behaviour is a click intent on
 * its root. The click target depends on the static widgetClass. Once updateWidgetsFor has stored a
 * class, taps open that component by canonical name; otherwise they use createLaunchPendingIntent.
 * Both fields are static, so the chosen class and the callback apply to every instance of this
 * widget in the process. Lifecycle events are forwarded to the callback with a constant code: 1
 * for update and receive, 2 for enable and disable.
 */
package com.xm.ark.support.functions.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.xm.ark.statistics.AdStatisticsManager;
import com.xm.ark.support.R;
import com.obraren.step_obraren.StringLookup;

/**
 * 空小组件
 *
 */
public class EmptyWidget extends AppWidgetProvider {

    private static IWidgetCallback callback;

    private static Class<?> widgetClass;


    static void updateAllWidgets(Context context) {

        // Addresses all placed instances through the provider's ComponentName, so one RemoteViews
        // redraws every copy.
        AppWidgetManager widgetManager = AppWidgetManager.getInstance(context.getApplicationContext());

        ComponentName componentName = new ComponentName(context, EmptyWidget.class);

        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.empty_widget);
        bindClickIntent(context, views);
        widgetManager.updateAppWidget(componentName, views);
    }


    /**
     * The class is stored before redrawing so bindClickIntent picks it up; it stays in effect for
     * later onUpdate calls too.
     */
    static void updateWidgetsFor(Context context, Class<?> widgetClass) {
        EmptyWidget.widgetClass = widgetClass;
        updateAllWidgets(context);
    }

    /**
     * Called for every RemoteViews built here, so each redraw reflects the current widgetClass.
     */
    private static void bindClickIntent(Context context, RemoteViews views) {
        PendingIntent clickIntent = null;
        if (widgetClass != null) {
            clickIntent = WidgetPendingIntentUtil
                    .createComponentPendingIntent(context, StringLookup.lookup(""),
                            widgetClass.getCanonicalName());
        } else {
            clickIntent = WidgetPendingIntentUtil
                    .createLaunchPendingIntent(context, StringLookup.lookup(""));
        }

        views.setOnClickPendingIntent(R.id.root, clickIntent);
    }

    static void updateWidget(Context context, AppWidgetManager widgetManager, int appWidgetId) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.empty_widget);
        bindClickIntent(context, views);
        widgetManager.updateAppWidget(appWidgetId, views);
    }

    public static void setWidgetCallback(IWidgetCallback callback) {
        EmptyWidget.callback = callback;
    }


    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Each id gets a freshly built RemoteViews; an empty array renders nothing but still
        // notifies the callback.
        for (int widgetId : appWidgetIds) {
            updateWidget(context, appWidgetManager, widgetId);
        }
        if (callback != null) {
            callback.onUpdate(context, appWidgetManager, appWidgetIds, 1);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // AppWidgetProvider dispatches to onUpdate, onEnabled and the other handlers from here, so
        // callback.onReceive fires after them for the same intent.
        super.onReceive(context, intent);
        if (callback != null) {
            callback.onReceive(context, intent, 1);
        }
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        // Two pair events are reported when the first instance is placed, before the callback
        // hears of it.
        AdStatisticsManager.getInstance(context)
                .reportPairEvent(StringLookup.lookup(""),StringLookup.lookup(""));
        AdStatisticsManager.getInstance(context)
                .reportPairEvent(StringLookup.lookup(""),StringLookup.lookup(""));
        if (callback != null) {
            callback.onEnable(context, 2);
        }
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        if (callback != null) {
            callback.onDisable(context, 2);
        }
    }
}
