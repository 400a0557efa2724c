/*
 * Holds a stored lottery with the same fields as the server's list entry, reusing its Award type.
 */
package org.ixrenix.coingame.bean

/**
 * A lottery as kept in the local lotteryStore after a sync.
 */
class LotteryItem {
    var id: Int = 0
    var name: String? = null
    var group: Int = 0
    var sequence: Int? = null
    var max_lottery_count_per_day: Int = 0
    var max_lottery_count: Int = 0
    /**
     * A null or empty list makes getAwardContentZero fall back to "0".
     */
    var awards: List<LotteryDetailBean.Award>? = null

    /** The coins of the first prize, as the mission card shows them ("+N"). */
    fun getAwardContentZero(): String = awards?.firstOrNull()?.content ?: "0"
}
