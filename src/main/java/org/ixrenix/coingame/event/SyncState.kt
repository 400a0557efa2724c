/*
 * Carries one sync outcome as an int, to be compared with success (1) or failure (0).
 */
package org.ixrenix.coingame.event

/**
 * Outcome of one sync with the game server.
 */
class SyncState(var state: Int) {
    companion object {
        @JvmStatic
        val success: Int = 1

        @JvmStatic
        val failure: Int = 0
    }
}
