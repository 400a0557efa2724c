/*
 * Runs when the contact and default-phone permission dialog is closed without granting. It clears
 * the activity's showingPermissionDialog flag, logs a close event and a set-failure event whose
 * reason is built from the missing permissions, and then toasts the failure.
 */
package a.color.call.master.ui.diy

import lib.stat.statistic.entity.ProtocolActionEntity

import kotlin.jvm.internal.Ref

import a.color.call.master.toast
import a.color.call.master.sdk.UMSdkHelper
import a.color.call.master.statistic.StatisticSdkHelper
import a.color.call.master.ui.dialog.PermissionDialog

class ShowContactDefaultPhoneDialogAction(
    private val dialog: PermissionDialog, private val activity: DiyPreviewActivity,
    private val hasNotGrantPermission: Ref.IntRef,
    private val hasNotGrantContact: Int,
    private val hasNotGrantDefaultPhoneCallApp: Int
) : () -> Unit {
    override fun invoke() {
        // Reset before any logging, so later checks on the activity see no permission dialog as
        // showing.
        activity.showingPermissionDialog = false
        val map = hashMapOf("type" to "1", "entrance" to activity.entrance)
        UMSdkHelper.onEvent("set_authority_stayclose", map)
        val pae = ProtocolActionEntity("set_authority_stayclose")
        pae.setStatObject("1")
        pae.setEntrance(activity.entrance)
        StatisticSdkHelper.statisticActionRealTime(pae)

        // 权限未开启，设置失败埋点
        var type = "缺少权限"
        // Each suffix is added only on an exact value. With hasNotGrantContact 1 and
        // hasNotGrantDefaultPhoneCallApp 16 the reason is the prefix followed by both suffixes;
        // any other values leave only the prefix.
        if (hasNotGrantContact == 1) {
            type += "通讯录"
        }
        if (hasNotGrantDefaultPhoneCallApp == 16) {
            type += "修改默认电话"
        }
        UMSdkHelper.onEvent("video_setfail", activity.getSetFailMap(type))
        val failPae = ProtocolActionEntity("video_setfail")
        failPae.setStatObject(type)
        failPae.setEntrance(activity.entrance)
        StatisticSdkHelper.statisticActionRealTime(failPae)
        dialog.toast("未开启权限，设置失败")
    }
}
