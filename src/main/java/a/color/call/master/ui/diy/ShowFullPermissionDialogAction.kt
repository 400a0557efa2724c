/*
 * Runs when the full permission dialog is closed without granting. It logs a close event tagged
 * with the caller's type, then a set-failure event whose reason names each missing permission, and
 * finally toasts the failure.
 */
package a.color.call.master.ui.diy

import lib.stat.statistic.entity.ProtocolActionEntity

import kotlin.jvm.internal.Ref

import a.color.call.master.toast
import a.color.call.master.sdk.UMSdkHelper
import a.color.call.master.statistic.StatisticSdkHelper
import a.color.call.master.ui.dialog.PermissionDialog

class ShowFullPermissionDialogAction(
    private val dialog: PermissionDialog, private val activity: DiyPreviewActivity,
    private val hasNotGrantPermission: Ref.IntRef,
    private val type: String,
    private val hasNotGrantContact: Int,
    private val hasNotGrantPhone: Int,
    private val hasNotGrantOverlay: Int
) : () -> Unit {
    override fun invoke() {
        val map = hashMapOf("type" to type, "entrance" to activity.entrance)
        UMSdkHelper.onEvent("set_authority_stayclose", map)
        val pae = ProtocolActionEntity("set_authority_stayclose")
        pae.setStatObject(type)
        pae.setEntrance(activity.entrance)
        StatisticSdkHelper.statisticActionRealTime(pae)

        // Each flag adds its suffix only on an exact value: contact 1, phone 16, overlay 256. For
        // example, contact 1, phone 0 and overlay 256 give the prefix followed by the contact
        // suffix and then the overlay suffix.
        var typeResult = "缺少权限"
        if (hasNotGrantContact == 1) {
            typeResult += "通讯录"
        }
        if (hasNotGrantPhone == 16) {
            typeResult += "电话"
        }
        if (hasNotGrantOverlay == 256) {
            typeResult += "悬浮窗"
        }
        UMSdkHelper.onEvent("video_setfail", activity.getSetFailMap(typeResult))
        val failPae = ProtocolActionEntity("video_setfail")
        failPae.setStatObject(typeResult)
        failPae.setEntrance(activity.entrance)
        StatisticSdkHelper.statisticActionRealTime(failPae)
        dialog.toast("未开启权限，设置失败")
    }

}
