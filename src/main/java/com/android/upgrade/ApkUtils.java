/*
 * Helpers for the self-upgrade flow that locate, check and launch installation of the downloaded
 * upgrade APK. getApkDir fixes the folder, and isApkUsable and installApk both look for
 * upgrade.apk there, the same name and folder UpgradeDialogBase downloads to. getVersionCode and
 * isApkUsable read version codes through getPackageVersionCode, which returns 0 on failure.
 */
package com.android.upgrade;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.FileProvider;

import java.io.File;

public class ApkUtils {
    public static long getVersionCode(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return getPackageVersionCode(packageInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static void installApk(Context context) {
        File file = new File(getApkDir(context) + "/upgrade.apk");

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(context,
                    context.getApplicationContext().getPackageName() + ".fileProvider", file);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }

        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prefers the app's external files folder, which matches the download destination; if it is
     * null the shared external storage root is used, and if that throws the result is "", making
     * the APK path "/upgrade.apk".
     */
    private static String getApkDir(Context context) {
        String apkDir = "";
        File file = context.getExternalFilesDir(null);
        try {
            if (file == null) {
                apkDir = Environment.getExternalStorageDirectory().getPath();
            } else {
                apkDir = file.getPath();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return apkDir;
    }

    private static long getPackageVersionCode(PackageInfo packageInfo) {
        if (null != packageInfo) {
            try {
                // From Android P the long version code is read, which also carries
                // versionCodeMajor in its high 32 bits.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    return packageInfo.getLongVersionCode();
                } else {
                    return packageInfo.versionCode;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    public static boolean isApkUsable(Context context, long versionCode) {
        File upgradeFile = new File(getApkDir(context) + "/upgrade.apk");
        UpgradeLog.info("upgrade apk path : " + upgradeFile.getPath());
        if (!upgradeFile.exists()) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        // Parses the archive without installing it; null means the file is not a readable APK, for
        // example a partial download.
        PackageInfo packageInfo = pm.getPackageArchiveInfo(upgradeFile.getPath(), PackageManager.GET_ACTIVITIES);
        if (null == packageInfo) {
            return false;
        }
        if (!context.getPackageName().equals(packageInfo.packageName)) {
            return false;
        }
        // A newer archive still counts: with versionCode 12 required, an APK at 12 or 13 is usable
        // and one at 11 is not.
        if (getPackageVersionCode(packageInfo) < versionCode) {
            return false;
        }
        return true;
    }

}
