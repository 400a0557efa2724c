/*
 * Base dialog that reports the user's choice on the default EventBus and, on upgrade, downloads
 * the APK from the configured URL with the system DownloadManager. The id of the last enqueued
 * download is kept in a static field so that isDownloading, also called by UpgradeManager, can
 * tell whether that download is still running and avoid starting a second one. The file lands as
 * upgrade.apk in the app's external files folder, where ApkUtils looks for it.
 */
package com.android.upgrade;

import a.color.call.master.R;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.widget.Toast;

import com.android.upgrade.fetch.NetworkUtils;
import com.android.upgrade.fetch.ServiceFactory;
import com.android.upgrade.fetch.config.UpgradeConfigStore;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

public class UpgradeDialogBase extends Dialog {

    public UpgradeDialogBase(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void ignoreInstall() {
        // 1: the user ignored the upgrade
        EventBus.getDefault().post(new UpgradeEvent(1));
        dismiss();
    }

    /**
     * Shared by all dialog instances and 0 until the first enqueue in this process; it is not
     * persisted, so a download started before a restart is not tracked.
     */
    private static long sLastDownloadId;

    public void startApkInstall() {
        // 2: the user chose to upgrade
        EventBus.getDefault().post(new UpgradeEvent(2));
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            Toast.makeText(getContext(), R.string.upgrade_network_error_toast, Toast.LENGTH_SHORT).show();
            dismiss();
            return;
        }

        if (isDownloading(getContext())) {
            Toast.makeText(getContext(), R.string.upgrade_downloading_toast, Toast.LENGTH_SHORT).show();
            dismiss();
            return;
        }

        DownloadManager.Request req;

        UpgradeConfigStore configStore = ServiceFactory.create(UpgradeConfigStore.class);
        // DownloadManager.Request accepts only http and https URIs and throws for any other scheme
        // in the configured URL.
        Uri uri = Uri.parse(configStore.getUrl());
        req = new DownloadManager.Request(uri);
        // An older upgrade.apk would make DownloadManager pick another name, which ApkUtils never reads.
        new File(getContext().getExternalFilesDir(null), "upgrade.apk").delete();
        req.setDestinationInExternalFilesDir(getContext(),
                null, "upgrade.apk");

        // DownloadManager is taken from the Application, so the enqueue does not depend on this
        // dialog's context.
        DownloadManager downloadManager = (DownloadManager) UpgradeManager.getApplication()
                .getSystemService(Context.DOWNLOAD_SERVICE);
        if (null != downloadManager) {
            sLastDownloadId = downloadManager.enqueue(req);
        }
    }

    public static boolean isDownloading(Context context) {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(sLastDownloadId);
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (null == downloadManager) {
            return false;
        }

        Cursor cursor = downloadManager.query(query);
        if (cursor != null && cursor.moveToFirst()) {
            int status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
            cursor.close();
            // Only STATUS_RUNNING counts: pending, paused, failed and finished downloads all
            // report false, as does a missing row.
            if (status == DownloadManager.STATUS_RUNNING) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }
}
