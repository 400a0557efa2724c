/*
 * Click listener that moves the OtherRewardDialog's view_pager to its first page, index 0.
 * view_pager is looked up again on each click rather than stored.
 */
package org.ixrenix.coingame.dialog;

import android.view.View;

import org.ixrenix.coingame.R;
import org.ixrenix.coingame.view.WrapContentHeightViewPager;

final class ShowFirstPageClickListener implements View.OnClickListener {
    final OtherRewardDialog fragment;
    
    ShowFirstPageClickListener(final OtherRewardDialog fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onClick(final View view) {
        final WrapContentHeightViewPager wrapContentHeightViewPager = (WrapContentHeightViewPager)this.fragment.findViewById(R.id.view_pager);
        wrapContentHeightViewPager.setCurrentItem(0);
    }
}
