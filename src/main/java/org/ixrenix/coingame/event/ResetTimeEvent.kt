package org.ixrenix.coingame.event

/**
 * Asks the idiom game to redraw its play and right-answer counts.
 */
class ResetTimeEvent
