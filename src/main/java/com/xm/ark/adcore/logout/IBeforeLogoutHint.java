/*
 * Single no-argument, no-result hook that the SDK calls through run.
 */
package com.xm.ark.adcore.logout;

/**
 * The app's hook that runs before the logout screen shows (created from its class by reflection).
 */
public interface IBeforeLogoutHint {

    void run();
}
