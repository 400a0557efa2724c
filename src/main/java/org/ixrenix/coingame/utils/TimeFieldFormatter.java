/*
 * Adds a leading zero only for 0 to 9: 100 stays "100" and -5 stays "-5".
 */
package org.ixrenix.coingame.utils;

/**
 * Pads a time field (days, hours, minutes or seconds) to at least two digits: 5 gives "05".
 */
public final class TimeFieldFormatter {

    private TimeFieldFormatter() {
    }

    public static String format(long value) {
        return value < 10 && value >= 0 ? "0" + value : String.valueOf(value);
    }
}
