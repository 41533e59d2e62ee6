/*
 * Tracks the current connection and, when a quota is kept in preferences, how much data remains in
 * the current billing period. A single shared instance holding the application context comes from
 * getInstance. ensurePermission gates a permission prompt, and start registers an observer and a
 * network receiver, then runs checkDataUsage once and again on each network change. checkDataUsage
 * finds the connection type and, on Wi-Fi, may open a prompt guarded by PermissionRequestLimiter
 * and permissionPending. It then computes remaining bytes through NetworkStatsHelper and, when
 * callback is set, reports a label, a formatted amount and a quota flag.
 */
package unnamed;

import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.permissionx.guolindev.PermissionX;
import com.rn.io.utils.PermissionRequestLimiter;
import com.quavafen.charge.module.networkDataUsage.NetworkStateReceiver;
import com.quavafen.charge.module.networkDataUsage.UsageCallback;
import com.quavafen.stepaward.base.utils.CommonApp;
import com.quavafen.stepaward.base.utils.ToastHelper;
import com.quavafen.stepaward.base.utils.WifiUtils;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.utils.PrefsUtils;
import com.obraren.tool.utils.permission.PermissionGuideActivity;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.List;

public class DataUsageManager {

    private static DataUsageManager instance;
    private Context appContext;
    private ResultListener2 callback;
    private final String permissionTag = StringDecoder.decode("");
    private final String wifiTag = StringDecoder.decode("");
    /**
     * Set while a Wi-Fi permission prompt is open, so repeat checks such as those from
     * network-change broadcasts don't open a second one; onWifiPermissionResult clears it, and so
     * does the branch where the limiter refuses.
     */
    private boolean permissionPending;


    private DataUsageManager(Context context) {
        appContext = context.getApplicationContext();
    }

