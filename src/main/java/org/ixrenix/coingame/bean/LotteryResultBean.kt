package org.ixrenix.coingame.bean

/**
 * Answer of POST /api/v3/lottery: the prizes won.
 */
data class LotteryResultBean(var awards: List<Award> = ArrayList()) {
    /** content is the number of coins won. */
    data class Award(var id: Int = 0, var content: String = "0")
}
