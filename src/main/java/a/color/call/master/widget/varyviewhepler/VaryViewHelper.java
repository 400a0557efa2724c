/*
 * Wraps a ReplaceViewHelper with named states. Builder.build copies the chosen views into a new
 * helper. When both an error view and a refresh listener are set, build also attaches the listener
 * to the refresh view. Each show method hands one stored view to the replace helper, so a state
 * whose view was never set leaves the current view in place. releaseVaryView puts the data view
 * back before dropping every reference.
 */
package a.color.call.master.widget.varyviewhepler;

import android.view.View;

/**
 * Switches a page between its data view and the loading, empty and error views. A click on the
 * error view's refresh view calls the refresh listener.
 */
public class VaryViewHelper {

    /**
     * Created by the private constructor from the builder's data view. Builder.build is the only
     * way to get an instance.
     */
    private final ICaseViewHelper mHelper;
    /**
     * These case views are public and not final, so a caller may replace one after build, and the
     * next show uses the new view.
     */
    public View mLoadingView;
    public View mEmptyView;
    public View mErrorView;
    /**
     * Kept only so that releaseVaryView can remove the click listener that build attached.
     */
    private View mRefreshView;
    private View.OnClickListener mRefreshListener;

    private VaryViewHelper(View dataView) {
        mHelper = new ReplaceViewHelper(dataView);
    }

    public void showDataView() {
        mHelper.restoreLayout();
    }

    public void showLoadingView() {
        mHelper.showCaseLayout(mLoadingView);
    }

    public void showEmptyView() {
        mHelper.showCaseLayout(mEmptyView);
    }

    public void showErrorView() {
        mHelper.showCaseLayout(mErrorView);
    }

    public void releaseVaryView() {
        // Restores before releaseView, because releaseView clears the references that restoring
        // needs.
        mHelper.restoreLayout();
        if (mRefreshView != null) {
            // Removing the listener means the error view no longer keeps it reachable.
            mRefreshView.setOnClickListener(null);
        }
        mHelper.releaseView();
        mLoadingView = null;
        mEmptyView = null;
        mErrorView = null;
        mRefreshView = null;
        mRefreshListener = null;
    }

    public static class Builder {
        private View mDataView;
        private View mLoadingView;
        private View mEmptyView;
        private View mErrorView;
        /**
         * 0 means no refresh id, so the whole error view takes the click.
         */
        private int mRefreshId;
        private View.OnClickListener mRefreshListener;

        public Builder setDataView(View dataView) {
            mDataView = dataView;
            return this;
        }

        public Builder setLoadingView(View loadingView) {
            mLoadingView = loadingView;
            return this;
        }

        public Builder setEmptyView(View emptyView) {
            mEmptyView = emptyView;
            return this;
        }

        public Builder setErrorView(View errorView, int refreshId) {
            mErrorView = errorView;
            mRefreshId = refreshId;
            return this;
        }

        public Builder setRefreshListener(View.OnClickListener listener) {
            mRefreshListener = listener;
            return this;
        }

        public VaryViewHelper build() {
            VaryViewHelper helper = new VaryViewHelper(mDataView);
            helper.mLoadingView = mLoadingView;
            helper.mEmptyView = mEmptyView;
            helper.mErrorView = mErrorView;
            helper.mRefreshListener = mRefreshListener;
            // Without a listener, no view gets a click handler and the refresh id is ignored.
            if (mErrorView != null && mRefreshListener != null) {
                // An id that is 0 or not found inside the error view falls back to the error view
                // itself, which then takes the click.
                View refresh = mRefreshId != 0 ? mErrorView.findViewById(mRefreshId) : null;
                helper.mRefreshView = refresh != null ? refresh : mErrorView;
                helper.mRefreshView.setOnClickListener(mRefreshListener);
            }
            return helper;
        }
    }
}
