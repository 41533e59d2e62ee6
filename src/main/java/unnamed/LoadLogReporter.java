/*
 * Writes one debug line per ad-source request and result under the AdLoadLog tag, only when
 * LogUtils reports logging on. The fields are joined by spaces, e.g. "result s1 p1 csj -1
 * timeout".
 */
package unnamed;

import android.util.Log;

import com.xm.ark.base.utils.log.LogUtils;

/**
 * The load log of ad sources (request and result per source, written when logging is on) and
 * the outside check before a source loads; no outside check is registered in this app, so every
 * load may go (0).
 */
public class LoadLogReporter {

    private static final String TAG = "AdLoadLog";

    public static void reportRequest(String sessionId, String positionId, String sourceType) {
        if (LogUtils.isLogEnable()) {
            Log.d(TAG, "request " + sessionId + " " + positionId + " " + sourceType);
        }
    }

    public static void reportLoadResult(String sessionId, String positionId, String sourceType, int code, String msg) {
        if (LogUtils.isLogEnable()) {
            Log.d(TAG, "result " + sessionId + " " + positionId + " " + sourceType + " " + code + " " + msg);
        }
    }

    /** 0 lets the source load; another value is the code reported instead of the request. */
    public static int checkLoadAllowed(String positionId, String sourceType, String crowdId, boolean bidding, boolean zeroEcpm) {
        // Every argument is ignored here, so each caller gets 0.
        return 0;
    }
}
