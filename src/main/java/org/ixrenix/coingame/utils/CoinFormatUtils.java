/*
 * Every public entry point, whether int or float, widens its argument to double and goes through
 * money, so they all give the same text.
 */
package org.ixrenix.coingame.utils;

import java.util.Locale;

/**
 * Turns a coin (point) balance into the money it is worth, as text with two decimals:
 * 10000 coins are 1 yuan, so 3000 gives "0.30". The callers add the unit.
 */
public final class CoinFormatUtils {
    private static final double COINS_PER_YUAN = 10000d;

    private CoinFormatUtils() {
    }

    public static String format(int coins) {
        return money(coins);
    }

    public static String pointsToMoney(int coins) {
        return money(coins);
    }

    public static String coinToMoney(int coins) {
        return money(coins);
    }

    public static String coinToMoney(float coins) {
        return money(coins);
    }

    public static String formatCoin(int coins) {
        return money(coins);
    }

    public static String formatCoin(float coins) {
        return money(coins);
    }

    public static String formatPoint(int coins) {
        return money(coins);
    }

    public static String formatPoint(float coins) {
        return money(coins);
    }

    private static String money(double coins) {
        // Locale.US keeps the decimal separator a dot in any device locale; %.2f rounds, so 12345
        // coins give "1.23" and -3000 give "-0.30".
        return String.format(Locale.US, "%.2f", coins / COINS_PER_YUAN);
    }
}
