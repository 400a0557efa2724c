/*
 * A Runnable that posts itself again drives the scroll. start posts it, each run scrolls and posts
 * itself again, and stop or detaching from the window clears the flag and removes the pending
 * post. dy starts at 0, so nothing moves until setDy.
 */
package org.ixrenix.coingame.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Marquee list of winners: while started it scrolls by dy pixels every period milliseconds. It
 * takes no touches.
 */
public class AutoScrollRecyclerView extends RecyclerView {

    private long period = 3000L;
    private int dy;
    private boolean running;

    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            // Covers a run that was already taken off the queue when stop was called.
            if (!running) {
                return;
            }
            smoothScrollBy(0, dy);
            postDelayed(this, period);
        }
    };

    public AutoScrollRecyclerView(Context context) {
        super(context);
    }

    public AutoScrollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPeriod(long period) {
        this.period = period;
    }

    public void setDy(int dy) {
        this.dy = dy;
    }

    public void start() {
        // Without this guard, a second start would post a second chain and double the scroll rate.
        if (running) {
            return;
        }
        running = true;
        postDelayed(scrollTask, period);
    }

    public void stop() {
        running = false;
        removeCallbacks(scrollTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Once re-attached, the list scrolls again only after start is called.
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Returning false means the list itself never drags or flings; its items can still get
        // touches, because nothing is intercepted.
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return false;
    }
}
