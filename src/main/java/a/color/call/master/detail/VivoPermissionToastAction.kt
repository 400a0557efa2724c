/*
 * Function object that, when invoked, shows a fixed failure toast through the given dialog.
 */
package a.color.call.master.detail

import a.color.call.master.toast
import a.color.call.master.ui.dialog.VivoPermissionDialog

class VivoPermissionToastAction(val dialog: VivoPermissionDialog) : () -> Unit {
    override fun invoke() {
        dialog.toast( "未开启权限，设置失败")
    }

}
