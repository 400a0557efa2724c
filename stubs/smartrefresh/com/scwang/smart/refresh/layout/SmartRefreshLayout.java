// Stand-in for SmartRefreshLayout 2.x (com.scwang.smart:refresh-layout-kernel, not served): the shared pull
// handling (PullEngine) driving a 2.x header given in the layout (a child that is a RefreshHeader) or by
// setRefreshHeader. Pull-down refresh only.
package com.scwang.smart.refresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.internal.PullEngine;

public class SmartRefreshLayout extends PullEngine implements RefreshLayout {
    private RefreshHeader header;
    private OnRefreshListener refreshListener;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        View found = null;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof RefreshHeader) {
                found = getChildAt(i);
            }
        }
        if (found != null) {
            removeView(found);
        }
        super.onFinishInflate();
        if (found != null) {
            setRefreshHeader((RefreshHeader) found);
        }
    }

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    public RefreshLayout setRefreshHeader(RefreshHeader header) {
        if (this.header != null) {
            removeView(this.header.getView());
        }
        findContent();
        this.header = header;
        header.getView().setVisibility(GONE);
        addView(header.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        return this;
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        finish(com.scwang.smartrefresh.layout.constant.RefreshState.Refreshing,
                com.scwang.smartrefresh.layout.constant.RefreshState.RefreshFinish, 0);
        return this;
    }

    @Override
    protected void onStateMoved(com.scwang.smartrefresh.layout.constant.RefreshState oldState,
                                com.scwang.smartrefresh.layout.constant.RefreshState newState) {
        if (header == null) {
            return;
        }
        header.getView().setVisibility(isDown(newState) ? VISIBLE : GONE);
        if (newState == com.scwang.smartrefresh.layout.constant.RefreshState.RefreshReleased) {
            header.onReleased(this, header.getView().getHeight(), getHeight());
        }
        header.onStateChanged(this, RefreshState.valueOf(oldState.name()), RefreshState.valueOf(newState.name()));
    }

    @Override
    protected int onFinishing(com.scwang.smartrefresh.layout.constant.RefreshState finishState) {
        return header == null ? 0 : header.onFinish(this, true);
    }

    @Override
    protected void onRefreshStarted() {
        // With no listener set, this stub does nothing here, while the library's layout then ends
        // the refresh by itself after a few seconds.
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    /**
     * Pull-up loading never calls back in this stub, which keeps no load-more listener, unlike the
     * library, whose 2.x layout takes one through setOnLoadMoreListener.
     */
    @Override
    protected void onLoadMoreStarted() {
    }
}
