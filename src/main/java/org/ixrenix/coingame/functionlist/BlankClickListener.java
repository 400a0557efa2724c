/*
 * A single shared click listener instance whose onClick ignores every click.
 */
package org.ixrenix.coingame.functionlist;

import android.view.View;

final class BlankClickListener implements View.OnClickListener {

    public static final BlankClickListener instance = new BlankClickListener();

    @Override
    public final void onClick(View it) {
    }
}
