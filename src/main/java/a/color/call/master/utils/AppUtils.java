/*
 * Static helpers about the running app: which process this is, the build channel, and the
 * installed version. getProcessName uses Application.getProcessName from API 28 (P). Before that,
 * it scans the running processes for this pid. The other helpers fall back to neutral values when
 * a lookup fails.
 */
package a.color.call.master.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;

import a.color.call.master.BuildConfig;

public class AppUtils {

    /**
     * The main process is the one named after the package; the others are named "package:suffix".
     */
    public static boolean inMainProcess(Context context) {
        String name = getProcessName(context);
        // A null name, when no running process matched this pid, counts as the main process.
        return name == null || name.equals(context.getPackageName());
    }

    public static String getProcessName(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Both the service and its process list may be null, and either case ends in null.
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        return null;
    }

    /**
     * The channel the build was made for.
     */
    public static String getChannel(Context context) {
        return BuildConfig.CHANNEL_INFO;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // Gives 0 for the code and "" for the name when the package info lookup fails.
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 ask only for the basic package info, which includes the version fields.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
