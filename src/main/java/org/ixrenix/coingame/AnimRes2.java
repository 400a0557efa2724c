/*
 * Follows the same pattern as AnimRes for a single R.animator id. The private constructor prevents
 * instances.
 */
package org.ixrenix.coingame;

/**
 * Holder of the coin game's R.animator values (property animators, loaded with AnimatorInflater), under the name the coin-game code imports.
 */
public final class AnimRes2 {

    // games
    public static final int game_anim_jump_mission_coin = R.animator.game_anim_jump_mission_coin;

    private AnimRes2() {
    }
}
