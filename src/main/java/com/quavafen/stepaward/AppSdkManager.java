/*
 * Implements the SDK manager steps that AppBootstrap drives: base libraries, components, business
 * services, the deferred start and the ad SDK, plus the backend calls of the launch flow. The ad
 * SDK's parameters are built once and shared, so the lightweight start and the full start get the
 * same object. The report, config and switch requests all post to paths under the base URL from
 * NetworkParams and pass the typed result to the caller's IResponse. The activated field records
 * that onActivated has run, and isActivated reads it.
 */
package com.quavafen.stepaward;

import android.app.Application;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;
import com.obraren.tool.utils.AppProvider;
import com.xm.ark.adcore.core.AdCoreContext;
import com.xm.ark.adcore.core.SceneAdParams;
import com.orhanobut.hawk.Hawk;
import com.obraren.tool.network.HttpClient;
import com.obraren.tool.network.NetworkParams;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.router.ProviderRouter;
import com.quavafen.stepaward.module.lauch.LaunchActivity;
import com.quavafen.stepaward.module.main.MainActivity;
import com.quavafen.stepaward.module.main.bean.MainTabBean;
import com.quavafen.stepaward.module.main.model.MainCacheDataModel;
import com.quavafen.stepaward.module.main.model.MainTabRepository;
import com.rn.io.utils.LaunchLogger;

import java.util.List;

import unnamed.SdkManager;
import unnamed.UpgradeManager;
import unnamed.StatisticsCallback;

/**
 * The app's SDK start-up steps, in the order AppBootstrap and the launch flow call them, and the
 * launch requests of the backend (activation and channel reports, launch config, switches).
 */
public class AppSdkManager extends SdkManager {
    /**
     * These paths are relative to the backend base URL; NetworkParams.getFullUrl joins them to it.
     */
    static final String ACTIVATION_PATH = "api/launch/activation";
    static final String CHANNEL_PATH = "api/launch/channel";
    static final String CONFIG_PATH = "api/launch/config";
    static final String SWITCH_PATH = "api/launch/switch";
    static final String PERMISSION_SWITCH_PATH = "api/launch/permission";

    /**
     * Only onActivated sets this, and nothing resets it, so once true it stays true for this
     * manager.
     */
    private boolean activated;

    private SceneAdParams sceneParams;

    /** The ad SDK's parameters for this app. */
    SceneAdParams sceneParams(Application application) {
        // Built on first use and then reused, so initBase and initAds hand the ad SDK the same
        // object. Later changes to the provider's values are not picked up.
        if (sceneParams == null) {
            sceneParams = SceneAdParams.builder()
                    .withDebug(AppProvider.isDebug())
                    .withNetMode(ProviderRouter.getInstance().getMnProvider().getNetMode())
                    .withPrdid(ProviderRouter.getInstance().getMnProvider().getPrdId())
                    .withChannel(ProviderRouter.getInstance().getMnProvider().getCurrentChannel())
                    .withAppName(application.getString(R.string.app_name))
                    .withAppPackageName(application.getPackageName())
                    .withAppVersion(AppUtils.getAppVersionName())
                    .withAppVersionCode(AppUtils.getAppVersionCode())
                    .withMainActivityClass(MainActivity.class)
                    .build();
        }
        return sceneParams;
    }

    /**
     * The base: the utility library's application and the Hawk store (the traffic module's app
     * list); in the main process also the ad SDK's lightweight start, whose parameters the privacy
     * dialog reads before the full start ({@link #initAds}).
     */
    @Override
    public void initBase(Application application, boolean mainProcess) {
        // This has to run before sceneParams, whose AppUtils version lookups read the application
        // through Utils.
        Utils.init(application);
        Hawk.init(application).build();
        // Only the main process starts the ad SDK; other processes stop after the storage setup.
        if (mainProcess) {
            try {
                AdCoreContext.initLightweight(application, sceneParams(application));
            } catch (IllegalStateException e) {
                // ModuleService.init stops on its hidden implementation names (README: Start);
                // the parameters are set by then and the start goes on
                LaunchLogger.log("initLightweight", e.getMessage());
            }
        }
    }

