package com.xm.ark.adcore.web.net;

import android.content.Context;
import android.os.Build;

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
        String funName = StringLookup.lookup("");
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return funName;
    }

    public void requestAward(ResultCallback<ResponseWrapper<Award>> callback) {
        post(getTag(), StringLookup.lookup(""), Award.class, null, callback);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }
}
