/*
 * Turns one remote-config prize row, kept as text, into a grid cell, a label, an image and an
 * availability check. A non-numeric gift gives cell 0. A non-numeric limit makes isExists always
 * true. With limit "3", 2 shards give true and 3 shards give false.
 */
package org.ixrenix.coingame.bean

import org.ixrenix.coingame.R

/**
 * One prize of the lottery-phone grid (remote config LOTTERY_PHONE_PROBABILITY): the shard limit
 * it is offered up to, the gift kind ("1".."8", which is also its grid cell) and its weight (a
 * whole number as text). Gifts: 1/2 Huawei shard (x1/x3), 3/4 iPhone shard (x1/x3), 5 nothing,
 * 6 coins from the game server's coin lottery (its coins dialog; one play spent); 7 and 8 fill the
 * grid with weight 0 and pay nothing.
 */
data class LotteryPhoneBean(
    var limit: String = "",
    var gift: String = "0",
    var weight: String = "0"
) {
    /** The grid cell (1..8) the prize sits in. */
    val index: Int
        get() = gift.toIntOrNull() ?: 0

    /**
     * Gifts "5", "7", "8" and any unknown value all get the same thank-you label.
     */
    val lotteryName: String
        get() = when (gift) {
            "1" -> "华为碎片"
            "2" -> "华为碎片x3"
            "3" -> "iPhone碎片"
            "4" -> "iPhone碎片x3"
            "6" -> "大量金币"
            else -> "谢谢参与"
        }

    /**
     * Every prize returns the same drawable.
     */
    val lotteryImage: Int
        get() = R.drawable.game_coin_dot

    /** A shard prize is offered while the player holds fewer shards than its limit. */
    fun isExists(shards: Int): Boolean = limit.toIntOrNull()?.let { shards < it } ?: true
}
