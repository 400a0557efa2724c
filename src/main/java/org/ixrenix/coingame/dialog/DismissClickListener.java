/*
 * Handles the reward dialog's dismiss button. For the sign-in type it first sends a Popup_click
 * event with tab "0", but only when a statistics interface is set. It then forwards the click to
 * the caller's listener if that listener is still held, and it always dismisses the dialog last.
 */
package org.ixrenix.coingame.dialog;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import java.lang.ref.WeakReference;
import java.util.Objects;

import org.ixrenix.coingame.CoinGameSdk;
import org.ixrenix.coingame.R;
import org.ixrenix.coingame.stats.StatisticsApi;
import lib.stat.statistic.entity.ProtocolActionEntity;

final class DismissClickListener implements View.OnClickListener {
    final RewardDialog dialog;
    final String type;

    @Override
    public final void onClick(View view) {
        // Only the sign-in popup reports its close click
        if (Objects.equals(type,
                        RewardDialog.Companion.getTypeSignIn())) {
            StatisticsApi statisticIF = CoinGameSdk.getStatisticIF();
            if (statisticIF != null) {
                ProtocolActionEntity protocolActionEntity = new ProtocolActionEntity("Popup_click");
                protocolActionEntity.setTab("0");
                statisticIF.report(protocolActionEntity);
            }
        }

        // The reference is null if setClickListener was never called, and its target is cleared
        // once the caller's listener has been garbage collected. In both cases forwarding is
        // skipped.
        WeakReference ref = RewardDialog.getClickListenerRef(dialog);
        if (ref != null) {
            View.OnClickListener clickListener = (View.OnClickListener) ref.get();
            if (clickListener != null) {
                // The forwarded click carries the dismiss image view itself.
                clickListener.onClick((AppCompatImageView) dialog.findViewById(R.id.iv_dismiss));
            }
        }

        dialog.dismiss();
    }

    DismissClickListener(RewardDialog dialog, String type) {
        this.dialog = dialog;
        this.type = type;
    }
}
