/*
 * Forwards connectivity broadcasts to its FetchScheduler's onRetry, but only while a network is
 * connected.
 */
package com.android.upgrade.fetch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered for CONNECTIVITY_ACTION; once a network is up again the scheduler's callback decides
 * whether to refetch (only after a connectivity error).
 */
class NetworkChangeReceiver extends BroadcastReceiver {

    final FetchScheduler scheduler;

    NetworkChangeReceiver(FetchScheduler fetchScheduler) {
        this.scheduler = fetchScheduler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts that arrive while no network is connected are dropped here, so onRetry runs
        // only when a network is up.
        if (NetworkUtils.isNetworkAvailable(context)) {
            scheduler.onRetry();
        }
    }
}
