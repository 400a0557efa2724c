/*
 * Broadcast receiver that forwards every broadcast it gets to manager.onRetry without reading the
 * intent. The manager decides whether a fetch is actually retried.
 */
package org.ixrenix.coingame.remoteconfig;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Told of connectivity changes; the fetch manager retries a fetch that failed for want of a
 * network.
 */
class ConnectivityReceiver extends BroadcastReceiver {
    private final ConfigFetchManager manager;

    ConnectivityReceiver(ConfigFetchManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        manager.onRetry();
    }
}
