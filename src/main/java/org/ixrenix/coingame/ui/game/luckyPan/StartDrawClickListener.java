/*
 * Click handler for the extra-reward entry. It refuses while the wheel spins, stops the icon's
 * shake, reports a draw_click action with position 2, then opens ExtraRewardsActivity.
 */
package org.ixrenix.coingame.ui.game.luckyPan;

import lib.stat.statistic.entity.ProtocolActionEntity;

import android.view.View;

import org.ixrenix.coingame.CoinGameSdk;
import org.ixrenix.coingame.stats.StatisticsApi;
import org.ixrenix.coingame.utils.ToastUtils;

class StartDrawClickListener implements View.OnClickListener {

    final LuckyPanFragment fragment;

    StartDrawClickListener(LuckyPanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // A click during a draw only shows a wait toast and returns, which skips both statistics
        // and navigation.
        if (fragment.luckPanView.isDrawing()) {
            ToastUtils.show(fragment.getActivity(), "正在抽奖，请稍后");
            return;
        }
        // 领取额外奖励
        if (fragment.shakeAnimator != null) {
            // Cancelling may leave the icon tilted, so its rotation is reset to 0.
            if (fragment.shakeAnimator.isRunning()) {
                fragment.shakeAnimator.cancel();
                fragment.extraIcon.setRotation(0);
            }
        }
        if (CoinGameSdk.getStatisticIF() != null) {
            StatisticsApi statisticsApi = CoinGameSdk.getStatisticIF();
            ProtocolActionEntity entity = new ProtocolActionEntity("draw_click");
            entity.setPosition("2");
            statisticsApi.report(entity);
        }
        ExtraRewardsActivity.start(fragment.getActivity());
    }

}
