/*
 * A mutable property reference to the fragment's mTiktok2Adapter. get reads the field from the
 * bound receiver, and set writes it back after casting to Tiktok2Adapter, so null or any other
 * type throws.
 */
package a.color.call.master.detail

import a.color.call.master.test.Tiktok2Adapter
import kotlin.jvm.internal.MutablePropertyReference0Impl

class SetDataTiktok2AdapterReference(fragment: DetailFragment) : MutablePropertyReference0Impl(
        fragment,
        DetailFragment::class.java,
        "mTiktok2Adapter",
        "getMTiktok2Adapter()La/color/call/master/test/Tiktok2Adapter;", 0) {
    override fun get(): Any? {
        return (receiver as DetailFragment).mTiktok2Adapter
    }

    override fun set(value: Any?) {
        (receiver as DetailFragment).mTiktok2Adapter = value as Tiktok2Adapter
    }
}
