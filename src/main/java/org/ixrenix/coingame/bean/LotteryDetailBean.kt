package org.ixrenix.coingame.bean

/**
 * One lottery (reward) of /api/v3/lottery as the game server lists it.
 */
data class LotteryDetailBean(
    var id: Int = 0,
    var name: String? = null,
    var group: Int = 0,
    var sequence: Int? = null,
    var max_lottery_count_per_day: Int = 0,
    var max_lottery_count: Int = 0,
    var awards: List<Award>? = null
) {
    /** One prize of a lottery; content is the number of coins. */
    data class Award(var id: Int = 0, var content: String = "0")
}
