/*
 * Builds one withdrawal request at a time through a fluent interface and sends it to endpoints on
 * the commerce host. A caller first calls initRequest or newRequest, which creates a fresh builder
 * and an empty JSON body. It then adds body fields with param and listeners with the fail and
 * success setters, and finishes with withdraw, withdrawTasks or customizeWithdrawApply. Sending
 * clears the builder and body, so each request needs a new initRequest. Calling the other methods
 * before that, or after a send, throws NullPointerException from checkNotNull.
 */
package com.xm.ark.support.functions.withdraw.controller;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.NetRequest;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.encode.AESUtils;
import com.xm.ark.support.functions.withdraw.ResultListener;
import com.xm.ark.support.functions.withdraw.data.WithdrawError;
import com.obraren.step_obraren.StringLookup;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提现业务类
 */
public class WithdrawOutsideController extends BaseNetController implements IWithdraw {

    /**
     * params and pendingBuilder hold one request's state; initRequest sets them and sendRequest
     * clears them.
     */
    private JSONObject params;
    private NetRequest.NetRequestBuilder pendingBuilder;
    private com.xm.ark.support.functions.withdraw.ResultListener<WithdrawError> withdrawErrorListener;
    private com.xm.ark.support.functions.withdraw.ResultListener<JSONObject> successListener;

    public WithdrawOutsideController(Context context) {
        super(context);
    }

    /**
     * 传入json格式的请求参数
     *
     * @param key
     * @param value
     * @return
     */
    public WithdrawOutsideController param(String key, Object value) {
        // Throws if initRequest has not been called since the last send.
        checkNotNull(params);
        try {
            params.put(key, value);
        } catch (JSONException e) {
            // org.json rejects a null key or a non-finite number with JSONException; that field is
            // left out and the chain goes on.
            StringLookup.lookup("");
        }
        return this;
    }

    /**
     * 设置错误监听
     * 注意：在withdraw或withdrawTasks之前调用
     *
     * @param errorListener
     * @return
     */
    public WithdrawOutsideController setFailListener(
            com.xm.ark.support.functions.withdraw.ResultListener<WithdrawError> errorListener) {
        // A null listener keeps any listener set earlier and skips the builder check.
        if (errorListener == null) {
            return this;
        }
        checkNotNull(pendingBuilder);
        this.withdrawErrorListener = errorListener;
        pendingBuilder.Fail(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (withdrawErrorListener != null) {
                    // Every network error is reported as a WithdrawError with code 11 and the
                    // Volley message, which may be null.
                    withdrawErrorListener.onResult(new WithdrawError(
                            11, error.getMessage())
                    );
                }
            }
        });
        return this;
    }

    /**
     * 成功监听：除错误监听之外
     * 注意：在withdraw或withdrawTasks之前调用
     *
     * @param successListener
     * @return
     */
    public WithdrawOutsideController setSuccessListener(
            ResultListener<JSONObject> successListener) {
        if (successListener == null) {
            return this;
        }
        checkNotNull(pendingBuilder);
        this.successListener = successListener;
        // Wraps the caller's listener so that it receives the raw JSON response unchanged.
        pendingBuilder.Success(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (WithdrawOutsideController.this.successListener != null) {
                    WithdrawOutsideController.this.successListener.onResult(response);
                }
            }
        });
        return this;
    }

    private void checkNotNull(@Nullable Object object) {
        if (object == null) {
            throw new NullPointerException(StringLookup.lookup(""));
        }
    }

    /**
     * 新建一个提现申请
     *
     * @return
     */
    public WithdrawOutsideController initRequest() {
        // Replaces any unsent builder and body, dropping their fields and listeners.
        this.pendingBuilder = requestBuilder();
        this.params = new JSONObject();
        return this;
    }

    @Override
    protected String getFunName() {
        return StringLookup.lookup("");
    }

    @Override
    protected String getNewUrl(String subUrl) {
        // Joins the commerce host, this controller's function name and the given sub-path into the
        // request URL.
        return NetSeverUtils.getUrl(NetSeverUtils.getHostCommerceNew(), getFunName(), subUrl);
    }

    /**
     * 提现任务
     */
    @Override
    public void withdrawTasks() {
        checkNotNull(pendingBuilder);
        sendRequest(getNewUrl(StringLookup.lookup("")));
    }

    private void sendRequest(String url) {
        pendingBuilder.Method(1)
                .Url(url)
                .Json(params)
                .build()
                .request();

        // Clearing here makes each builder single-use: a second send without initRequest fails the
        // null check and cannot reuse the old body.
        this.pendingBuilder = null;
        this.params = null;
    }

    /**
     * 提现申请
     */
    @Override
    public void withdraw() {
        checkNotNull(pendingBuilder);
        sendRequest(getNewUrl(StringLookup.lookup("")));
    }

    /**
     * 复写
     *
     * @return
     */
    @Override
    public IWithdraw newRequest() {
        // Returns this same controller, reset for a new request.
        return initRequest();
    }

    @Override
    public IWithdraw fail(com.xm.ark.support.functions.withdraw.ResultListener errorListener) {
        return setFailListener(errorListener);
    }

    @Override
    public IWithdraw success(com.xm.ark.support.functions.withdraw.ResultListener successListener) {
        return setSuccessListener(successListener);
    }

    @Override
    public void customizeWithdrawApply(String qd, int sdkAppId, double money, int point) {
        checkNotNull(pendingBuilder);

        String url = getNewUrl(StringLookup.lookup(""));
        try {
            JSONObject submitRaw = new JSONObject();
            submitRaw.put(StringLookup.lookup(""), sdkAppId);
            submitRaw.put(StringLookup.lookup(""), money);
            submitRaw.put(StringLookup.lookup(""), point);
            if (!TextUtils.isEmpty(qd)) {
                submitRaw.put(StringLookup.lookup(""), qd);
            }
            // sdkAppId, money, point and an optional qd are encrypted together as one JSON string
            // and sent as a single body field, next to any fields added with param.
            String submit = AESUtils.encrypt(submitRaw.toString());
            params.put(StringLookup.lookup(""), submit);
        } catch (Exception e) {
            // If building or encrypting fails, the error is printed and the request is still sent
            // without the encrypted field.
            e.printStackTrace();
        }

        sendRequest(url);
    }

    @Override
    public void customizeWithdrawApply(int sdkAppId, double money, int point) {
        // A null qd leaves that field out, because TextUtils.isEmpty treats null as empty.
        customizeWithdrawApply(null, sdkAppId, money, point);
    }
}
