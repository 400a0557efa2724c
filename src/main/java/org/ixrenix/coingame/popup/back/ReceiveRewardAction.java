/*
 * Double-reward handler for one page. It shows the page's progress indicator and requests the
 * reward video ad module, passing the page's simple class name as extra data under key 100. It
 * also reports a receive_RedP event when a statistics interface exists.
 */
package org.ixrenix.coingame.popup.back;

import android.util.SparseArray;

import com.techteam.commerce.adhelper.AppAdManager;

import org.ixrenix.coingame.CoinGameSdk;
import org.ixrenix.coingame.ads.AdConfig;
import org.ixrenix.coingame.base.BaseActivity2;
import org.ixrenix.coingame.listener.DoubleRewardListener;
import org.ixrenix.coingame.stats.StatisticsApi;

import lib.stat.statistic.entity.ProtocolActionEntity;

public final class ReceiveRewardAction implements DoubleRewardListener {

    final BaseActivity2 page;

    ReceiveRewardAction(BaseActivity2 page) {
        this.page = page;
    }

    @Override
    public void onDoubleReward() {
        page.showProgress();
        SparseArray extra = new SparseArray<>();
        extra.append(100, page.getClass().getSimpleName());
        AppAdManager.getInstance().loadAd(AdConfig.REWARD_VIDEO.getModuleId(), extra);

        // The report is sent whatever the outcome of the ad load.
        StatisticsApi statisticsApi = CoinGameSdk.getStatisticIF();
        if (statisticsApi != null) {
            statisticsApi.report(new ProtocolActionEntity("receive_RedP"));
        }
    }
}
