/*
 * Handles a click on the video at a fixed position. It sends the click to both statistics
 * channels, then hands the position to setExclusive. Before the KEY_HAS_SHOW_PERMISSION_HINT flag
 * is set, a hint dialog is shown first, and setExclusive runs only from its open button.
 */
package a.color.call.master.detail

import lib.stat.statistic.entity.ProtocolActionEntity
import a.color.call.master.bean.VideoItemBean
import a.color.call.master.sdk.UMSdkHelper
import a.color.call.master.statistic.StatisticSdkHelper
import a.color.call.master.ui.dialog.PermissionHintDialog
import a.color.call.master.utils.CallerSPUtils

import android.view.View

class StartPlayClickListener(val fragment: DetailFragment, val position: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        val bean = fragment.mTiktok2Adapter.mVideoBeans[position] as VideoItemBean
        // This channel gets the id as a string, while the entity below takes bean.id directly.
        UMSdkHelper.onEvent("contact_videopage_contactclick", mutableMapOf("videoid" to bean.id.toString()))

        var protocolActionEntity = ProtocolActionEntity("contact_videopage_contactclick")
        protocolActionEntity.setVideoId(bean.id)
        StatisticSdkHelper.statisticActionRealTime(protocolActionEntity)

        // The flag defaults to false and is set only from the open button. Closing the hint leaves
        // it unset, so the hint shows again on the next click and setExclusive is not called.
        if (!CallerSPUtils.getBoolean("KEY_HAS_SHOW_PERMISSION_HINT", false)) {
            PermissionHintDialog().apply {
                setOnToOpenClick {
                    CallerSPUtils.putBoolean("KEY_HAS_SHOW_PERMISSION_HINT", true)
                    fragment.setExclusive(position)
                }

                setOnCloseClick {

                }
            }.show(fragment.requireActivity().supportFragmentManager, "PermissionHintDialog")
        } else {
            fragment.setExclusive(position)
        }
    }
}
