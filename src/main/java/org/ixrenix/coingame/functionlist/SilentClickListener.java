/*
 * One shared click listener instance; its onClick ignores the clicked view.
 */
package org.ixrenix.coingame.functionlist;

import android.view.View;

final class SilentClickListener implements View.OnClickListener {

    public static final SilentClickListener instance = new SilentClickListener();

    @Override
    public final void onClick(View v) {
    }
}
