/*
 * Turns SignAwardNetController responses into SignAwardView callbacks for the sign-award dialog.
 * loadDoubleAwardInfo signals onDoubleAwardReady on any non-null response without reading its
 * fields; loadSignAd requests with argument 3, parses the reply into a SignInShowAdBean and passes
 * it on with the caller's flag. Responses are dropped while mView is null, and destroy, pause and
 * resume do nothing.
 */
package com.quavafen.stepaward.module.dialog.signAward;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.xm.ark.base.beans.sign.SignInShowAdBean;
import com.obraren.step_obraren.StringLookup;

import org.json.JSONObject;

import unnamed.BasePresenter;
import unnamed.TabPresenterContract;

public class SignAwardPresenter extends BasePresenter<SignAwardView> implements TabPresenterContract {
    private static final String lookupKey = StringLookup.lookup("");
    private final SignAwardNetController netController;

    @Override
    public void destroy() {
    }

    public SignAwardPresenter(Context context, SignAwardView signAwardView) {
        super(context, signAwardView);
        this.netController = new SignAwardNetController(context);
    }

    private void onDoubleAwardLoaded(JSONObject jSONObject) {
        if (jSONObject != null && this.mView != null) {
            this.mView.onDoubleAwardReady();
        }
    }

    private void showSignInAd(boolean z, JSONObject jSONObject) {
        if (jSONObject != null && this.mView != null) {
            // Converting to a string lets fastjson map the org.json object onto the bean; z is
            // passed through unchanged.
            this.mView.onSignInAdLoaded(JSON.parseObject(jSONObject.toString(), SignInShowAdBean.class), z);
        }
    }

    public void loadDoubleAwardInfo() {
        if (this.netController == null) {
            return;
        }
        this.netController.requestSignInfo(jSONObject -> onDoubleAwardLoaded(jSONObject), error -> {
            error.printStackTrace();
            error.getMessage();
        });
    }

    public void loadSignAd(boolean z) {
        if (this.netController == null) {
            return;
        }
        // Failures here are ignored entirely, unlike loadDoubleAwardInfo, which prints them.
        this.netController.requestSignAd(3, jSONObject -> showSignInAd(z, jSONObject), error -> {
        });
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }
}
