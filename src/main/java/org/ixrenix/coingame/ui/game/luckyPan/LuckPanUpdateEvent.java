package org.ixrenix.coingame.ui.game.luckyPan;

/**
 * Asks the lucky-wheel fragment to refresh its title and extra-reward icon.
 */
public class LuckPanUpdateEvent {
}
