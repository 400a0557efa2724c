package org.ixrenix.coingame.bean

/**
 * Posted when the scratch-card list must be shown again (the card type switched or a card was
 * played).
 */
class RefreshScratchCard @JvmOverloads constructor(val coinCount: Float = 0f)
