/*
 * Keeps a static registry of module services: each service interface's canonical name is paired
 * with an implementation class name, and init creates one instance per pair by reflection and
 * stores it under the interface name. If the named implementation cannot be created, init tries a
 * default class whose name comes from the interface name. Each instance gets the Application
 * through its own init before it is stored. getService only finds instances after init has filled
 * the map.
 */
package com.xm.ark.base.services;

import android.app.Application;

import androidx.annotation.NonNull;

import com.xm.ark.base.services.base.IModuleService;
import com.obraren.step_obraren.StringLookup;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 功能模块分发管理器
 */
public class ModuleService {

    /**
     * Keys are interface canonical names and values are implementation class names; it is read
     * only by init.
     */
    private static final Map<String, String> sServiceNameMap;
    /**
     * Filled by init under the same keys as sServiceNameMap, so getService can look up by
     * interface name.
     */
    private static final Map<String, IModuleService> sModuleServiceMap;

    static {
        sServiceNameMap = new HashMap<>();
        sServiceNameMap.put(IModuleSceneAdService.class.getCanonicalName(), StringLookup.lookup(""));
        sServiceNameMap.put(ISdkConfigService.class.getCanonicalName(), StringLookup.lookup(""));
        sServiceNameMap.put(IUserService.class.getCanonicalName(), StringLookup.lookup(""));
        sServiceNameMap.put(ISupportService.class.getCanonicalName(), StringLookup.lookup(""));
        sServiceNameMap.put(ITuiaAdService.class.getCanonicalName(), StringLookup.lookup(""));
        sServiceNameMap.put(IWeChatService.class.getCanonicalName(), StringLookup.lookup(""));
        sServiceNameMap.put(IAliSdkService.class.getCanonicalName(), StringLookup.lookup(""));
        sServiceNameMap.put(IInnerBuyService.class.getCanonicalName(), StringLookup.lookup(""));

        sModuleServiceMap = new HashMap<>();
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public static <T extends IModuleService> T getService(Class<T> clazz) {
        // The unchecked cast holds because each stored instance was keyed by the interface it is
        // registered for.
        return (T) sModuleServiceMap.get(clazz.getCanonicalName());
    }

    public static void init(Application application) {
        // Once any service is stored, later calls return at once, so services are created and
        // initialized no more than once.
        if (!sModuleServiceMap.isEmpty()) {
            return;
        }

        Iterator<Map.Entry<String, String>> iterator = sServiceNameMap.entrySet().iterator();
        while (iterator.hasNext()) {
            final Map.Entry<String, String> next = iterator.next();
            final String originImplName = next.getKey();
            final String implementName = next.getValue();

            IModuleService service;
            try {
                // Needs a public no-arg constructor; any exception, including a failed cast, falls
                // through to the default implementation.
                service = (IModuleService) Class.forName(implementName).newInstance();
            } catch (Exception e) {
                String errorTips = StringLookup.lookup("") + implementName + StringLookup.lookup("");
                // 实现类加载失败时，尝试使用默认实现
                service = tryGenerateDefaultImplement(originImplName);
            }

            // Initialized with the application before being stored, so getService never hands out
            // an uninitialized instance.
            service.init(application);
            sModuleServiceMap.put(originImplName, service);
        }
    }

    @NonNull
    private static IModuleService tryGenerateDefaultImplement(String originImplName) {
        // The default class name is the interface name with a fixed suffix appended.
        String implementName = originImplName + StringLookup.lookup("");
        Class<?> serviceImplClazz = null;
        try {
            serviceImplClazz = Class.forName(implementName);
            return (IModuleService) serviceImplClazz.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            // With no usable default either, init aborts here, and services stored earlier in the
            // loop stay in the map.
            throw new IllegalStateException(StringLookup.lookup("") + implementName + StringLookup.lookup("") + originImplName + StringLookup.lookup("") + e.getMessage());
        }
    }
}
