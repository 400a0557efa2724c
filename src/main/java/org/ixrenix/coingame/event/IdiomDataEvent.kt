package org.ixrenix.coingame.event

/**
 * Posted when the idiom quiz's stored questions changed.
 */
class IdiomDataEvent
