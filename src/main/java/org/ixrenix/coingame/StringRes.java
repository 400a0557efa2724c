/*
 * Static copies of R.string ids used by the coin games. Names ending in an underscore are kept
 * exactly as their R fields.
 */
package org.ixrenix.coingame;

/**
 * Holder of the coin game's R.string values (strings), under the name the coin-game code imports.
 */
public final class StringRes {

    // games
    public static final int game_answer_right_count = R.string.game_answer_right_count;
    public static final int game_can_lottery_time_ = R.string.game_can_lottery_time_;
    public static final int game_collect_shard_count_ = R.string.game_collect_shard_count_;
    public static final int game_data_error = R.string.game_data_error;
    public static final int game_idiom_play_times_ = R.string.game_idiom_play_times_;
    public static final int game_idiom_reward_count_ = R.string.game_idiom_reward_count_;
    public static final int game_time_un_sync = R.string.game_time_un_sync;
    public static final int game_no_network = R.string.game_no_network;
    public static final int game_run_lottery_phone_time_ = R.string.game_run_lottery_phone_time_;

    /**
     * Private so that nothing creates an instance and only the static ids are used.
     */
    private StringRes() {
    }
}
