/*
 * Hands statistics events to ReportSender, either on the calling thread through report or on the
 * shared cached thread pool through reportAsync. getFunName overrides the base controller's with a
 * decoded name.
 */
package com.xm.ark.statistics;

import android.content.Context;

import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.utils.thread.CommonCachedExecutors;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

import unnamed.ReportSender;

public class NetStatisticsController extends BaseNetController {
    protected NetStatisticsController(Context context) {
        super(context);

    }

    // 同步上报（供线程池调用）
    private void reportSync(String event, JSONObject params) {
        report(event, params);
    }

    @Override
    protected String getFunName() {
        return StringDecoder.decode("");
    }

    public void reportAsync(String event, JSONObject params) {
        // event and params are captured by reference, so changes to params made before the task
        // runs are what gets sent.
        CommonCachedExecutors.runInThread(() -> {
            reportSync(event, params);
        });
    }

    public void report(String eventName, JSONObject paramsJson) {
        // mContext is inherited from BaseNetController.
        ReportSender instance = ReportSender.getInstance(mContext);
        instance.send(eventName, paramsJson);
    }
}
