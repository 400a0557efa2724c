package org.ixrenix.coingame.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyBlockListener
implements DialogInterface.OnKeyListener {
    final public static BackKeyBlockListener INSTANCE;

    /**
     * Consumes the back key. Any other key is passed on.
     */
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

    static {
        INSTANCE = new BackKeyBlockListener();
    }
}
