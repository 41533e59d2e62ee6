/*
 * Lazily created singleton that decides whether to prompt for a runtime permission, limits each
 * prompt path to once per day, and shows a statement page while the system prompt is up. The
 * constructor loads two last-request timestamps from shared preferences, and recordRequestTime
 * writes them back and updates the matching field. requestPermission reports its outcome through
 * DeviceActivateManager.runPermissionCheck, while requestPermissionWithCallbacks reports through
 * the caller's two Runnables. Before each system prompt the code records the time and queues the
 * statement page through the shared launcher. The result callbacks then call cancelPending to drop
 * or close that page.
 */
package com.xm.ark.standard;

import static com.obraren.step_obraren.StringLookup.isNull;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.xm.ark.adcore.core.AdCoreContext;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.xm.ark.deviceActivate.DeviceActivateManager;

import java.util.List;

/**
 * 权限管理（单例模式）
 */
public class PermissionManager {
    private static final String prefKey = isNull("");
    private PermissionStatementLauncher launcher;
    /**
     * Epoch-millisecond time of the last prompt on each path, read from preferences at
     * construction. The code treats 0 as never requested, which bypasses the one-day window.
     */
    private long firstRequestTime;
    private long secondRequestTime;

    private static PermissionManager instance;

    private PermissionManager() {
        SharePrefenceUtils sharePrefenceUtils = new SharePrefenceUtils(AdCoreContext.getAppContext(), isNull(""));
        firstRequestTime = sharePrefenceUtils.getLong(isNull(""));
        secondRequestTime = sharePrefenceUtils.getLong(isNull(""));
        launcher = new PermissionStatementLauncher();
    }

    /**
     * The first call creates the instance under the class lock. Later calls return the same
     * object, so the timestamps and launcher are shared by all callers.
     */
    public static PermissionManager getInstance() {
        if (instance == null) {
            synchronized (PermissionManager.class) {
                if (instance == null) {
                    instance = new PermissionManager();
                }
            }
        }
        return instance;
    }


