/*
 * Implements ICallReject by asking the system telecom service to end the current call, and reports
 * through its Boolean result whether that request was made.
 */
package a.color.call.master.ui.call.reject

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.telecom.TelecomManager

/**
 * Ends the current call through [TelecomManager] when the answer permission is granted.
 */
class CallRejectApiImpl : ICallReject {

    override fun rejectCall(context: Context): Boolean {
        val telecomManager = context.getSystemService(Context.TELECOM_SERVICE) as TelecomManager
        return if (telecomManager != null
            && context.checkSelfPermission(Manifest.permission.ANSWER_PHONE_CALLS) == PackageManager.PERMISSION_GRANTED) {
            telecomManager.endCall()
            // True only reports that endCall was invoked; endCall's own Boolean return is not
            // passed on.
            true
        } else {
            false
        }
    }

}
