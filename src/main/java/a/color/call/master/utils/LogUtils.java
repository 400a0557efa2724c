/*
 * Wraps android.util.Log behind a global switch: nothing is written unless sLog is set true, and
 * the one-argument forms log under sTag.
 */
package a.color.call.master.utils;

import android.util.Log;

public class LogUtils {
    public static String sTag = "Caller";
    public static boolean sLog = false;

    public static void d(Object o) {
        d(sTag, o);
    }

    public static void e(Object o) {
        e(sTag, o);
    }

    public static void i(Object o) {
        i(sTag, o);
    }

    public static void v(String tag, Object o) {
        if (sLog) {
            // Appending an empty string turns any object, null included, into text, so a null
            // message logs as "null".
            Log.v(tag, o + "");
        }
    }

    public static void d(String tag, Object o) {
        if (sLog) {
            Log.d(tag, o + "");
        }
    }

    public static void e(String tag, Object o) {
        if (sLog) {
            Log.e(tag, o + "");
        }
    }

    public static void i(String tag, Object o) {
        if (sLog) {
            Log.i(tag, o + "");
        }
    }
    public static void i(String tag, String s,Throwable throwable) {
        if (sLog) {
            Log.i(tag, s+"",throwable);

        }
    }
}
