/*
 * Converts between dp and px and reports screen width and status bar height, caching each value in
 * a static field. initMetrics copies density and screen size from a context's display metrics; the
 * converters and getScreenWidth call it only while their cached value is zero or less, so later
 * calls reuse the first read.
 */
package org.ixrenix.coingame.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import java.lang.reflect.Field;

public class DisplayUtils {

    /**
     * 屏幕宽度
     */
    private static int screenWidth;
    /**
     * 屏幕高度
     */
    private static int screenHeight;

    /**
     * 状态栏高度
     */
    private static int statusBarHeight;

    /**
     * 密度
     */
    private static float density;

    /**
     * dp转px，截去小数位
     *
     * @param context 上下文
     * @param dp      dp值
     * @return px值
     */
    public static int dpToPxTruncated(Context context, float dp) {
        if (density <= 0)
            initMetrics(context);
        // Drops the fraction: with density 2.75, 10.5 dp gives 28.875 and returns 28, where dpToPx
        // returns 29.
        return (int) (density * dp);
    }

    /**
     * dp转px，四舍五入
     *
     * @param context 上下文
     * @param dp      dp值
     * @return px值
     */
    public static int dpToPx(Context context, float dp) {
        if (density <= 0)
            initMetrics(context);
        return Math.round(dp * density);
    }

    /**
     * px转dp，四舍五入
     *
     * @param context 上下文
     * @param px      px值
     * @return dp值
     */
    public static int pxToDp(Context context, float px) {
        if (density <= 0)
            initMetrics(context);
        // For example, 100 px at density 2.75 is 36.36 and rounds to 36.
        return Math.round(px / density);
    }

    /**
     * 密度，宽，高
     */
    public static void initMetrics(Context context) {
        // A null context leaves the cache unchanged, so with density still 0 dpToPx returns 0.
        if (context == null) {
            return ;
        }

        Resources res = context.getResources();
        DisplayMetrics rectf = res.getDisplayMetrics();
        density = rectf.density;
        screenWidth = rectf.widthPixels;
        screenHeight = rectf.heightPixels;
    }

    public static int getStatusBarHeight(Context context) {

        // Resolves the internal status_bar_height dimension by reflection and caches it; on any
        // exception the trace is printed, 0 is returned, and the lookup is tried again on the next
        // call.
        if (statusBarHeight <= 0) {
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object o = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = Integer.parseInt(field.get(o).toString());
                statusBarHeight = context.getResources().getDimensionPixelSize(x);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return statusBarHeight;
    }

    public static int getScreenWidth(Context context) {
        if (screenWidth <= 0) {
            initMetrics(context);
        }
        return screenWidth;
    }

}
