/*
 * Click handler for one lottery item: it stores the item's id on the host fragment as the mission
 * ad id, then asks the fragment to report and load the ad.
 */
package org.ixrenix.coingame.functionlist;

import android.view.View;

import org.ixrenix.coingame.bean.LotteryItem;

final class LotteryItemClickListener implements View.OnClickListener {

    final FunctionListFragment host;

    final LotteryItem item;

    LotteryItemClickListener(FunctionListFragment host, LotteryItem item) {
        this.host = host;
        this.item = item;
    }

    @Override
    public final void onClick(View it) {
        FunctionListFragment.setMissionAdId(host, item.getId());
        FunctionListFragment.callReportAndLoadAd(host);
    }
}
