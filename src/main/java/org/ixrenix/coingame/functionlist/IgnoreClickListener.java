/*
 * Shared single instance of a click listener that does nothing when clicked.
 */
package org.ixrenix.coingame.functionlist;

import android.view.View;

final class IgnoreClickListener implements View.OnClickListener {

    public static final IgnoreClickListener instance = new IgnoreClickListener();

    @Override
    public final void onClick(View it) {
    }
}
