/*
 * Formats a numeric string as a short count with a k or w suffix, dividing by 1,000 below 10,000
 * and by 10,000 from there up.
 */
package a.color.call.master.utils;

import kotlin.jvm.internal.Intrinsics;

import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * 功能描述: 数值转化相关
 */
public final class NumberTransform {

  private final String getNoMoreThanTwoDigits(double number) {
    //最多保留一位小数，向下取整
    DecimalFormat decimalFormat = new DecimalFormat("0.#");
    // FLOOR with pattern 0.# keeps at most one decimal and drops a trailing zero, so 1.2345
    // becomes 1.2 and 2.0 becomes 2.
    decimalFormat.setRoundingMode(RoundingMode.FLOOR);
    String format = decimalFormat.format(number);
    Intrinsics.checkExpressionValueIsNotNull(format, "format.format(number)");
    return format;
  }
  public static final NumberTransform INSTANCE=new NumberTransform();
  /**
   * 将数字转化为数字+k|w的形式
   */
  public final String likesToShow(String number) {
    Intrinsics.checkParameterIsNotNull(number, "number");
    try {
      int num = Integer.parseInt(number);
      //不足万显示k
      double unitNum = 1000;
      //达到万显示w
      if (num >= 10000) {
        unitNum = 10000;
      }
      // For example, "12345" gives 1.2345, shown as 1.2w, and "999" gives 0.999, shown as 0.9k.
      double rawNum = num / unitNum;
      StringBuilder builder = new StringBuilder();
      builder.append(getNoMoreThanTwoDigits(rawNum));
      if (unitNum == 1000) {
        builder.append("k");
      } else {
        builder.append("w");
      }
      return builder.toString();
    } catch (Exception e) {
      e.printStackTrace();
      // Any parse failure, such as a non-integer or out-of-range string, returns the fixed text
      // 0.8w.
      return "0.8w";
    }
  }

  private NumberTransform() {
  }
}
