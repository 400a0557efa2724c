/*
 * Turns the library's horizontal ViewPager into a vertical one. Every touch is mapped through
 * swapXY before the pager sees it, so vertical finger motion drives the horizontal paging logic.
 * The page transformer moves each page back horizontally and shifts it vertically. canScroll gates
 * both touch paths.
 */
package a.color.call.master.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that pages vertically (touches are swapped x/y and pages slide in from below) and
 * whose swiping can be turned off with setCanScroll(false).
 */
public class NotScrollingVerticalViewPager extends ViewPager {
    private boolean canScroll = true;

    public NotScrollingVerticalViewPager(Context context) {
        this(context, null);
    }

    public NotScrollingVerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(false, new PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // At position 1 (the next page) the page moves left one width, undoing the pager's
                // horizontal offset, and down one height, so it waits below the screen.
                page.setTranslationX(page.getWidth() * -position);
                page.setTranslationY(page.getHeight() * position);
            }
        });
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    private MotionEvent swapXY(MotionEvent ev) {
        float w = getWidth();
        float h = getHeight();
        // Each coordinate is scaled into the other axis: on a 1080x1920 pager a touch at (1080, 0)
        // becomes (0, 1920), so a finger moving up moves left, which pages forward. A zero size
        // maps to 0 rather than dividing by zero.
        float newX = h == 0 ? 0 : (ev.getY() / h) * w;
        float newY = w == 0 ? 0 : (ev.getX() / w) * h;
        ev.setLocation(newX, newY);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With scrolling off, the pager neither takes nor handles touches, so they stay with its
        // pages.
        if (!canScroll) return false;
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // When not intercepted, the same event object goes on to the children, so it is swapped
        // again; swapping twice restores the original point.
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canScroll) return false;
        return super.onTouchEvent(swapXY(ev));
    }
}
