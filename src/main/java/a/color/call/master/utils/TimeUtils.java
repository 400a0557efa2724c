/*
 * Formats a millisecond timestamp as month, day and 24-hour time in the default time zone.
 */
package a.color.call.master.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class TimeUtils {
    public static final TimeUtils INSTANCE = new TimeUtils();
    private TimeUtils() {
    }

    public final String getTimeFormatted(long timestamp) {
        // Built on each call because SimpleDateFormat is not thread-safe.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM月dd日 HH:mm");
        String format = simpleDateFormat.format(new Date(timestamp));
        return format;
    }
}
