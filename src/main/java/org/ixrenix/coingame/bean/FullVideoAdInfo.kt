/*
 * Keeps a show count and the time of the last show for each of four scenes. Every field starts at
 * 0, meaning nothing has been recorded yet.
 */
package org.ixrenix.coingame.bean

/**
 * Show counts and last show times of the full-screen video ad per scene
 * (HOME_PAGE_VIDEO_AD_INFO).
 */
class FullVideoAdInfo {
    var homeShowTime: Int = 0
    var homeLastTimestamp: Long = 0L
    var lotteryPhoneShowTime: Int = 0
    var lotteryPhoneLastTimestamp: Long = 0L
    var adFullVideoTime: Int = 0
    var adFullVideoLastTimestamp: Long = 0L
    var settingShowTime: Int = 0
    var settingLastTimestamp: Long = 0L
}
