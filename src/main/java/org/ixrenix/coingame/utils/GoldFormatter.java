/*
 * Formats an int with digit grouping, e.g. 1234567 as "1,234,567" when the default locale's
 * grouping separator is a comma; negative values keep their minus sign.
 */
package org.ixrenix.coingame.utils;

import kotlin.jvm.internal.Intrinsics;

import java.text.DecimalFormat;

public final class GoldFormatter {

    public static final GoldFormatter INSTANCE = new GoldFormatter();
    public static final GoldFormatter instance = INSTANCE;

    private GoldFormatter() {
    }

    public final String formatGold(int i) {
        DecimalFormat format = new DecimalFormat("#,###");
        String format2 = format.format(Integer.valueOf(i));
        Intrinsics.checkExpressionValueIsNotNull(format2, "df.format(gold)");
        return format2;
    }
}
