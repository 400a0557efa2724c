package org.ixrenix.coingame.ui.game.scratchcard;

import android.view.MotionEvent;
import android.view.View;

import org.ixrenix.coingame.IdRes;

/**
 * Shared instance with no state. Returning false lets the card view still handle each touch
 * itself.
 */
final class ScratchTouchListener implements View.OnTouchListener {
    public static final ScratchTouchListener instance = new ScratchTouchListener();

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Keep the parent from intercepting touches while the card is scratched.
        if (view.getId() == IdRes.scratch_card_view) {
            view.getParent().requestDisallowInterceptTouchEvent(true);
            // Lifting the finger hands interception back to the parent.
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                view.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        return false;
    }
}
