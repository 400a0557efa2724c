package org.ixrenix.coingame.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyIgnoreListener
implements DialogInterface.OnKeyListener {
    final public static BackKeyIgnoreListener INSTANCE;

    /**
     * Consumes the back key. Every other key is left unhandled.
     */
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

    static {
        INSTANCE = new BackKeyIgnoreListener();
    }
}
