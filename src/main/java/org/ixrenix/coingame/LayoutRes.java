/*
 * Static copies of R.layout ids for the coin game, with shared pieces first and then the game
 * screens, dialogs and items. Each constant equals the R field it copies.
 */
package org.ixrenix.coingame;

/**
 * Holder of the coin game's R.layout values (layouts), under the name the coin-game code imports.
 */
public final class LayoutRes {
    /**
     * Layouts for the no-data, error and loading states.
     */
    public static final int game_layout_no_data = R.layout.game_layout_no_data;
    public static final int game_layout_error = R.layout.game_layout_error;
    public static final int game_layout_loading = R.layout.game_layout_loading;
    public static final int game_swipeback_layout = R.layout.game_swipeback_layout;
    public static final int game_ad_native_group = R.layout.game_ad_native_group;
    /**
     * Four coin layouts. The numbers 1 to 4 only tell them apart here.
     */
    public static final int game_layout_coin1 = R.layout.game_layout_coin1;
    public static final int game_layout_coin2 = R.layout.game_layout_coin2;
    public static final int game_layout_coin3 = R.layout.game_layout_coin3;
    public static final int game_layout_coin4 = R.layout.game_layout_coin4;

    // games
    public static final int game_activity_extra_reward = R.layout.game_activity_extra_reward;
    public static final int game_activity_idiom_game = R.layout.game_activity_idiom_game;
    public static final int game_activity_lucky_pan = R.layout.game_activity_lucky_pan;
    public static final int game_activity_scratch_card = R.layout.game_activity_scratch_card;
    public static final int game_activity_scratch_card_detail = R.layout.game_activity_scratch_card_detail;
    public static final int game_dialog_add_lottery_time = R.layout.game_dialog_add_lottery_time;
    public static final int game_dialog_lottery_gift = R.layout.game_dialog_lottery_gift;
    public static final int game_dialog_lottery_no_gift = R.layout.game_dialog_lottery_no_gift;
    public static final int game_dialog_luck_shard = R.layout.game_dialog_luck_shard;
    public static final int game_fragment_idiom = R.layout.game_fragment_idiom;
    public static final int game_item_extra_reward = R.layout.game_item_extra_reward;
    public static final int game_layout_lottery_phone = R.layout.game_layout_lottery_phone;
    public static final int game_layout_lottery_phone_item = R.layout.game_layout_lottery_phone_item;
    public static final int game_layout_run_lottery_button = R.layout.game_layout_run_lottery_button;

    /**
     * Private so that the class is used only for its static fields.
     */
    private LayoutRes() {
    }
}
