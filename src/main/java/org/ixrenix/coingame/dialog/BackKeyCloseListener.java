package org.ixrenix.coingame.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyCloseListener
implements DialogInterface.OnKeyListener {
    final public static BackKeyCloseListener instance = new BackKeyCloseListener();

    /**
     * Consumes the back key. Other keys are not handled.
     */
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
