/*
 * Implements ICallAccept by asking the system telecom service to answer the ringing call, and
 * reports through its Boolean result whether that request was made.
 */
package a.color.call.master.ui.call.accept

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.telecom.TelecomManager

/**
 * Answers the ringing call through [TelecomManager] when the answer permission is granted.
 */
class CallAcceptApiImpl : ICallAccept {

    override fun acceptCall(context: Context): Boolean {
        val telecomManager = context.getSystemService(Context.TELECOM_SERVICE) as TelecomManager
        return if (telecomManager != null
            && context.checkSelfPermission(Manifest.permission.ANSWER_PHONE_CALLS) == PackageManager.PERMISSION_GRANTED) {
            telecomManager.acceptRingingCall()
            // True only means acceptRingingCall was invoked, not that the call was actually
            // connected.
            true
        } else {
            false
        }
    }

}
