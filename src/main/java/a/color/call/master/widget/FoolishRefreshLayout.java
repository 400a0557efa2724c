package a.color.call.master.widget;

import O00000o0.O0000OoO.O000000o.O000000o.O000000o.O0000o;

import android.content.Context;
import android.util.AttributeSet;

public final class FoolishRefreshLayout extends O0000o {
    public FoolishRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Forwards to the superclass without changing the flag.
     */
    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }
}
