/*
 * Runs when the set-success dialog is confirmed. It lets DiyPreviewActivity go back again, runs
 * clickOk, and may then prompt for lock-screen display. When notGrantCount is exactly 1, or on
 * Xiaomi without lock-screen permission, it stores IS_GRANT_FAILED, posts RefreshGrantBanner and
 * shows a SetLockShowDialog. In the Xiaomi case it opens MainActivity instead of the dialog
 * whenever the Xiaomi check fails.
 */
package a.color.call.master.ui.diy

import org.greenrobot.eventbus.EventBus

import a.color.call.master.event.RefreshGrantBanner
import a.color.call.master.ui.dialog.SetLockShowDialog
import a.color.call.master.ui.dialog.SettingSucDialog
import a.color.call.master.ui.dialog.notGrantCount
import a.color.call.master.ui.main.MainActivity
import a.color.call.master.utils.CallerSPUtils
import a.color.call.master.utils.Matchine
import a.color.call.master.utils.PermissionUtils
import a.color.call.master.utils.PermissionUtils2

class ShowSetSuccessAction(
    private val settingSucDialog: SettingSucDialog, private val activity: DiyPreviewActivity,
    private val clickOk: () ->Unit,
    private val clickBack: (Boolean) -> Unit,
    private val adId: Int
) : () -> Unit {
    override fun invoke() {
        activity.canBack = true
        clickOk.invoke()

        if (notGrantCount == 1) {
            CallerSPUtils.putBoolean("IS_GRANT_FAILED", true)
            EventBus.getDefault().post(RefreshGrantBanner())
            val setLockShowDialog = SetLockShowDialog()
            setLockShowDialog.setOnOkClick { activity.toOpenLockShow(false) }
            setLockShowDialog.show(activity.supportFragmentManager, "SetLockShowDialog")
        }
        // 小米机型缺少锁屏显示权限时，提示去设置
        if (Matchine.xiaomi() && !PermissionUtils.hasXiaomiShowOnLockScreenPermission(activity)) {
            CallerSPUtils.putBoolean("IS_GRANT_FAILED", true)
            EventBus.getDefault().post(RefreshGrantBanner())
            val setLockShowDialog = SetLockShowDialog()
            setLockShowDialog.setOnOkClick {
                PermissionUtils.jumpToXiaomiPermissionsEditorActivity(setLockShowDialog, activity.REQUEST_CODE_XIAOMI_LOCK_SHOW)
                PermissionUtils2.INSTANCE.toastOnSetting(PermissionUtils2.INSTANCE.getTOAST_TYPE_MI_LOCK_SHOW(), activity, activity.composite!!)
            }
            setLockShowDialog.show(activity.supportFragmentManager, "SetLockShowDialog")
        } else {

            settingSucDialog.startActivity(MainActivity.newIntent(activity))
        }
    }
}
