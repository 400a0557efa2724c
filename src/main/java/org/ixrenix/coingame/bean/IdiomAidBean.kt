/*
 * Orders idiom tiers by balance, highest first.
 */
package org.ixrenix.coingame.bean

/**
 * Remote-config tier of the idiom quiz (IDIOM_AID): from `balance` coins on, lottery `aid` is
 * drawn. Tiers sort from the highest balance down.
 */
data class IdiomAidBean(var balance: String = "0", var aid: String = "0") : Comparable<IdiomAidBean> {
    /**
     * The comparison is reversed, so balances "0" and "500" sort as 500, then 0. toInt throws
     * NumberFormatException on non-numeric text.
     */
    override fun compareTo(other: IdiomAidBean): Int = other.balance.toInt().compareTo(balance.toInt())
}
