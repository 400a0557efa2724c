/*
 * Static entry point of the upgrade flow. init stores the Application and registers the
 * download-complete receiver, and must run before checkUpgrade, which throws otherwise.
 * checkUpgrade compares the configured update version with the installed one, installs an already
 * downloaded APK directly, and otherwise shows the upgrade dialog. A lazily created singleton
 * keeps that dialog, the optional custom dialog and the colours between calls.
 */
package com.android.upgrade;

import a.color.call.master.R;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.android.upgrade.fetch.ServiceFactory;
import com.android.upgrade.fetch.config.UpgradeConfigStore;

import org.greenrobot.eventbus.EventBus;

public class UpgradeManager {
    private static boolean debug = false;
    private static Application application;
    private static int channelId;

    public static void init(Application context, int channelId) {
        if (context == null) {
            throw new NullPointerException("context is null!");
        }

        application = context;
        UpgradeManager.channelId = channelId;
        // The download-complete receiver installs the APK the upgrade dialog downloaded.
        registerDownloadReceiver(context);
    }

    public static int getChannelId() {
        return channelId;
    }

    private static UpgradeManager getInstance() {
        if (instance == null) {
            instance = new UpgradeManager();
        }

        return instance;
    }


    private static UpgradeManager instance = null;

    public static boolean isDebug() {
        return debug;
    }

    public static void setDebug(boolean debug) {
        UpgradeManager.debug = debug;
    }

    public static Application getApplication() {
        return application;
    }

    public static void trackActivity(Activity activity) {
        com.android.upgrade.fetch.config.UpgradeConfigManager.getInstance().attachActivity(activity);
    }

    /**
     * Returns true only when a dialog was shown. showToast marks a check the user asked for: it
     * reports up-to-date and still-downloading states with toasts and skips the once-per-version
     * limit that applies to automatic checks.
     */
    public static boolean checkUpgrade(Activity activity, boolean showToast) {
        if (application == null) {
            throw new NullPointerException("context is null, may not be init sdk");
        }

        long currentVC = ApkUtils.getVersionCode(application);
        UpgradeConfigStore configStore = ServiceFactory.create(UpgradeConfigStore.class);
        int updateVC = configStore.getUpdateVersion();
        // updateVC is an int widened to long here; a config version equal to the installed one
        // counts as up to date.
        if (updateVC <= currentVC) {
            UpgradeLog.info("Update configuration is smaller than current version code, config vc : " + updateVC + "   current vc : " + currentVC);
            if (showToast) {
                Toast.makeText(activity, R.string.upgrade_latest_toast, Toast.LENGTH_SHORT).show();
            }
            return false;
        }

        // Automatic checks show each config version once: with 12 stored, a config of 12 returns
        // false, while 13 stores 13 and goes on. The version is recorded before any dialog shows,
        // so a dismissed prompt is not repeated.
        if (!showToast) {
            SharedPreferences sharedPreferences = activity.getSharedPreferences("upgrade_info", Context.MODE_PRIVATE);
            long lastCheckedVersion = sharedPreferences.getLong("last_upgrade_version", 0);
            if (lastCheckedVersion >= updateVC) {
                UpgradeLog.info("Update configuration version is showed, config vc : " + updateVC);
                return false;
            } else {
                activity.getSharedPreferences("upgrade_info", Context.MODE_PRIVATE).edit().putLong("last_upgrade_version", updateVC).apply();
            }
        }

        // An APK already downloaded for this version or newer is installed straight away with no
        // dialog, and the call returns false.
        boolean usable = ApkUtils.isApkUsable(application, updateVC);
        if (usable) {
            ApkUtils.installApk(application);
            return false;
        } else {
            // Automatic checks skip this test and show the dialog even while a download runs;
            // startApkInstall then catches it with its own toast.
            if (showToast && UpgradeDialogBase.isDownloading(UpgradeManager.getApplication())) {
                Toast.makeText(UpgradeManager.getApplication(), R.string.upgrade_downloading_toast, Toast.LENGTH_SHORT).show();
                return false;
            }

            // A custom dialog, once set, fully replaces UpgradeDialog2 and its colours.
            if (getInstance().customDialog == null) {
                // A Dialog is tied to the Activity it was built with, so a new UpgradeDialog2 is
                // made whenever the activity differs from the last one; otherwise the same
                // instance is shown again. The colour fields start at 0, which the dialog treats
                // as keep the layout colour.
                if (getInstance().dialog == null || getInstance().dialogActivity != activity) {
                    getInstance().dialog = new UpgradeDialog2(activity);
                    getInstance().dialogActivity = activity;
                    getInstance().dialog.setButtonColor(getInstance().buttonColor);
                    getInstance().dialog.setTitleColor(getInstance().titleColor);
                    getInstance().dialog.setContentColor(getInstance().contentColor);
                }

                getInstance().dialog.show();
            } else {
                getInstance().customDialog.show();
            }
            // 0: the upgrade dialog was shown
            EventBus.getDefault().post(new UpgradeEvent(0));
            return true;
        }
    }

    private UpgradeDialog2 dialog;
    private Activity dialogActivity;
    private Dialog customDialog;
    private int titleColor;
    private int contentColor;
    private int buttonColor;

    public static void setCustomDialog(Dialog dialog) {
        getInstance().customDialog = dialog;
    }


    /**
     * One receiver instance, shared by every registration.
     */
    private static BroadcastReceiver downloadReceiver = new DownloadReceiver();

    public static void registerDownloadReceiver(Context context) {
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            // DOWNLOAD_COMPLETE comes from the download provider's process; from Android 14 a
            // dynamic receiver must say so.
            if (android.os.Build.VERSION.SDK_INT >= 26) {
                context.registerReceiver(downloadReceiver, intentFilter, Context.RECEIVER_EXPORTED);
            } else {
                context.registerReceiver(downloadReceiver, intentFilter);
            }
        } catch (Exception e) {
            // Registration failures are swallowed, and only printed and logged when debug is on.
            if (isDebug()) {
                e.printStackTrace();
                UpgradeLog.error(e.getMessage());
            }
        }
    }
}
