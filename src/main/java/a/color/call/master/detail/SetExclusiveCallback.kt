/*
 * Handles the result of the contact-picking screen. On result code 8888 it stores the returned
 * contacts on the fragment, logs which audience and sound option were chosen, and starts setting
 * the call show. Any other result code is ignored.
 */
package a.color.call.master.detail

import a.color.call.master.base.ActivityCallback
import a.color.call.master.config.CallerEventConstant
import a.color.call.master.sdk.UMSdkHelper
import a.color.call.master.statistic.StatisticSdkHelper
import android.content.Intent
import lib.stat.statistic.entity.ProtocolActionEntity

class SetExclusiveCallback(val lambda: SetExclusiveLambda) : ActivityCallback {
    override fun onActivityResult(resultCode: Int, data: Intent?) {
        when (resultCode) {
            8888 -> {
                // If data is null or the extra is missing, selectedList becomes null, which sends
                // the flow down the all-contacts branch.
                lambda.fragment.selectedList = data?.getParcelableArrayListExtra("extra_contacts")
                val contacts = lambda.fragment.selectedList
                // 没有选择联系人时按所有人设置
                if (contacts == null || contacts.size == 0) {
                    // The two branches differ only in the effect prefix. With no contacts and
                    // useVideoSound false, the effect is "所有人_不含音乐". With contacts and
                    // useVideoSound true, it is "联系人_使用视频音乐". Both branches then call
                    // startSetCallShow.
                    val soundString = if (!lambda.fragment.useVideoSound) "不含音乐" else "使用视频音乐"
                    UMSdkHelper.onEvent(CallerEventConstant.VIDEO_EFFECTCHOOSE_SETCLICK, mapOf("effect" to "所有人_$soundString"))
                    StatisticSdkHelper.statisticActionRealTime(ProtocolActionEntity(CallerEventConstant.VIDEO_EFFECTCHOOSE_SETCLICK))
                    lambda.fragment.startSetCallShow()
                } else {
                    val soundString = if (!lambda.fragment.useVideoSound) {
                        "不含音乐"
                    } else {
                        "使用视频音乐"
                    }
                    UMSdkHelper.onEvent(CallerEventConstant.VIDEO_EFFECTCHOOSE_SETCLICK, mapOf("effect" to "联系人_" + soundString))
                    StatisticSdkHelper.statisticActionRealTime(ProtocolActionEntity(CallerEventConstant.VIDEO_EFFECTCHOOSE_SETCLICK))
                    lambda.fragment.startSetCallShow()
                }
            }
        }
    }
}
