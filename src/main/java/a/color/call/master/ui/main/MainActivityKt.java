/*
 * Keeps one static banner count shared across the process, read and written through plain static
 * accessors.
 */
package a.color.call.master.ui.main;

public final class MainActivityKt {
    private static int bannerCount;

    public static final int getBannerCount() {
        return bannerCount;
    }

    public static final void setBannerCount(int bannerCount) {
        MainActivityKt.bannerCount = bannerCount;
    }
}
