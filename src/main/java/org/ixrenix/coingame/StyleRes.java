/*
 * Holds the single R.style id game_dialog. The private constructor prevents instances.
 */
package org.ixrenix.coingame;

/**
 * Holder of the coin game's R.style values (styles), under the name the coin-game code imports.
 */
public final class StyleRes {

    // games
    public static final int game_dialog = R.style.game_dialog;

    private StyleRes() {
    }
}
