/*
 * Presenter base that keeps one view between attachView and detachView; tag holds the runtime
 * subclass's simple name.
 */
package org.ixrenix.coingame.lottery

abstract class BasePresenter2<V : BaseView2> {
    val tag: String
    private var view: V? = null
    fun attachView(view: BaseView2) {
        this@BasePresenter2.view = view as V
    }

    fun getView(): V {
        return view as V
    }

    fun detachView() {
        view = null
    }

    init {
        tag = javaClass.simpleName
    }
}
