/*
 * Reopens the call screen whenever a broadcast arrives, whatever its action, and logs a
 * notification-click analytics event.
 */
package a.color.call.master.ui.call;

import a.color.call.master.sdk.UMSdkHelper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class ShowCallerReceiver extends BroadcastReceiver {
    public static final Companion Companion = new Companion();

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent callingIntent = new Intent(context, CallingActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is required to start an activity from the receiver's non-activity
        // context.
        callingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(callingIntent);
        UMSdkHelper.onEvent("comingcall_notification_barclick");
    }

    public static final class Companion {
        private Companion() {
        }
    }

    public static final String ACTION = "ShowCallerAction";
}
