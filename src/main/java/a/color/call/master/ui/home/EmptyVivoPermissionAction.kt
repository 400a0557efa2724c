/*
 * Do-nothing callback for places that need a no-argument action.
 */
package a.color.call.master.ui.home

object EmptyVivoPermissionAction : () -> Unit {
    override fun invoke() {
        //no op
    }
}
