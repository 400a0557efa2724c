/*
 * Returns true for the back key, consuming it so RewardDialog is not cancelled, while every other
 * key passes through.
 */
package org.ixrenix.coingame.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListenerAlt implements DialogInterface.OnKeyListener {
    public static final BackKeyListenerAlt instance = new BackKeyListenerAlt();

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        return i == KeyEvent.KEYCODE_BACK;
    }
}
