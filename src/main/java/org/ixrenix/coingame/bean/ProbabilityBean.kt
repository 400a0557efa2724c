package org.ixrenix.coingame.bean

/**
 * The weights of the five scratch-card prizes for the player's tier.
 */
data class ProbabilityBean(
    val win1: Float,
    val win2: Float,
    val win3: Float,
    val win4: Float,
    val win5: Float
)
