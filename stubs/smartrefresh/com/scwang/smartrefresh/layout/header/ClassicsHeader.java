// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served): the classic pull-down header,
// an arrow and a title that follows the pull's state.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalClassics;

public class ClassicsHeader extends InternalClassics<ClassicsHeader> implements RefreshHeader {
    private boolean success = true;

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Unlike the library's ClassicsHeader, which also shows a last-update time line, the stub
        // shows only the arrow and title.
        mTitleText.setText("下拉可以刷新");
    }

    @Override
    protected CharSequence titleFor(RefreshState state) {
        switch (state) {
            case PullDownToRefresh: return "下拉可以刷新";
            case ReleaseToRefresh: return "释放立即刷新";
            case RefreshReleased:
            case Refreshing: return "正在刷新...";
            case RefreshFinish: return success ? "刷新完成" : "刷新失败";
            default: return null;
        }
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        this.success = success;
        return super.onFinish(refreshLayout, success);
    }
}
