/*
 * Forwards each selected page index (0 or 1 for the two pages) to OtherRewardDialog.setPage.
 * Scroll events keep SimpleOnPageChangeListener's empty defaults.
 */
package org.ixrenix.coingame.dialog;

import androidx.viewpager.widget.ViewPager;

/**
 * Keeps the "n/2" page indicator of the idiom rewards dialog in step with the pager.
 */
final class PageChangedListener extends ViewPager.SimpleOnPageChangeListener {
    final OtherRewardDialog dialog;

    PageChangedListener(OtherRewardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onPageSelected(int position) {
        OtherRewardDialog.setPage(dialog, position);
    }
}
