/*
 * Dialog key listener shared through one static instance: returning true for the back key stops
 * that key from cancelling the dialog, while every other key is left to default handling.
 */
package org.ixrenix.coingame.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener3 implements DialogInterface.OnKeyListener {
    public static final BackKeyListener3 instance = new BackKeyListener3();

    BackKeyListener3() {
    }

    @Override // android.content.DialogInterface.OnKeyListener
    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        // Both press and release are consumed.
        return i == KeyEvent.KEYCODE_BACK;
    }
}
