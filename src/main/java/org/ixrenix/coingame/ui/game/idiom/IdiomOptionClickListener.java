/*
 * Handles a click on one answer option. It copies the default text of the select view at the
 * stored position into the fragment's idiom view as the target text, then asks the fragment to
 * show the reward ad once for that position.
 */
package org.ixrenix.coingame.ui.game.idiom;

import android.view.View;

import org.ixrenix.coingame.IdRes;
import org.ixrenix.coingame.view.idiom.IdiomSelectTextView;
import org.ixrenix.coingame.view.idiom.IdiomView;

final class IdiomOptionClickListener implements View.OnClickListener {

    final IdiomGameFragment owner;
    final int position;

    @Override
    public final void onClick(View it) {
        ((IdiomView) owner.requireView().findViewById(IdRes.idiom_view)).setTargetText(((IdiomSelectTextView) IdiomGameFragment.getSelectViews(owner).get(position)).getDefaultText());
        IdiomGameFragment.showRewardAdOnce(owner, position);
    }

    IdiomOptionClickListener(IdiomGameFragment owner, int position) {
        this.owner = owner;
        this.position = position;
    }
}