    /** The statistics provider. */
    @Override
    public void initComponents(Application application) {
        ProviderRouter.getInstance().getStatisticsProvider().init(application);
    }

    /**
     * The statistics service, and the upgrade check (its prompt never over the launch screen). A
     * first start calls this early (firstStart) and again once activated: the check runs in the
     * second call only, so that a start asks for the upgrade once.
     */
    @Override
    public void initBusiness(Application application, boolean firstStart) {
        // The statistics service is set up on every call, first start or not; only the upgrade
        // check depends on firstStart.
        ProviderRouter.getInstance().getStatisticsService().init(application);
        if (!firstStart) {
            // The predicate names the activities that must not host the upgrade prompt, here any
            // LaunchActivity.
            UpgradeManager.init(application, activity -> activity instanceof LaunchActivity);
            UpgradeManager.startUpgradeCheck();
        }
    }

    /** Starts the statistics service once the rest is up. */
    @Override
    public void initDeferred(Application application) {
        // No StatisticsCallback method is overridden, so its defaults apply.
        ProviderRouter.getInstance().getStatisticsService().start(application, new StatisticsCallback() {
        });
    }

    /** Starts the ad SDK. */
    @Override
    public void initAds(Application application) {
        // Uses the same cached parameters as the lightweight start in initBase.
        AdCoreContext.initSdk(application, sceneParams(application));
    }

    @Override
    public void onActivated() {
        activated = true;
        LaunchLogger.record("activated", true);
    }

    public boolean isActivated() {
        return activated;
    }

    @Override
    public void reportActivation(Context context, boolean isNew, String activityChannel,
                                 boolean isNatureChannel, IResponse<Object> response) {
        // Activation and channel reports differ only in the path; both post the same three fields.
        report(ACTIVATION_PATH, isNew, activityChannel, isNatureChannel, response);
    }

    @Override
    public void reportChannel(Context context, boolean isNew, String activityChannel,
                              boolean isNatureChannel, IResponse<Object> response) {
        report(CHANNEL_PATH, isNew, activityChannel, isNatureChannel, response);
    }

    private void report(String path, boolean isNew, String activityChannel, boolean isNatureChannel,
                        IResponse<Object> response) {
        // Sends isNew, activityChannel and isNatureChannel as request parameters and hands the
        // outcome to response as is.
        HttpClient.post(NetworkParams.getFullUrl(path))
                .addParam("isNew", isNew)
                .addParam("activityChannel", activityChannel)
                .addParam("isNatureChannel", isNatureChannel)
                .execute(response);
    }

    /** Fetches the main tabs ahead of the main screen, into its cache. */
    @Override
    public void preload(Context context) {
        // The cache is bound to the application context, since the request can finish after the
        // calling screen is gone.
        MainCacheDataModel cache = new MainCacheDataModel(context.getApplicationContext());
        MainTabRepository.requestMainTabs(new IResponse<List<MainTabBean>>() {
            @Override
            public void onSuccess(List<MainTabBean> tabs) {
                // A null list leaves the earlier cache in place; the tabs are stored as one JSON
                // string.
                if (tabs != null) {
                    cache.saveTabCache(JSON.toJSONString(tabs));
                }
            }

            // A failure is ignored and leaves the cache as it was.
            @Override
            public void onFailure(String code, String msg) {
            }
        });
    }

    @Override
    public void loadConfig(IResponse<JSONObject> response) {
        // The config, switch and permission-switch requests post with no parameters and pass the
        // parsed result straight to the caller.
        HttpClient.post(NetworkParams.getFullUrl(CONFIG_PATH)).execute(response);
    }

    @Override
    public void loadSwitch(Context context, IResponse<Boolean> response) {
        HttpClient.post(NetworkParams.getFullUrl(SWITCH_PATH)).execute(response);
    }

    @Override
    public void checkPermissionSwitch(IResponse<Boolean> response) {
        HttpClient.post(NetworkParams.getFullUrl(PERMISSION_SWITCH_PATH)).execute(response);
    }
}
