/*
 * Builds ad loaders and ad sources by reflection from a source type string. A fully qualified
 * class name is put together from a package derived from the lower-cased source type plus a
 * type-specific class name. The class is then loaded, instantiated through its no-argument
 * constructor and checked against the expected type. createLoader goes through a generator object
 * that builds the AdLoader, while tryCreateAdSource instantiates the AdSource directly. Any lookup
 * or construction failure, or a type mismatch, yields null instead of an exception.
 */
package com.xm.ark.adcore.ad.loader;

import android.content.Context;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringLookup;

/**
 * Description: dynamically loading广告加载器实例，底层使用反射方式
 */

public class AdComponentLoaderFactory {

    /**
     * @param adContext context
     * @param adSource 广告资源对象
     * @param adPosItem 本次准备加载的广告位配置
     * @param adListener 广告加载监听
     * @param adWorkerParams 广告请求参数
     * @param adAggregationSdkPositionId 聚合请求
     */
    static AdLoader createLoader(Context adContext,
                                 AdSource adSource,
                                 PositionConfigBean.PositionConfigItem adPosItem,
                                 IAdListener adListener,
                                 AdWorkerParams adWorkerParams,
                                 String adAggregationSdkPositionId) {


        // 获取广告加载器实例化类名信息
        String targetTypeName = getTargetTypeNameBySourceType(adSource != null ? adSource.getSourceType() : "");

        StringBuilder sb = new StringBuilder();
        sb.append(StringLookup.decode(""));
        sb.append(adAggregationSdkPositionId);
        sb.append(StringLookup.decode(""));

        sb.append(StringLookup.decode(""));
        sb.append(targetTypeName);

        // 通过反射机制，加载广告生成器接口类
        IAdComponentLoaderGenerator adComponentLoaderGenerator = reflectGenerateInterface(targetTypeName);

        // A null generator means the class was not found, could not be instantiated, or does not
        // implement IAdComponentLoaderGenerator; in every one of these cases the caller gets null.
        if (adComponentLoaderGenerator != null) {
            StringBuilder genLogSb = new StringBuilder();
            genLogSb.append(StringLookup.decode(""));
            genLogSb.append(targetTypeName);
            genLogSb.append(StringLookup.decode(""));
            genLogSb.append(adComponentLoaderGenerator.getClass().getSimpleName());

            // The generator receives the same arguments unchanged and decides which concrete
            // AdLoader to build; its result, possibly null, is returned as is.
            AdLoader adComponentLoader = adComponentLoaderGenerator.createLoader(adContext, adSource, adPosItem, adListener, adWorkerParams, adAggregationSdkPositionId);

            return adComponentLoader;
        } else {
            return null;
        }
    }

    /**
     * The source type is lower-cased only for the package part, while the class-name builders
     * below append it unchanged. A null sourceType throws NullPointerException here; createLoader
     * passes an empty string instead when adSource is null.
     */
    private static String getCommonComponentPackage(String sourceType) {
        return StringLookup.decode("") + sourceType.toLowerCase() + StringLookup.decode("");
    }

    /**
     * Shares its package prefix with getTargetTypeNameBySourceType and differs only in the fixed
     * text placed around sourceType, so the source class and the generator class resolve in the
     * same package.
     */
    private static String getTargetAdSourceFullName(String sourceType) {
        String adSourceName = getCommonComponentPackage(sourceType) +
                StringLookup.decode("") + sourceType
                + StringLookup.decode("");
        return adSourceName;
    }

    private static String getTargetTypeNameBySourceType(String sourceType) {
        String targetTypeName = getCommonComponentPackage(sourceType) +
                StringLookup.decode("") + sourceType
                + StringLookup.decode("");
        return targetTypeName;
    }

    private static AdSource reflectAdSource(String strAdSourceInstanceName) {
        Object generateInstance = null;// 返回值
        StringLookup.decode("");
        StringBuilder logBuilder = new StringBuilder();
        logBuilder.append(StringLookup.decode(""));
        logBuilder.append(strAdSourceInstanceName);

        try {
            // Any exception from class lookup or construction is caught below and turned into a
            // null result.
            Class<?> classClass = Class.forName(strAdSourceInstanceName);
            generateInstance = classClass.newInstance();   //创建实例
        } catch (Exception e) {
            // 反射失败时返回null
            return null;
        }

        // A class that loads but is not an AdSource is still constructed once, and that instance
        // is then discarded.
        if (generateInstance instanceof AdSource) {
            return (AdSource) generateInstance;
        } else {
            return null;
        }
    }

    private static IAdComponentLoaderGenerator reflectGenerateInterface(String strInstanceName) {
        Object generateInstance = null;// 返回值

        try {
            Class<?> classClass = Class.forName(strInstanceName);
            generateInstance = classClass.newInstance();   //创建实例
        } catch (Exception e) {
            // 反射失败时返回null
            return null;
        }

        if (generateInstance instanceof IAdComponentLoaderGenerator) {
            return (IAdComponentLoaderGenerator) generateInstance;
        } else {
            return null;
        }
    }


    /**
     * 创建广告API实例
     */
    public static AdSource tryCreateAdSource(String sourceType) {
        // Unlike createLoader, there is no null guard on sourceType here, so a null argument fails
        // in getCommonComponentPackage.
        String adSourceName = getTargetAdSourceFullName(sourceType);
        AdSource adSource = reflectAdSource(adSourceName);
        if (adSource != null) {
            return adSource;
        }

        return null;
    }
}
