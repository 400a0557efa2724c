/*
 * Opens the Xiaomi permissions editor from the lock-screen dialog, using the fragment's Xiaomi
 * lock-show request code. It then shows the matching settings toast, tied to the fragment's
 * composite and the dialog's activity.
 */
package a.color.call.master.detail

import a.color.call.master.ui.dialog.SetLockShowDialog
import a.color.call.master.utils.PermissionUtils
import a.color.call.master.utils.PermissionUtils2
import kotlin.jvm.internal.Lambda

class MiLockShowAction(
        val dialog: SetLockShowDialog,
        val lambda: SetSuccessAction
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        PermissionUtils.jumpToXiaomiPermissionsEditorActivity(dialog, lambda.fragment.REQUEST_CODE_XIAOMI_LOCK_SHOW)
        PermissionUtils2.INSTANCE.toastOnSetting(PermissionUtils2.INSTANCE.getTOAST_TYPE_MI_LOCK_SHOW(), dialog.activity!!, lambda.fragment.composite)
    }
}
