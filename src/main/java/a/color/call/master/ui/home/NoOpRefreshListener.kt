/*
 * Refresh listener that ignores the layout, number and flag it gets and does nothing.
 */
package a.color.call.master.ui.home

import com.scwang.smartrefresh.layout.api.RefreshLayout

object NoOpRefreshListener : (RefreshLayout, Int, Boolean) -> Unit {
    override fun invoke(layout: RefreshLayout, value: Int, flag: Boolean) {
        //NO OP
    }
}