    private void checkDataUsage(FragmentActivity activity) {
        String dataInfo = StringDecoder.decode("");
        boolean hasQuota = true;
        String networkTypeStr = "";
        // A one-element array lets the permission-result lambda write the Wi-Fi name back; if that
        // result arrives after this method returns, this call has already reported the empty
        // initial value.
        String[] netTypeHolder = new String[]{""};

        if (NetworkUtils.isConnected()) {
            if (NetworkUtils.isWifiConnected()) {
                dataInfo = StringDecoder.decode("");

                // Below API 26 no runtime check is made and the Wi-Fi name is read directly.
                boolean needPerm = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        && ContextCompat.checkSelfPermission(appContext, StringDecoder.decode("")) != PackageManager.PERMISSION_GRANTED;

                if (needPerm) {
                    // Returning here skips the callback entirely, so no update is reported while a
                    // prompt is still open.
                    if (permissionPending) return;
                    permissionPending = true;
                    if (PermissionRequestLimiter.canRequest(StringDecoder.decode(""))) {
                        PermissionGuideActivity.start(
                                activity,
                                StringDecoder.decode(""),
                                (granted, deny, perm) -> onWifiPermissionResult(netTypeHolder, granted, deny, perm),
                                StringDecoder.decode("")
                        );
                    } else {
                        permissionPending = false;
                        ToastHelper.show(CommonApp.getInstance().getContext(), StringDecoder.decode(""));
                    }
                } else {
                    netTypeHolder[0] = WifiUtils.getWifiName(appContext);
                }
            } else {
                dataInfo = StringDecoder.decode("");
                // On mobile data the label is the name of the NetworkUtils enum constant.
                netTypeHolder[0] = NetworkUtils.getNetworkType().name();
            }
        }

        if (callback != null) {
            if (dataInfo.contains(StringDecoder.decode(""))) {
                float gbLimit = PrefsUtils.getFloat(StringDecoder.decode(""), 0.0f);
                int resetDay = PrefsUtils.getInt(StringDecoder.decode(""), 0);

                // Only days 1 to 31 define a billing period; any other stored day reports a fixed
                // text with the flag false.
                if (resetDay > 0 && resetDay < 32) {
                    Calendar cal = Calendar.getInstance();
                    int today = cal.get(Calendar.DAY_OF_MONTH);
                    // With reset day 15, a check on the 20th starts the period at midnight on the
                    // 15th of this month, while a check on the 10th moves it to the 15th of last
                    // month. Lenient Calendar wraps January back to December of the prior year.
                    cal.set(Calendar.DAY_OF_MONTH, resetDay);
                    cal.set(Calendar.HOUR_OF_DAY, 0);
                    cal.set(Calendar.MINUTE, 0);
                    cal.set(Calendar.SECOND, 0);

                    // before the reset day the billing period started last month
                    if (today < resetDay) {
                        cal.set(Calendar.MONTH, cal.get(Calendar.MONTH) - 1);
                    }

                    long startMs = cal.getTimeInMillis();

                    long usedBytes = 0;
                    // Below API 23 usedBytes stays 0, so the whole limit counts as remaining.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        NetworkStatsManager mgr = (NetworkStatsManager) appContext.getSystemService(StringDecoder.decode(""));
                        NetworkStatsHelper helper = NetworkStatsHelper.create(mgr);
                        usedBytes = helper.getUsedBytes(appContext, startMs);
                    }

                    float extraGb = 0;
                    if (PrefsUtils.getFloat(StringDecoder.decode(""), 0) != 0) {
                        // The extra amount is converted from GB to bytes, so 0.5 becomes
                        // 536,870,912 despite the variable name.
                        extraGb = 1024.0f * 1024.0f * 1024.0f * PrefsUtils.getNumber(StringDecoder.decode(""));
                    }

                    float totalGb = gbLimit * 1024f * 1024f * 1024f;
                    // The long minus float expression is evaluated in float, then cast back. For
                    // example, a 2 GB limit with 1.5 GB used and no extra leaves 536,870,912
                    // bytes.
                    long remain = (long) (new BigDecimal(totalGb).longValue() - usedBytes - extraGb);
                    boolean isOver = remain < 0;
                    // The absolute value is formatted so an overrun also shows as a positive
                    // amount; the prefix chosen below marks the over case.
                    String[] sizeArr = SizeFormatter.formatSize(Math.abs(remain), 1);

                    float totalLimitGb = PrefsUtils.getFloat(StringDecoder.decode(""), 0);
                    long limitBytes = new BigDecimal(totalLimitGb * 1024f * 1024f * 1024f).longValue();
                    // True once the remaining bytes drop below the stored threshold; with a
                    // threshold of 0 it becomes true only after the limit is exceeded.
                    hasQuota = remain < limitBytes;

                    callback.onResult(
                            dataInfo,
                            netTypeHolder[0],
                            (isOver ? StringDecoder.decode("") : networkTypeStr) + sizeArr[0] + sizeArr[1],
                            hasQuota
                    );
                } else {
                    callback.onResult(dataInfo, netTypeHolder[0], StringDecoder.decode(""), false);
                }
            } else {
                callback.onResult(dataInfo, netTypeHolder[0], networkTypeStr, false);
            }
        }
    }

    private void recheckDataUsage(FragmentActivity activity) {
        checkDataUsage(activity);
    }

    /**
     * Records the attempt whatever the outcome, then finishes the caller's status and starts
     * monitoring even when the permission was denied.
     */
    private void onPermissionResult(StatusCallback statusCallback, FragmentActivity activity, boolean success, List granted, List denied) {
        PermissionRequestLimiter.markRequested(StringDecoder.decode(""));
        statusCallback.onFinished();
        start(activity);
    }

    /**
     * Records the attempt, stores the Wi-Fi name and clears permissionPending so later checks may
     * prompt again.
     */
    private void onWifiPermissionResult(String[] netTypeHolder, boolean success, List granted, List denied) {
        PermissionRequestLimiter.markRequested(StringDecoder.decode(""));
        netTypeHolder[0] = WifiUtils.getWifiName(appContext);
        permissionPending = false;
    }

    /**
     * Later calls ignore their context and return the instance created first.
     */
    public static DataUsageManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DataUsageManager.class) {
                if (instance == null) {
                    instance = new DataUsageManager(context);
                }
            }
        }
        return instance;
    }

    private void init() {}

    private void registerNetworkReceiver(FragmentActivity activity) {
        checkDataUsage(activity);
        // Each network change reruns the full check with the activity captured here.
        NetworkStateReceiver.register(appContext, () -> recheckDataUsage(activity));
    }

    private void registerDataObserver(FragmentActivity activity) {
        DataUsageRegistry.getInstance(appContext).register(new UsageCallback() {});
    }

    public void start(FragmentActivity activity) {
        init();
        registerDataObserver(activity);
        registerNetworkReceiver(activity);
    }

    public void ensurePermission(FragmentActivity activity, StatusCallback statusCallback) {
        // Checks against the top activity, not the passed one; when granted, only onFinished runs
        // and start is not called here.
        if (PermissionX.isGranted(ActivityUtils.getTopActivity(), StringDecoder.decode(""))) {
            statusCallback.onFinished();
        } else if (PermissionRequestLimiter.canRequest(StringDecoder.decode(""))) {
            PermissionGuideActivity.start(
                    activity,
                    StringDecoder.decode(""),
                    (granted, deny, perm) -> onPermissionResult(statusCallback, activity, granted, deny, perm),
                    StringDecoder.decode("")
            );
        } else {
            // When the limiter refuses, statusCallback is never called, so a caller waiting on
            // onFinished gets no signal.
            permissionPending = false;
            ToastHelper.show(CommonApp.getInstance().getContext(), StringDecoder.decode(""));
        }
    }
}
