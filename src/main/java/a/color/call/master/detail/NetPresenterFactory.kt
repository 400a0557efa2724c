/*
 * Zero-argument factory returning a new NetPresenter on each invocation.
 */
package a.color.call.master.detail

internal object NetPresenterFactory : () -> NetPresenter {
    override fun invoke(): NetPresenter = NetPresenter()
}
