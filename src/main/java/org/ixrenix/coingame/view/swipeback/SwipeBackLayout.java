/*
 * A ViewDragHelper that tracks only the left edge does the dragging. onInterceptTouchEvent and
 * onTouchEvent feed it events. DragCallback captures only the content view on an edge touch,
 * clamps it between 0 and the width, and sends every move as a fraction to each OnSwipeListener.
 * computeScroll drives the settle animation frame by frame, and reaching the full width calls
 * finishActivity, which the finished flag lets run once. attachToActivity must come before any
 * drag, because contentView is null until then and tryCaptureView compares against it.
 */
package org.ixrenix.coingame.view.swipeback;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import java.util.ArrayList;
import java.util.List;

import org.ixrenix.coingame.view.swipeback.activity.SwipeBackListener;

/**
 * Root of game_swipeback_layout. attachToActivity moves the activity's content into this layout;
 * a drag from the left edge slides the content to the right, and a release past a third of the
 * width (or a fast fling) slides it off and finishes the activity.
 */
public class SwipeBackLayout extends FrameLayout {

    /** Part of the width the content must pass before a release finishes the activity. */
    private static final float SCROLL_THRESHOLD = 0.3f;

    /**
     * Listeners get drag state changes, each edge touch, each move as a left offset in px plus the
     * fraction of the width, and a single finish call.
     */
    public interface OnSwipeListener {
        void onScrollStateChange(int state);

        void onEdgeTouch();

        void onScrollChange(int fractionAnchor, float fractionScreen);

        void finishActivity();
    }

    private final ViewDragHelper dragHelper;
    private final List<OnSwipeListener> listeners = new ArrayList<>();
    /**
     * Lets listeners be told to finish only once, even when a drag and a settle both reach the
     * full width.
     */
    private boolean finished;
    private View contentView;
    private boolean enableGesture = true;
    /**
     * Latest fraction of the width the content has moved, from 0 to 1; onViewReleased reads it
     * when the release has no horizontal speed.
     */
    private float scrollPercent;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The callback is an inner class, so it reads contentView, listeners and getWidth from
        // this layout.
        dragHelper = ViewDragHelper.create(this, new DragCallback());
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
    }

    public void addSwipeListener(OnSwipeListener listener) {
        listeners.add(listener);
    }

    public void setEnableGesture(boolean enable) {
        enableGesture = enable;
    }

    /**
     * Takes the decor view's child (the activity content), puts it inside this layout and puts this
     * layout in its place. A SwipeBackListener makes the window translucent when a drag starts and
     * finishes the activity once the content has slid off.
     */
    public void attachToActivity(Activity activity) {
        addSwipeListener(new SwipeBackListener(activity));
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // Only child 0 is moved; any other children of the decor view stay where they are.
        View decorChild = decor.getChildAt(0);
        decor.removeView(decorChild);
        addView(decorChild);
        contentView = decorChild;
        // Appended at the end of the decor view's children rather than put back at index 0.
        decor.addView(this);
    }

    /** Slides the content off to the right; the activity finishes when it is gone. */
    public void scrollToFinishActivity() {
        // With no content or before layout there is nothing to slide, so the activity finishes at
        // once.
        if (contentView == null || getWidth() == 0) {
            finishActivity();
            return;
        }
        // The settle moves the content toward x equal to the width; its move callbacks reach
        // fraction 1 and call finishActivity.
        dragHelper.smoothSlideViewTo(contentView, getWidth(), 0);
        // invalidate starts a draw pass, which calls computeScroll and keeps the settle going.
        invalidate();
    }

    private void finishActivity() {
        if (finished) {
            return;
        }
        finished = true;
        // Iterates over a copy, so a listener that adds listeners while finishing cannot cause
        // ConcurrentModificationException.
        for (OnSwipeListener listener : new ArrayList<>(listeners)) {
            listener.finishActivity();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!enableGesture) {
            return false;
        }
        // If the helper throws either exception, the event is not intercepted and the children get
        // it.
        try {
            return dragHelper.shouldInterceptTouchEvent(event);
        } catch (IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enableGesture) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        // Returns true so this layout keeps getting the rest of the gesture after the down event.
        return true;
    }

    @Override
    public void computeScroll() {
        // Stays true while the helper is still moving the view; reposting each frame carries on
        // until it reaches the target.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Both the content view and a pointer that went down on the left edge are required, so
            // drags that start mid-screen are left to the children.
            return child == contentView && dragHelper.isEdgeTouched(ViewDragHelper.EDGE_LEFT, pointerId);
        }

        @Override
        public void onEdgeTouched(int edgeFlags, int pointerId) {
            for (OnSwipeListener listener : listeners) {
                listener.onEdgeTouch();
            }
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A positive range lets the helper claim a horizontal drag past touch slop even over
            // clickable children.
            return getWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Keeps left within 0 to width: a drag to -40 stays at 0, and one to width + 50 stops
            // at width.
            return Math.min(getWidth(), Math.max(0, left));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // For example, left 360 on a 1080 px layout gives 0.333; a zero width gives 0 instead
            // of an infinite or NaN fraction.
            scrollPercent = getWidth() == 0 ? 0 : (float) left / getWidth();
            for (OnSwipeListener listener : listeners) {
                listener.onScrollChange(left, scrollPercent);
            }
            // Fraction 1 means the content has gone fully off screen.
            if (scrollPercent >= 1f) {
                finishActivity();
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // Any rightward fling slides off and any leftward fling returns. With no speed the
            // position decides: 0.35 of the width slides off, while 0.25, or exactly 0.3, goes
            // back.
            int left = xvel > 0 || (xvel == 0 && scrollPercent > SCROLL_THRESHOLD) ? getWidth() : 0;
            // settleCapturedViewAt only moves the view while computeScroll is driven, hence the
            // invalidate after it.
            dragHelper.settleCapturedViewAt(left, 0);
            invalidate();
        }

        @Override
        public void onViewDragStateChanged(int state) {
            for (OnSwipeListener listener : listeners) {
                listener.onScrollStateChange(state);
            }
        }
    }
}
