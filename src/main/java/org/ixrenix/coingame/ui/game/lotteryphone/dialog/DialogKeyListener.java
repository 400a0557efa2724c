/*
 * Shared listener with no state. Returning true for the back key consumes both its down and up
 * events. Every other key returns false and is handled as usual.
 */
package org.ixrenix.coingame.ui.game.lotteryphone.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Swallows the back key, so the lottery dialogs close only through their own buttons.
 */
final class DialogKeyListener implements DialogInterface.OnKeyListener {
    static final DialogKeyListener instance = new DialogKeyListener();

    private DialogKeyListener() {
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
