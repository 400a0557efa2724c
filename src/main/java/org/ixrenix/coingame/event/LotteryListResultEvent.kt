/*
 * Event that names the list a sync refreshed; subscribers compare type with lotteryType, so they
 * react only to the lottery list.
 */
package org.ixrenix.coingame.event

/**
 * Posted after a list sync with the game server stored new data; type tells which list.
 */
class LotteryListResultEvent(val type: String) {
    companion object {
        /** The lottery list of /api/v3/lottery. */
        @JvmStatic
        val lotteryType: String = "lottery"
    }
}
