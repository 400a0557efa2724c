package org.ixrenix.coingame.bean

/**
 * One cell of the lottery-phone grid (remote config LOTTERY_PHONE_PROBABILITY): its place, its
 * weight (a whole number as text), the prize name, the gift kind and the prize picture.
 */
data class LotteryPhoneBean(
    var index: Int = 0,
    var weight: String = "0",
    var lotteryName: String = "",
    var gift: String = "0",
    var lotteryImage: Int = 0
)
