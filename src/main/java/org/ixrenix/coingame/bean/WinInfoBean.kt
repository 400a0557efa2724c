package org.ixrenix.coingame.bean

/**
 * One line of the winners marquee: a name and the cash won.
 */
data class WinInfoBean(var name: String = "", var cash: String = "")
