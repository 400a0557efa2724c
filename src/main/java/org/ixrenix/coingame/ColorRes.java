/*
 * Static copies of R.color ids: three game_tab colours and one for the idiom game. The private
 * constructor prevents instances.
 */
package org.ixrenix.coingame;

/**
 * Holder of the coin game's R.color values (colours), under the name the coin-game code imports.
 */
public final class ColorRes {
    public static final int game_tab_selected = R.color.game_tab_selected;
    public static final int game_tab_unselected = R.color.game_tab_unselected;
    public static final int game_tab_bubble = R.color.game_tab_bubble;

    // games
    public static final int game_idiom_back_color = R.color.game_idiom_back_color;

    private ColorRes() {
    }
}
