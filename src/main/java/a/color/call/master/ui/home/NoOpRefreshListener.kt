package a.color.call.master.ui.home

import com.scwang.smartrefresh.layout.O000000o.O0000Oo0_2

/**
 * Stateless singleton that ignores all three arguments; one instance serves every caller.
 */
object NoOpRefreshListener : (O0000Oo0_2, Int, Boolean) -> Unit {
    override fun invoke(layout: O0000Oo0_2, value: Int, flag: Boolean) {
        //NO OP
    }
}
