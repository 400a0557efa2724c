/*
 * Reads and writes DetailFragment's mTiktok2Adapter directly, and the fragment keeps the field
 * itself.
 */
package a.color.call.master.detail

import a.color.call.master.test.Tiktok2Adapter

internal class PauseVideoAdapterReference(private val fragment: DetailFragment) {
    fun get() = fragment.mTiktok2Adapter

    fun set(adapter: Tiktok2Adapter) {
        fragment.mTiktok2Adapter = adapter
    }
}
