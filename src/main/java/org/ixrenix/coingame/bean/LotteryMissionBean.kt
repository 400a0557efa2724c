package org.ixrenix.coingame.bean

/**
 * The video mission of the function list (JSON_VIDEO_MISSION): when the last video was watched
 * and how many were watched today.
 */
data class LotteryMissionBean(
    var lastVideoTimeMillis: Long = 0L,
    var todayTimes: Int = 0
)
