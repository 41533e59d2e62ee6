/*
 * Builds and holds one process-wide map of ad sources keyed by source type. The only instance
 * comes from getInstance, whose constructor runs loadAllSources. Most built-in sources are loaded
 * only when all of their credentials from the scene params are non-empty, and tryLoadSource puts a
 * PlaceholderAdSource2 in place of any source it cannot create. Keys whose real source loaded are
 * kept upper-cased in loadedKeys, so loadConfiguredSources can skip them when it later adds
 * sources from the config map. initSources then initialises the sources listed in sourceKeys,
 * once.
 */
package com.xm.ark.adcore.core;

import android.text.TextUtils;

import com.xm.ark.adcore.ad.loader.AdComponentLoaderFactory;
import com.xm.ark.adcore.ad.loader.config.AdSourceIDConfig;
import com.xm.ark.adcore.ad.loader.AdVersionRegistry;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.ad.source.PlaceholderAdSource2;
import com.xm.ark.adcore.ad.source.UnionAdSource;
import com.xm.ark.deviceActivate.DeviceActivateManager;
import com.obraren.step_obraren.StringLookup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.AdSourceConfigProvider;

public class AdSourceManager {

    /**
     * Source types that initSources initialises, in array order.
     */
    private final String[] sourceKeys = new String[]{
            StringLookup.decode("")
    };

    /**
     * Config keys mapped to AdSource classes that createSource builds by reflection;
     * loadConfiguredSources uses membership here to choose createSource over registerSource.
     */
    private static final Map<String, Class<? extends AdSource>> sourceClasses = new HashMap<>();

    /**
     * Upper-cased keys of loaded sources; loadConfiguredSources compares config keys against this
     * set as they are, so a config key matches only if it is itself upper-case.
     */
    private Set<String> loadedKeys;

    /**
     * Set after initSources has run, so later calls return at once.
     */
    private boolean initialized = false;
    private SceneAdParams params;

    /**
     * Placeholders are stored here too, so a non-null lookup does not mean a real implementation
     * was loaded.
     */
    private Map<String, AdSource> sources;

    private static AdSourceManager instance;

    private AdSourceManager(SceneAdParams params) {
        this.params = params;
        loadedKeys = new HashSet<>();
        loadAllSources();
    }

    /**
     * Returns false without touching sources when any credential is null or empty, while a call
     * with no credentials passes. Otherwise the real or placeholder source is stored. The key
     * joins loadedKeys only if a real one loaded and the version check passes, but the return
     * value reflects the load alone.
     */
    private boolean registerSource(String key, String... keys) {
        if (hasEmptyParam(keys)) {
            return false;
        }
        boolean loaded = loadSource(key);
        if (loaded && verifyVersion(key)) {
            loadedKeys.add(key.toUpperCase());
        }
        return loaded;
    }

    /**
     * Only the first call's params are used; later calls return the existing instance and ignore
     * their argument, and the second null check under the lock keeps concurrent first calls from
     * building two instances.
     */
    public static AdSourceManager getInstance(SceneAdParams params) {
        if (instance == null) {
            synchronized (AdSourceManager.class) {
                if (instance == null) {
                    instance = new AdSourceManager(params);
                }
            }
        }
        return instance;
    }

