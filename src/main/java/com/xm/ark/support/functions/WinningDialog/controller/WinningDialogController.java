/*
 * Wraps the wheel coin-doubling and third-party doubling requests behind one process-wide instance
 * and reports their progress as EventBus events instead of return values. Each public call first
 * posts a "started" event, then gives Volley callbacks to a WinningDialogNetController, and those
 * callbacks post a success or failure event when the response arrives.
 */
package com.xm.ark.support.functions.WinningDialog.controller;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.base.common.events.ThirdPartyDataEvent;
import com.xm.ark.base.common.events.WheelEvent;
import com.xm.ark.base.net.NetErrorHandler;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class WinningDialogController {

    /**
     * Declared volatile so the double-checked locking in getIns never hands another thread a
     * partly built instance.
     */
    private static volatile WinningDialogController instance;

    private final WinningDialogNetController netController;
    private Context appContext;

    /**
     * Only the first call's context is used; later calls return the existing instance and ignore
     * the argument.
     */
    public static WinningDialogController getIns(Context context) {
        if (instance == null) {
            synchronized (WinningDialogController.class) {
                if (instance == null) {
                    instance = new WinningDialogController(context);
                }
            }
        }

        return instance;
    }

    private WinningDialogController(Context context) {
        // Holds the application context rather than the one passed in, so the long-lived singleton
        // does not keep an Activity alive.
        appContext = context.getApplicationContext();
        netController = new WinningDialogNetController(appContext);
    }

    public void requestWheelCoinDouble(long userId, int doubleNum, int type) {
        // Posts code 10 before sending; the listeners then post 12 on success, or 11 through
        // onNetError on failure.
        EventBus.getDefault().post(new WheelEvent(10));

        this.netController.requestDoubleCoin(userId, doubleNum, type, response -> {
            EventBus.getDefault().post(new WheelEvent(12));
        }, error -> {
            onNetError(error);
        });
    }

    private void onNetError(VolleyError error) {
        // Lets the shared handler react to the error before listeners get the failure event.
        NetErrorHandler.handleNetError(appContext, error);
        EventBus.getDefault().post(new WheelEvent(11));
    }

    /**
     * Posts code 0 first, then 1 on success or 2 on failure; unlike the wheel path, the error is
     * not passed to NetErrorHandler.
     */
    public void thirdPartyDouble(String orderId) {
        EventBus.getDefault().post(new ThirdPartyDataEvent(0));
        this.netController.requestThirdPartyDouble(orderId, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                EventBus.getDefault().post(new ThirdPartyDataEvent(1, null));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                EventBus.getDefault().post(new ThirdPartyDataEvent(2));
            }
        });
    }

}
