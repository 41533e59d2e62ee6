/*
 * Gives the host app its widget entry points, built around a small state machine in initState.
 * prepare registers the view generator and, on API 26 and above, fetches the server config only
 * when the shown-today flag is not yet set. checkAndShowGuideConfirmDialog throws if prepare never
 * ran, stores itself as pendingTask while the fetch is in flight, and runs at once when the state
 * is ready. handleConfigResponse stores the fetched flags, sets the ready state and replays the
 * stored check on the UI thread. The guide dialog itself appears only when the preference flags
 * allow it, and each such showing is recorded for the day.
 */
package com.xm.ark.support.functions.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.android.volley.VolleyError;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.statistics.AdStatisticsManager;
import com.obraren.step_obraren.StringLookup;

import org.json.JSONObject;

/**
 *  供外部调用的小部件接口
 */
public class WidgetApi {
    /**
     * -1 means prepare was never called, 0 prepare is running, 1 the config request is in flight,
     * and 2 ready. prepare always leaves 0 before it returns.
     */
    private static int initState = -1;
    /**
     * Holds at most one deferred check; a second call made while waiting replaces the first.
     */
    private static Runnable pendingTask;
    
    
    public static void checkAndShowGuideConfirmDialog(Context context, FragmentManager manager,
            WidgetApi.CheckCallback callback) {
        // Same check with a null builder.
        checkAndShowGuideConfirmDialog(context, manager, callback, null);
    }
    
    /**
     * 当检查到小部件没被添加的时候，显示引导界面
     *
     * @param context  上下文
     * @param fm       fragment管理器
     * @param callback 回调接口
     */
    public static void checkAndShowGuideConfirmDialog(Context context, FragmentManager fm,
            WidgetApi.CheckCallback callback, @Nullable WidgetGuideDialog.Builder builder) {
        //android8.0以下不提示
        if (Build.VERSION.SDK_INT < 26) {
            Logger.logMessage(NewAppWidget.TAG, StringLookup.decode(""));
            if (callback != null) {
                callback.onSkipShow();
            }
            return;
        }
        if (initState == -1) {
            IllegalStateException e = new IllegalStateException(StringLookup.decode(""));
            throw e;
        } else if (initState != 2) {
            // Nothing is reported to the callback yet; the check runs later from
            // handleConfigResponse.
            pendingTask = () -> {
                showGuideDialogIfNeeded(context, fm, callback, builder);
            };
        } else {
            showGuideDialogIfNeeded(context, fm, callback, builder);
        }
    }
    
    /**
     * The dialog needs all four conditions: not pinned, prompt enabled, never shown and not
     * checked today. When any one fails, the else chain tests them in that order, so exactly one
     * branch fires and the callback gets a single onSkipShow.
     */
    private static void showGuideDialogIfNeeded(Context context, FragmentManager fm,
            WidgetApi.CheckCallback callback, WidgetGuideDialog.Builder builder) {
        WidgetSpUtil spUtil = WidgetSpUtil.getInstance(context);
        boolean widgetPinned = spUtil.isWidgetPinned();
        boolean widgetPromptSet = spUtil.isWidgetPromptEnabled();
        boolean shownOnce = spUtil.isGuideShown();
        boolean shownToday = spUtil.isCheckedToday();
        //应该弹框：
        if (!widgetPinned && widgetPromptSet && !shownOnce && !shownToday) {
            // The mark placed after showing makes later calls on the same day take the shownToday
            // skip path.
            WidgetGuideDialog.show(fm, builder, callback);
            AdStatisticsManager.getInstance(context).reportPairEvent(StringLookup.decode(""), StringLookup.decode(""));
            // 记录今天已经触发过弹框逻辑
            spUtil.markCheckedToday();
        }
        //不应该弹框：
        else {
            if (widgetPinned) {
                Logger.logEvent(NewAppWidget.TAG, StringLookup.decode(""));
                if (callback != null) {
                    callback.onSkipShow();
                }
            } else if (!widgetPromptSet) {
                Logger.logEvent(NewAppWidget.TAG, StringLookup.decode(""));
                if (callback != null) {
                    callback.onSkipShow();
                }
            } else if (shownOnce) {
                Logger.logEvent(NewAppWidget.TAG, StringLookup.decode(""));
                if (callback != null) {
                    callback.onSkipShow();
                }
            } else if (shownToday) {
                Logger.logEvent(NewAppWidget.TAG, StringLookup.decode(""));
                if (callback != null) {
                    callback.onSkipShow();
                }
            }
        }
    }
    
