/*
 * Zero-argument action that does nothing, for callers requiring a callback.
 */
package a.color.call.master.detail

internal object CheckPermissionNoOpAction : () -> Unit {
    override fun invoke() {
        //no op
    }
}
