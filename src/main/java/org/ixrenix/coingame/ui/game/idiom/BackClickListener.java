/*
 * Click listener that holds its fragment. A tap calls the host activity's onBackPressed, and does
 * nothing when the fragment is no longer attached and getActivity returns null.
 */
package org.ixrenix.coingame.ui.game.idiom;

import android.view.View;

/**
 * The back arrow of the idiom game: leaves like the back key, so the host's quit check runs.
 */
final class BackClickListener implements View.OnClickListener {
    final IdiomGameFragment owner;

    BackClickListener(IdiomGameFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (owner.getActivity() != null) {
            owner.getActivity().onBackPressed();
        }
    }
}
