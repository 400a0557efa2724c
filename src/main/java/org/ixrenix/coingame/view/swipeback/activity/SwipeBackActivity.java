/*
 * Base activity that wraps its content in a swipe-back layout. onCreate builds a SwipeBackHelper
 * that inflates the layout, onPostCreate attaches it, and the public methods reach the layout
 * through that helper.
 */
package org.ixrenix.coingame.view.swipeback.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import org.ixrenix.coingame.view.swipeback.SwipeBackLayout;
import org.ixrenix.coingame.view.swipeback.SwipeBackUtils;

public class SwipeBackActivity extends AppCompatActivity implements SwipeBackActivityBase {

    /**
     * Set in onCreate and cleared in onDestroy, so getSwipeBackLayout and the methods that use it
     * only work between those two calls.
     */
    private SwipeBackHelper mHelper;

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        T v = super.findViewById(id);
        // fall back to the swipe-back layout when the view is not in the content
        if (v == null && mHelper != null)
            return (T) mHelper.findViewById(id);
        return v;
    }


    public SwipeBackLayout getSwipeBackLayout() {
        return mHelper.getSwipeBackLayout();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHelper = new SwipeBackHelper(this);
        mHelper.initSwipeBack();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHelper = null;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after onCreate, so initSwipeBack has already inflated the layout that is attached
        // here.
        mHelper.attachSwipeBack();
    }

    public void scrollToFinishActivity() {
        // The window is made translucent before the layout begins its finishing scroll.
        SwipeBackUtils.setActivityTranslucent(SwipeBackActivity.this);
        getSwipeBackLayout().scrollToFinishActivity();
    }

    public void setSwipeBackEnable(boolean enable) {
        getSwipeBackLayout().setEnableGesture(enable);
    }

}
