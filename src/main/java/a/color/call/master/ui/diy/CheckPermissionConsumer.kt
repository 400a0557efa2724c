/*
 * Consumes a Boolean permission result for DiyPreviewActivity: true is reported as a success event
 * to both analytics helpers, and then the activity is told what to do next.
 */
package a.color.call.master.ui.diy

import lib.stat.statistic.entity.ProtocolActionEntity

import io.reactivex.functions.Consumer

import a.color.call.master.sdk.UMSdkHelper
import a.color.call.master.statistic.StatisticSdkHelper

class CheckPermissionConsumer(private val activity: DiyPreviewActivity) :
    Consumer<Boolean> {
    override fun accept(t: Boolean) {
        if (t) {
            val map = hashMapOf("result" to "通讯录", "entrance" to activity.entrance, "fix" to "0")
            UMSdkHelper.onEvent("set_authority_success", map)
            val pae = ProtocolActionEntity("set_authority_success")
            pae.setStatObject("通讯录")
            pae.setEntrance(activity.entrance)
            pae.setPosition("0")
            StatisticSdkHelper.statisticActionRealTime(pae)
        }
        // This check comes after the success report, so a granted result is still logged even when
        // the method returns early here.
        if (activity.checkIsDefaultPhoneCallApp()) return
        if (!t) {
            activity.showContactDefaultPhoneDialog()
        } else {
            if (activity.checkChangeSettingEnable()) {
                return
            }
            activity.setDiyCallShow()
        }
    }
}
