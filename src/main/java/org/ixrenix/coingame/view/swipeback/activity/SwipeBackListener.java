/*
 * Swipe callbacks for one activity, held weakly so the listener does not keep it alive. Scroll
 * state changes make the window translucent, and finishActivity closes the activity with no
 * transition.
 */
package org.ixrenix.coingame.view.swipeback.activity;

import android.app.Activity;

import java.lang.ref.WeakReference;

import org.ixrenix.coingame.view.swipeback.SwipeBackLayout;
import org.ixrenix.coingame.view.swipeback.SwipeBackUtils;

public class SwipeBackListener implements SwipeBackLayout.OnSwipeListener {

    private final WeakReference<Activity> activityRef;

    public SwipeBackListener(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }


    @Override
    public void onScrollStateChange(int state) {
        Activity activity = activityRef.get();
        // The activity may already have been collected, in which case nothing is done.
        if (activity != null) {
            SwipeBackUtils.setActivityTranslucent(activity);
        }
    }

    @Override
    public void onEdgeTouch() {

    }

    @Override
    public void onScrollChange(int fractionAnchor, float fractionScreen) {

    }

    @Override
    public void finishActivity() {
        Activity activity = activityRef.get();
        // Skips an activity that is gone or already finishing, so a repeated callback does not
        // call finish again.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }
}
