/*
 * Adds a switch over touch interception to the library layout. While setCanIntercept(false) holds,
 * the library's interception logic isn't even called, so the content receives every gesture and no
 * pull starts from it.
 */
package a.color.call.master.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Pull-to-refresh layout whose pull can be switched off: while canIntercept is false it never
 * takes a touch away from its content (the video pager), so only the first recommend page pulls.
 */
public class SmartRefreshLayout extends com.scwang.smartrefresh.layout.SmartRefreshLayout {
    private boolean canIntercept = true;

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanIntercept(boolean canIntercept) {
        this.canIntercept = canIntercept;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return canIntercept && super.onInterceptTouchEvent(ev);
    }
}
