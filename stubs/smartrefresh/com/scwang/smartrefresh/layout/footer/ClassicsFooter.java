// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served): the classic pull-up footer,
// an arrow and a title that follows the pull's state, or "no more data".
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalClassics;

public class ClassicsFooter extends InternalClassics<ClassicsFooter> implements RefreshFooter {
    private boolean noMoreData;

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTitleText.setText("上拉加载更多");
    }

    @Override
    protected CharSequence titleFor(RefreshState state) {
        if (noMoreData) {
            return "没有更多数据了";
        }
        switch (state) {
            case PullUpToLoad: return "上拉加载更多";
            case ReleaseToLoad: return "释放立即加载";
            case LoadReleased:
            case Loading: return "正在加载...";
            // The stub shows this title even after a failed load, unlike the library's
            // ClassicsFooter, which shows a failure title then.
            case LoadFinish: return "加载完成";
            default: return null;
        }
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        mTitleText.setText(noMoreData ? "没有更多数据了" : "上拉加载更多");
        mArrowView.setVisibility(noMoreData ? GONE : VISIBLE);
        return true;
    }
}
