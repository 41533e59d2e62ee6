/*
 * Turns a network failure into a short toast and reports whether the failure was a Volley error.
 * Both shorter overloads pass a null message to the three-argument method, which does all the
 * work. The message is picked from the exception type, then from the caller's text, then from a
 * generic string. The toast is shown directly on the main thread or posted there through
 * ThreadUtils.runInUIThread.
 */
package com.xm.ark.base.net;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.xm.ark.base.R;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.base.utils.toast.ToastUtils;

public class NetErrorHandler {

    /**
     * Any argument that is not an Exception, null included, is treated as no exception, so the
     * result is false and only the generic message is shown.
     */
    public static boolean handleNetError(Context context, Object object) {
        Exception exception = null;
        if (object != null && object instanceof Exception) {
            exception = (Exception) object;
        }
        boolean boolean_ = handleNetError(context, exception, null);

        return boolean_;
    }

    public static boolean handleNetError(Context context, Exception e) {
        boolean boolean_ = handleNetError(context, e, null);

        return boolean_;
    }

    /**
     * For every VolleyError the caller's msg is replaced, so a custom message only shows for other
     * exceptions or for none.
     */
    public static boolean handleNetError(Context context, Exception e, String msg) {

        // A null context returns false and shows nothing, since every message lookup and the toast
        // need it.
        if (context == null) {

            return false;
        }
        boolean isErrorMsg = false;
        if (e != null && e instanceof VolleyError) {
            // Tested before the framework subclasses so that this type's own message is used even
            // if it also matches a later branch.
            if (e instanceof QuavafenServerError) {
                msg = e.getMessage();
            } else if (e instanceof TimeoutError) {
                msg = context.getString(R.string.sceneAdSdk_network_error_timeout_tips);
            } else if (e instanceof ServerError) {
                msg = context.getString(R.string.sceneAdSdk_network_error_server_error_tips);
            } else if (e instanceof ParseError) {
                msg = context.getString(R.string.sceneAdSdk_network_error_parse_error_tips);
            } else if (e instanceof NetworkError) {
                msg = context.getString(R.string.sceneAdSdk_net_work_error);
            } else if (e instanceof AuthFailureError) {
                msg = context.getString(R.string.sceneAdSdk_net_work_error);
            } else {
                // Example: a plain VolleyError matches no subtype, gets the generic text and still
                // returns true.
                msg = context.getString(R.string.sceneAdSdk_net_work_error);
            }
            isErrorMsg = true;
        }
        // Example: a QuavafenServerError whose message is "  " trims to empty, so the generic text
        // is shown instead of a blank toast.
        if (msg == null || TextUtils.isEmpty(msg.trim())) {
            msg = context.getString(R.string.sceneAdSdk_net_work_error);
        }

        // The toast is made only on the main looper, so calls from worker threads post it there.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ToastUtils.makeText(context, msg, Toast.LENGTH_SHORT).show();
        } else {
            final String finalMsg = msg;
            ThreadUtils.runInUIThread(new Runnable() {
                @Override
                public void run() {
                    if (context != null) {
                        ToastUtils.makeText(context, finalMsg, Toast.LENGTH_SHORT).show();
                    }

                }
            });
        }


        return isErrorMsg;
    }

}
