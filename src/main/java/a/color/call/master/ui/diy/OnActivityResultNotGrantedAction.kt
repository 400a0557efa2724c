/*
 * Runs when a permission is still not granted on return to DiyPreviewActivity: it toasts the
 * failure through the dialog and records two events, each sent to both analytics helpers.
 */
package a.color.call.master.ui.diy

import lib.stat.statistic.entity.ProtocolActionEntity

import a.color.call.master.toast
import a.color.call.master.sdk.UMSdkHelper
import a.color.call.master.statistic.StatisticSdkHelper
import a.color.call.master.ui.dialog.PermissionDialog

class OnActivityResultNotGrantedAction(
    private val dialog: PermissionDialog, private val activity: DiyPreviewActivity,
    private val hasNotGrantPermission: Int,
    private val param: HashMap<String, String>
) : () -> Unit {
    override fun invoke() {
        dialog.toast("未开启权限，设置失败")
        // Type "2" tags this close event, while the contact/default-phone dialog action sends "1".
        val map = hashMapOf("type" to "2", "entrance" to activity.entrance)
        UMSdkHelper.onEvent("set_authority_stayclose", map)
        val pae = ProtocolActionEntity("set_authority_stayclose")
        pae.setStatObject("2")
        pae.setEntrance(activity.entrance)
        StatisticSdkHelper.statisticActionRealTime(pae)
        // The failure reason here is fixed, unlike the sibling actions that build it from their
        // flags.
        UMSdkHelper.onEvent("video_setfail", activity.getSetFailMap("缺少权限修改系统设置"))
        val failPae = ProtocolActionEntity("video_setfail")
        failPae.setStatObject("缺少权限修改系统设置")
        failPae.setEntrance(activity.entrance)
        StatisticSdkHelper.statisticActionRealTime(failPae)
    }
}