    private void loadAllSources() {

        // Clearing the existing map keeps a rerun from leaving stale entries.
        if (sources == null) {
            sources = new HashMap<>();
        } else {
            sources.clear();
        }

        // 注册内置广告源
        registerSource(StringLookup.decode(""), params.getGdtAppId());
        registerSource(StringLookup.decode(""), params.getCsjAppId());
        registerSource(StringLookup.decode(""), params.getCsjMediationAppId());
        registerSource(StringLookup.decode(""), params.getMobvistaAppId(), params.getMobvistaAppKey());
        registerSource(StringLookup.decode(""), params.getTongWanAppKey());
        registerSource(StringLookup.decode(""), params.getAdTalkAppKey());
        registerSource(StringLookup.decode(""), params.getKuaiShouAppId());
        registerSource(StringLookup.decode(""), params.getSigmobAppId(), params.getSigmobAppKey());
        registerSource(StringLookup.decode(""), params.getPlbAppKey());
        registerSource(StringLookup.decode(""), params.getVloveplayerAppId(), params.getVloveplayerApiKey());
        registerSource(StringLookup.decode(""), params.getHongYiAppId());
        registerSource(StringLookup.decode(""), params.getMercuryMediaId(), params.getMercuryMediaKey());
        registerSource(StringLookup.decode(""), params.getOneWayAppId());
        registerSource(StringLookup.decode(""), params.getTuiaAppKey());
        registerSource(StringLookup.decode(""), params.getBaiduAppId());
        registerSource(StringLookup.decode(""), params.getWangMaiAppKey(), params.getWangMaiApptoken());
        registerSource(StringLookup.decode(""), params.getKleinAppId());
        registerSource(StringLookup.decode(""), params.getMustangAppId());
        registerSource(StringLookup.decode(""), params.getInmobiAppId());
        registerSource(StringLookup.decode(""), params.getBingomobiAppId());
        registerSource(StringLookup.decode(""), params.getIqiyiAppId());
        // The second argument here is a looked-up constant rather than a params value, so this
        // check does not depend on the scene params.
        registerSource(StringLookup.decode(""), StringLookup.decode(""));
        registerSource(StringLookup.decode(""), params.getUmAppKey(), params.getUmAppSecret());

        // Built straight from its class with no credential check, so this source is present
        // whenever its constructor succeeds.
        instantiateSource(StringLookup.decode(""), UnionAdSource.class);
        registerSource(StringLookup.decode(""), params.getMobTechAppKey(), params.getMobTechAppSecret());
        registerSource(StringLookup.decode(""), params.getOppoAppId());
        registerSource(StringLookup.decode(""), params.getVivoAppId());
        registerSource(StringLookup.decode(""), StringLookup.decode(""));
        registerSource(StringLookup.decode(""), StringLookup.decode(""));
        registerSource(StringLookup.decode(""), params.getTuiaAppId());

        // Sources are initialised here only when attribution applies; otherwise initSources has to
        // be called later.
        if (shouldAttribute()) {
            initSources();
        }
    }

    /**
     * 检查广告源版本匹配
     */
    private boolean verifyVersion(String sourceType) {
        // Only debug builds compare the codes, throwing when the registered target code is lower
        // than the detected one, e.g. registered 2 against detected 3 throws; every other case
        // returns true.
        if (AdCoreContext.isDebug()) {
            AdVersionRegistry.VersionTarget targetRegistry = AdVersionRegistry.resolveTarget(sourceType);
            AdVersionRegistry.VersionTarget targetDetected = AdVersionRegistry.lookupTarget(sourceType);
            if (targetRegistry != null && targetRegistry.getTargetCode() < targetDetected.getTargetCode()) {
                throw new java.lang.RuntimeException(StringLookup.decode("") + sourceType + StringLookup.decode("") + targetDetected.getTargetName());
            }
            return true;
        }
        return true;
    }

    /**
     * An unknown key throws, and empty credentials return without storing anything. On success the
     * source is stored under its own getSourceType, which need not equal key.
     */
    private void createSource(String key, String... keys) {
        Class sourceClass = sourceClasses.get(key);
        if (sourceClass == null) {
            throw new IllegalArgumentException(StringLookup.decode(""));
        }
        if (hasEmptyParam(keys)) {
            String message = StringLookup.decode("") + sourceClass.getSimpleName() + StringLookup.decode("");
            return;
        }
        AdSource source = null;
        try {
            // newInstance needs an accessible no-argument constructor; any failure is printed and
            // leaves source null, so nothing is stored.
            source = (AdSource) sourceClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            String message = sourceClass.getSimpleName() + StringLookup.decode("");
        }
        if (source != null) {
            sources.put(source.getSourceType(), source);
            loadedKeys.add(key.toUpperCase());
            String message = StringLookup.decode("") + source.getClass().getSimpleName();
        }
    }

    /**
     * 加载广告源
     */
    private boolean loadSource(String sourceType) {
        // The result is stored even when it is a placeholder, so getSource still finds an object;
        // the return value tells whether a real implementation was found.
        AdSource source = tryLoadSource(sourceType);
        sources.put(sourceType, source);
        return !(source instanceof PlaceholderAdSource2);
    }

