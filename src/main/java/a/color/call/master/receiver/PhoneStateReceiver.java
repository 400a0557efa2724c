/*
 * Shows a floating call view while the phone is ringing, and hides it on every other phone-state
 * broadcast. This happens only on devices for which Matchine.isFloatingViewDevice() is true. The
 * state and the incoming number come from the broadcast extras and go to the shared
 * CallingFloatingView instance.
 */
package a.color.call.master.receiver;

import kotlin.jvm.internal.Intrinsics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

public final class PhoneStateReceiver extends BroadcastReceiver {

    /**
     * Holds the CallingFloatingView singleton, so every receiver instance shows and hides the same
     * view.
     */
    private a.color.call.master.ui.call.CallingFloatingView mFloatingView =
            a.color.call.master.ui.call.CallingFloatingView.INSTANCE;

    @Override
    public void onReceive(Context context, Intent intent) {

        if (!a.color.call.master.utils.Matchine.isFloatingViewDevice()) {
            return;
        }


        if (Intrinsics.areEqual(intent.getAction(), "android.intent.action.PHONE_STATE")) {
            String stateStr = intent.getStringExtra("state");
            String phoneNumber = intent.getStringExtra("incoming_number");

            // A missing number becomes a single space, so show always gets a non-null string.
            if (phoneNumber == null) {
                phoneNumber = " ";
            }

            a.color.call.master.utils.LogUtils.d(
                    "PhoneStateReceiver",
                    this + " state = " + stateStr + ", number = " + phoneNumber);

            // Case-insensitive match against the ringing state; a null state or any other value,
            // such as idle or off-hook, falls through to hide.
            if (kotlin.text.StringsKt.equals(TelephonyManager.EXTRA_STATE_RINGING, stateStr, true)) {
                mFloatingView.show(phoneNumber, context);
            } else {
                mFloatingView.hide();
            }

        }
    }


}
