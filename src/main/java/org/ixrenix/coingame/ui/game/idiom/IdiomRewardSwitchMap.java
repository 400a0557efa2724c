/*
 * Holds a lookup table from IdiomRewardBean ordinals to the case labels 1 to 14 for switching on
 * that enum, filled once in the static initializer.
 */
package org.ixrenix.coingame.ui.game.idiom;

import org.ixrenix.coingame.bean.IdiomRewardBean;

/**
 * Maps {@link IdiomRewardBean} ordinals to switch case labels.
 */
public final class IdiomRewardSwitchMap {

    /**
     * Sized to the enum's value count, so any constant not assigned below keeps the default 0,
     * which matches none of the labels 1 to 14.
     */
    public static final int[] $SwitchMap$org$coin$coingame$bean$IdiomRewardBean = new int[IdiomRewardBean.values().length];

    static {
        // Labels follow this assignment order, not the enum's declaration order: for example,
        // IDIOM_REWARD_GAME gets 1 and IDIOM_REWARD_ONE gets 3 whatever their ordinals are.
        $SwitchMap$org$coin$coingame$bean$IdiomRewardBean[IdiomRewardBean.IDIOM_REWARD_GAME.ordinal()] = 1;
        $SwitchMap$org$coin$coingame$bean$IdiomRewardBean[IdiomRewardBean.IDIOM_REWARD_GAME_DOUBLE.ordinal()] = 2;
        $SwitchMap$org$coin$coingame$bean$IdiomRewardBean[IdiomRewardBean.IDIOM_REWARD_ONE.ordinal()] = 3;
        $SwitchMap$org$coin$coingame$bean$IdiomRewardBean[IdiomRewardBean.IDIOM_REWARD_TWO.ordinal()] = 4;
        $SwitchMap$org$coin$coingame$bean$IdiomRewardBean[IdiomRewardBean.IDIOM_REWARD_THREE.ordinal()] = 5;
        $SwitchMap$org$coin$coingame$bean$IdiomRewardBean[IdiomRewardBean.IDIOM_REWARD_FOUR.ordinal()] = 6;
        $SwitchMap$org$coin$coingame$bean$IdiomRewardBean[IdiomRewardBean.IDIOM_REWARD_FIVE.ordinal()] = 7;
        $SwitchMap$org$coin$coingame$bean$IdiomRewardBean[IdiomRewardBean.IDIOM_REWARD_SIX.ordinal()] = 8;
        // The DOUBLE variants of ONE to SIX take labels 9 to 14, in the same order as their single
        // forms at 3 to 8.
        $SwitchMap$org$coin$coingame$bean$IdiomRewardBean[IdiomRewardBean.IDIOM_REWARD_ONE_DOUBLE.ordinal()] = 9;
        $SwitchMap$org$coin$coingame$bean$IdiomRewardBean[IdiomRewardBean.IDIOM_REWARD_TWO_DOUBLE.ordinal()] = 10;
        $SwitchMap$org$coin$coingame$bean$IdiomRewardBean[IdiomRewardBean.IDIOM_REWARD_THREE_DOUBLE.ordinal()] = 11;
        $SwitchMap$org$coin$coingame$bean$IdiomRewardBean[IdiomRewardBean.IDIOM_REWARD_FOUR_DOUBLE.ordinal()] = 12;
        $SwitchMap$org$coin$coingame$bean$IdiomRewardBean[IdiomRewardBean.IDIOM_REWARD_FIVE_DOUBLE.ordinal()] = 13;
        $SwitchMap$org$coin$coingame$bean$IdiomRewardBean[IdiomRewardBean.IDIOM_REWARD_SIX_DOUBLE.ordinal()] = 14;
    }
}
