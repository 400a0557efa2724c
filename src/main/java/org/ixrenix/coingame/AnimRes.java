/*
 * A holder of R.anim ids only. Each constant equals the R field it copies, and the private
 * constructor means no instance is made.
 */
package org.ixrenix.coingame;

/**
 * Holder of the coin game's R.anim values (view animations, loaded with AnimationUtils), under the name the coin-game code imports.
 */
public final class AnimRes {

    // games
    public static final int game_anim_decoration = R.anim.game_anim_decoration;
    public static final int game_anim_reward_top = R.anim.game_anim_reward_top;
    public static final int game_anim_lottery_bt = R.anim.game_anim_lottery_bt;
    public static final int game_anim_lottery_light = R.anim.game_anim_lottery_light;

    private AnimRes() {
    }
}
