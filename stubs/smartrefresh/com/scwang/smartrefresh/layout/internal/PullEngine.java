// Stand-in for SmartRefreshLayout (1.x and 2.x, not served): the pull handling both stand-in layouts share. It
// wraps one content view (the first child from the layout); pulling the content down past its top starts a
// refresh, pulling it up past its bottom starts a load-more; subclasses show their header/footer on the moves.
package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public abstract class PullEngine extends FrameLayout {
    protected boolean enableRefresh = true;
    protected boolean enableLoadMore = false;
    protected boolean noMoreData;
    private RefreshState state = RefreshState.None;
    private View content;
    private final int touchSlop;
    private final int triggerDistance;
    private float downY;
    private boolean dragging;

    protected PullEngine(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = (int) (60 * getResources().getDisplayMetrics().density);
    }

    /** The first child that is not a header or footer is the content. */
    protected void findContent() {
        if (content == null && getChildCount() > 0) {
            content = getChildAt(0);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findContent();
    }

    public RefreshState getState() {
        return state;
    }

    /** Called on every state move, after the state is set. */
    protected abstract void onStateMoved(RefreshState oldState, RefreshState newState);

    /** Called when the finished state starts; returns how many ms it stays before the layout rests. */
    protected abstract int onFinishing(RefreshState finishState);

    protected abstract void onRefreshStarted();

    protected abstract void onLoadMoreStarted();

    protected void moveTo(RefreshState newState) {
        RefreshState old = state;
        if (old == newState) {
            return;
        }
        state = newState;
        if (newState == RefreshState.None && content != null) {
            content.setTranslationY(0);
        }
        onStateMoved(old, newState);
        if (newState == RefreshState.Refreshing) {
            onRefreshStarted();
        } else if (newState == RefreshState.Loading) {
            onLoadMoreStarted();
        }
    }

    /** Ends a running refresh or load (from) after delayed ms; does nothing when none runs. */
    protected void finish(final RefreshState from, final RefreshState to, int delayed) {
        if (state != from) {
            return;
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state != from) {
                    return;
                }
                moveTo(to);
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (state == to) {
                            moveTo(RefreshState.None);
                        }
                    }
                }, onFinishing(to));
            }
        }, delayed);
    }

    public boolean isRefreshing() {
        return state == RefreshState.Refreshing;
    }

    public boolean isLoading() {
        return state == RefreshState.Loading;
    }

    private boolean canPullDown() {
        return enableRefresh && content != null && !content.canScrollVertically(-1);
    }

    private boolean canPullUp() {
        return enableLoadMore && !noMoreData && content != null && !content.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (state != RefreshState.None) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if ((dy > touchSlop && canPullDown()) || (dy < -touchSlop && canPullUp())) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return super.onTouchEvent(ev);
        }
        float dy = (ev.getY() - downY) / 2;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (dy > 0 && canPullDown()) {
                    content.setTranslationY(dy);
                    moveTo(dy >= triggerDistance ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                } else if (dy < 0 && canPullUp()) {
                    content.setTranslationY(dy);
                    moveTo(-dy >= triggerDistance ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (state == RefreshState.ReleaseToRefresh) {
                    // The stub snaps the content back at once, so the header and footer are not
                    // held in view while a refresh or load runs. The library keeps the content
                    // pushed aside by the header's or footer's height until the refresh or load
                    // finishes.
                    content.setTranslationY(0);
                    moveTo(RefreshState.RefreshReleased);
                    moveTo(RefreshState.Refreshing);
                } else if (state == RefreshState.ReleaseToLoad) {
                    content.setTranslationY(0);
                    moveTo(RefreshState.LoadReleased);
                    moveTo(RefreshState.Loading);
                } else {
                    // The content jumps back with no animation here, where the library animates
                    // the rebound.
                    moveTo(RefreshState.None);
                }
                return true;
            default:
                return true;
        }
    }

    /** True for the states of a pull down (refresh); false for None and the load states. */
    protected static boolean isDown(RefreshState s) {
        return s.ordinal() >= RefreshState.PullDownToRefresh.ordinal() && s.ordinal() <= RefreshState.RefreshFinish.ordinal();
    }

    protected static boolean isUp(RefreshState s) {
        return s.ordinal() >= RefreshState.PullUpToLoad.ordinal();
    }
}
