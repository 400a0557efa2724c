/*
 * Lifecycle contract for a presenter: register comes first, onResume and onStop follow as the page
 * shows and hides, and unregister comes last.
 */
package org.ixrenix.coingame.ui.base;

/**
 * A presenter that follows its page: registered with the page's view, told when the page
 * resumes and stops, and unregistered with the view.
 */
public interface IPresenter {
    void register();

    void unregister();

    void onResume();

    void onStop();
}
