/*
 * Contract through which the presenter and pages read wheel state: the auto-draw flag, reward
 * boxes, slots, daily counts and limits, and reward-mode choices.
 */
package org.ixrenix.coingame.ui.game.luckyPan;

import java.util.List;

public interface LuckPanDataSource {

    void setAutoDraw(boolean isLuckyPanAuto);

    boolean isAutoDraw();

    List<RewardItem> getRewards();

    PanSlot[] getSlots();

    int getTodayDrawTimes();

    int getDrawLimit();

    GiftType getGiftType();

    RewardType getDrawMode();

    RewardType getDrawModeFor(int coinWon);

    void markRewardClaimed(RewardItem item);
}
