/*
 * Reads a JSON list of privacy entries from assets on a background thread and finds the entry
 * whose categoryIn equals the given channel. It formats that entry's categoryOut and content into
 * one string and stores it in MMKV under a looked-up key. Nothing is done when the device is
 * already activated or the channel is empty, and no result is returned to the caller.
 */
package com.xm.ark.privacyAgreement;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ResourceUtils;
import com.tencent.mmkv.MMKV;
import com.xm.ark.adcore.utils.common.MmkvHelper;
import com.xm.ark.base.utils.thread.CommonCachedExecutors;
import com.xm.ark.deviceActivate.DeviceActivateManager2;
import com.xm.ark.privacyAgreement.bean.PrivacyConfigBean;
import com.obraren.step_obraren.StringLookup;

import java.util.List;

public class PrivacyConfigCache {
    /**
     * 缓存渠道内容
     */
    public static void cacheCategoryContent( String channel) {

        // Once activated, the cache is never written.
        if (DeviceActivateManager2.getInstance().isActivated()) {
            return;
        }
        if (TextUtils.isEmpty(channel)) {
            return ;
        }
        // The asset read and JSON parse run off the caller's thread; the method returns before
        // caching finishes.
        CommonCachedExecutors.runInThread(() -> {
            final String jsonFilePath = StringLookup.lookup("");
            final String contentFormat = StringLookup.lookup("");
            final String cacheKey = StringLookup.lookup("");

            String content = ResourceUtils.readAssets2String(jsonFilePath);
            // If the asset cannot be read, nothing is cached.
            if (content != null) {
                try {
                    // Any parse or formatting exception is printed and swallowed, leaving the
                    // cache unchanged.
                    List<PrivacyConfigBean> list = JSON.parseArray(content, PrivacyConfigBean.class);
                    for (PrivacyConfigBean privacyConfigBean : list) {
                        if (privacyConfigBean == null){
                            continue;
                        }
                        // An entry with a null categoryIn never matches, because equals is called
                        // on the non-empty channel.
                        if (channel.equals(privacyConfigBean.categoryIn)) {
                            String contentOut = String.format(contentFormat, privacyConfigBean.categoryOut, privacyConfigBean.content);
                            MMKV mmkvHelper = MmkvHelper.getInstance(StringLookup.lookup(""));
                            mmkvHelper.encode(cacheKey, contentOut);
                            // Only the first matching entry is cached; later duplicates for the
                            // same channel are ignored.
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

}
