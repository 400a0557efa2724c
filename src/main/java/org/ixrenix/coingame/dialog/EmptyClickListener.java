/*
 * Shared click listener with an empty handler; attaching it makes a view clickable, so taps on it
 * are consumed with no effect.
 */
package org.ixrenix.coingame.dialog;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener
{
    public static final EmptyClickListener INSTANCE;
    
    static {
        INSTANCE = new EmptyClickListener();
    }
    
    @Override
    public final void onClick(final View view) {
    }
}
