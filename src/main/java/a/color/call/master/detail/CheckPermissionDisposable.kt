/*
 * Turns a permission result into DetailFragment's next step through a chain of early returns, so
 * at most one follow-up action runs.
 */
package a.color.call.master.detail

import io.reactivex.functions.Consumer
import lib.stat.statistic.entity.ProtocolActionEntity
import a.color.call.master.sdk.UMSdkHelper
import a.color.call.master.statistic.StatisticSdkHelper

internal class CheckPermissionDisposable(private val fragment: DetailFragment) : Consumer<Boolean> {
    override fun accept(t: Boolean?) {
        if (t!!) {
            UMSdkHelper.onEvent(
                "set_authority_success", hashMapOf<String, String>(
                    Pair("result", "通讯录"),
                    Pair("entrance", fragment.entrance),
                    Pair("fix", "0")
                )
            )
            StatisticSdkHelper.statisticActionRealTime(
                ProtocolActionEntity("set_authority_success").apply {
                    setValue("通讯录")
                    setEntrance(fragment.entrance)
                    setExtra("0")
                }
            )
        }
        // This check comes before the result is examined, so being the default call app ends the
        // flow even on a denial, while a grant has already been reported above.
        if (fragment.checkIsDefaultPhoneCallApp()) {
            return
        }
        if (!t) {
            fragment.showContactDefaultPhoneDialog()
            return
        }
        // Reached only on a grant, and downloadAndSet runs only when checkChangeSettingEnable
        // returns false.
        if (fragment.checkChangeSettingEnable()) {
            return
        }
        fragment.downloadAndSet(fragment.selectedList)
    }
}
