/*
 * Drives an app launch sequence from privacy consent through device activation and remote
 * configuration to opening the home screen. start records the activity and either shows the
 * privacy agreement or, when a channel string is already cached, continues directly; both paths
 * call checkAgreement, which may show a permission guide before requestActivation. Activation
 * results feed handleActivation, whose verification callbacks reach initAfterDelay and
 * requestConfig; from there fetchConfig and fetchSwitch chain through callbacks into navigateHome,
 * which hands the outcome to the subclass through onAgreementResult. Progress is kept in
 * PrefsCache flags, so later launches skip steps already recorded there.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSONObject;
import com.rn.io.utils.ActivityUtils;
import com.rn.io.utils.LaunchHelper;
import com.rn.io.utils.LaunchLogger;
import com.rn.io.utils.OnceChecker;
import com.quavafen.launch.R;
import com.xm.ark.adcore.core.AdCore;
import com.xm.ark.deviceActivate.DeviceActivateBean;
import com.xm.ark.deviceActivate.operation.ActivationListener;
import com.xm.ark.privacyAgreement.PrivacyListener;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.bucket.BucketManager;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.router.Router;
import com.obraren.tool.statistics.StatisticsHelper;
import com.obraren.tool.utils.DeviceInfo;
import com.obraren.tool.utils.TaskScheduler;
import com.obraren.tool.utils.permission.PermissionGuideActivity;

import java.util.List;

public abstract class ActivationFlow implements FlowCallback {

    /**
     * Set only by start; most methods here dereference it, so start must run before any other
     * entry point is used.
     */
    private AppCompatActivity activity;

    /**
     * Continues after device verification: when PrefsCache.loadStoredFlag() is false it schedules
     * component initialisation one second later on TaskScheduler, then calls requestConfig
     * immediately without waiting for that delay.
     */
    private void initAfterDelay() {
        if (!PrefsCache.loadStoredFlag()) {
            // 1s后进行其他环节初始化
            TaskScheduler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LaunchLogger.log(StringDecoder.decode(""), StringDecoder.decode(""));
                    AppBootstrap.getCore().initComponents(activity.getApplication());
                }
            }, 1000);
        }
        requestConfig();
    }

    /**
     * Runs AppBootstrap.startActivationFlow only while the other flag is false; the flag is
     * written true right after the call, so later starts skip it.
     */
    private void setupAppState() {
        if (!PrefsCache.loadOtherFlag()) {
            LaunchLogger.log(StringDecoder.decode(""), StringDecoder.decode(""));
            AppBootstrap.startActivationFlow();
            PrefsCache.saveOtherFlag(true);
        }
    }

    /**
     * Reports the cached channel string and stored flag through the core; success and failure both
     * go on to fetchConfig, so a report error does not stop the chain. If AppBootstrap.getCore()
     * returns null, neither the report nor preload runs and this path ends here.
     */
    private void requestConfig() {
        if (AppBootstrap.getCore() != null) {
            AppBootstrap.getCore().reportChannel(activity.getApplicationContext(),
                    false, PrefsCache.getCachedString(), PrefsCache.loadStoredFlag(),
                    new IResponse<Object>() {

                @Override
                public void onFailure(String errorCode, String errorMsg) {
                    fetchConfig();
                    ConfigFailureHandler.getInstance().handle();
                }

                @Override
                public void onSuccess(Object data) {
                    fetchConfig();
                }
            });

            // Issued right after reportChannel rather than from its callback, so preloading is not
            // tied to the report's result.
            AppBootstrap.getCore().preload(activity.getApplicationContext());
        }
    }

    /**
     * Stores the activation result and then verifies the device. A null bean or empty
     * activityChannel skips both storage and verification and goes straight to fetchConfig, so the
     * launch continues with configuration.
     */
    private void handleActivation(DeviceActivateBean bean) {
        if (bean == null || TextUtils.isEmpty(bean.activityChannel)) {
            fetchConfig();
            return;
        }

        String channel = bean.activityChannel;
        LaunchLogger.log(StringDecoder.decode(""), StringDecoder.decode("") + channel + StringDecoder.decode("") + DeviceInfo.describe(activity) + StringDecoder.decode("") + bean.isNatureChannel);
        // Channel, natural-channel flag and winningIdea are saved before verification so that
        // requestConfig, which reads getCachedString and loadStoredFlag, sees this activation's
        // values.
        PrefsCache.setCachedString(channel);
        StatisticsHelper.setChannel(channel);
        PrefsCache.saveStoredFlag(bean.isNatureChannel);
        PrefsCache.setPendingValue(bean.winningIdea);

        LaunchLogger.log(StringDecoder.decode(""), StringDecoder.decode(""));
        // onFinished always continues to initAfterDelay, while onResult continues only when
        // special is false, so a special result relies on onFinished to move the chain on.
        AdCore.verifyDevice(activity, new ActivationListener() {

            @Override
            public void onFinished() {
                LaunchLogger.log(StringDecoder.decode(""), StringDecoder.decode(""));
                initAfterDelay();
            }

            @Override
            public void onResult(boolean special) {
                LaunchLogger.log(StringDecoder.decode("") + special, StringDecoder.decode("") + special);
                if (!special) {
                    initAfterDelay();
                }
            }
        });
    }

    /**
     * Asks AdCore to activate the device with argument 1 and routes the returned bean to
     * handleActivation; every branch of checkAgreement and requestPermissions ends up here.
     */
    public void requestActivation() {
        LaunchLogger.log(StringDecoder.decode(""), StringDecoder.decode(""));
        AdCore.activateDevice(1, bean -> handleActivation(bean));
    }

    /**
     * Final step, reached from fetchSwitch whether the switch loaded or not. When the stored flag
     * value is true, AdCore's switch is turned on, the subclass gets true and home is not opened
     * here; otherwise the subclass gets false and this class opens home with the current bucket id
     * and value, then finishes the launch.
     */
    public void navigateHome() {
        ActivityUtils.prepare(activity);
        if (PrefsCache.getFlagValue()) {
            AdCore.applySwitch(true);
            onAgreementResult(PrefsCache.getFlagValue());
        } else {
            onAgreementResult(PrefsCache.getFlagValue());
            Router.getInstance().getHomeService().openHome(BucketManager.getBucketId(),
                    BucketManager.getInstance().getBucketValue());
            Router.getInstance().getHomeService().finishLaunch();
        }
    }

    /**
     * Receives the value of PrefsCache.getFlagValue() once per navigateHome call.
     */
    public abstract void onAgreementResult(boolean agreed);

    /**
     * Shows the permission guide only when OnceChecker reports a first run and the device runs API
     * 28 or lower; its callback calls markDone regardless of allGranted and then proceeds to
     * activation, as the else branch does directly.
     */
    public void requestPermissions() {
        if (OnceChecker.isFirst(StringDecoder.decode("")) && Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            LaunchLogger.log(StringDecoder.decode(""), StringDecoder.decode(""));
            LaunchLogger.record(StringDecoder.decode(""), false);
            PermissionGuideActivity.launch(activity, activity.getResources().getString(R.string.imei_permission_tips), new PermissionGuideActivity.PermissionCallback() {

                @Override
                public void onResult(boolean allGranted, List<String> grantedPermissions, List<String> deniedPermissions) {
                    LaunchLogger.log(StringDecoder.decode(""), StringDecoder.decode("") + allGranted);
                    LaunchLogger.record(StringDecoder.decode(""), allGranted);
                    OnceChecker.markDone(StringDecoder.decode(""));
                    requestActivation();
                }
            }, StringDecoder.decode(""));
        } else {
            LaunchLogger.log(StringDecoder.decode(""), StringDecoder.decode(""));
            LaunchLogger.record(StringDecoder.decode(""), false);
            requestActivation();
        }
    }

    /**
     * Loads a JSON config; only when it contains the expected key is its boolean stored as the
     * enabled flag, otherwise the previous value stays. Success and failure both continue to
     * fetchSwitch.
     */
    public void fetchConfig() {
        AppBootstrap.getCore().loadConfig(new IResponse<JSONObject>() {

            @Override
            public void onSuccess(JSONObject obj) {
                if (obj != null && obj.containsKey(StringDecoder.decode(""))) {
                    PrefsCache.setEnabledFlag(obj.getBoolean(StringDecoder.decode("")));
                }
                LaunchLogger.log(StringDecoder.decode(""), StringDecoder.decode("") + PrefsCache.isEnabledFlag());
                fetchSwitch();
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                LaunchLogger.log(StringDecoder.decode(""), StringDecoder.decode(""));
                fetchSwitch();
            }
        });
    }

    /**
     * Loads a remote switch and stores it through setFlagAndMark on success; on failure the stored
     * value is left as it was and navigateHome reads whatever was saved before. With a null core
     * nothing is called and this path never reaches navigateHome.
     */
    public void fetchSwitch() {
        LaunchLogger.log(StringDecoder.decode(""), StringDecoder.decode(""));
        if (AppBootstrap.getCore() != null) {
            AppBootstrap.getCore().loadSwitch(activity.getApplicationContext(), new IResponse<Boolean>() {

                @Override
                public void onSuccess(Boolean bool) {
                    LaunchLogger.log(StringDecoder.decode(""), StringDecoder.decode("") + bool);
                    PrefsCache.setFlagAndMark(bool);
                    navigateHome();
                }

                @Override
                public void onFailure(String errorCode, String errorMsg) {
                    LaunchLogger.log(StringDecoder.decode(""), StringDecoder.decode(""));
                    navigateHome();
                }
            });
        }
    }

    /**
     * Asks the core whether the permission step should run: true leads to requestPermissions,
     * while false or a failed request skip straight to requestActivation.
     */
    public void checkAgreement() {
        AppBootstrap.getCore().checkPermissionSwitch(new IResponse<Boolean>() {

            @Override
            public void onSuccess(Boolean agreed) {
                if (agreed) {
                    LaunchLogger.log(StringDecoder.decode(""), StringDecoder.decode(""));
                    requestPermissions();
                } else {
                    LaunchLogger.log(StringDecoder.decode(""), StringDecoder.decode(""));
                    requestActivation();
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                LaunchLogger.log(StringDecoder.decode(""), StringDecoder.decode(""));
                requestActivation();
            }
        });
    }

    /**
     * Entry point, and it must be called first because it sets activity. setupAppState runs before
     * the consent branch, so its one-time call happens even before the user accepts the agreement.
     */
    public void start(AppCompatActivity act) {
        activity = act;
        setupAppState();
        LaunchLogger.log(StringDecoder.decode(""), StringDecoder.decode(""));
        // An empty cached channel string leads to the privacy agreement; otherwise the else branch
        // repeats the onAccepted steps without the dialog and without calling AdCore.initialize.
        if (TextUtils.isEmpty(PrefsCache.getCachedString())) {
            LaunchLogger.log(StringDecoder.decode(""), StringDecoder.decode(""));
            AdCore.showPrivacyAgreement(act, new PrivacyListener() {

                @Override
                public void onResult(int code) {
                    // Result code 2 clears the cached channel, the key flag and the statistics
                    // channel, so the next start finds an empty string and shows the agreement
                    // again; other codes are only logged.
                    if (code == 2) {
                        PrefsCache.setCachedString("");
                        PrefsCache.saveKeyFlag(false);
                        StatisticsHelper.setChannel("");
                    }
                    LaunchLogger.log(StringDecoder.decode(""), code + "");
                }

                @Override
                public void onAccepted() {
                    AdCore.initialize(act.getApplication(), false);
                    LaunchLogger.log(StringDecoder.decode(""), StringDecoder.decode(""));
                    PrefsCache.saveKeyFlag(true);
                    AppBootstrap.activateOnce();
                    LaunchLogger.log(StringDecoder.decode(""), StringDecoder.decode(""));
                    checkAgreement();
                    if (Router.getInstance().getInitService() != null) {
                        Router.getInstance().getInitService().init(act.getApplicationContext());
                    }
                    LaunchHelper.onLaunch(act);
                    // loadAd runs only while the flag saved from bean.isNatureChannel by
                    // handleActivation is false.
                    if (!PrefsCache.loadStoredFlag()) {
                        LaunchLogger.log(StringDecoder.decode(""), StringDecoder.decode(""));
                        loadAd();
                    }
                }
            });
        } else {
            AppBootstrap.activateOnce();
            PrefsCache.saveKeyFlag(true);
            LaunchLogger.log(StringDecoder.decode(""), StringDecoder.decode(""));
            checkAgreement();
            if (Router.getInstance().getInitService() != null) {
                Router.getInstance().getInitService().init(act.getApplicationContext());
            }
            LaunchHelper.onLaunch(act);
            if (!PrefsCache.loadStoredFlag()) {
                LaunchLogger.log(StringDecoder.decode(""), StringDecoder.decode(""));
                loadAd();
            }
        }
    }
}
