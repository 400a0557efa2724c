/*
 * Holds one milestone reward: the coin count shown, the progress value that places it, the reward
 * id used for the fetch, and the display state the adapter renders (0 locked, 1 reached, 2
 * claimed). compareTo orders items by coin count alone.
 */
package org.ixrenix.coingame.ui.game.luckyPan;

import android.animation.Animator;
import android.animation.AnimatorInflater;

import org.ixrenix.coingame.AnimRes2;
import org.ixrenix.coingame.CoinGameSdk;

public class RewardItem implements Comparable<RewardItem> {
    int state = 0;
    int coinCount;
    private int progress;
    private int rewardId;

    public void setProgress(int progress) {
        this.progress = progress;
    }



    public int getRewardId() {
        return rewardId;
    }



    public int getProgress() {

        return progress;
    }

    public int getCoinCount() {
        return coinCount;
    }



    public void setState(int state) {
        this.state = state;
    }

    public RewardItem(int coinCount, int progress, int rewardId) {
        this.coinCount = coinCount;
        this.progress = progress;
        this.rewardId = rewardId;
    }

    /**
     * Inflated per item at construction, so each item bounces on its own; the adapter retargets it
     * to the card it binds.
     */
    public Animator animator = AnimatorInflater.loadAnimator(
            CoinGameSdk.INSTANCE.getAppContext(),
            AnimRes2.game_anim_jump_mission_coin);




    @Override
    public int compareTo(RewardItem o) {
        // Example: own coinCount 50 against another's 20 returns 1, so sorting is ascending by
        // coins and progress is ignored.
        if (o.coinCount < coinCount) {
            return 1;
        } else if (o.coinCount > coinCount) {
            return -1;
        } else {
            return 0;
        }
    }
}
