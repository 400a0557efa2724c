/*
 * Answers or ends the ringing call by reflection. acceptCall and killCallHook each pass a method
 * name to invokeTelephony, which fetches the telephony service object from TelephonyManager and
 * calls that no-argument method on it.
 */
package a.color.call.master.utils;

import a.color.call.master.CallerApplication;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.lang.reflect.Method;

/**
 * Answer / end a ringing call on systems older than the TelecomManager calls (before O / P),
 * through the telephony service's hidden ITelephony interface.
 */
public class CallUtils {

    public static boolean acceptCall() {
        return invokeTelephony("answerRingingCall");
    }

    public static boolean killCallHook() {
        return invokeTelephony("endCall");
    }

    private static boolean invokeTelephony(String name) {
        try {
            TelephonyManager tm = (TelephonyManager) CallerApplication.Companion.getContext()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // getITelephony is not public, so it is looked up as a declared method and made
            // accessible before the call.
            Method getITelephony = TelephonyManager.class.getDeclaredMethod("getITelephony");
            getITelephony.setAccessible(true);
            Object telephony = getITelephony.invoke(tm);
            telephony.getClass().getMethod(name).invoke(telephony);
            // True means only that no exception was thrown; any failure, including a null service
            // object, is logged and gives false.
            return true;
        } catch (Exception e) {
            LogUtils.e("CallUtils", name + " failed: " + e);
            return false;
        }
    }
}
