/*
 * Has a single method, so a lambda can implement it, as RouterManager does.
 */
package com.obraren.tool.router;

/**
 * The app's install channel.
 */
public interface ChannelService {
    String getChannel();
}
