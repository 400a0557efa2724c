/*
 * Handles the boolean outcome of a download-and-set run in DetailFragment, and closes the progress
 * view first in either case. Success reports the success-dialog show event and opens the success
 * dialog. Failure re-enables back navigation, reports a video set failure to both analytics
 * helpers and shows the set_video_fail toast.
 */
package a.color.call.master.detail

import io.reactivex.functions.Consumer
import lib.stat.statistic.entity.ProtocolActionEntity
import a.color.call.master.R
import a.color.call.master.ads.AppAds
import a.color.call.master.sdk.UMSdkHelper
import a.color.call.master.statistic.StatisticSdkHelper
import a.color.call.master.toast

import java.util.ArrayList

internal class DownloadAndSetSubscriber(
    private val fragment: DetailFragment,
    private val speciallyContact: ArrayList<*>?
) : Consumer<Boolean> {

    override fun accept(t: Boolean?) {
        fragment.closeProgress()

        if (t!!) {
            UMSdkHelper.onEvent(
                "set_successdialog_show", hashMapOf<String, String>(
                    Pair("guide", if (fragment.isGuideSet) "1" else "0"),
                    Pair("entrance", fragment.entrance)
                )
            )
            StatisticSdkHelper.statisticActionRealTime(ProtocolActionEntity("set_successdialog_show").apply {
                setEntrance(fragment.entrance)
            })

            fragment.showSetSuccess(
                if (this.speciallyContact != null && this.speciallyContact.isNotEmpty()) {
                    AppAds.INSTANCE.getSET_EXCLUSIVE_SUCCESS_AD()
                } else {
                    AppAds.INSTANCE.getSET_SUC_BANNER_AD()
                },
                {
                    // The first lambda reports the OK click with the same guide and entrance
                    // values as the show event, and the second lambda is left empty.
                    UMSdkHelper.onEvent(
                        "set_successdialog_okclick", hashMapOf<String, String>(
                            Pair("guide", if (fragment.isGuideSet) "1" else "0"),
                            Pair("entrance", fragment.entrance)
                        )
                    )
                }, {

                }
            )
        } else {
            // On failure the user can leave the screen again, because no success dialog will
            // follow.
            fragment.setCanBack(true)

            UMSdkHelper.onEvent(
                "video_setfail", fragment.getSetFailMap("视频下载失败")
            )
            StatisticSdkHelper.statisticActionRealTime(ProtocolActionEntity("video_setfail").apply {
                setValue("视频下载失败")
                setEntrance(fragment.entrance)
            })

            fragment.toast(fragment.getString(R.string.set_video_fail))
        }
    }
}
