package org.ixrenix.coingame.bean

/**
 * Today's idiom quiz: right answers, questions played, the daily question count, and the state of
 * the six milestone rewards ("1" can be taken, "2" taken, "3" not reached).
 */
data class IdiomTimeBean(
    var playRightTime: Int,
    var todayTime: Int,
    var totalPlayTime: Int,
    var oneRewardType: String,
    var twoRewardType: String,
    var threeRewardType: String,
    var fourRewardType: String,
    var fiveRewardType: String,
    var sixRewardType: String
)
