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
     * Compares YEAR (1), MONTH (2) and DAY_OF_MONTH (5) of two millisecond times in the default
     * time zone.
     */
    public final boolean isSameDay(long j, long j2) {
        Calendar instance = Calendar.getInstance();
        Calendar instance2 = Calendar.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(instance, "c1");
        instance.setTime(new Date(j));
        Intrinsics.checkExpressionValueIsNotNull(instance2, "c2");
        instance2.setTime(new Date(j2));
        return instance.get(1) == instance2.get(1) && instance.get(2) == instance2.get(2) && instance.get(5) == instance2.get(5);
    }

    /**
     * j is in seconds. Days, hours, minutes and seconds use 86400, 3600 and 60; for example, 3725
     * s is 1 h 2 min 5 s and takes the middle, hours form.
     */
    public final String formatDuration(long j) {
        long j2 = j / 86400;
        long j3 = j % 86400;
        long j4 = 3600;
        long j5 = j3 / j4;
        long j6 = j3 % j4;
        long j7 = 60;
        long j8 = j6 / j7;
        long j9 = j6 % j7;
        return j2 > 0 ? TimeFieldFormatter.format(j2) + "天，" + TimeFieldFormatter.format(j5) + "小时，" + TimeFieldFormatter.format(j8) + "分，" + TimeFieldFormatter.format(j9) + "秒" : j5 > 0 ? TimeFieldFormatter.format(j5) + ":" + TimeFieldFormatter.format(j8) + ":" + TimeFieldFormatter.format(j9) + "秒" : TimeFieldFormatter.format(j8) + ":" + TimeFieldFormatter.format(j9);
    }
}
