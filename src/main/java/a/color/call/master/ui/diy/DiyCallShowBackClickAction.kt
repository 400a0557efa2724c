/*
 * Reports the back click after a successful DIY set by sending the same event name to both
 * analytics helpers.
 */
package a.color.call.master.ui.diy

import lib.stat.statistic.entity.ProtocolActionEntity

import a.color.call.master.sdk.UMSdkHelper
import a.color.call.master.statistic.StatisticSdkHelper

object DiyCallShowBackClickAction : () -> Unit {
    override fun invoke() {
        UMSdkHelper.onEvent("diy_setsuccess_backclick")
        StatisticSdkHelper.statisticActionRealTime(ProtocolActionEntity("diy_setsuccess_backclick"))
    } // DIY设置成功返回点击
}
