/*
 * Each invocation builds a fresh SetVideoAdProxy.CallAdResult bound to the fragment, which handles
 * the two ad callbacks.
 */
package a.color.call.master.detail

import lib.stat.statistic.entity.ProtocolActionEntity
import a.color.call.master.sdk.UMSdkHelper
import a.color.call.master.statistic.StatisticSdkHelper
import a.color.call.master.utils.CallerSPUtils
import a.color.call.master.utils.LogUtils

internal class SetCallShowAdFactory(private val fragment: DetailFragment) : () -> SetVideoAdProxy.CallAdResult {
    override fun invoke(): SetVideoAdProxy.CallAdResult {
        return object : SetVideoAdProxy.CallAdResult {
            override fun showAdFinish(showAdSuccess: Boolean) {
                // A failed ad show re-enables back, reports an ad-display failure and goes
                // straight to checkPermission, while a shown ad stores IS_SHOW_VIDEO_SUC as true.
                if (!showAdSuccess) {
                    fragment.setCanBack(true)

                    UMSdkHelper.onEvent(
                        "video_setfail", fragment.getSetFailMap("广告展示失败")
                    )
                    StatisticSdkHelper.statisticActionRealTime(ProtocolActionEntity("video_setfail").apply {
                        setValue("广告展示失败")
                        setEntrance(fragment.entrance)
                    })

                    fragment.checkPermission()
                } else {
                    CallerSPUtils.putBoolean(
                        "IS_SHOW_VIDEO_SUC", true
                    )
                }
            }

            override fun showAdSuccess() {
                LogUtils.e(fragment.TAG, "showAdSuccess: ")
                // Unlike the failure path, this callback runs no check itself and only sets
                // toCheckPermissionOnResume on the fragment.
                fragment.toCheckPermissionOnResume = true
            }
        }
    }
}
