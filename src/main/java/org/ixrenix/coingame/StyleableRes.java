/*
 * Styleable entries in pairs. Each int array lists a view's attributes, and the int next to it is
 * the index of one attribute in that array, used when reading a TypedArray.
 */
package org.ixrenix.coingame;

/**
 * Holder of the coin game's R.styleable values (attribute arrays and their indexes), under the
 * name the coin-game code imports.
 */
public final class StyleableRes {
    public static final int[] game_CoinView = R.styleable.game_CoinView;
    public static final int game_CoinView_game_coin_type = R.styleable.game_CoinView_game_coin_type;
    public static final int[] game_CoinProgressView = R.styleable.game_CoinProgressView;
    public static final int game_CoinProgressView_game_coin_progress_type = R.styleable.game_CoinProgressView_game_coin_progress_type;

    private StyleableRes() {
    }
}
