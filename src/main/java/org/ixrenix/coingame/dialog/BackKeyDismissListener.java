/*
 * Shared key listener that swallows back-key presses: onKey returns true only for the back key, so
 * the dialog ignores it, and false for every other key.
 */
package org.ixrenix.coingame.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyDismissListener
implements DialogInterface.OnKeyListener {
    final public static BackKeyDismissListener instance = new BackKeyDismissListener();

    /**
     * Consumes the back key. Other keys fall through.
     */
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
