/*
 * Holds one activity's swipe-back layout and keeps that activity through a weak reference.
 * initSwipeBack inflates the layout and clears the window backgrounds, and attachSwipeBack must
 * come after it.
 */
package org.ixrenix.coingame.view.swipeback.activity;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;

import java.lang.ref.WeakReference;

import org.ixrenix.coingame.LayoutRes;
import org.ixrenix.coingame.view.swipeback.SwipeBackLayout;

public class SwipeBackHelper {
    private SwipeBackLayout swipeBackLayout;
    private WeakReference<Activity> activityRef;

    public SwipeBackHelper(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public View findViewById(int id) {
        // Returns null until initSwipeBack has inflated the layout.
        if (swipeBackLayout != null)
            return swipeBackLayout.findViewById(id);
        return null;
    }

    public void initSwipeBack() {
        // ColorDrawable(0) is a fully transparent color, and the decor view's own background is
        // removed too.
        activityRef.get().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        activityRef.get().getWindow().getDecorView().setBackgroundDrawable(null);
        // Inflated with no parent, so the layout is not attached until attachSwipeBack runs.
        swipeBackLayout = (SwipeBackLayout) LayoutInflater.from(activityRef.get()).inflate(LayoutRes.game_swipeback_layout, null);
    }

    public void attachSwipeBack() {
        swipeBackLayout.attachToActivity(activityRef.get());
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }
}
