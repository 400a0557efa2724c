package a.color.call.master.contact;

import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Process;

/** Grants "modify system settings" (an app-op) the way the Settings screen would. */
public final class DiyPreviewTestSupport {
    private DiyPreviewTestSupport() {
    }

    public static void allowWriteSettings(Context context) {
        shadowOf(context.getSystemService(AppOpsManager.class)).setMode(
                AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), context.getPackageName(), AppOpsManager.MODE_ALLOWED);
    }
}
