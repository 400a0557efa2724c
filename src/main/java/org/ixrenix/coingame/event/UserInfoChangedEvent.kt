package org.ixrenix.coingame.event

/**
 * Posted when the stored balance (user_data) changed, so pages showing it refresh. refreshData
 * tells whether a server sync is still running.
 */
class UserInfoChangedEvent(val refreshData: Boolean = false)
