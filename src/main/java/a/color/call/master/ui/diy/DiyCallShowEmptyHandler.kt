/*
 * A (Boolean) -> Unit callback that ignores its argument and does nothing.
 */
package a.color.call.master.ui.diy

object DiyCallShowEmptyHandler : (Boolean) -> Unit {
    override fun invoke(p0: Boolean) {

    }
}
