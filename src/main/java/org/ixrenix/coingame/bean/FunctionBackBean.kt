package org.ixrenix.coingame.bean

/**
 * Remote-config rule for going back to the function list from a game page (quit type and the
 * minutes between two prompts). Also posted on EventBus when the back press goes that way.
 */
data class FunctionBackBean(var quit: String = "0", var interval: String = "0")
