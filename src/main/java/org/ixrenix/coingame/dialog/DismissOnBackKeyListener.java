/*
 * A single key listener, created once in the static block and shared by all dialogs, that tells
 * the dialog the back key was handled; any other key returns false.
 */
package org.ixrenix.coingame.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

// Consumes the back key so the dialog stays open.
final class DismissOnBackKeyListener implements DialogInterface.OnKeyListener
{
    public static final DismissOnBackKeyListener INSTANCE;
    
    @Override
    public final boolean onKey(final DialogInterface dialogInterface, final int n, final KeyEvent keyEvent) {
        // The event action is not checked, so both the press and the release of back are consumed.
        return n == KeyEvent.KEYCODE_BACK;
    }
    
    static {
        INSTANCE = new DismissOnBackKeyListener();
    }
}
