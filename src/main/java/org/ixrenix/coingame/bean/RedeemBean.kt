package org.ixrenix.coingame.bean

/**
 * Answer of POST /api/v3/redeem: the goods redeemed and the points left.
 */
data class RedeemBean(var goods_id: Int = 0, var point: Int = 0)
