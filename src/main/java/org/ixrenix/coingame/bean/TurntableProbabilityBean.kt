/*
 * Holds one wheel tier as text fields and orders tiers by balance, highest first. A row lacking
 * fields keeps the ranges 0-5, 20-50 and 80-100, a limit of 100, and four equal weights of 1.
 */
package org.ixrenix.coingame.bean

/**
 * Remote-config tier of the lucky wheel (TURNTABLE_PROBABILITY): coin ranges ("min-max") of a
 * plain, doubled and video prize, the daily spin limit, the weights of coin, gift, video gift and
 * gift gain, and the balance the tier starts at. Tiers sort from the highest balance down.
 */
data class TurntableProbabilityBean(
    var coin_gain: String = "0-5",
    var coin_double: String = "20-50",
    var coin_ad: String = "80-100",
    var limit: String = "100",
    var weight_coin: String = "1",
    var weight_gift: String = "1",
    var weight_gift_ad: String = "1",
    var weight_gift_gain: String = "1",
    var balance: String = "0"
) : Comparable<TurntableProbabilityBean> {
    /**
     * The comparison is reversed, so balances "200" and "0" sort as 200, then 0. toInt throws on a
     * non-numeric balance.
     */
    override fun compareTo(other: TurntableProbabilityBean): Int = other.balance.toInt().compareTo(balance.toInt())
}
