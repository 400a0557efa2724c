package org.ixrenix.coingame.event

/**
 * Posted when the idiom quiz's daily data was reset (a new day).
 */
class IdiomResetEvent
