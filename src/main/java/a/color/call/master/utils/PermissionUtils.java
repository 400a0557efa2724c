/*
 * Checks and requests the grants a call-show screen relies on. The has/is methods answer on the
 * spot, and treat API levels before 23 and devices without the vendor checks as granted. The
 * request methods build a settings or role intent and all go through startForResult. When no
 * activity handles the intent, startForResult falls back to this app's details page with the
 * caller's request code, so its onActivityResult runs either way.
 */
package a.color.call.master.utils;

import android.app.AppOpsManager;
import android.app.role.RoleManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;
import android.telecom.TelecomManager;

import androidx.fragment.app.Fragment;

import java.lang.reflect.Method;

/**
 * Checks and requests of the permissions a call-show app needs: write settings, overlay, default
 * dialer, and the vendor switches of MIUI (background pop-up, lock-screen show) and vivo (lock
 * screen).
 */
public class PermissionUtils {

    /**
     * Op codes that checkMiuiOp passes for the lock-screen and background-start checks.
     */
    private static final int MIUI_OP_SHOW_WHEN_LOCKED = 10020;
    private static final int MIUI_OP_BACKGROUND_START_ACTIVITY = 10021;

    /**
     * Below API 23, write-settings and overlay are install-time grants, so both checks pass
     * without asking the system.
     */
    public static boolean isSettingsEnabled(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(context);
    }

    public static boolean hasOverlayPermission(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    public static boolean hasXiaomiBackgroundShowSurfacePermission(Context context) {
        return checkMiuiOp(context, MIUI_OP_BACKGROUND_START_ACTIVITY);
    }

    public static boolean hasXiaomiShowOnLockScreenPermission(Context context) {
        return checkMiuiOp(context, MIUI_OP_SHOW_WHEN_LOCKED);
    }

    /** MIUI keeps its own app-ops; on other systems the check passes. */
    private static boolean checkMiuiOp(Context context, int op) {
        // When Matchine.xiaomi() is false there is no vendor op to read, so the check reports
        // granted.
        if (!Matchine.xiaomi()) {
            return true;
        }
        try {
            AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            // checkOpNoThrow with an int op is not public API, so it is found by reflection; any
            // failure along the way returns true.
            Method method = AppOpsManager.class.getMethod("checkOpNoThrow", int.class, int.class, String.class);
            // Outside a binder call, getCallingUid is this app's own uid, so the op is checked for
            // this package.
            Integer mode = (Integer) method.invoke(ops, op, Binder.getCallingUid(), context.getPackageName());
            return mode != null && mode == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * vivo's lock-screen switch: 0 = allowed, 1 = denied. Other systems have no such switch and
     * read 0.
     */
    public static int getVivoLockStatus(Context context) {
        // The row for this package is read from the vendor provider; with no provider or no row
        // the method ends at the default 0.
        Uri uri = Uri.parse("content://com.vivo.permissionmanager.provider.permission/control_locked_screen_action");
        try (Cursor cursor = context.getContentResolver().query(uri, null, "pkgname = ?",
                new String[]{context.getPackageName()}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getInt(cursor.getColumnIndex("currentstate"));
            }
        } catch (Exception e) {
            // no vivo permission provider
        }
        return 0;
    }

    public static boolean isDefaultPhoneCallApp(Context context) {
        // A null context or an API level below 23 gives false, since getDefaultDialerPackage needs
        // API 23.
        if (context == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        TelecomManager telecom = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
        // equals is called on the own package name, so a null default dialer simply gives false.
        return telecom != null && context.getPackageName().equals(telecom.getDefaultDialerPackage());
    }

    public static void requestOverlay(Fragment fragment, int requestCode) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + fragment.requireContext().getPackageName()));
        startForResult(fragment, intent, requestCode);
    }

    public static void requestSettings(Fragment fragment) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                Uri.parse("package:" + fragment.requireContext().getPackageName()));
        // The callers' onActivityResult checks the write-settings grant again on request code 4.
        startForResult(fragment, intent, 4);
    }

    /** Asks to become the default dialer. */
    public static void requestCallPermission(Fragment fragment, int requestCode) {
        Context context = fragment.requireContext();
        Intent intent;
        // From API 29 the dialer is a role requested through RoleManager; earlier levels use the
        // change-default-dialer intent with this package as its extra.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            RoleManager roleManager = context.getSystemService(RoleManager.class);
            intent = roleManager.createRequestRoleIntent(RoleManager.ROLE_DIALER);
        } else {
            intent = new Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER)
                    .putExtra(TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME, context.getPackageName());
        }
        startForResult(fragment, intent, requestCode);
    }

    /** MIUI's permission editor of this app, where the vendor switches are. */
    public static void jumpToXiaomiPermissionsEditorActivity(Fragment fragment, int requestCode) {
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        // The explicit component throws ActivityNotFoundException where it isn't installed, and
        // startForResult turns that into the app details page.
        intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
        intent.putExtra("extra_pkgname", fragment.requireContext().getPackageName());
        startForResult(fragment, intent, requestCode);
    }

    private static void startForResult(Fragment fragment, Intent intent, int requestCode) {
        try {
            // Only ActivityNotFoundException is caught; the fallback reuses the same requestCode.
            fragment.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            openAppDetails(fragment, requestCode);
        }
    }

    private static void openAppDetails(Fragment fragment, int requestCode) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + fragment.requireContext().getPackageName()));
        try {
            // If even the app details page can't open, nothing starts and no result comes back for
            // this request code.
            fragment.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException ignored) {
            // nothing can show the settings
        }
    }
}
