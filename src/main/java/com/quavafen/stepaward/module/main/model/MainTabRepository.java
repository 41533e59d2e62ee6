/*
 * Wraps the two backend calls of the main screen around HttpClient. The tab request unwraps
 * MainTabsBean and hands its list to the caller's callback. The guide-reward request passes the
 * caller's callback straight through. Both URLs come from NetworkParams.getFullUrl with a relative
 * path.
 */
package com.quavafen.stepaward.module.main.model;

import com.obraren.tool.network.HttpClient;
import com.obraren.tool.network.NetworkParams;
import com.obraren.tool.network.response.IResponse;
import com.quavafen.stepaward.business.net.bean.guide.GuideRewardInfo;
import com.quavafen.stepaward.module.main.bean.MainTabBean;
import com.quavafen.stepaward.module.main.bean.MainTabsBean;

import java.util.List;

/**
 * Backend requests of the main screen: its tab list and the new-user guide reward.
 */
public class MainTabRepository {
    static final String TABS_PATH = "api/main/tabs";
    static final String GUIDE_REWARD_PATH = "api/guide/reward";

    /** The answer carries the list in a bean ({@link MainTabsBean}); the callback gets the list. */
    public static void requestMainTabs(IResponse<List<MainTabBean>> response) {
        HttpClient.get(NetworkParams.getFullUrl(TABS_PATH)).execute(new IResponse<MainTabsBean>() {
            @Override
            public void onSuccess(MainTabsBean data) {
                // A null body reaches the caller as a null list rather than an empty one, so
                // callers must check for null.
                response.onSuccess(data != null ? data.getTabs() : null);
            }

            @Override
            public void onFailure(String code, String msg) {
                // Failures pass the server's code and message through unchanged.
                response.onFailure(code, msg);
            }
        });
    }

    public static void requestGuideReward(IResponse<GuideRewardInfo> response) {
        // The caller's callback is handed directly to execute, so it receives the parsed
        // GuideRewardInfo without any unwrapping.
        HttpClient.post(NetworkParams.getFullUrl(GUIDE_REWARD_PATH)).execute(response);
    }
}