    /**
     * 实例化指定类的广告源
     */
    private void instantiateSource(String key, Class<? extends AdSource> sourceClass) {
        // Unlike createSource there is no key lookup or credential check; a construction failure
        // is printed and the source is skipped.
        AdSource source = null;
        try {
            source = sourceClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (source != null) {
            sources.put(source.getSourceType(), source);
            loadedKeys.add(key.toUpperCase());
        }
    }

    /**
     * Throws rather than creating the instance, so getInstance must have run first.
     */
    public static AdSourceManager getExistingInstance() {
        if (instance == null) {
            throw new RuntimeException(StringLookup.decode(""));
        }
        return instance;
    }

    /**
     * True only when at least one given value is null or empty; a null or zero-length array counts
     * as having no empty value. Example: ("a", "") gives true, while () gives false.
     */
    private boolean hasEmptyParam(String... params) {
        if (null != params && params.length != 0) {
            for (String param : params) {
                if (TextUtils.isEmpty(param)) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * 是否需要归因
     */
    private boolean shouldAttribute() {
        // Missing scene params give false. With inner attribution enabled the result is true
        // exactly when the device is not reported as a natural user; otherwise it is true unless
        // the params force a natural user.
        if (AdCoreContext.getSceneParams() == null) {
            return false;
        }
        if (AdCoreContext.getSceneParams().isEnableInnerAttribution()) {
            //是否是自然用户
            if (DeviceActivateManager.getInstance().isNature()) {
                return false;
            } else {
                return true;
            }
        } else {
            return !AdCoreContext.getSceneParams().isForceNatureUser();
        }
    }

    /**
     * Null for a type never registered, a placeholder for one that failed to load.
     */
    public AdSource getSource(String sourceType) {
        return sources.get(sourceType);
    }

    /**
     * 尝试加载一个有效的广告源
     */
    public AdSource tryLoadSource(String sourceType) {
        // When the factory returns null a placeholder of the same type is returned instead, so
        // this method never returns null.
        AdSource source = AdComponentLoaderFactory.tryCreateAdSource(sourceType);
        if (source != null) {
            StringLookup.decode("");
            String message = StringLookup.decode("") + sourceType;
        } else {
            StringLookup.decode("");
            String message = StringLookup.decode("") + sourceType + StringLookup.decode("") + sourceType + StringLookup.decode("") + sourceType + StringLookup.decode("");
            source = new PlaceholderAdSource2(sourceType);
        }
        return source;
    }


    /**
     * 加载已配置的广告源
     */
    public void loadConfiguredSources() {
        Map<String, AdSourceIDConfig> configMap = AdSourceConfigProvider.getInstance().getConfigMap();
        // Entries already loaded or with a null config are skipped, while the source itself is
        // registered under config.platform rather than the map key.
        for (String key : configMap.keySet()) {
            AdSourceIDConfig config = configMap.get(key);
            if (loadedKeys.contains(key) || config == null) {
                StringLookup.decode("");
                String message = StringLookup.decode("") + key + StringLookup.decode("");
                continue;
            }
            // Only the non-empty values among appId, appKey and appSecret are passed, in that
            // order, so hasEmptyParam never rejects them; e.g. appId "1", appKey "" and appSecret
            // "s" give ["1", "s"].
            List<String> list = new ArrayList<>();
            if (!TextUtils.isEmpty(config.appId)) {
                list.add(config.appId);
            }
            if (!TextUtils.isEmpty(config.appKey)) {
                list.add(config.appKey);
            }
            if (!TextUtils.isEmpty(config.appSecret)) {
                list.add(config.appSecret);
            }
            String[] params = list.toArray(new String[0]);
            if (AdCoreContext.isDebug()) {
                StringLookup.decode("");
                String message = StringLookup.decode("") + key + " " + config.toString();
                StringLookup.decode("");
                String message2 = StringLookup.decode("") + key + " " + Arrays.toString(params);
            }
            // Keys with a known class are built by reflection; the rest go through the factory
            // path in registerSource.
            if (sourceClasses.containsKey(key)) {
                StringLookup.decode("");
                String message = StringLookup.decode("");
                createSource(config.platform, params);
            } else {
                StringLookup.decode("");
                String message = StringLookup.decode("");
                registerSource(config.platform, params);
            }
        }
    }

    /**
     * Sources that are missing or already ready are skipped. The ready state is checked again
     * under a lock on the key string, so two threads do not both call init. The flag is set after
     * the loop, so sources added later are not initialised by another call.
     */
    public void initSources() {

        if (initialized) {
            return;
        }

        for (String key : sourceKeys) {
            AdSource source = getSource(key);
            if (source == null || source.isReady()) {
                continue;
            }
            synchronized (key) {
                if (!source.isReady()) {
                    source.init(AdCoreContext.getAppContext(), AdCoreContext.getSceneParams());
                }
            }
        }
        initialized = true;
    }
}
