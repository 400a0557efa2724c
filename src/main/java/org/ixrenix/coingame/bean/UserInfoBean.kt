package org.ixrenix.coingame.bean

/**
 * The player's balance as stored in user_data (Gson JSON) and as the game server sends it from
 * /api/v3/user/sync: points, the cash they stand for, and whether a sync is running.
 */
data class UserInfoBean(
    var country: String = "CN",
    var cash: String = "0.00",
    var point: Int = 0,
    var coin: Int = 0,
    var currency: String = "\uffe5",
    var refreshData: Boolean = false
)
