/*
 * Reports sign-in statistics and signals progress to other components over the default EventBus.
 * Each call first posts a WheelEvent with code 1, then sends the request through
 * QzxSignInNetController; code 3 follows a successful reply and code 2 an error. The reply body
 * itself is ignored.
 */
package com.xm.ark.support.functions.qzxSignInDialog.controller;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.base.common.events.WheelEvent;
import com.obraren.step_obraren.StringLookup;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class QzxSignInDialogController {

    private static volatile QzxSignInDialogController instance;
    private static String signInTag = StringLookup.decrypt("");
    private QzxSignInNetController netController;
    private Context appContext;

    /**
     * The application context is used for both the field and the network controller, so the
     * singleton does not hold on to an activity.
     */
    private QzxSignInDialogController(Context appContext) {
        this.appContext = appContext.getApplicationContext();
        netController = new QzxSignInNetController(appContext.getApplicationContext());
    }

    /**
     * Same double-checked locking as other singletons here; the context matters only on the first
     * call.
     */
    public static QzxSignInDialogController getIns(Context context) {
        if (instance == null) {
            synchronized (QzxSignInDialogController.class) {
                if (instance == null) {
                    instance = new QzxSignInDialogController(context);
                }
            }
        }
        return instance;
    }

    public void requestQzxStatistics(String type, JSONObject jsonObject) {
        // Posted before the request starts, so listeners see code 1 even if the request never
        // completes.
        EventBus.getDefault().post(new WheelEvent(1));
        netController.requestSignIn(type, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The success event carries no payload; the response JSON is dropped.
                WheelEvent event = new WheelEvent(3, null);
                EventBus.getDefault().post(event);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                EventBus.getDefault().post(new WheelEvent(2));
            }
        });
    }

}
