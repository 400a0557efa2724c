/*
 * Runs when the contacts and default phone app permission dialog is closed without granting. It
 * clears the fragment's dialog flag, ends the guide and reports a stay-close event with type "1"
 * to both analytics helpers. It then builds a failure reason from the two flags, reports it as a
 * set-fail event and shows a failure toast.
 */
package a.color.call.master.detail

import a.color.call.master.sdk.UMSdkHelper
import a.color.call.master.statistic.StatisticSdkHelper
import a.color.call.master.toast
import a.color.call.master.ui.dialog.PermissionDialog
import lib.stat.statistic.entity.ProtocolActionEntity
import kotlin.jvm.internal.Lambda

// 联系人和默认电话
class ContactDefaultPhoneDialogAction(
        val dialog: PermissionDialog,
        val fragment: DetailFragment,
        val hasNotGrantPermission: Any,
        val hasNotGrantContact: Int,
        val hasNotGrantDefaultPhoneCallApp: Int
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        // The flag is cleared before anything else, so the fragment no longer treats the
        // permission dialog as showing.
        fragment.isShowingPermissionDialog = false
        fragment.guideEnd()
        val map = HashMap<String, String>()
        map.put("type", "1")
        map.put("entrance", fragment.entrance)
        UMSdkHelper.onEvent("set_authority_stayclose", map)
        val action = ProtocolActionEntity("set_authority_stayclose")
        action.setType("1")
        action.setEntrance(fragment.entrance)
        StatisticSdkHelper.statisticActionRealTime(action)

        // Each flag adds its label only on an exact match. Contact 1 with phone app 16 gives
        // "缺少权限通讯录修改默认电话", and if neither matches the reason is just "缺少权限".
        val failReason = buildString {
            append("缺少权限")
            if (hasNotGrantContact == 1) {
                append("通讯录")
            }
            if (hasNotGrantDefaultPhoneCallApp == 16) {
                append("修改默认电话")
            }
        }
        UMSdkHelper.onEvent("video_setfail", fragment.getSetFailMap(failReason))
        val errorAction = ProtocolActionEntity("video_setfail")
        errorAction.setType(failReason)
        errorAction.setEntrance(fragment.entrance)
        StatisticSdkHelper.statisticActionRealTime(errorAction)
        dialog.toast("未开启权限，设置失败")
    }
}
