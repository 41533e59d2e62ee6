/*
 * Lifecycle hooks for app widgets; every call also carries size, the widget type, so one
 * implementation can branch per type.
 */
package com.xm.ark.support.functions.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;

/**
 * 小部件生命周期回调，size 为小部件类型（1：NewAppWidget，2：EmptyWidget）
 */
public interface IWidgetCallback {

    void onReceive(Context context, Intent intent, int size);

    void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds, int size);

    void onEnable(Context context, int size);

    void onDisable(Context context, int size);
}
