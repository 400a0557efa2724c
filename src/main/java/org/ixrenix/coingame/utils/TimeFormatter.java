/*
 * Turns a millisecond duration into an hh:mm:ss string.
 */
package org.ixrenix.coingame.utils;

import kotlin.jvm.internal.Intrinsics;

public final class TimeFormatter {

    public static final TimeFormatter INSTANCE = new TimeFormatter();
    public static final TimeFormatter instance = INSTANCE;

    private TimeFormatter() {
    }

    public final String formatHms(long j) {
        StringBuilder sb = new StringBuilder();
        long j2 = 3600000;
        // Hours do not wrap at 24 and can exceed two digits, e.g. 360000000 ms gives "100". Each
        // field is padded to two digits, zero or negative fields print as "00", and leftover
        // milliseconds are dropped. Example: 3725000 ms is 1 h with 125000 ms left, which is 2 min
        // and then 5 s, giving "01:02:05".
        long j3 = j / j2;
        if (j3 > 0) {
            if (j3 < 10) {
                sb.append("0");
            }
            sb.append(j3);
        } else {
            sb.append("00");
        }
        sb.append(":");
        long j4 = j % j2;
        long j5 = 60000;
        long j6 = j4 / j5;
        if (j6 > 0) {
            if (j6 < 10) {
                sb.append("0");
            }
            sb.append(j6);
        } else {
            sb.append("00");
        }
        sb.append(":");
        long j7 = (j4 % j5) / 1000;
        if (j7 > 0) {
            if (j7 < 10) {
                sb.append("0");
            }
            sb.append(j7);
        } else {
            sb.append("00");
        }
        String sb2 = sb.toString();
        Intrinsics.checkExpressionValueIsNotNull(sb2, "strBuilder.toString()");
        return sb2;
    }
}
