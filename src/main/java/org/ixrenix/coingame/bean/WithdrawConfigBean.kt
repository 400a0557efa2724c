package org.ixrenix.coingame.bean

/**
 * State of the novice withdraw offer (WITHDRAW_CONFIG_JSON): when it was first shown, whether its
 * money was taken, and which of the three video slots of the unlock dialog are open.
 */
data class WithdrawConfigBean(
    var firstShowTime: Long = 0L,
    var isGetMoney: Boolean = false,
    var isOpenOne: Boolean = false,
    var lastShowAdTime: Long = 0L,
    var isOpenTwo: Boolean = false,
    var isOpenThree: Boolean = false
)
