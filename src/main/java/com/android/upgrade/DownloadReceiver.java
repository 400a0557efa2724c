/*
 * On any completed download, not only the upgrade, asks ApkUtils whether the apk is usable for the
 * upgrade version code read from the config store. It installs the apk if so and logs the version
 * otherwise.
 */
package com.android.upgrade;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.upgrade.fetch.ServiceFactory;
import com.android.upgrade.fetch.config.UpgradeConfigStore;

/**
 * On DownloadManager's DOWNLOAD_COMPLETE: installs upgrade.apk once it is the configured version.
 */
class DownloadReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action delivered to this receiver is ignored.
        if (!DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
            return;
        }
        int updateVC = ServiceFactory.create(UpgradeConfigStore.class).getUpdateVersion();
        if (ApkUtils.isApkUsable(context, updateVC)) {
            ApkUtils.installApk(context);
        } else {
            UpgradeLog.info("downloaded apk is not usable for version " + updateVC);
        }
    }
}
