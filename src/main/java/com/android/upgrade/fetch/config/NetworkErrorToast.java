/*
 * Main-thread task that shows a short network error toast on the application context, so it does
 * not need the attached activity to still exist.
 */
package com.android.upgrade.fetch.config;

import android.widget.Toast;

import a.color.call.master.R;
import com.android.upgrade.UpgradeManager;

class NetworkErrorToast implements Runnable {
    final FetchResultHandler fetchScheduler;

    NetworkErrorToast(FetchResultHandler fetchResultHandler) {
        this.fetchScheduler = fetchResultHandler;
    }

    @Override
    public void run() {
        Toast.makeText(UpgradeManager.getApplication(), R.string.upgrade_network_error_toast, Toast.LENGTH_SHORT)
                .show();
    }
}
