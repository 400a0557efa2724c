package org.ixrenix.coingame.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyBlockListener
implements DialogInterface.OnKeyListener {
    final public static BackKeyBlockListener INSTANCE;

    /**
     * Consumes the back key (code 4). Any other key is passed on.
     */
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        return keyCode == 4 ? true : false;
    }

    static {
        INSTANCE = new BackKeyBlockListener();
    }
}
