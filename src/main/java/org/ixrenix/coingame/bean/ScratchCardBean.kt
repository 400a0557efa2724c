package org.ixrenix.coingame.bean

/**
 * One scratch card of the remote config (SCRATCH_CARD): its id, how often it may be played, its
 * banner image and the cash it shows.
 */
data class ScratchCardBean(
    var id: String = "",
    var limit: String = "0",
    var banner: String = "",
    var cash: String = ""
)
