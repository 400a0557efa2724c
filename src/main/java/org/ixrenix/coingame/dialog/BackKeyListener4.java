package org.ixrenix.coingame.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Holds no state, so one shared instance serves every dialog. Keys other than back fall through to
 * default handling.
 */
final class BackKeyListener4 implements DialogInterface.OnKeyListener {
    public static final BackKeyListener4 instance = new BackKeyListener4();

    BackKeyListener4() {
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        // Consume the back key so the dialog cannot be closed with it
        return i == KeyEvent.KEYCODE_BACK;
    }
}
