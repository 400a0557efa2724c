/*
 * Tracks an open/closed flag for the view this behavior is attached to in a CoordinatorLayout and
 * reports each real change to one listener. openHeader and closeHeader ignore calls that would not
 * change the flag, so the listener never hears the same state twice in a row from them. Layout
 * posts a one-time closed report. Any nested pre-scroll with positive dy closes the header, and
 * the behavior never moves the header or consumes the scroll itself.
 */
package a.color.call.master.widget.headbar.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

/**
 * Behavior of the home screen's tab header. The header is either closed (the one-line tab strip)
 * or open (the full tab grid); the listener hears each change. It starts closed, and says so once
 * after the first layout. Scrolling the list up closes an open header.
 */
public class HeaderBehavior extends CoordinatorLayout.Behavior<View> {

    public interface OnHeaderStateListener {
        void onHeaderOpened();

        void onHeaderClosed();
    }

    /**
     * Starts true. openHeader is the only method that clears it.
     */
    private boolean closed = true;
    /**
     * Set only when a layout pass finds a listener. A listener set after the first layout still
     * gets the report at the next layout.
     */
    private boolean announced = false;
    private OnHeaderStateListener listener;

    public HeaderBehavior() {
    }

    public HeaderBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeaderStateListener(OnHeaderStateListener listener) {
        this.listener = listener;
    }

    public boolean isClosed() {
        return closed;
    }

    public void openHeader() {
        if (!closed) return;
        closed = false;
        if (listener != null) listener.onHeaderOpened();
    }

    public void closeHeader() {
        if (closed) return;
        closed = true;
        if (listener != null) listener.onHeaderClosed();
    }

    /** The finger left the list: the header keeps the state it is in (open or closed). */
    public void handleActionUp(View header) {
    }

    @Override
    public boolean onLayoutChild(@NonNull CoordinatorLayout parent, @NonNull View child, int layoutDirection) {
        // The report is posted rather than sent during layout, and closed is checked again when it
        // runs. An openHeader call in between therefore suppresses the report.
        if (!announced && listener != null) {
            announced = true;
            child.post(new Runnable() {
                @Override
                public void run() {
                    if (closed && listener != null) listener.onHeaderClosed();
                }
            });
        }
        // Returning false lets the CoordinatorLayout lay the child out as usual.
        return false;
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child,
                                       @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        // Accepts every vertical nested scroll so that onNestedPreScroll is called, and ignores
        // horizontal ones.
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child,
                                  @NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        // Positive dy means the content scrolls toward its end. consumed is left untouched, so the
        // list still scrolls by the full dy. For example, dy 30 closes the header and the list
        // still moves 30 px.
        if (dy > 0) closeHeader();
    }
}
