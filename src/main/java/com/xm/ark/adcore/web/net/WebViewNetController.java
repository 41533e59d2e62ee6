/*
 * Network controller that posts an award request through BaseNetController and hands the parsed
 * Award, wrapped in a ResponseWrapper, to the caller's callback.
 */
package com.xm.ark.adcore.web.net;

import android.content.Context;

import com.xm.ark.base.net.BaseNetController;
import com.obraren.step_obraren.StringLookup;

import unnamed.ResponseWrapper;
import unnamed.ResultCallback;

public class WebViewNetController extends BaseNetController {
    public WebViewNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return StringLookup.lookup("");
    }

    public void requestAward(ResultCallback<ResponseWrapper<Award>> callback) {
        // Sends no request body; Award.class tells the base post which type to parse the response
        // into before the outcome reaches callback.
        post(getTag(), StringLookup.lookup(""), Award.class, null, callback);
    }
}