    /**
     * Only success sets the shown-today flag, so a failed fetch is retried on the next prepare.
     * optBoolean yields false for a missing key. Both paths end in state 2, so a deferred check
     * never waits forever.
     */
    private static void handleConfigResponse(Context context, boolean isSucc,
            JSONObject response, VolleyError error) {
        if (isSucc) {
            WidgetSpUtil spUtil = WidgetSpUtil.getInstance(context);
            spUtil.markShownToday();
            Logger.logEvent(NewAppWidget.TAG, StringLookup.decode("") + response);
            //获取当前控制
            boolean showAd = response.optBoolean(StringLookup.decode(""));
            boolean enableWidget = response.optBoolean(StringLookup.decode(""));
            spUtil.setWidgetHidden(showAd);
            spUtil.setWidgetEnabled(enableWidget);
        } else {
            error.printStackTrace();
        }
        initState = 2;
        if (pendingTask != null) {
            // The dialog goes through a FragmentManager, so the deferred check is posted to the UI
            // thread whatever thread the response arrives on; pendingTask is cleared only after it
            // has run.
            ThreadUtils.runInUIThread(() -> {
                pendingTask.run();
                pendingTask = null;
            });
        }
    }
    
    
    /**
     * 初始化小部件配置，需在 checkAndShowGuideConfirmDialog 之前调用
     *
     * @param context 上下文
     * @param creator 自定义小部件UI生成器
     */
    
    public static void prepare(Context context, IWidgetViewGenerator creator) {
        // Resetting here means each call to prepare restarts the cycle and may fetch again.
        initState = 0;
        setWidgetViewGenerator(creator);
        //android8.0以下跳过检测
        if (Build.VERSION.SDK_INT < 26) {
            Logger.logMessage(NewAppWidget.TAG, StringLookup.decode(""));
            // Below API 26 the state goes straight to ready with no fetch; the check method skips
            // these versions on its own anyway.
            initState = 2;
            return;
        }
        WidgetSpUtil spUtil = WidgetSpUtil.getInstance(context);
        // When the flag is already set, no request is made and the flags stored earlier stay in
        // effect.
        boolean alreadyLoad = spUtil.isShownToday();
        if (!alreadyLoad) {
            //去访问后台配置
            initState = 1;
            Logger.logEvent(NewAppWidget.TAG, StringLookup.decode(""));
            WidgetNetController controller = new WidgetNetController(context);
            controller.fetchData(response -> {
                handleConfigResponse(context, true, response, null);
            }, error -> {
                handleConfigResponse(context, false, null, error);
            });
        } else {
            Logger.logEvent(NewAppWidget.TAG, StringLookup.decode(""));
            initState = 2;
        }
    }
    
    /**
     * 设置空白小部件点击逻辑
     *
     * @param clickTargetActivity 点击跳转的目标类
     */
    public static void setEmptyWidgetClickTarget(Context context, Class<?> clickTargetActivity) {
        // A null target is ignored, leaving EmptyWidget as it was.
        if (clickTargetActivity != null) {
            EmptyWidget.updateWidgetsFor(context, clickTargetActivity);
        }
    }
    
    /**
     * 设置小部件UI生成器
     */
    public static void setWidgetViewGenerator(final IWidgetViewGenerator creator) {
        // A null creator is ignored and the previous listener stays registered. Otherwise the
        // adapter forwards each call to the creator unchanged, and the same creator is also given
        // to EmptyWidget.
        if (creator != null) {
            NewAppWidget.setIWidgetUpdateListener(new NewAppWidget.IWidgetUpdateListener() {
                @Override
                public RemoteViews onWidgetUpdate(Context context) {
                    return creator.generateWidgetView(context);
                }
                
                @Override
                public void onEnable(Context context, int extra) {
                    creator.onEnable(context, extra);
                    
                }
                
                @Override
                public void onDisable(Context context, int extra) {
                    creator.onDisable(context, extra);
                }
                
                @Override
                public void onReceive(Context context, Intent intent, int extra) {
                    creator.onReceive(context, intent, extra);
                    
                }
                
                @Override
                public void onUpdate(Context context, AppWidgetManager appWidgetManager,
                        int[] appWidgetIds, int extra) {
                    creator.onUpdate(context, appWidgetManager, appWidgetIds, extra);
                }
            });
            EmptyWidget.setWidgetCallback(creator);
        }
    }
    
    /**
     * onSkipShow is the only signal when no dialog appears, including below API 26; when a dialog
     * is shown, the callback is handed to WidgetGuideDialog.show instead.
     */
    public interface CheckCallback extends DialogInterface.OnDismissListener {
        
        /**
         * 跳过弹框时调用
         */
        void onSkipShow();
    }
}
