/*
 * A Scroller whose scrolls always run for its own configured duration, 1000 ms unless changed,
 * whatever duration a caller passes.
 */
package a.color.call.master.utils;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public final class FixedSpeedScroller extends Scroller {
    private int mDuration;

    public final int getMDuration() {
        return this.mDuration;
    }

    public final void setMDuration(int mDuration) {
        this.mDuration = mDuration;
    }

    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The duration argument is ignored and mDuration is used instead, which is what fixes the
        // scroll speed.
        super.startScroll(startX, startY, dx, dy, this.mDuration);
    }

    public void startScroll(int startX, int startY, int dx, int dy) {
        // Routes through the five-argument overload, so the default duration also becomes
        // mDuration.
        this.startScroll(startX, startY, dx, dy, this.mDuration);
    }

    /**
     * Reads the same field as getMDuration and setMDuration; both accessor pairs read and write
     * mDuration.
     */
    public final int getmDuration() {
        return this.mDuration;
    }

    public final void setmDuration(int mDuration) {
        this.mDuration = mDuration;
    }

    public FixedSpeedScroller(Context context) {
        super(context);
        this.mDuration = 1000;
    }

    public FixedSpeedScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
        this.mDuration = 1000;
    }

    public FixedSpeedScroller(Context context, Interpolator interpolator, boolean flywheel) {
        super(context, interpolator, flywheel);
        this.mDuration = 1000;
    }
}
