package org.ixrenix.coingame.ui.game.luckyPan;

/**
 * Posted when the lucky-wheel screen is destroyed.
 */
public class LuckPanClosedEvent {
}
