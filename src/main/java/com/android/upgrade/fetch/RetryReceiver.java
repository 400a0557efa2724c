/*
 * Receives the scheduler's retry alarm broadcast and, two seconds later on the main thread, starts
 * a new fetch through RetryRunnable.
 */
package com.android.upgrade.fetch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.android.upgrade.MainThreadHandler;
import com.android.upgrade.UpgradeManager;

class RetryReceiver extends BroadcastReceiver {

    final FetchScheduler scheduler;

    RetryReceiver(FetchScheduler fetchScheduler) {
        this.scheduler = fetchScheduler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (UpgradeManager.isDebug()) Log.d(scheduler.getActionName(), "onReceive: retry");
        // The fetch runs from the main-thread handler after 2000 ms instead of inside onReceive.
        MainThreadHandler.getHandler().postDelayed(new RetryRunnable(this), 2000);
    }
}
