package org.ixrenix.coingame.event

/**
 * Posted after a withdraw request was accepted by the game server.
 */
class WithdrawEvent
