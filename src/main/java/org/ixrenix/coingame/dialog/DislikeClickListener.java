/*
 * Click handler that logs a Popup_click statistics event with tab "0", then opens the ad SDK's
 * dislike dialog and registers an AdDislikeCallback built from this listener.
 */
package org.ixrenix.coingame.dialog;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.bytedance.msdk.api.TTAdDislike;
import com.bytedance.msdk.api.TTDislikeCallback;

import org.ixrenix.coingame.CoinGameSdk;
import org.ixrenix.coingame.stats.StatisticsApi;

import lib.stat.statistic.entity.ProtocolActionEntity;

final class DislikeClickListener implements View.OnClickListener {
    final TTAdDislike dislike;
    final RewardVideoResultDialog dialog;
    final AppCompatImageView closeView;

    DislikeClickListener(TTAdDislike dislike, RewardVideoResultDialog dialog, AppCompatImageView closeView) {
        this.dislike = dislike;
        this.dialog = dialog;
        this.closeView = closeView;
    }

    @Override
    public final void onClick(View view) {
        StatisticsApi statisticsApi = CoinGameSdk.getStatisticIF();
        // Statistics are optional: with no StatisticsApi the report is skipped, but the dislike
        // dialog still opens.
        if (statisticsApi != null) {
            ProtocolActionEntity entity = new ProtocolActionEntity("Popup_click");
            entity.setTab("0");
            statisticsApi.report(entity);
        }
        dislike.showDislikeDialog();
        // The callback is attached after the dislike dialog is shown, and each click creates a new
        // callback instance.
        dislike.setDislikeCallback((TTDislikeCallback) new AdDislikeCallback(this));
    }
}
