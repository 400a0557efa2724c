/*
 * Callback that uses the given dialog to show a toast saying that permission setup failed.
 */
package a.color.call.master.ui.home

import a.color.call.master.toast
import a.color.call.master.ui.dialog.PermissionDialog

class PermissionSetFailedAction(private val dialog: PermissionDialog): () -> Unit {
    override fun invoke() {
        dialog.toast("未开启权限，设置失败")
    }
}
