/*
 * A shared instance holds one ChannelService lambda, which asks ChannelUtil for the channel name
 * on each getChannel call. getAppParams passes through to ProviderRouter's config provider,
 * fetched fresh each time.
 */
package com.obraren.tool.router;

import com.blankj.utilcode.util.Utils;

import unnamed.ChannelUtil;
import unnamed.ConfigProvider;

/**
 * Service locator of the tool layer: the channel service and the app's parameters.
 */
public class RouterManager {
    private static final RouterManager INSTANCE = new RouterManager();
    private final ChannelService channelService = () -> ChannelUtil.getChannelName(Utils.getApp());

    public static RouterManager getInstance() {
        return INSTANCE;
    }

    public ChannelService getChannelService() {
        return channelService;
    }

    public ConfigProvider getAppParams() {
        return ProviderRouter.getInstance().getMnProvider();
    }
}
