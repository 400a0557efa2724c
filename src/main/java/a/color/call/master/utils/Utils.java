/*
 * Detaches a view from its current ViewGroup parent so it can be attached elsewhere; null views
 * and views with no parent or a non-ViewGroup parent are left alone.
 */
package a.color.call.master.utils;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * View helpers shared by the video screens.
 */
public class Utils {
    /** Takes the view out of its parent, if it has one, so it can be added elsewhere. */
    public static void removeViewFormParent(View v) {
        if (v == null) return;
        ViewParent parent = v.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(v);
        }
    }
}
