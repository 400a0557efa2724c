/*
 * Describes a withdraw item that can travel as a Serializable extra. Items are ordered only by
 * point_price: a 5000-point item sorts before a 10000-point one, and two items with the same price
 * compare as 0 whatever else differs.
 */
package org.ixrenix.coingame.bean

import java.io.Serializable

/**
 * One withdraw item of /api/v3/goods: its price in yuan, its cost in points, stock and group.
 * Items sort by their point price.
 */
data class GoodsBean(
    var id: Int = 0,
    var type: Int = 0,
    var name: String = "",
    var image: String = "",
    var price: String = "",
    var point_price: Int = 0,
    var description: String = "",
    var stock: Int = 0,
    var group: Int = 0,
    var sort: Int = 0,
    var isNewAccountPermission: Boolean = false
) : Serializable, Comparable<GoodsBean> {
    override fun compareTo(other: GoodsBean): Int = point_price.compareTo(other.point_price)
}
