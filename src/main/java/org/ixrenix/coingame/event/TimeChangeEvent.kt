package org.ixrenix.coingame.event

/**
 * Posted when the day the game data belongs to may have changed. isChanged true means the data
 * was already brought up to date.
 */
class TimeChangeEvent(val isChanged: Boolean = false)
