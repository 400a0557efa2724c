/*
 * Subclass of SmartRefreshLayout for XML use; its requestDisallowInterceptTouchEvent override
 * simply passes the call on unchanged.
 */
package a.color.call.master.widget;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import android.content.Context;
import android.util.AttributeSet;

public final class FoolishRefreshLayout extends SmartRefreshLayout {
    public FoolishRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }
}
