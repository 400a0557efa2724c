/*
 * Works out which permissions the call show still lacks, as a bit set, and shows a dialog listing
 * only those. Callers compute the set with countHasNotGrantPermission or countFullPermission and
 * pass it to setHasNotGrantPermission before the dialog is shown. They also set the two click
 * callbacks. onActivityCreated then shows one row per set bit and wires the confirm and close
 * buttons.
 */
package a.color.call.master.ui.dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import a.color.call.master.R;
import a.color.call.master.utils.Matchine;
import a.color.call.master.utils.PermissionUtils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import org.ixrenix.coingame.dialog.BaseDialogFragment;

/**
 * Lists the permissions that are still missing and offers to open them. The missing set is a bit
 * set, one hex digit per permission: 1 contacts, 0x10 phone, 0x100 storage, 0x1000 default phone
 * app, 0x10000 overlay, 0x100000 system settings, 0x1000000 MIUI background start, 0x10000000 MIUI
 * lock screen.
 */
public final class PermissionDialog extends BaseDialogFragment {
    public static final int CONTACTS = 1;
    public static final int PHONE = 16;
    public static final int STORAGE = 256;
    public static final int DEFAULT_PHONE_APP = 4096;
    public static final int OVERLAY = 65536;
    public static final int SETTINGS = 1048576;
    public static final int MIUI_BACKGROUND = 16777216;
    public static final int MIUI_LOCK_SCREEN = 268435456;

    /**
     * FLAGS and ROWS are parallel: the row at index i is shown for the flag at index i, so both
     * arrays must keep the same order and length.
     */
    private static final int[] FLAGS = {CONTACTS, PHONE, STORAGE, DEFAULT_PHONE_APP, OVERLAY, SETTINGS,
            MIUI_BACKGROUND, MIUI_LOCK_SCREEN};
    private static final int[] ROWS = {R.id.tv_perm_contacts, R.id.tv_perm_phone, R.id.tv_perm_storage,
            R.id.tv_perm_dialer, R.id.tv_perm_overlay, R.id.tv_perm_settings, R.id.tv_perm_background,
            R.id.tv_perm_lock};

    /**
     * Read only in onActivityCreated, so it must be set before the dialog's view is created. Later
     * changes don't update the rows.
     */
    private int hasNotGrantPermission;
    private Function0<Unit> onToOpenClick;
    private Function0<Unit> onCloseClick;

    /** Everything the call show needs that is missing, Xiaomi's own permissions included. */
    public static int countFullPermission(Context context) {
        // Example: when Matchine.xiaomi() is true and only contacts and the lock-screen permission
        // are missing, this returns 1 + 0x10000000 = 0x10000001.
        int flag = countHasNotGrantPermission(context);
        if (Matchine.xiaomi()) {
            if (!PermissionUtils.hasXiaomiBackgroundShowSurfacePermission(context)) {
                flag += MIUI_BACKGROUND;
            }
            if (!PermissionUtils.hasXiaomiShowOnLockScreenPermission(context)) {
                flag += MIUI_LOCK_SCREEN;
            }
        }
        return flag;
    }

    /** The missing ones among the permissions every phone asks for. */
    public static int countHasNotGrantPermission(Context context) {
        // Each bit is added at most once, so + gives the same result as |.
        int flag = 0;
        if (denied(context, Manifest.permission.READ_CONTACTS)) {
            flag += CONTACTS;
        }
        // One bit covers both phone permissions; it is set if either one is denied.
        if (denied(context, Manifest.permission.READ_PHONE_STATE) || denied(context, Manifest.permission.CALL_PHONE)) {
            flag += PHONE;
        }
        if (denied(context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            flag += STORAGE;
        }
        // Default dialer, overlay and system settings come from PermissionUtils checks, not from
        // runtime permissions.
        if (!PermissionUtils.isDefaultPhoneCallApp(context)) {
            flag += DEFAULT_PHONE_APP;
        }
        if (!PermissionUtils.hasOverlayPermission(context)) {
            flag += OVERLAY;
        }
        if (!PermissionUtils.isSettingsEnabled(context)) {
            flag += SETTINGS;
        }
        return flag;
    }

    private static boolean denied(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED;
    }

    public final int getHasNotGrantPermission() {
        return hasNotGrantPermission;
    }

    public final void setHasNotGrantPermission(int hasNotGrantPermission) {
        this.hasNotGrantPermission = hasNotGrantPermission;
    }

    public final void setOnToOpenClick(Function0<Unit> onToOpenClick) {
        this.onToOpenClick = onToOpenClick;
    }

    public final void setOnCloseClick(Function0<Unit> onCloseClick) {
        this.onCloseClick = onCloseClick;
    }

    @Override
    public int getMainView() {
        return R.layout.dialog_permission;
    }

    @Override
    public boolean cancelable() {
        return false;
    }

    @Override
    public void _$_clearFindViewByIdCache() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View root = getView();
        if (root == null) {
            return;
        }
        for (int i = 0; i < FLAGS.length; i++) {
            // Example: 0x10001 shows only the contacts and overlay rows.
            root.findViewById(ROWS[i]).setVisibility((hasNotGrantPermission & FLAGS[i]) != 0 ? View.VISIBLE : View.GONE);
        }
        root.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            // The dialog is dismissed first, then the callback runs. With a null callback the
            // button only dismisses.
            dismiss();
            if (onToOpenClick != null) {
                onToOpenClick.invoke();
            }
        });
        root.findViewById(R.id.iv_close).setOnClickListener(v -> {
            dismiss();
            if (onCloseClick != null) {
                onCloseClick.invoke();
            }
        });
    }
}
