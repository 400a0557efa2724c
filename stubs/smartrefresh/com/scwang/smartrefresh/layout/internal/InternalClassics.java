// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served): the arrow + title row that the
// classic header and footer share.
package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

public abstract class InternalClassics<T extends InternalClassics<T>> extends LinearLayout {
    protected final ImageView mArrowView;
    protected final TextView mTitleText;

    public InternalClassics(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        setPadding(0, pad, 0, pad);
        // The stub's arrow starts empty and shows nothing until setArrowDrawable is called, unlike
        // the library, which draws a default arrow.
        mArrowView = new ImageView(context);
        mTitleText = new TextView(context);
        addView(mArrowView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(mTitleText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @SuppressWarnings("unchecked")
    public T setTextSizeTitle(float sizeSp) {
        mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setArrowDrawable(Drawable drawable) {
        mArrowView.setImageDrawable(drawable);
        return (T) this;
    }

    public View getView() {
        return this;
    }

    /** The title for a state, or null to keep the current one. */
    protected abstract CharSequence titleFor(RefreshState state);

    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        CharSequence title = titleFor(newState);
        if (title != null) {
            mTitleText.setText(title);
        }
        mArrowView.setVisibility(newState == RefreshState.Refreshing || newState == RefreshState.Loading
                || newState == RefreshState.RefreshFinish || newState == RefreshState.LoadFinish ? GONE : VISIBLE);
        mArrowView.setRotation(newState == RefreshState.ReleaseToRefresh || newState == RefreshState.ReleaseToLoad ? 180f : 0f);
    }

    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        // Always 300 ms in the stub, with no setter, while the library's classic views use a
        // duration that setFinishDuration can change.
        return 300;
    }
}
