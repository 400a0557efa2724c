/*
 * Two stateless helpers: pattern-based date text and a thirty-minute closeness check.
 */
package org.ixrenix.coingame.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time text of the coin game.
 */
public final class TimeUtils {
    private TimeUtils() {
    }

    /** The time millis as text in the given SimpleDateFormat pattern, in the device's time zone. */
    public static String format(long millis, String pattern) {
        // A fresh SimpleDateFormat on every call, so no formatter instance is shared between
        // threads.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /** True when the two times lie at most 30 minutes apart, in either order. */
    public static boolean isWithinInterval(long time1, long time2) {
        // 30 * 60 * 1000 = 1,800,000 ms, inclusive: two times exactly 30 minutes apart still
        // count.
        return Math.abs(time1 - time2) <= 30 * 60 * 1000L;
    }
}
