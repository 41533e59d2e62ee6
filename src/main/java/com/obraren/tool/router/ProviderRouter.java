/*
 * Resolves ARouter-registered service providers by route path for the tool layer and keeps each
 * resolved instance in a per-router map, so later calls for the same path skip navigation. Typed
 * getters pass either a literal route or a StringLookup value to findProvider, which casts the
 * result to the interface the caller expects. Two getters substitute do-nothing implementations
 * when no provider resolves, so their callers can invoke methods without a null check.
 */
package com.obraren.tool.router;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.step_obraren.StringLookup;

import java.util.HashMap;

import unnamed.AccountProvider;
import unnamed.AdProviderService;
import unnamed.AgreementProvider;
import unnamed.AppProvider;
import unnamed.ConfigProvider;
import unnamed.LaunchProvider;
import unnamed.StatisticsCallback;
import unnamed.StatisticsProvider;
import unnamed.StatisticsService;
import unnamed.ToolConfigProvider;

public class ProviderRouter {

    public static final String APP_CONFIG_PATH = "/app/config";

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed router
     * to other threads.
     */
    private static volatile ProviderRouter instance;
    /**
     * Keyed by route path, holding whatever navigation returned for that path, including null.
     */
    private HashMap<String, IProvider> providerCache;

    public ProviderRouter() {
        providerCache = new HashMap<>();
    }

    public static ProviderRouter getInstance() {
        if (instance == null) {
            synchronized (ProviderRouter.class) {
                if (instance == null) {
                    instance = new ProviderRouter();
                }
            }
        }
        return instance;
    }

    /**
     * Resolves a provider by its ARouter path, caching each lookup.
     */
    public <T extends IProvider> T findProvider(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }

        // Uses containsKey rather than a null check on get, so a path whose navigation returned
        // null counts as a hit and keeps returning null without navigating again.
        if (providerCache.containsKey(path)) {
            return (T) providerCache.get(path);
        }
        // A thrown exception leaves nothing cached, so the next call for the same path tries
        // navigation again.
        try {
            IProvider provider = (IProvider) ARouter.getInstance().build(path).navigation();
            providerCache.put(path, provider);
            // The cast is unchecked; a provider of the wrong type fails with ClassCastException
            // where the caller assigns the result, not here.
            return (T) provider;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Nullable
    public AgreementProvider getAgreementProvider() {
        return findProvider(StringLookup.get(""));
    }

    @Nullable
    public LaunchProvider getLaunchProvider() {
        return findProvider(StringLookup.get(""));
    }

    /**
     * Falls back to a no-op provider when none is registered.
     */
    @Nullable
    public StatisticsProvider getStatisticsProvider() {
        StatisticsProvider statisticsProvider = findProvider(StringLookup.get(""));
        if (statisticsProvider != null) {
            return statisticsProvider;
        }
        // A fresh no-op object is built on each call and not cached, so repeated calls with no
        // registered provider return distinct instances.
        return new StatisticsProvider() {

            @Override
            public void init(Context context) {
            }

            @Override
            public void attach(Context context) {

            }
        };
    }


    @Nullable
    public AccountProvider getAccountProvider() {
        return findProvider(StringLookup.get(""));
    }

    /**
     * Falls back to a no-op service when none is registered.
     */
    @Nullable
    public StatisticsService getStatisticsService() {
        StatisticsService provider = findProvider(StringLookup.get(""));
        if (provider != null) {
            return provider;
        }
        return new StatisticsService() {
            @Override
            public void stop() {

            }

            @Override
            public void init(Context context) {

            }

            @Override
            public void start(Context context, StatisticsCallback statisticsCallback) {

            }
        };
    }

    @Nullable
    public AppProvider getAppProvider() {
        return findProvider(StringLookup.get(""));
    }

    @Nullable
    public ConfigProvider getConfigProvider() {
        return findProvider(StringLookup.get(""));
    }

    /**
     * The app's configuration (product id, channels, identity, hosts), registered under
     * {@link #APP_CONFIG_PATH}.
     */
    public ConfigProvider getMnProvider() {
        return findProvider(APP_CONFIG_PATH);
    }

    /**
     * Same lookup as getMnProvider, sharing its cache entry for APP_CONFIG_PATH.
     */
    public ConfigProvider getAppInfo() {
        return getMnProvider();
    }

    /** The host app's configuration for the tool layer (ToolConfig's route). */
    public ToolConfigProvider getToolConfigProvider() {
        // Like getMnProvider, this uses a literal route and lacks @Nullable, yet it still returns
        // null when the path fails to resolve.
        return findProvider("/toolconfig/config");
    }

    @Nullable
    public AdProviderService getAdProviderService() {
        return findProvider(StringLookup.get(""));
    }
}
