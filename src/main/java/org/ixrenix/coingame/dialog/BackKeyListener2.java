/*
 * A single shared, stateless key listener for dialogs that reports the back key as handled and
 * returns false for every other key, so their default handling goes on.
 */
package org.ixrenix.coingame.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

// Consumes the back key so the dialog stays open.
final class BackKeyListener2 implements DialogInterface.OnKeyListener {
    public static final BackKeyListener2 INSTANCE;

    static {
        INSTANCE = new BackKeyListener2();
    }

    @Override
    public final boolean onKey(final DialogInterface dialogInterface, final int n, final KeyEvent keyEvent) {
        // Only the key code is tested, not the event action, so both the press and the release of
        // back are swallowed.
        return n == KeyEvent.KEYCODE_BACK;
    }
}
