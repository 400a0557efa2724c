/*
 * Runs when permission is refused from a PermissionDialog. It ends the fragment's guide, shows a
 * toast through the dialog, and sends two analytics pairs: a stay-close event and a video set
 * failure.
 */
package a.color.call.master.detail

import lib.stat.statistic.entity.ProtocolActionEntity
import a.color.call.master.sdk.UMSdkHelper
import a.color.call.master.statistic.StatisticSdkHelper
import a.color.call.master.toast
import a.color.call.master.ui.dialog.PermissionDialog

import java.util.HashMap

internal class PermissionDeniedAction(
    private val dialog: PermissionDialog,
    private val fragment: DetailFragment,
    private val hasNotGrantPermission: Int,
    private val param: HashMap<String, String>
) : () -> Unit {
    override fun invoke() {
        fragment.guideEnd()

        dialog.toast("未开启权限，设置失败")
        val map = hashMapOf<String, String>(
            Pair("type", "2"),
            Pair("entrance", fragment.entrance)
        )
        // The UMSdkHelper event sends the param map passed in, while the statistic entity carries
        // the type value "2" and the fragment's entrance.
        UMSdkHelper.onEvent("set_authority_stayclose", param)
        StatisticSdkHelper.statisticActionRealTime(ProtocolActionEntity("set_authority_stayclose").apply {
            setValue("2")
            setEntrance(fragment.entrance)
        })

        UMSdkHelper.onEvent(
            "video_setfail", fragment.getSetFailMap("缺少权限修改系统设置")
        )
        StatisticSdkHelper.statisticActionRealTime(ProtocolActionEntity("video_setfail").apply {
            setValue("缺少权限修改系统设置")
            setEntrance(fragment.entrance)
        })
    }
}
