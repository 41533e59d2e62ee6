/*
 * Provides an app widget whose look comes from one static listener, with a fallback layout
 * resolved by name in the host package or the bundled layout. The system lifecycle callbacks
 * (enable, disable, receive, update) first adjust flags in WidgetSpUtil and then forward to that
 * listener with an extra value of 1. performUpdate refreshes either a single widget id or, when
 * handed NULL_ID, every instance of this provider at once. Because the listener is static,
 * whatever was last passed to setIWidgetUpdateListener drives every refresh; with none set,
 * updates use the fallback layout and the lifecycle forwarding is skipped.
 */
package com.xm.ark.support.functions.widget;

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
 * 用 {@link #setIWidgetUpdateListener(IWidgetUpdateListener)}来设置widget的UI，
 * 然后就可以在app的多个地方手动刷新widget
 */
public class NewAppWidget extends AppWidgetProvider {
    
    
    public static final String TAG = NewAppWidget.class.getSimpleName();
    /**
     * Passed by updateAllWidgets in place of a real id; performUpdate compares against it to
     * choose between a per-id update and a provider-wide one.
     */
    public static final int NULL_ID = -999;
    
    /**
     * Passes a null manager, which performUpdate replaces with the instance for the application
     * context.
     */
    static void updateAllWidgets(Context context) {
        performUpdate(context, null, NULL_ID);
    }
    
    /**
     * Requests pinning of EmptyWidget only when both the prompt-enabled and pinned flags are set.
     * A failed request is only printed, and the event is reported either way. The else branches
     * only log which of the two flags was missing.
     */
    private void addWidgetShortcuts(Context context) {
        WidgetSpUtil instance = WidgetSpUtil.getInstance(context);
        if (instance.isWidgetPromptEnabled() && instance.isWidgetPinned()) {
            try {
                AppWidgetUtils.addAppWidgetShortCuts(context, EmptyWidget.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            AdStatisticsManager.getInstance(context).reportPairEvent(StringLookup.decode(""), StringLookup.decode(""));
        } else if (!instance.isWidgetPromptEnabled()) {
            Logger.logMessage(TAG, StringLookup.decode(""));
        } else if (!instance.isWidgetPinned()) {
            Logger.logMessage(TAG, StringLookup.decode(""));
        }
    }
    
    /**
     * getIdentifier returns 0 when no such resource exists in the host package, so the check falls
     * back to the bundled layout; a matching layout in the host package takes precedence.
     */
    private static int getLayoutId(Context context) {
        int id = context.getResources().getIdentifier(StringLookup.decode(""), StringLookup.decode(""), context.getPackageName());
        if (id <= 0) {
            id = R.layout.new_app_widget;
        }
        return id;
    }
    
    public interface IWidgetUpdateListener extends IWidgetCallback {
        RemoteViews onWidgetUpdate(Context context);
    }
    
    static void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        performUpdate(context, appWidgetManager, appWidgetId);
    }
    
    /**
     * The views are built once per call and reused for the single id or for the whole provider.
     */
    private static void performUpdate(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        if (appWidgetManager == null) {
            appWidgetManager = AppWidgetManager.getInstance(context.getApplicationContext());
        }
        RemoteViews views;
        if (updateListener != null) {
            views = updateListener.onWidgetUpdate(context);
        } else {
            // 没有设置，默认使用小部件布局
            Logger.logMessage(TAG, StringLookup.decode(""));
            views = new RemoteViews(context.getPackageName(), getLayoutId(context));
        }
        Logger.logEvent(TAG, StringLookup.decode("") + appWidgetId);
        // NULL_ID 表示刷新该类型的全部小部件
        if (appWidgetId != NULL_ID) {
            appWidgetManager.updateAppWidget(appWidgetId, views);
        } else {
            ComponentName widget = new ComponentName(context, NewAppWidget.class);
            appWidgetManager.updateAppWidget(widget, views);
        }
    }
    
    /**
     * Static, so it is shared by every provider instance the system creates, and is replaced
     * wholesale by each setIWidgetUpdateListener call.
     */
    private static IWidgetUpdateListener updateListener;///小部件UI
    
    public static void setIWidgetUpdateListener(IWidgetUpdateListener listener) {
        updateListener = listener;
    }
    
    
    @Override
    public void onDisabled(Context context) {
        // Enter relevant functionality for when the last widget is disabled
        StringLookup.decode("");
        // Runs when the last instance is removed; the widget flag is cleared before the listener
        // hears of it.
        WidgetSpUtil instance = WidgetSpUtil.getInstance(context);
        instance.clearWidgetFlag();
        if (updateListener != null) {
            updateListener.onDisable(context, 1);
        }
    }
    
    @Override
    public void onEnabled(Context context) {
        // Enter relevant functionality for when the first widget is created
        StringLookup.decode("");
        // Must come before addWidgetShortcuts, which reads this flag, so that there only the
        // pinned flag decides whether the pin request is made.
        WidgetSpUtil.getInstance(context).setWidgetPromptEnabled();
        AdStatisticsManager.getInstance(context).reportPairEvent(StringLookup.decode(""), StringLookup.decode(""));
        addWidgetShortcuts(context);
        if (updateListener != null) {
            updateListener.onEnable(context, 1);
        }
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        // The base class dispatches update, enable and disable broadcasts to the other overrides
        // from here, so the listener also sees intents that were already handled.
        super.onReceive(context, intent);
        if (updateListener != null) {
            updateListener.onReceive(context, intent, 1);
        }
    }
    
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // There may be multiple widgets active, so update all of them
        StringLookup.decode("");
        // Each id is refreshed with the manager the system supplied; an empty array updates
        // nothing but still forwards to the listener.
        for (int id : appWidgetIds) {
            updateWidget(context, appWidgetManager, id);
        }
        if (updateListener != null) {
            updateListener.onUpdate(context, appWidgetManager, appWidgetIds, 1);
        }
    }
}
