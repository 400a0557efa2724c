/*
 * Follows the same close-without-granting flow for the fuller permission dialog, with two
 * differences. The stay-close type comes from the caller, and the failure reason covers three
 * flags: contacts, phone and overlay. Unlike the contacts and default phone action, it leaves the
 * fragment's isShowingPermissionDialog flag untouched.
 */
package a.color.call.master.detail

import a.color.call.master.sdk.UMSdkHelper
import a.color.call.master.statistic.StatisticSdkHelper
import a.color.call.master.toast
import a.color.call.master.ui.dialog.PermissionDialog
import lib.stat.statistic.entity.ProtocolActionEntity
import kotlin.jvm.internal.Lambda

class FullPermissionDialogAction(
        val dialog: PermissionDialog,
        val fragment: DetailFragment,
        val hasNotGrantPermission: Any,
        val type: String,
        val hasNotGrantContact: Int,
        val hasNotGrantPhone: Int,
        val hasNotGrantOverlay: Int
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        fragment.guideEnd()
        val map = HashMap<String, String>()
        // The same caller-supplied type goes into both the map event and the protocol entity, so
        // the two analytics records agree.
        map.put("type", type)
        map.put("entrance", fragment.entrance)
        UMSdkHelper.onEvent("set_authority_stayclose", map)
        val action = ProtocolActionEntity("set_authority_stayclose")
        action.setType(type)
        action.setEntrance(fragment.entrance)
        StatisticSdkHelper.statisticActionRealTime(action)
        // Labels are appended in a fixed order: contacts, then phone, then overlay. Each is added
        // only when its flag equals exactly 1, 16 or 256. Phone 16 and overlay 256 alone give
        // "缺少权限电话悬浮窗".
        val failReason = buildString {
            append("缺少权限")
            if (hasNotGrantContact == 1) {
                append("通讯录")
            }
            if (hasNotGrantPhone == 16) {
                append("电话")
            }
            if (hasNotGrantOverlay == 256) {
                append("悬浮窗")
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
