/*
 * Shows a success dialog after a setting is applied, and when that dialog is dismissed it restores
 * the detail screen before deciding whether to follow up with a lock-screen prompt. The dismiss
 * callback first runs the adapter animation, slides the back button, re-enables back navigation
 * and calls clickOk, and only then checks notGrantCount and the lock-screen permission. Both
 * follow-up branches store IS_GRANT_FAILED, post RefreshGrantBanner and show a SetLockShowDialog.
 */
package a.color.call.master.detail

import a.color.call.master.R
import a.color.call.master.event.RefreshGrantBanner
import a.color.call.master.toast
import a.color.call.master.ui.dialog.SetLockShowDialog
import a.color.call.master.ui.dialog.SettingSucDialog
import a.color.call.master.ui.dialog.notGrantCount
import a.color.call.master.utils.CallerSPUtils
import a.color.call.master.utils.Matchine
import a.color.call.master.utils.PermissionUtils

import android.widget.ImageView

import org.greenrobot.eventbus.EventBus

class SetSuccessAction(val fragment: DetailFragment,
                       val clickOk: () -> Unit,
                       val clickBack1: (fromUnlockDialog: Boolean) -> Unit,
                       val adId1: Int) : () -> Unit {
    override fun invoke() {
        SettingSucDialog().apply {
            setDismissCall {
                fragment.mTiktok2Adapter.showAnimate()
                // The detached and null-view check comes before the line below, which uses view!!
                // three times and would throw on a missing view or back button.
                if (!fragment.isDetached && fragment.view?.findViewById<ImageView>(R.id.iv_back) != null) {
                    // Shifts the back button along x by its own width, so a 120 px wide button
                    // moves 120 px, over 300 ms.
                    fragment.view!!.findViewById<ImageView>(R.id.iv_back).animate().translationXBy(fragment.view!!.findViewById<ImageView>(R.id.iv_back).width.toFloat()).setDuration(300).start()
                }
                fragment.setCanBack(true)
                clickOk()
                // The count branch is checked first, so the permission check runs only when
                // notGrantCount is not exactly 1; if neither holds, nothing follows clickOk.
                if (notGrantCount == 1) {
                    CallerSPUtils.putBoolean("IS_GRANT_FAILED", true)
                    EventBus.getDefault().post(RefreshGrantBanner())

                    SetLockShowDialog().apply {
                        setOnOkClick {
                            // Here OK retries the lock-screen flow through the fragment, while the
                            // other branch's OK only shows a toast and closes.
                            fragment.toOpenLockShow(false)
                        }
                    }.show(activity!!.supportFragmentManager, "SetLockShowDialog")
                } else if (Matchine.xiaomi() && !PermissionUtils.hasXiaomiShowOnLockScreenPermission(context)) {
                    CallerSPUtils.putBoolean("IS_GRANT_FAILED", true)
                    EventBus.getDefault().post(RefreshGrantBanner())

                    SetLockShowDialog().apply {
                        setOnOkClick {
                            toast("未开启权限，设置失败")

                            dismiss()
                        }

                    }.show(activity!!.supportFragmentManager, "SetLockShowDialog")
                }
            }
            // Passes the fromUnlockDialog flag through to clickBack1 unchanged.
            setClickBack { clickBack1.invoke(it) }
            setCancelable1(false)
            setAdId(adId1)
            // Shown on the fragment's activity, so fragment.activity must be non-null when invoke
            // is called.
            show(fragment.activity!!.supportFragmentManager, "SettingSucDialog")
        }
    }
}
