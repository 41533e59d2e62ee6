/*
 * Checks a server for a newer build of the running app, downloads the package in the background
 * and leads the user to install it. One lazily created instance holds all state: the parsed
 * UpgradeBean, the downloaded file, the activity used for UI and flags that limit repeat prompts
 * and stats events. Control runs from requestUpgradeInfo to checkUpgrade, then either to a
 * download (downloadAndVerify, which may fall back to downloadPackage) or to restoreCachedUpgrade,
 * which rebuilds state from preferences. A finished download can show a toast that triggers
 * installUpgrade two seconds later. A bus listener registered along the way shows
 * CheckUpgradeDialog on the top activity when the bus delivers the value 3.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.obraren.tool.core.bus.EventBus;
import com.obraren.tool.forceupgrade.R;
import com.obraren.tool.forceupgrade.bean.UpgradeBean;
import com.obraren.tool.forceupgrade.dialog.CheckUpgradeDialog;
import com.obraren.tool.network.HttpClient;
import com.obraren.tool.network.NetworkParams;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.utils.MainThreadHelper;
import com.obraren.tool.utils.PrefsUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UpgradeManager {

    /**
     * Relative path, passed through NetworkParams.getFullUrl on each request.
     */
    public static final String upgradeUrl = com.obraren.step_obraren.StringLookup.decode("");
    public static final String logTag = UpgradeManager.class.getSimpleName();

    /**
     * Substrings matched against Activity.toString(); a match keeps toasts and dialogs off that
     * activity.
     */
    private static final List<String> ignoredActivityNames = new ArrayList<>();

    static {
        ignoredActivityNames.add(com.obraren.step_obraren.StringLookup.decode(""));
        ignoredActivityNames.add(com.obraren.step_obraren.StringLookup.decode(""));
    }

    /**
     * Set only by onActivityEvent, so it stays null until the bus fires, and showLoadingToast and
     * showUpgradeDialog do nothing until then.
     */
    private Activity currentActivity;
    private CheckUpgradeDialog upgradeDialog;
    private ActivityFilter activityFilter;
    private UpgradeBean upgradeBean;
    /**
     * Starts true; hasApkFile clears it the first time it sees a file, and any dialog button
     * clears it. Once false it never turns true again.
     */
    private boolean isFirstCheck;
    /**
     * These two flags make each dialog stats event fire at most once per process.
     */
    private boolean loadingTipShown;
    private boolean successTipShown;
    /**
     * Guards showUpgradeDialog against re-entry while an old dialog is dismissed and a new one is
     * built.
     */
    private boolean dialogBusy;

    /**
     * Non-null means a package is ready to install; it is set after a successful download or a
     * cache restore and cleared when a check fails.
     */
    private File apkFile;

    private UpgradeManager() {
        this.apkFile = null;
        this.isFirstCheck = true;
        this.dialogBusy = false;
        this.loadingTipShown = false;
        this.successTipShown = false;
    }

    private static UpgradeManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Must run before startUpgradeCheck so ApkHelper has a context for downloads and version
     * lookups.
     */
    public static void init(Context context, ActivityFilter filter) {
        ApkHelper.init(context);
        UpgradeManager.getInstance().setActivityFilter(filter);
    }

    /**
     * Passes a null callback, so failures in this path are silent.
     */
    public static void startUpgradeCheck() {
        UpgradeManager.getInstance().requestUpgradeInfo(null);
    }

    public static boolean isApkDownloaded() {
        return UpgradeManager.getInstance().hasApkFile();
    }

    public void setActivityFilter(ActivityFilter filter) {
        this.activityFilter = filter;
    }

    private boolean isActivityAlive() {
        return currentActivity != null && !currentActivity.isDestroyed() && !currentActivity.isFinishing();
    }

    /**
     * Has a side effect on isFirstCheck: with apkFile set and isFirstCheck true, it returns true
     * and sets isFirstCheck false. With apkFile null, isFirstCheck keeps its value.
     */
    private boolean hasApkFile() {
        boolean result = apkFile != null;
        if (isFirstCheck) {
            isFirstCheck = !result;
        }
        return result;
    }

    /**
     * Fetches UpgradeBean asynchronously. A null bean, or a current version above the server's
     * maxVersion, clears upgradeBean and apkFile. Any other bean is kept and passed to
     * checkUpgrade.
     */
    private void requestUpgradeInfo(UpgradeCallback callback) {
        HttpClient
                .create(NetworkParams.getFullUrl(upgradeUrl))
                .enqueue(new IResponse<UpgradeBean>() {
                    public void handleBean(UpgradeBean bean) {
                        if (bean == null) {
                            if (callback != null) {
                                callback.onResult(false, com.obraren.step_obraren.StringLookup.decode(""));
                            }
                            upgradeBean = null;
                            apkFile = null;
                            return;
                        }
                        // Example: a current version of 12 with maxVersion 10 stops here, while 10
                        // with maxVersion 10 goes on to checkUpgrade.
                        if (ApkHelper.getCurrentVersion() > bean.getMaxVersion()) {
                            if (callback != null) {
                                callback.onResult(false, com.obraren.step_obraren.StringLookup.decode(""));
                            }
                            upgradeBean = null;
                            apkFile = null;
                            return;
                        }
                        upgradeBean = bean;
                        checkUpgrade(callback);
                    }

                    @Override
                    public void onSuccess(UpgradeBean data) {
                        handleBean(data);
                    }

                    // A network failure only reports to the callback; the previous upgradeBean and
                    // apkFile stay as they were.
                    @Override
                    public void onFailure(String errCode, String errMsg) {
                        if (callback != null) {
                            callback.onResult(false, com.obraren.step_obraren.StringLookup.decode("") + errCode + com.obraren.step_obraren.StringLookup.decode("") + errMsg);
                        }
                    }
                });
    }

    /**
     * Persists the bean as JSON before downloading; restoreCachedUpgrade later parses a preference
     * string back into UpgradeBean the same way.
     */
    private void downloadAndVerify(UpgradeCallback callback) {
        PrefsUtils.putString(com.obraren.step_obraren.StringLookup.decode(""), JSON.toJSONString(upgradeBean));
        ApkHelper.download(upgradeBean.getUrl(), new ApkHelper.DownloadCallback() {
            @Override
            public void onDownloaded(File file) {
                int code = ApkHelper.getVersionCode(file.getAbsolutePath());
                // A readable version that is not above maxVersion makes this file unusable: it is
                // deleted and downloaded once more through downloadPackage. Example: maxVersion 50
                // with a file version of 50 takes this branch.
                if (code != -1 && upgradeBean.getMaxVersion() >= code) {
                    if (file.exists()) {
                        file.delete();
                    }
                    downloadPackage(callback);
                    return;
                }
                // The file is kept only if it is newer than the installed app; otherwise nothing
                // is stored and no callback runs.
                if (code > ApkHelper.getCurrentVersion()) {
                    apkFile = file;
                    // Because && binds tighter than ||, the toast appears when no dialog exists,
                    // or when the dialog is hidden and the update is forced.
                    if (upgradeDialog == null || !upgradeDialog.isShowing() && upgradeBean.getIsNeedForceUpdate()) {
                        MainThreadHelper.runInUiThread(UpgradeManager.this::showLoadingToast);
                    }
                    StatsHelper.logEventWithExtra(com.obraren.step_obraren.StringLookup.decode(""), code + "");
                    PrefsUtils.putString(com.obraren.step_obraren.StringLookup.decode(""), apkFile.getAbsolutePath());
                }
            }

            @Override
            public void onProgress(int progress) {
                ApkHelper.updateProgress(progress);
            }

            @Override
            public void onError(Throwable throwable) {
                StatsHelper.logEventWithDetail(com.obraren.step_obraren.StringLookup.decode(""), throwable.toString());
                if (upgradeDialog != null && upgradeDialog.isShowing()) {
                    upgradeDialog.dismiss();
                }
                if (callback != null) {
                    callback.onResult(false, com.obraren.step_obraren.StringLookup.decode(""));
                }
            }
        });
    }

    /**
     * Second download attempt. Unlike downloadAndVerify, a non-newer result is reported to the
     * callback and the file is left in place, so the retry cycle ends here.
     */
    private void downloadPackage(UpgradeCallback callback) {
        ApkHelper.download(upgradeBean.getUrl(), new ApkHelper.DownloadCallback() {
            @Override
            public void onDownloaded(File file) {
                int code = ApkHelper.getVersionCode(file.getAbsolutePath());
                if (upgradeBean.getMaxVersion() >= code) {
                    if (callback != null) {
                        callback.onResult(false, com.obraren.step_obraren.StringLookup.decode(""));
                    }
                    return;
                }
                if (code > ApkHelper.getCurrentVersion()) {
                    apkFile = file;
                    if (upgradeDialog == null || !upgradeDialog.isShowing() && upgradeBean.getIsNeedForceUpdate()) {
                        MainThreadHelper.runInUiThread(UpgradeManager.this::showLoadingToast);
                    }
                    PrefsUtils.putString(com.obraren.step_obraren.StringLookup.decode(""), apkFile.getAbsolutePath());
                    StatsHelper.logEventWithExtra(com.obraren.step_obraren.StringLookup.decode(""), code + "");
                }
            }

            @Override
            public void onProgress(int progress) {
                ApkHelper.updateProgress(progress);
            }

            @Override
            public void onError(Throwable throwable) {
                StatsHelper.logEventWithDetail(com.obraren.step_obraren.StringLookup.decode(""), throwable.toString());
                if (upgradeDialog != null && upgradeDialog.isShowing()) {
                    upgradeDialog.dismiss();
                }
                if (callback != null) {
                    callback.onResult(false, com.obraren.step_obraren.StringLookup.decode(""));
                }
            }
        });
    }

    /**
     * Runs on the UI thread. It needs a downloaded file and a non-ignored current activity, then
     * shows a centred layout toast and calls installUpgrade two seconds later.
     */
    private void showLoadingToast() {
        if (!hasApkFile()) {
            return;
        }

        if (currentActivity == null || isIgnoredActivity(currentActivity)) {
            return;
        }

        Toast toast = new Toast(Utils.getApp());
        View toastView = View.inflate(Utils.getApp(), R.layout.huyi_dialog_app_upgrade_loading, null);
        toast.setView(toastView);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
        MainThreadHelper.runInUiThreadDelayed(UpgradeManager.this::onLoadingTimeout, 2000L);
    }

    private void onLoadingTimeout() {
        installUpgrade(null);
    }

    /**
     * Checks in order that a file exists, that its package name matches this app's and that its
     * version is newer. Only then does it call ApkHelper.isApkValid before handing the file to the
     * system installer.
     */
    private void installUpgrade(UpgradeCallback callback) {
        if (!hasApkFile()) {
            if (callback != null) {
                callback.onResult(false, com.obraren.step_obraren.StringLookup.decode(""));
            }
            return;
        }

        int apkVersion = ApkHelper.getVersionCode(apkFile.getAbsolutePath());
        String apkPackageName = ApkHelper.getPackageName(apkFile.getAbsolutePath());
        // An empty or different package name rejects the file but leaves apkFile set.
        if (TextUtils.isEmpty(apkPackageName) || !apkPackageName.equals(AppUtils.getAppPackageName())) {
            if (callback != null) {
                callback.onResult(false, com.obraren.step_obraren.StringLookup.decode(""));
            }
            return;
        }

        // Only a newer package is verified and installed. An equal or older one dismisses the
        // dialog, shows a short toast and drops apkFile.
        if (apkVersion > ApkHelper.getCurrentVersion()) {
            boolean isVerified = ApkHelper.isApkValid(apkFile);
            StatsHelper.logEvent(com.obraren.step_obraren.StringLookup.decode(""));
            if (!isVerified) {
                if (callback != null) {
                    callback.onResult(false, com.obraren.step_obraren.StringLookup.decode(""));
                }
                // Dropping a file that fails verification makes later hasApkFile calls return
                // false, so the dialog and toast stop offering it.
                apkFile = null;
            } else {
                AppUtils.installApp(apkFile);
            }
        } else {
            if (upgradeDialog != null && upgradeDialog.isShowing()) {
                upgradeDialog.dismiss();
            }
            if (callback != null) {
                callback.onResult(false, com.obraren.step_obraren.StringLookup.decode(""));
            }
            ToastUtils.showShort(com.obraren.step_obraren.StringLookup.decode(""));
            apkFile = null;
            return;
        }
    }

    /**
     * The built-in name list is checked first, then the optional filter; a null filter means only
     * the list can exclude an activity.
     */
    private boolean isIgnoredActivity(Activity activity) {
        String activityName = activity.toString();
        for (String name : ignoredActivityNames) {
            if (activityName.contains(name)) {
                return true;
            }
        }

        return activityFilter != null && activityFilter.accept(activity);
    }

    /**
     * The dialog is skipped after the first check when no file is ready, and also when the
     * activity is gone or another call is mid-way. During the first check it may show before the
     * download ends.
     */
    private void showUpgradeDialog(UpgradeCallback callback) {
        if (!isFirstCheck && !hasApkFile()) {
            return;
        }

        if (!isActivityAlive() || dialogBusy) {
            return;
        }

        // The finally block clears the old dialog reference and marks busy even if dismiss throws.
        // Each later return must reset dialogBusy.
        try {
            if (upgradeDialog != null && upgradeDialog.isShowing()) {
                upgradeDialog.dismiss();
            }
        } catch (Exception ignored) {

        } finally {
            upgradeDialog = null;
            dialogBusy = true;
        }

        if (upgradeBean == null) {
            dialogBusy = false;
            return;
        }

        // Every button clears isFirstCheck, so once dismissed the dialog reappears only when a
        // file is ready.
        upgradeDialog = new CheckUpgradeDialog(currentActivity, upgradeBean);
        upgradeDialog.setUpgradeListener(new CheckUpgradeDialog.UpgradeListener() {
            @Override
            public void onUpgrade() {
                isFirstCheck = false;
                StatsHelper.logEvent(com.obraren.step_obraren.StringLookup.decode(""));
                // Without a file, pressing upgrade does nothing further; install happens through
                // the download-toast timeout instead.
                if (hasApkFile()) {
                    installUpgrade(null);
                }
            }

            @Override
            public void onCancel() {
                StatsHelper.logEvent(com.obraren.step_obraren.StringLookup.decode(""));
                isFirstCheck = false;
                if (callback != null) {
                    callback.onResult(true, com.obraren.step_obraren.StringLookup.decode(""));
                }
            }

            @Override
            public void onClose() {
                StatsHelper.logEvent(com.obraren.step_obraren.StringLookup.decode(""));
                isFirstCheck = false;
                if (callback != null) {
                    callback.onResult(true, com.obraren.step_obraren.StringLookup.decode(""));
                }
            }
        });

        try {
            upgradeDialog.show();
            // Logs the ready or waiting stats event depending on whether a file exists at show
            // time, each only once.
            if (hasApkFile()) {
                if (!successTipShown) {
                    StatsHelper.logEvent(com.obraren.step_obraren.StringLookup.decode(""));
                    successTipShown = true;
                }
            } else {
                if (!loadingTipShown) {
                    StatsHelper.logEvent(com.obraren.step_obraren.StringLookup.decode(""));
                    loadingTipShown = true;
                }
            }
        } catch (Exception ignored) {

        }
        dialogBusy = false;
    }

    /**
     * A forced update always downloads. A non-forced one downloads only while a preference flag is
     * absent, then sets it, so later runs reuse the cached path instead.
     */
    private void checkUpgrade(UpgradeCallback callback) {
        if (upgradeBean.getIsNeedForceUpdate()) {
            registerBusListener();
            downloadAndVerify(callback);
            return;
        }

        if (!PrefsUtils.contains(com.obraren.step_obraren.StringLookup.decode(""))) {
            PrefsUtils.putBoolean(com.obraren.step_obraren.StringLookup.decode(""), true);
            registerBusListener();
            downloadAndVerify(callback);
            return;
        }

        restoreCachedUpgrade();
    }

    /**
     * Both the saved path and the saved bean JSON are required; if either is empty, the state is
     * left untouched. The file's existence is not checked here, and installUpgrade reads its
     * version and package later.
     */
    private void restoreCachedUpgrade() {
        String apkPath = PrefsUtils.getString(com.obraren.step_obraren.StringLookup.decode(""));
        String upgradeInfoJson = PrefsUtils.getString(com.obraren.step_obraren.StringLookup.decode(""));
        if (TextUtils.isEmpty(apkPath)) {
            return;
        }

        if (TextUtils.isEmpty(upgradeInfoJson)) {
            return;
        }

        upgradeBean = JSON.parseObject(upgradeInfoJson, UpgradeBean.class);
        apkFile = new File(apkPath);
        // The listener is registered on this path only while this preference flag is missing, and
        // setting the flag prevents registering again on later runs.
        if (!PrefsUtils.contains(com.obraren.step_obraren.StringLookup.decode(""))) {
            PrefsUtils.putBoolean(com.obraren.step_obraren.StringLookup.decode(""), true);
            registerBusListener();
        }
    }

    private void registerBusListener() {
        EventBus.register(null, this::onActivityEvent);
    }

    /**
     * Reacts only to the event value 3. The top activity becomes currentActivity only if it is not
     * ignored; otherwise the previous one is kept and no dialog is shown.
     */
    private void onActivityEvent(Integer event) {
        if (event.equals(3)) {
            Activity activity = ActivityUtils.getTopActivity();
            if (!isIgnoredActivity(activity)) {
                currentActivity = activity;
                showUpgradeDialog(null);
            }
        }
    }

    /**
     * isSuccess is true only for dialog cancel and close; every failure path passes false with a
     * message.
     */
    public interface UpgradeCallback {
        void onResult(boolean isSuccess, String desc);
    }

    /**
     * The holder-class idiom builds the singleton on first getInstance call, and class
     * initialisation makes that thread-safe.
     */
    private static class InstanceHolder {
        private static final UpgradeManager instance = new UpgradeManager();
    }

}
