/*
 * Holds one process-wide scroll flag, read and written through static isScroll and setScroll.
 */
package a.color.call.master.ui.home;

public final class HomeFragmentKt {
    private static boolean isScroll;

    public static final boolean isScroll() {
        return isScroll;
    }

    public static final void setScroll(boolean isScroll) {
        HomeFragmentKt.isScroll = isScroll;
    }
}
