/*
 * Receives the retry alarm broadcast of one ConfigFetchManager and, two seconds later on the main
 * handler, runs a RetryRunnable that calls its fetchConfig.
 */
package org.ixrenix.coingame.remoteconfig;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.techteam.commerce.utils.HandlerFactory;

class RetryReceiver extends BroadcastReceiver {

    final ConfigFetchManager manager;

    RetryReceiver(ConfigFetchManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(manager.getFetcherAction(), "onReceive: retry");
        HandlerFactory.main().postDelayed(new RetryRunnable(this), 2000L);
    }
}
