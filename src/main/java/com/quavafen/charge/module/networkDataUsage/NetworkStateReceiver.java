/*
 * Turns the connectivity-change broadcast into a plain callback. register creates the receiver,
 * registers it on the given context for CONNECTIVITY_ACTION and returns it, so the caller can
 * unregister it later. onReceive ignores the intent's contents and runs the callback on every
 * change, whether it is a connect or a disconnect.
 */
package com.quavafen.charge.module.networkDataUsage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

/** Runs a callback whenever the connectivity changes. */
public class NetworkStateReceiver extends BroadcastReceiver {
    private final Runnable onChange;

    private NetworkStateReceiver(Runnable onChange) {
        this.onChange = onChange;
    }

    public static NetworkStateReceiver register(Context context, Runnable onChange) {
        NetworkStateReceiver receiver = new NetworkStateReceiver(onChange);
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        return receiver;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        onChange.run();
    }
}
