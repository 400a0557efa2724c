/*
 * Toasts the set-failure message through the Vivo permission dialog when invoked.
 */
package a.color.call.master.ui.diy

import a.color.call.master.toast
import a.color.call.master.ui.dialog.VivoPermissionDialog

class ShowVivoPermissionDialogAction(private val dialog: VivoPermissionDialog) : () -> Unit {
    override fun invoke() {
        dialog.toast("未开启权限，设置失败")
    }
}
