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

public class ProviderRouter {

    private static volatile ProviderRouter instance;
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

        if (providerCache.containsKey(path)) {
            return (T) providerCache.get(path);
        }
        try {
            IProvider provider = (IProvider) ARouter.getInstance().build(path).navigation();
            providerCache.put(path, provider);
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

    @Nullable
    public AdProviderService getAdProviderService() {
        return findProvider(StringLookup.get(""));
    }
}
