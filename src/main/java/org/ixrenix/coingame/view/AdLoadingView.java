/*
 * A ProgressBar subclass whose only addition is startLoading.
 */
package org.ixrenix.coingame.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The spinner a reward dialog shows while its ad loads.
 */
public class AdLoadingView extends ProgressBar {

    public AdLoadingView(Context context) {
        super(context);
    }

    public AdLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Indeterminate mode spins without a progress value; the view stays visible until the caller
     * sets another visibility.
     */
    public void startLoading() {
        setIndeterminate(true);
        setVisibility(VISIBLE);
    }
}
