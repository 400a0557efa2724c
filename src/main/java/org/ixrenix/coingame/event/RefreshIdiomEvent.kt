package org.ixrenix.coingame.event

/**
 * Asks the idiom game to show a new question (or the used-up message).
 */
class RefreshIdiomEvent
