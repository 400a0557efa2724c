/*
 * Maps the device's display density to one of six DPI buckets through one lazily created shared
 * instance. getInstance builds that instance once from the application context using
 * double-checked locking, and getType reads the current display density on each call. The
 * application context must be available before the first getInstance call.
 */
package a.color.call.master.utils;

import a.color.call.master.CallerApplication;

import android.content.Context;
import android.content.res.Resources;

/**
 * 屏幕像素密度获取 Android屏幕像素密度类型如下：
 *
 * ldpi：低(120dpi) mdpi：中等(160dpi) hdpi：高(240dpi) xhdpi：(320dpi) xxhdpi：加大(480dpi) xxxhdpi：特大(640dpi)
 */

public final class DensityUtil {

    public enum DPI {
        LDPI, MDPI, HDPI, XHDPI, XXHDPI, XXXHDPI;
    }

    private final Context context;

    private DensityUtil(Context context) {
        this.context = context;
        Resources resources = context.getResources();
    }


    /**
     * 根据 density 获取设备 dpi 类型，densityDpi == density * 160
     */

    public final DPI getType() {
        Resources resources = context.getResources();
        final float density = resources.getDisplayMetrics().density;
        // Thresholds are inclusive upper bounds: density 1.5 gives HDPI, 2.75 passes 2 and stops
        // at 3 as XXHDPI, and anything above 3 is XXXHDPI.
        return density <= 0.75F?DPI.LDPI : density <= 1?DPI.MDPI :density <= 1.5
                ?DPI.HDPI : density <= 2?DPI.XHDPI : density <= 3?DPI.XXHDPI : DPI.XXXHDPI;
    }

    public static final DensityUtil getInstance() {
        return Companion.getInstance();
    }

    public static final Companion Companion = new Companion();

    /**
     * Volatile so that a thread reading it outside the lock sees a fully constructed instance.
     */
    private static volatile DensityUtil INSTANCE;

    public static final class Companion {
        public final DensityUtil getInstance() {
            DensityUtil instance = DensityUtil.INSTANCE;
            if (instance == null) {
                synchronized (this) {
                    instance = DensityUtil.INSTANCE;
                    if (instance == null) {
                        instance = new DensityUtil(CallerApplication.Companion.getContext());
                        DensityUtil.INSTANCE = instance;
                    }
                }
            }

            return instance;
        }

        private Companion() {
        }
    }
}
