/*
 * Handles the close tap on a scratch card by reporting a "Card_Click" action with tab "0" when a
 * statistics interface is available, then finishing the host activity. A fragment that is not
 * attached to an activity finishes nothing, and a ScratchCardActivity host is left open when its
 * presenter's shouldShowOnQuit("1") returns false.
 */
package org.ixrenix.coingame.ui.game.scratchcard

import android.view.View
import lib.stat.statistic.entity.ProtocolActionEntity
import org.ixrenix.coingame.CoinGameSdk

internal class CardCloseListener(private val fragment: ScratchCardFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // report
        CoinGameSdk.getStatisticIF()?.apply {
            val protocolActionEntity = ProtocolActionEntity("Card_Click")
            protocolActionEntity.setTab("0")
            report(protocolActionEntity)
        }

        // finish
        val activity = fragment.activity
        if (activity != null) {
            if (activity is ScratchCardActivity) {
                // In ScratchCardActivity, closing depends on shouldShowOnQuit("1"). Any other host
                // finishes at once.
                if (activity.cardPresenter.shouldShowOnQuit("1")) {
                    activity.finish()
                }
            } else {
                activity.finish()
            }
        }
    }
}