    public void requestPermission(Context context) {
        // A channel matching the looked-up value skips every check and reports 1 without
        // prompting.
        if (isNull("").equals(AdCoreContext.getChannel(context))) {
            DeviceActivateManager.getInstance().runPermissionCheck(1);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Before API 23 there are no runtime permissions, so the result is reported as 1
            // without asking.
            isNull("");
            DeviceActivateManager.getInstance().runPermissionCheck(1);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            isNull("");
            DeviceActivateManager.getInstance().runPermissionCheck(2);
        } else if (ContextCompat.checkSelfPermission(context, isNull("")) == PackageManager.PERMISSION_GRANTED) {
            isNull("");
            DeviceActivateManager.getInstance().runPermissionCheck(1);
        } else if (firstRequestTime != 0
                && System.currentTimeMillis() - firstRequestTime < 86400000L) {
            // 86,400,000 ms is 24 × 60 × 60 × 1000, or one day. For example, with a first request
            // one hour ago, the elapsed time is 3,600,000, which is under the limit, so the code
            // reports 2 instead of prompting again.
            isNull("");
            DeviceActivateManager.getInstance().runPermissionCheck(2);
        } else {
            isNull("");
            // The time is recorded before the prompt, so the one-day window starts now even if the
            // user never answers. The empty message makes the statement page keep its layout text.
            recordRequestTime(isNull(""));
            launchPermissionPage("");
            PermissionUtils
                    .permission(isNull(""))
                    .rationale(new PermissionUtils.OnRationaleListener() {
                        @Override
                        public void rationale(UtilsTransActivity activity, ShouldRequest shouldRequest) {
                            // again(true) tells the library to continue with the system request
                            // after the rationale step rather than stop there.
                            shouldRequest.again(true);
                        }
                    })
                    .callback(
                            new PermissionUtils.FullCallback() {
                                @Override
                                public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                                    isNull("");
                                    isNull("");
                                    // Removes the queued statement page if the answer arrived
                                    // within its 500 ms delay, and closes the page if it is
                                    // already showing. Both outcomes then report 2.
                                    cancelPending();
                                    DeviceActivateManager.getInstance().runPermissionCheck(2);
                                }

                                @Override
                                public void onGranted(List<String> permissionsGranted) {
                                    isNull("");
                                    isNull("");
                                    cancelPending();
                                    DeviceActivateManager.getInstance().runPermissionCheck(1);
                                }
                            })
                    .theme(ScreenUtils::setFullScreen)
                    .request();
        }
    }

    public void cancelPending() {
        launcher.cancelPending();
    }

    /**
     * Runs exactly one of the two Runnables on each path, either immediately or from the library's
     * result callback. A null or empty message falls back to a looked-up default text for the
     * statement page.
     */
    public void requestPermissionWithCallbacks(
            Activity activity,
            String message,
            Runnable permissionGranted,
            Runnable permissionDenied) {
        if (ContextCompat.checkSelfPermission(activity, isNull(""))
                == PackageManager.PERMISSION_GRANTED) {
            permissionGranted.run();
        } else if (secondRequestTime != 0
                && System.currentTimeMillis() - secondRequestTime < 86400000L) {
            // 距离上次引导弹窗间隔超过1天,才弹出引导弹窗
            isNull("");
            // permissionDenied runs first. The app then shows a toast and starts an activity for
            // this app's package instead of prompting. NEW_TASK is added so the start does not
            // depend on the activity's task.
            permissionDenied.run();
            ToastUtils.showLong(isNull(""));
            Intent intent = new Intent(isNull(""));
            intent.setData(Uri.fromParts(isNull(""), activity.getPackageName(), null));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } else {
            recordRequestTime(isNull(""));
            launchPermissionPage(TextUtils.isEmpty(message) ? isNull("") : message);
            // Marks when the request starts, so onDenied can measure how quickly the denial came
            // back.
            final long startTime = System.currentTimeMillis();
            PermissionUtils.permission(PermissionConstants.getPermissions(isNull("")))
                    .rationale(new PermissionUtils.OnRationaleListener() {
                        @Override
                        public void rationale(UtilsTransActivity activity, ShouldRequest shouldRequest) {
                            shouldRequest.again(true);
                        }
                    })
                    .callback(new PermissionUtils.FullCallback() {
                        @Override
                        public void onGranted(List<String> granted) {
                            cancelPending();
                            permissionGranted.run();
                        }

                        @Override
                        public void onDenied(List<String> deniedForever, List<String> denied) {
                            cancelPending();
                            // Both lists must be non-empty before the elapsed-time check applies.
                            // If either list is null or empty, only permissionDenied runs.
                            boolean deniedForeverNotNull = deniedForever != null && deniedForever.size() > 0;
                            boolean deniedNotNull = denied != null && denied.size() > 0;
                            if (deniedForeverNotNull && deniedNotNull) {
                                long elapsed = System.currentTimeMillis() - startTime;
                                // For example, a denial 120 ms after the start is under 500, so
                                // the toast and the intent run before permissionDenied. A denial
                                // at 800 ms runs only permissionDenied. Because 500 ms is also the
                                // launcher's delay, a fast denial also means the statement page
                                // never appeared.
                                if (elapsed < 500) { // 请求被立即拒绝时引导到设置页
                                    ToastUtils.showLong(isNull(""));
                                    Intent intent = new Intent(
                                            isNull(""));
                                    intent.setData(
                                            Uri.fromParts(isNull(""), activity.getPackageName(), null));
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    activity.startActivity(intent);
                                }
                            }
                            permissionDenied.run();
                        }
                    })
                    .theme(ScreenUtils::setFullScreen)
                    .request();
        }
    }

    public void launchPermissionPage(String message) {
        launcher.launch(message);
    }

    /**
     * Persists the current time under the given key. The first matching looked-up name updates
     * firstRequestTime and the second updates secondRequestTime. Any other key is only written to
     * preferences.
     */
    public void recordRequestTime(String key) {
        long now = System.currentTimeMillis();
        SharePrefenceUtils sharePrefenceUtils = new SharePrefenceUtils(AdCoreContext.getAppContext(), isNull(""));
        sharePrefenceUtils.putLong(key, now);
        if (isNull("").equals(key)) {
            firstRequestTime = now;
        } else if (isNull("").equals(key)) {
            secondRequestTime = now;
        }
    }

}
