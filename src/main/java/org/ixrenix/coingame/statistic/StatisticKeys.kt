package org.ixrenix.coingame.statistic

/**
 * Names of statistics events the coin game reports.
 */
object StatisticKeys {
    /** The reward-video result dialog was shown. */
    @JvmStatic
    fun rewardVideoResultShow(): String = "VideoAD_result_show"
}
