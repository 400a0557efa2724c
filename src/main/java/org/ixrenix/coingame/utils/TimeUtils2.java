package org.ixrenix.coingame.utils;

import kotlin.jvm.internal.Intrinsics;

import java.util.Calendar;
import java.util.Date;

import common.time.record.TimeRecorder;

public final class TimeUtils2 {

    public static final TimeUtils2 INSTANCE = new TimeUtils2();
    public static final TimeUtils2 instance = INSTANCE;

    private TimeUtils2() {
    }

    // within 23 hours of the recorded time
    public final boolean isRecent() {
        // 82,800,000 ms is 23 h. The absolute value means a recorded time up to 23 h in the future
        // also counts.
        return Math.abs(System.currentTimeMillis() - TimeRecorder.INSTANCE.getTime()) <= 82800000;
    }

    /**
     * Compares YEAR, MONTH and DAY_OF_MONTH of two millisecond times in the default time zone.
     */
    public final boolean isSameDay(long time1, long time2) {
        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(c1, "c1");
        c1.setTime(new Date(time1));
        Intrinsics.checkExpressionValueIsNotNull(c2, "c2");
        c2.setTime(new Date(time2));
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR) && c1.get(Calendar.MONTH) == c2.get(Calendar.MONTH) && c1.get(Calendar.DAY_OF_MONTH) == c2.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Days, hours, minutes and seconds use 86400, 3600 and 60; for example, 3725 s is 1 h 2 min
     * 5 s and takes the middle, hours form.
     */
    public final String formatDuration(long seconds) {
        long days = seconds / 86400;
        long secondsOfDay = seconds % 86400;
        long hours = secondsOfDay / 3600;
        long secondsOfHour = secondsOfDay % 3600;
        long minutes = secondsOfHour / 60;
        long secondsOfMinute = secondsOfHour % 60;
        return days > 0 ? TimeFieldFormatter.format(days) + "天，" + TimeFieldFormatter.format(hours) + "小时，" + TimeFieldFormatter.format(minutes) + "分，" + TimeFieldFormatter.format(secondsOfMinute) + "秒" : hours > 0 ? TimeFieldFormatter.format(hours) + ":" + TimeFieldFormatter.format(minutes) + ":" + TimeFieldFormatter.format(secondsOfMinute) + "秒" : TimeFieldFormatter.format(minutes) + ":" + TimeFieldFormatter.format(secondsOfMinute);
    }
}
