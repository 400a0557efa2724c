/*
 * Click handler that reuses its ShowRewardRunnable's fragment and position: the position becomes
 * the mission ad id, then the ad is reported and loaded.
 */
package org.ixrenix.coingame.functionlist;

import android.view.View;

final class MissionClickListener implements View.OnClickListener {

    final ShowRewardRunnable task;

    MissionClickListener(ShowRewardRunnable task) {
        this.task = task;
    }

    @Override
    public final void onClick(View it) {
        FunctionListFragment.setMissionAdId(task.host, task.position);
        FunctionListFragment.callReportAndLoadAd(task.host);
    }
}
