/*
 * Runnable that, when run with a non-negative timestamp, builds a JSON object holding the
 * timestamp and count and sends it as one tracked event through the SensorsDataHelper singleton.
 */
package com.xm.ark.common;

import com.xm.ark.sensorsdata.SensorsDataHelper;
import com.obraren.step_obraren.StringLookup;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 事件上报子任务实现类
 */
public class EventReportTask implements Runnable {

    /**
     * Fixed at construction; a negative value makes run do nothing, so no event is built or sent.
     */
    private final long timestamp;
    private final int count;

    public EventReportTask(long timestamp, int count) {
        this.timestamp = timestamp;
        this.count = count;
    }

    @Override
    public void run() {
        if (timestamp >= 0) {
            reportEvent();
        }
    }

    /**
     * 上报一次事件
     */
    private void reportEvent() {
        JSONObject jsonObject = new JSONObject();
        // If either put throws JSONException, the stack trace is printed and track is skipped, so
        // no partial event is sent.
        try {
            jsonObject.put(StringLookup.lookup(""), timestamp);
            jsonObject.put(StringLookup.lookup(""), count);
            StringLookup.lookup("");
            String str = StringLookup.lookup("") + timestamp +
                    StringLookup.lookup("") + count;
            SensorsDataHelper.getInstance().track(StringLookup.lookup(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
