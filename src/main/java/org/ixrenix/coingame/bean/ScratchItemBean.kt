/*
 * Wraps a scratch card together with its play counts. Identity rests on id alone, so a card whose
 * counts have changed still matches its old entry.
 */
package org.ixrenix.coingame.bean

/**
 * A scratch card in the list: its play count, its limit and its type (TYPE_A or TYPE_B, the
 * types take turns being playable). Two items are the same card when their ids are equal.
 */
class ScratchItemBean(
    var id: String,
    var playCount: Int,
    var maxPlayCount: Int,
    var type: String,
    var data: ScratchCardBean
) {
    /**
     * hashCode also reads only id, so id must not change while the item sits in a hash set.
     */
    override fun equals(other: Any?): Boolean = other is ScratchItemBean && other.id == id

    override fun hashCode(): Int = id.hashCode()
}
