/*
 * Decides, from the current channel name held by AdCoreContext, which group a build belongs to. A
 * channel can match a channel configured in SceneAdParams, a fixed decoded name, a numeric code
 * range, or a configured list. ChannelRules builds on isXiaomiChannel(), which acts as an override
 * in two of its checks: it grants permission and it marks the channel as one that skips OAID.
 * Every method reads the context on each call and keeps no state, so results follow any change to
 * the channel name or scene parameters.
 */
package com.xm.ark.privacyAgreement;


import com.xm.ark.adcore.core.AdCoreContext;
import com.xm.ark.adcore.core.SceneAdParams;
import com.obraren.step_obraren.StringLookup;

import java.util.List;

/**
 * @Description 渠道相关
 */
public class ChannelChecks {

    public static boolean isXiaomiChannel() {
        String channelName = AdCoreContext.getChannelName();
        // True only on an exact, case-sensitive match with the channel that SceneAdParams
        // configures.
        if (channelName.equals(AdCoreContext.getSceneParams().getXiaomiChannel())) {
            return true;


        }
        return false;
    }

    public static boolean isSpecialChannel() {
        String cc = AdCoreContext.getChannelName();
        // Matches one fixed decoded name rather than a configured one.
        if (cc.equals(StringLookup.decode("Gw0="))) {
            return true;
        }
        return false;
    }

    public static class ChannelRules {


        public static boolean isAllowedByChannelCode() {
            String cc = AdCoreContext.getChannelName();
            SceneAdParams sceneAdParams = AdCoreContext.getSceneParams();
            int channelCode;
            // A name that is not a plain integer, such as "abc" or " 65", falls to 0, which lies
            // outside 61–72 and so is allowed.
            try {
                channelCode = Integer.parseInt(cc);
            } catch (Exception ex) {
                channelCode = 0;
            }

            // 小米市场 有权限
            if (ChannelChecks.isXiaomiChannel()) {
                return true;
            }

            //61-72渠道没有权限
            if (channelCode >= 61 && channelCode <= 72) {
                // Both ends count: "61" and "72" are refused, while "60" and "73" are allowed,
                // unless the channel already matched isXiaomiChannel().
                return false;
            }
            //其他渠道，有权限
            return true;
        }

        public static boolean isForbiddenOaidChannel() {
            // The channel from isXiaomiChannel() always counts as forbidden. Otherwise the name
            // must exactly equal an entry of getForbiddenOaidChannels(), and a null list means no
            // channel is forbidden.
            if (ChannelChecks.isXiaomiChannel()) {
                return true;
            }
            String cc = AdCoreContext.getChannelName();
            SceneAdParams sceneAdParams = AdCoreContext.getSceneParams();
            List<String> infoChannels = sceneAdParams.getForbiddenOaidChannels();
            if (infoChannels == null) {
                return false;
            }

            for (String c : infoChannels) {
                if (c.equals(cc)) {
                    return true;
                }
            }
            return false;
        }

        /**
         * 是否不必等待 OAID 就可以预判：这些渠道不取 OAID
         */
        public static boolean canPrejudgeNow() {
            return isForbiddenOaidChannel();
        }

        /**
         * 是否是应用宝渠道或小米
         */
        public static boolean isYingyongbaoOrXiaomiChannel() {
            String cc = AdCoreContext.getChannelName();
            SceneAdParams sceneAdParams = AdCoreContext.getSceneParams();

            // Both configured names are compared exactly, and either one is enough.
            if (cc.equals(sceneAdParams.getYingyongbaoChannel()) || cc.equals(sceneAdParams.getXiaomiChannel())) {
                return true;
            }
            return false;
        }

        public static boolean isXiaomiOrPresetChannel() {
            String cc = AdCoreContext.getChannelName();
            SceneAdParams sceneAdParams = AdCoreContext.getSceneParams();

            // The configured channel and a second fixed decoded name are both compared exactly.
            if (cc.equals(sceneAdParams.getXiaomiChannel()) || cc.equals(StringLookup.decode("Gwo="))) {
                return true;
            }
            return false;
        }
    }
}
