/*
 * A mutable property reference to the fragment's mRefreshLayout. get reads the field from the
 * bound receiver, and set writes it back after casting to SmartRefreshLayout, so null or any other
 * type throws.
 */
package a.color.call.master.detail

import a.color.call.master.widget.SmartRefreshLayout
import kotlin.jvm.internal.MutablePropertyReference0Impl

class SetDataRefreshLayoutReference(fragment: DetailFragment) : MutablePropertyReference0Impl(
        fragment,
        DetailFragment::class.java,
        "mRefreshLayout",
        "getMRefreshLayout()La/color/call/master/widget/SmartRefreshLayout;", 0) {
    override fun get(): Any? {
        return (receiver as DetailFragment).mRefreshLayout
    }

    override fun set(value: Any?) {
        (receiver as DetailFragment).mRefreshLayout = value as SmartRefreshLayout
    }
}
