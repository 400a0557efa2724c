package org.ixrenix.coingame.bean

/**
 * Remote-config rule of the back red package for one page (quit type): the minutes between two
 * packages, and how many were taken today and when the last one was.
 */
data class BackRedPackageBean(
    var quit: String = "0",
    var interval: String = "0",
    var todayTime: Int = 0,
    var lastGetTime: Long = 0L
)
