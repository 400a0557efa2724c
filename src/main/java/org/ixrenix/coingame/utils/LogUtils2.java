/*
 * Thin forwarding layer: every alias goes through d, i or e, which hand tag and message to
 * android.util.Log at the matching level.
 */
package org.ixrenix.coingame.utils;

import android.util.Log;

/**
 * Coin-game logging under the caller's tag. The debug levels (d, log, logD, debug, logDebug) go to
 * Log.d, the info levels (i, logI) to Log.i and e to Log.e.
 */
public final class LogUtils2 {

    private LogUtils2() {
    }

    public static void d(String tag, String msg) {
        // String.valueOf turns a null message into the text "null" before it reaches Log, as i and
        // e also do.
        Log.d(tag, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        d(tag, msg);
    }

    public static void logD(String tag, String msg) {
        d(tag, msg);
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void logDebug(String tag, String msg) {
        d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void logI(String tag, String msg) {
        i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
