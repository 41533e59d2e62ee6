/*
 * Sends signed, encrypted JSON requests over one shared OkHttp client and turns the encrypted JSON
 * replies into Volley-style callbacks. request() builds a signed header from NetSeverUtils fields
 * and wraps and encrypts any body. It then enqueues the call on the client from newOkHttpClient(),
 * whose event listener records per-call timings. The OkHttp callback decrypts and parses the reply
 * and splits it by its result code into success or server error. Each outcome is posted to the UI
 * thread through ThreadUtils when a matching listener exists.
 */
package com.xm.ark.base.net.okhttp;

import android.content.Context;

import androidx.annotation.NonNull;

import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.net.QuavafenServerError;
import com.xm.ark.base.utils.log.LogUtils;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.encode.EncodeUtils;
import com.obraren.step_obraren.StringLookup;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class OkhttpNetRequest {
    protected static final String TAG = StringLookup.lookup("");

    /**
     * Created lazily by newOkHttpClient and reused for every request, so connections are pooled
     * across calls.
     */
    private static OkHttpClient sOkHttpClient;

    /**
     * The first call builds the client with a 30-second connect timeout, retry on connection
     * failure and the NetworkOkhttpListener factory. Later calls return that same instance.
     */
    public static OkHttpClient newOkHttpClient() {
        if (sOkHttpClient == null) {
            sOkHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .eventListenerFactory(NetworkOkhttpListener.get())
                    .retryOnConnectionFailure(true)
                    .build();
        }
        return sOkHttpClient;
    }

    /**
     * Failure logger that does nothing unless logging is enabled. When enabled, it reads the
     * method, URL, body, header and error message from the call.
     */
    private static void printError(@NonNull final Call call, final String header, final JSONObject
            body,

            final Exception error) {
        if (LogUtils.isLogEnable()) {
            StringLookup.lookup("");
            StringLookup.lookup("");

            final Request request = call.request();
            String method = StringLookup.lookup("") + request.method();
            String url = StringLookup.lookup("") + request.url();
            String parameter = StringLookup.lookup("") + (body == null ? "" : body.toString());
            String httpHeader = StringLookup.lookup("") + header;
            String errorMsg = StringLookup.lookup("") + error.getMessage();

            StringLookup.lookup("");
        }
    }

    /**
     * Logs a finished exchange with its parsed reply. It is used for both code 0 and nonzero-code
     * replies.
     */
    private static void printSuccess(@NonNull final Call call, final String header, final JSONObject
            body, final JSONObject result) {
        if (LogUtils.isLogEnable()) {
            StringLookup.lookup("");
            StringLookup.lookup("");

            final Request request = call.request();
            String method = StringLookup.lookup("") + request.method();
            String url = StringLookup.lookup("") + request.url();
            String parameter = StringLookup.lookup("") + (body == null ? "" : body.toString());
            String httpHeader = StringLookup.lookup("") + header;
            String successMsg = StringLookup.lookup("") + result;

            StringLookup.lookup("");
        }
    }

    /**
     * 网络请求
     */
    public static void request(Context context, final String url, final JSONObject dataObject,
                               final Response.Listener<JSONObject> listener,
                               final Response.ErrorListener errorListener) {

        // Header fields start from NetSeverUtils. The timestamp is added before signing so that
        // the signature covers it, and the signature is then stored in the same object.
        JSONObject headersJson = NetSeverUtils.getPheadJson(context);

        // If a JSONException occurs, the request still goes out carrying whatever header fields
        // were put before the failure.
        try {
            headersJson.put(StringLookup.lookup(""), System.currentTimeMillis());
            String checkStr = EncodeUtils.signFromJson(headersJson);
            headersJson.put(StringLookup.lookup(""), checkStr);
        } catch (JSONException ignored) {
        }

        final String hearerStr = headersJson.toString();
        Headers.Builder headerBuilder = new Headers.Builder();
        // The whole header JSON travels as one header value. addUnsafeNonAscii lets it carry
        // non-ASCII characters, which OkHttp otherwise rejects in header values.
        headerBuilder.addUnsafeNonAscii(StringLookup.lookup(""), hearerStr);
        Request.Builder requestBuilder = new Request.Builder().url(url);
        requestBuilder.headers(headerBuilder.build());

        //是否有body
        if (dataObject != null) {
            //添加外层
            JSONObject dataJsonObject = new JSONObject();
            // The payload is nested under one key in an outer object before encryption. A failed
            // put is only printed, which leaves the outer object empty.
            try {
                dataJsonObject.put(StringLookup.lookup(""), dataObject);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Adding a body makes this a POST. With no dataObject the builder keeps its default
            // GET. The body is the encrypted text of the wrapped JSON.
            requestBuilder.post(RequestBody.create(MediaType.parse(StringLookup.lookup("")),
                    EncodeUtils.encryptData(dataJsonObject.toString())));
        }

        final Request request = requestBuilder.build();

        // enqueue runs the call asynchronously and invokes the callbacks on an OkHttp worker
        // thread. That is why every listener call is posted to the UI thread.
        OkhttpNetRequest.newOkHttpClient().newCall(request).enqueue
                (new Callback() {
                    @Override
                    public void onFailure(@NonNull final Call call, @NonNull final IOException e) {
                        // Transport failures such as timeouts or refused connections become a
                        // VolleyError carrying only the exception message. With no errorListener
                        // they are dropped.
                        if (errorListener != null) {
                            ThreadUtils.runInUIThread(() -> {
                                //打印日志
                                OkhttpNetRequest.printError(call, hearerStr, dataObject, e);
                                //回调，展示exception
                                errorListener.onErrorResponse(new VolleyError(e.getMessage()));
                            });
                        }
                    }

                    @Override
                    public void onResponse(@NonNull final Call call, @NonNull final okhttp3.Response response) {
                        try {
                            // string() reads the whole body, and the text is then decrypted and
                            // parsed. A failure in any of these steps lands in the catch below as
                            // a ParseError.
                            ResponseBody responseBody = response.body();
                            if (responseBody != null) {
                                String respStr = EncodeUtils.decryptText(responseBody.string());
                                final JSONObject respJsonObj = new JSONObject(respStr);
                                // optInt returns 0 when the field is missing or not numeric, so
                                // such a reply is treated as success.
                                final int code = respJsonObj.optInt(StringLookup.lookup(""));

                                //0为正常逻辑
                                if (code == 0) {
                                    // Success delivers only the nested data object, which is null
                                    // when that field is absent or not an object. The outer code
                                    // and message are not passed on.
                                    if (listener != null) {
                                        ThreadUtils.runInUIThread(() -> {
                                            //打印日志
                                            OkhttpNetRequest.printSuccess(call, hearerStr, dataObject, respJsonObj);
                                            //回调列表展示
                                            listener.onResponse(respJsonObj.optJSONObject(StringLookup.lookup("")));
                                        });
                                    }
                                } else {//错误逻辑
                                    //解析参数
                                    String msg = respJsonObj.optString(StringLookup.lookup(""));

                                    //封装错误类
                                    final QuavafenServerError error = new QuavafenServerError();
                                    // A nonzero code and the reply's message are carried in
                                    // QuavafenServerError. For example, a reply with code 1001
                                    // reaches errorListener as an error holding 1001 and that
                                    // text.
                                    error.setErrorCode(code);
                                    error.setMessage(msg);

                                    if (errorListener != null) {
                                        // The full reply goes through the success printer before
                                        // the error callback runs.
                                        ThreadUtils.runInUIThread(() -> {
                                            //打印日志
                                            OkhttpNetRequest.printSuccess(call, hearerStr, dataObject, respJsonObj);
                                            //回调异常错误
                                            errorListener.onErrorResponse(error);
                                        });
                                    }
                                }
                            } else {
                                //responseBody空指针
                                final NullPointerException nullPointerException = new NullPointerException(StringLookup.lookup(""));
                                // A missing body is reported as a ParseError wrapping a
                                // NullPointerException. The stack trace is copied so the error
                                // points at this spot.
                                final VolleyError volleyError = new ParseError(nullPointerException);
                                volleyError.setStackTrace(nullPointerException.getStackTrace());
                                if (errorListener != null) {
                                    ThreadUtils.runInUIThread(() -> {
                                        //打印日志
                                        OkhttpNetRequest.printError(call, hearerStr, dataObject, nullPointerException);
                                        //回调展示异常
                                        errorListener.onErrorResponse(volleyError);
                                    });
                                }
                            }
                        } catch (final Exception e) {
                            // Catches decryption errors, malformed JSON and body read failures.
                            // Exceptions thrown inside the posted lambdas run later on the UI
                            // thread and are not caught here.
                            if (LogUtils.isLogEnable()) {
                                e.printStackTrace();
                            }
                            final VolleyError volleyError = new ParseError(e);
                            // Copying the trace makes the ParseError show where the underlying
                            // failure happened rather than where it was wrapped.
                            volleyError.setStackTrace(e.getStackTrace());
                            if (errorListener != null) {
                                ThreadUtils.runInUIThread(() -> {
                                    //打印日志
                                    OkhttpNetRequest.printError(call, hearerStr, dataObject, e);
                                    //回调展示异常
                                    errorListener.onErrorResponse(volleyError);
                                });
                            }
                        }
                    }
                });
    }

}
