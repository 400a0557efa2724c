/*
 * Swaps views in the data view's slot in its parent. The parent, index and layout params are read
 * lazily on the first show, not in the constructor, so the data view must be attached by then.
 * Until it is, shows do nothing. mCurrentView records what occupies the slot, and restoreLayout is
 * simply a show of the data view.
 */
package a.color.call.master.widget.varyviewhepler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shows a case view (loading, empty, error) in the place of the data view, in the same parent at
 * the same index with the same layout params.
 */
public class ReplaceViewHelper implements ICaseViewHelper {

    private View mDataView;
    private ViewGroup mParentView;
    /**
     * Slot of the data view in its parent, taken once. Every swap removes and inserts at this same
     * index.
     */
    private int mViewIndex;
    /**
     * The data view's params, reused for each case view so that it takes the same size and
     * position.
     */
    private ViewGroup.LayoutParams mParams;
    private View mCurrentView;

    public ReplaceViewHelper(View dataView) {
        mDataView = dataView;
        mCurrentView = dataView;
    }

    private void init() {
        mParams = mDataView.getLayoutParams();
        mParentView = (ViewGroup) mDataView.getParent();
        // A detached data view leaves mParentView null, so the next show tries init again.
        if (mParentView != null) {
            mViewIndex = mParentView.indexOfChild(mDataView);
        }
    }

    @Override
    public void showCaseLayout(int resId) {
        showCaseLayout(inflate(resId));
    }

    @Override
    public void showCaseLayout(View showView) {
        if (mParentView == null) {
            init();
        }
        // Showing a null view, or the view already in place, does nothing. For example, a second
        // showLoadingView keeps the first one.
        if (mParentView == null || showView == null || showView == mCurrentView) {
            return;
        }
        mCurrentView = showView;
        // This check skips the remove and add when the view already sits in the slot.
        if (mParentView.getChildAt(mViewIndex) != showView) {
            // A view may have only one parent, so a case view still attached elsewhere is detached
            // before addView.
            if (showView.getParent() != null) {
                ((ViewGroup) showView.getParent()).removeView(showView);
            }
            mParentView.removeViewAt(mViewIndex);
            mParentView.addView(showView, mViewIndex, mParams);
        }
    }

    @Override
    public void restoreLayout() {
        showCaseLayout(mDataView);
    }

    @Override
    public void releaseView() {
        mParentView = null;
        mCurrentView = null;
        mDataView = null;
    }

    @Override
    public View inflate(int resId) {
        // Inflated without a parent, so the case view gets its layout params from mParams when it
        // is added.
        return LayoutInflater.from(mDataView.getContext()).inflate(resId, null, false);
    }

    @Override
    public View getDataView() {
        return mDataView;
    }

    @Override
    public Context getContext() {
        return mDataView.getContext();
    }

    @Override
    public View getCurrentView() {
        return mCurrentView;
    }
}
