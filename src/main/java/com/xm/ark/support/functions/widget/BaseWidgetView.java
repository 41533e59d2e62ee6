/*
 * Base widget view that inflates a subclass's layout into RemoteViews and lets the subclass bind
 * data to them. Lifecycle callbacks from the updater interface are empty by default, so subclasses
 * override only what they need. Helpers build click PendingIntents through WidgetPendingIntentUtil
 * and ask NewAppWidget to redraw every widget.
 */
package com.xm.ark.support.functions.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import androidx.annotation.LayoutRes;

import com.obraren.step_obraren.StringLookup;

public abstract class BaseWidgetView implements IWidgetViewGenerator, IWidgetUpdater {

    @Override
    public RemoteViews generateWidgetView(Context context) {
        return buildRemoteViews(context);
    }

    @Override
    public void onReceive(Context context, Intent intent, int size) {
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds, int size) {
    }

    @Override
    public void onEnable(Context context, int size) {
    }

    @Override
    public void onDisable(Context context, int size) {
    }

    protected abstract @LayoutRes
    int getLayoutRes();

    protected abstract void bindViews(RemoteViews views);

    private RemoteViews buildRemoteViews(Context context) {
        // The package name and layout id are all RemoteViews needs to inflate the layout in the
        // host process.
        RemoteViews views = new RemoteViews(context.getPackageName(), getLayoutRes());
        bindViews(views);
        return views;
    }

    protected PendingIntent generateDefaultClickPendingIntent(Context context) {
        // Builds a click intent that opens the app's launch activity.
        return WidgetPendingIntentUtil.createLaunchPendingIntent(context, StringLookup.lookup(""));
    }

    protected PendingIntent generateClickPendingIntent(Context context, String createTime) {
        // Same as the default click intent but aimed at a specific component, with createTime
        // passed along.
        return WidgetPendingIntentUtil.createComponentPendingIntent(context, StringLookup.lookup(""), createTime);
    }

    protected void notifyWidgetDataChange(Context context) {
        // Refreshes all widgets, not only this view.
        NewAppWidget.updateAllWidgets(context);
    }
}
