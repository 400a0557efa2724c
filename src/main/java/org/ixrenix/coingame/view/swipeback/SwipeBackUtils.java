/*
 * On API 30 and later Activity.setTranslucent is called directly. Earlier versions find Activity's
 * nested listener class by name and call convertToTranslucent through reflection with null
 * arguments. Any failure leaves the window as it was.
 */
package org.ixrenix.coingame.view.swipeback;

import android.app.Activity;
import android.os.Build;

import java.lang.reflect.Method;

/**
 * Window helpers for swipe-back: the activity below shows through only while the top window is
 * translucent.
 */
public final class SwipeBackUtils {

    private SwipeBackUtils() {
    }

    /**
     * Makes the activity's window translucent, so the previous activity is drawn behind it while it
     * slides away. Activity.setTranslucent is public from API 30; older versions have the hidden
     * convertToTranslucent, which is called by reflection.
     */
    public static void setActivityTranslucent(Activity activity) {
        if (Build.VERSION.SDK_INT >= 30) {
            activity.setTranslucent(true);
            return;
        }
        try {
            Class<?> listener = null;
            // The listener type is not public, so it is found by scanning Activity's nested
            // classes; if several names match, the last one wins.
            for (Class<?> c : Activity.class.getDeclaredClasses()) {
                if (c.getSimpleName().contains("TranslucentConversionListener")) {
                    listener = c;
                }
            }
            // From API 21 the method has a second ActivityOptions parameter, so the signature
            // looked up depends on the version.
            Method method = Build.VERSION.SDK_INT >= 21
                    ? Activity.class.getDeclaredMethod("convertToTranslucent", listener, android.app.ActivityOptions.class)
                    : Activity.class.getDeclaredMethod("convertToTranslucent", listener);
            method.setAccessible(true);
            if (Build.VERSION.SDK_INT >= 21) {
                // Passes two nulls: no conversion listener and no options.
                method.invoke(activity, null, null);
            } else {
                // The one-element array passes a single null argument; a bare null would be taken
                // as the whole argument array.
                method.invoke(activity, new Object[]{null});
            }
        } catch (Throwable ignored) {
            // Without translucency the swipe still works; only the view below stays black.
        }
    }
}
