/*
 * Test helper that puts the shadow application into the state the call-show setters check for. It
 * grants the runtime permissions, makes this package the default dialer through the TelecomManager
 * shadow, and allows the WRITE_SETTINGS app-op.
 */
package a.color.call.master.contact;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.telecom.TelecomManager;
import android.os.Process;

/** Grants what setting a call show needs, the way the user would in the system's dialogs and Settings. */
public final class DiyPreviewTestSupport {
    private DiyPreviewTestSupport() {
    }

    /** The runtime permissions, the default phone app and "modify system settings". */
    public static void allowCallShowSet(Application app) {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CALL_PHONE, Manifest.permission.READ_EXTERNAL_STORAGE);
        shadowOf(app.getSystemService(TelecomManager.class)).setDefaultDialerPackage(app.getPackageName());
        allowWriteSettings(app);
    }

    /** "Modify system settings" (an app-op). */
    public static void allowWriteSettings(Context context) {
        // The mode is set for the pair of Process.myUid() and the context's package, which are the
        // uid and package this process runs as.
        shadowOf(context.getSystemService(AppOpsManager.class)).setMode(
                AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), context.getPackageName(), AppOpsManager.MODE_ALLOWED);
    }
}
