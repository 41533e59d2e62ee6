/*
 * Maps an AdConfigResp into a PositionConfigBean field by field. parseItems converts both the
 * waterfall list and the bidding list. Optional numbers are copied only when the response has
 * them, so their absence is kept as a default or null. Bean fields with no counterpart here, such
 * as limitAdId, limitPlatform, cache and localCacheConfig, keep their defaults.
 */
package com.xm.ark.adcore.ad.controller;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.data.pb.AdConfigProto;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the strategy response of the server into the PositionConfigBean the engine works with.
 */
class PositionConfigParser {

    private PositionConfigParser() {
    }

    /**
     * A null response gives a null bean, so callers must check for null before use.
     */
    static PositionConfigBean parse(AdConfigProto.AdConfigResp resp) {
        if (resp == null) {
            return null;
        }
        PositionConfigBean bean = new PositionConfigBean();
        bean.setStgId(resp.getStgId());
        bean.setStgName(resp.getStgName());
        bean.setCrowdId(resp.getCrowdId());
        bean.setModuleId(resp.getModuleId());
        bean.setModuleName(resp.getModuleName());
        bean.setCpAdPosId(resp.getCpAdPosId());
        bean.setVAdPosId(resp.getVAdPosId());
        bean.setVadPosName(resp.getVadPosName());
        bean.setAdPosName(resp.getAdPosName());
        bean.setAdPositionType(resp.getAdPositionType());
        bean.setAdPositionTypeName(resp.getAdPositionTypeName());
        bean.setShowLimit(resp.getShowLimit());
        // Without a limit in the response, ecpmLimit keeps the bean's default of Integer.MAX_VALUE
        // instead of the response's default value.
        if (resp.hasEcpmLimit()) {
            bean.setEcpmLimit(resp.getEcpmLimit());
        }
        bean.setMuted(resp.getMuted());
        bean.setUsePreStg(resp.getUsePreStg());
        bean.setLimitStg(resp.getLimitStg());
        bean.setEnableCache(resp.getEnableCache());
        bean.setEnableCacheHighEcpmAdPool(resp.getEnableCacheHighEcpmAdPool());
        bean.setCacheEmptyAutoPush(resp.getCacheEmptyAutoPush());
        bean.setCacheNotEmptyAutoBidding(resp.getCacheNotEmptyAutoBidding());
        // Both lists are always non-null after parsing, though they may be empty.
        bean.setAdConfig(parseItems(resp.getAdConfigList()));
        bean.setBidConfigs(parseItems(resp.getBidConfigsList()));
        return bean;
    }

    private static ArrayList<PositionConfigBean.PositionConfigItem> parseItems(List<AdConfigProto.AdConfigItem> items) {
        // A fresh list is built, so the bean never shares the response's list.
        ArrayList<PositionConfigBean.PositionConfigItem> result = new ArrayList<>();
        for (AdConfigProto.AdConfigItem item : items) {
            PositionConfigBean.PositionConfigItem configItem = new PositionConfigBean.PositionConfigItem();
            configItem.setAdType(item.getAdType());
            configItem.setAdTypeName(item.getAdTypeName());
            configItem.setAdStyle(item.getAdStyle());
            configItem.setAdPlatform(item.getAdPlatform());
            configItem.setAdId(item.getAdId());
            configItem.setErrorClickRate(item.getErrorClickRate());
            configItem.setScreenAdCountDown(item.getScreenAdCountDown());
            configItem.setBestWaiting(item.getBestWaiting());
            configItem.setRecordShowCountKey(item.getRecordShowCountKey());
            configItem.setProperty(item.getProperty());
            configItem.setOpenShare(item.getOpenShare());
            // Optional eCPMs become null when absent, so a missing value can be told apart from 0.
            configItem.setThirdEcpm(item.hasThirdEcpm() ? item.getThirdEcpm() : null);
            configItem.setRevealEcpm(item.hasRevealEcpm() ? item.getRevealEcpm() : null);
            // The item's adProductID, adPositionID, ecpmLimit, maxShowCount, muted and header
            // copies are not set here, so they keep their defaults.
            configItem.setPriorityS(item.getPriorityS());
            configItem.setWeightL(item.getWeightL());
            configItem.setShakeStatus(item.getShakeStatus());
            result.add(configItem);
        }
        return result;
    }
}
