package org.ixrenix.coingame.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyLockListener
implements DialogInterface.OnKeyListener {
    final public static BackKeyLockListener instance = new BackKeyLockListener();

    /**
     * Consumes the back key. All other keys fall through.
     */
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
