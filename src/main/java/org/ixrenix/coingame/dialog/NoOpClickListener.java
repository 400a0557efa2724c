/*
 * Shared do-nothing click listener in a static singleton; attaching it makes a view clickable with
 * no effect.
 */
package org.ixrenix.coingame.dialog;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener INSTANCE;


    @Override
    public final void onClick(final View view) {
    }

    static {
        INSTANCE = new NoOpClickListener();
    }
}
