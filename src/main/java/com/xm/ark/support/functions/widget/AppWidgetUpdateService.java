/*
 * Background service that reports widget clicks and keeps all widgets refreshed. Each start
 * command may carry extras naming a click type; a 1x1 or 3x1 click sends a statistics event and
 * writes a log line. Every start then makes sure one refresh loop is running: a handler message
 * that redraws all widgets and posts itself again every three seconds until the service is
 * destroyed.
 */
package com.xm.ark.support.functions.widget;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.xm.ark.statistics.AdStatisticsManager;
import com.obraren.step_obraren.StringLookup;

public class AppWidgetUpdateService extends Service {

    public static final String EXTRA_TYPE = StringLookup.lookup("");

    public static final String TYPE_1X1_CLICK = StringLookup.lookup("");
    public static final String TYPE_3X1_CLICK = StringLookup.lookup("");

    public static final String EXTRA_TARGET_ACTIVITY_FULL_NAME = StringLookup.lookup("");
    public static final String EXTRA_START_DEFAULT_LAUNCH_ACTIVITY = StringLookup.lookup("");

    /**
     * Created with the thread the service is built on, so the refresh runs on that thread's
     * looper.
     */
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == 1) {
                NewAppWidget.updateAllWidgets(AppWidgetUpdateService.this);
                // Re-posting from inside the handler is what makes the refresh repeat; message 1
                // is the only loop marker.
                sendEmptyMessageDelayed(1, 3000);
            }
        }
    };

    private void handle3x1Click(String targetActivity, boolean startDefaultLaunchActivity) {
        AdStatisticsManager.getInstance(this).reportPairEvent(StringLookup.lookup(""), StringLookup.lookup(""));
        Logger.logEvent(NewAppWidget.TAG, StringLookup.lookup(""));
    }

    private void handle1x1Click(String targetActivity, boolean startDefaultLaunchActivity) {
        AdStatisticsManager.getInstance(this).reportPairEvent(StringLookup.lookup(""), StringLookup.lookup(""));
        Logger.logEvent(NewAppWidget.TAG, StringLookup.lookup(""));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        StringLookup.lookup("");
        // Removing message 1 ends the loop, so widgets stop refreshing when the service is gone.
        refreshHandler.removeMessages(1);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PushAutoTrackHelper.onServiceStartCommand(this, intent, flags, startId);
        StringLookup.lookup("");

        // a sticky restart delivers a null intent
        final Bundle extras = intent != null ? intent.getExtras() : null;
        if (extras != null) {
            String typeString = extras.getString(EXTRA_TYPE);
            String targetActivity = extras.getString(EXTRA_TARGET_ACTIVITY_FULL_NAME);
            boolean startDefaultLaunchActivity = extras.getBoolean(EXTRA_START_DEFAULT_LAUNCH_ACTIVITY, false);
            // An unknown or missing type skips both handlers, but the refresh loop below still
            // starts.
            if (TYPE_1X1_CLICK.equals(typeString)) {
                handle1x1Click(targetActivity, startDefaultLaunchActivity);
            } else if (TYPE_3X1_CLICK.equals(typeString)) {
                handle3x1Click(targetActivity, startDefaultLaunchActivity);
            }
        }
        // 启动小部件刷新循环（每 3 秒刷新一次，服务销毁时停止）
        if (!refreshHandler.hasMessages(1)) {
            refreshHandler.sendEmptyMessage(1);
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
