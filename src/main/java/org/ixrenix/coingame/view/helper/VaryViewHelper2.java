/*
 * Holds a data view and optional loading, empty and error views. To show one of them it removes
 * whichever view is in the layout and inserts the requested one at the same child index with the
 * same LayoutParams. Instances come only from Builder. setAttachView must have been called for any
 * swap to happen, and the attach view must already sit in a parent.
 */
package org.ixrenix.coingame.view.helper;

import android.view.View;
import android.view.ViewGroup;

/**
 * Swaps a page's main view (the attach view) with a loading, empty or error view, in the same
 * place of the same parent. A click on the error or empty view calls the reload listener.
 */
public class VaryViewHelper2 {

    private View dataView;
    private View loadingView;
    private View emptyView;
    private View errorView;
    /**
     * The view now in the layout; every swap starts from its parent and index.
     */
    private View currentView;

    private VaryViewHelper2() {
    }

    public void showDataView() {
        showView(dataView);
    }

    public void showLoadingView() {
        showView(loadingView);
    }

    public void showEmptyView() {
        showView(emptyView);
    }

    public void showErrorView() {
        showView(errorView);
    }

    public View getCurrentView() {
        return currentView;
    }

    private void showView(View view) {
        // No-op when the requested state view was never set, when no attach view was given, or
        // when that view is already shown.
        if (view == null || currentView == null || view == currentView) {
            return;
        }
        ViewGroup parent = (ViewGroup) currentView.getParent();
        // A detached current view leaves no slot to fill, so nothing changes.
        if (parent == null) {
            return;
        }
        int index = parent.indexOfChild(currentView);
        ViewGroup.LayoutParams params = currentView.getLayoutParams();
        // Removing first frees the index for reuse: if the current view is child 2, the new view
        // is inserted as child 2.
        parent.removeViewAt(index);
        // addView throws IllegalStateException for a view that still has a parent, so the view is
        // first detached from wherever it sits.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // Reusing the old LayoutParams carries size and margins over to the new view.
        parent.addView(view, index, params);
        currentView = view;
    }

    /** Puts the main view back and drops the state views. */
    public void release() {
        // Runs while currentView may still be a state view, so the data view is put back first;
        // after the fields are nulled, show calls for those states do nothing.
        showDataView();
        loadingView = null;
        emptyView = null;
        errorView = null;
    }

    public static class Builder {
        /**
         * Each Builder fills exactly one helper, so calling build twice returns the same instance.
         */
        private final VaryViewHelper2 helper = new VaryViewHelper2();
        private View.OnClickListener reloadListener;

        public Builder setLoadingView(View view) {
            helper.loadingView = view;
            return this;
        }

        public Builder setAttachView(View view) {
            helper.dataView = view;
            helper.currentView = view;
            return this;
        }

        public Builder setEmptyView(View view) {
            helper.emptyView = view;
            return this;
        }

        public Builder setErrorView(View view) {
            helper.errorView = view;
            return this;
        }

        public Builder setOnReloadListener(View.OnClickListener listener) {
            reloadListener = listener;
            return this;
        }

        public VaryViewHelper2 build() {
            // The listener is wired only here, so the setters may be called in any order before
            // build.
            if (reloadListener != null) {
                if (helper.errorView != null) {
                    helper.errorView.setOnClickListener(reloadListener);
                }
                if (helper.emptyView != null) {
                    helper.emptyView.setOnClickListener(reloadListener);
                }
            }
            return helper;
        }
    }
}
