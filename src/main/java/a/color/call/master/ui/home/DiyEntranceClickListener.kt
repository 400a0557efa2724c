/*
 * Handles a tap on the home screen's expandable DIY entry by opening the contact picker activity
 * for self-made call shows. The first time, decided by a boolean in CallerSPUtils, it shows a
 * PermissionHintDialog instead and opens the activity only from the dialog's open action. That
 * action also stores the flag, so later taps go straight to the activity. Each open reports the
 * same event name to both UMSdkHelper and StatisticSdkHelper.
 */
package a.color.call.master.ui.home

import lib.stat.statistic.entity.ProtocolActionEntity

import a.color.call.master.contact.ContactsForSelfMakeCallShowActivity
import a.color.call.master.sdk.UMSdkHelper
import a.color.call.master.statistic.StatisticSdkHelper
import a.color.call.master.ui.dialog.PermissionHintDialog
import a.color.call.master.utils.CallerSPUtils
import a.fm.floatingactionbar.ExpandAnimationView

import android.content.Intent

class DiyEntranceClickListener(private val fragment: HomeFragment) : ExpandAnimationView.OnExpandViewClickListener {
    override fun onClick() {
        // A missing key reads as false, so a fresh install always gets the hint.
        if (!CallerSPUtils.getBoolean(
                "KEY_HAS_SHOW_PERMISSION_HINT",
                false
            )
        ) {
                var dialog = PermissionHintDialog(false)
                dialog.setOnToOpenClick {
                    // The flag is set only in this callback, so if the open action is never
                    // tapped, the hint shows again next time.
                    CallerSPUtils.putBoolean(
                        "KEY_HAS_SHOW_PERMISSION_HINT",
                        true
                    )
                    fragment.startActivity(
                        Intent(
                            fragment.activity,
                            ContactsForSelfMakeCallShowActivity::class.java
                        )
                    )
                    UMSdkHelper.onEvent("main_diy_entranceclick")
                    StatisticSdkHelper.statisticActionRealTime(
                        ProtocolActionEntity(
                            "main_diy_entranceclick"
                        )
                    )
                }
                // requireFragmentManager throws if the fragment is detached.
                dialog.show(fragment.requireFragmentManager(), "PermissionHintDialog")
            }else {
            fragment.startActivity(
                Intent(
                    fragment.activity,
                    ContactsForSelfMakeCallShowActivity::class.java
                )
            )
            UMSdkHelper.onEvent("main_diy_entranceclick")
            StatisticSdkHelper.statisticActionRealTime(
                ProtocolActionEntity(
                    "main_diy_entranceclick"
                )
            )
        }
    }

}
