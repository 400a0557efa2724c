/*
 * Main-thread task that runs UpgradeManager.checkUpgrade for the activity captured when the fetch
 * succeeded, with true as the second argument.
 */
package com.android.upgrade.fetch.config;

import android.app.Activity;

import com.android.upgrade.UpgradeManager;

class ShowUpgradeDialog implements Runnable {
    final FetchResultHandler manager;

    final Activity activity;

    ShowUpgradeDialog(FetchResultHandler resultHandler, Activity dialogActivity) {
        this.manager = resultHandler;
        this.activity = dialogActivity;
    }

    @Override
    public void run() {
        UpgradeManager.checkUpgrade(activity, true);
    }
}
