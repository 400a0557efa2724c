/*
 * Decides whether an event should act on a given activity, by its class name and lifecycle state.
 */
package org.ixrenix.coingame.utils;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

/**
 * Activity state checks for event handlers that must act only on the screen the user sees.
 */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    /**
     * True when activity is the one named className and it is the resumed (top) screen: another
     * activity opened over it pauses it, and it is resumed again once that one has closed.
     */
    public static boolean isActivityOnTop(Activity activity, String className) {
        // getName gives the fully qualified name, so className must look like
        // "org.ixrenix.coingame.ui.web.ArticleActivity"; a finishing activity counts as gone.
        if (activity == null || activity.isFinishing() || !activity.getClass().getName().equals(className)) {
            return false;
        }
        if (activity instanceof LifecycleOwner) {
            return ((LifecycleOwner) activity).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED);
        }
        // Without a lifecycle, window focus is used instead, and a dialog over the activity also
        // takes that away.
        return activity.hasWindowFocus();
    }
}
