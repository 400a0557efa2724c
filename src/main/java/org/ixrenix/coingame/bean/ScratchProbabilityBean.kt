/*
 * Orders scratch tiers by balance, highest first, and keeps the five weights as text.
 */
package org.ixrenix.coingame.bean

/**
 * Remote-config tier of the scratch card (SCRATCH_PROBABILITY): from `balance` coins on, the
 * weights of the five prizes. Tiers sort from the highest balance down.
 */
data class ScratchProbabilityBean(
    var balance: String = "0",
    var weight_win1: String = "0",
    var weight_win2: String = "0",
    var weight_win3: String = "0",
    var weight_win4: String = "0",
    var weight_win5: String = "0"
) : Comparable<ScratchProbabilityBean> {
    /**
     * The comparison is reversed, so balances "0", "1000" and "300" sort as 1000, 300, 0. A
     * non-numeric balance makes toInt throw NumberFormatException.
     */
    override fun compareTo(other: ScratchProbabilityBean): Int = other.balance.toInt().compareTo(balance.toInt())
}
