/*
 * Backs the lucky wheel with shared-preference counters and the turntable probability bean. Daily
 * state is reset lazily rather than on a schedule: getTodayDrawTimes zeroes the stored count
 * whenever the last draw was not today, and isRewardClaimedToday clears a box's claimed flag the
 * same way. recordDraw raises the count and stamps the time. getRewards and hasPendingExtraReward
 * compare that count with drawThresholds, and markRewardClaimed stores claim flags keyed by
 * threshold. Slot weights, limits and coin ranges are parsed from the bean's string fields.
 */
package org.ixrenix.coingame.ui.game.luckyPan;

import lib.stat.statistic.entity.ProtocolActionEntity;

import android.text.format.DateUtils;

import com.techteam.commerce.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.ixrenix.coingame.CoinGameSdk;
import org.ixrenix.coingame.bean.LotteryItem;
import org.ixrenix.coingame.bean.TurntableProbabilityBean;
import org.ixrenix.coingame.holder.LotteryRepository;
import org.ixrenix.coingame.holder.UserDataUtils;
import org.ixrenix.coingame.remoteconfig.lottery.LotteryIds;
import org.ixrenix.coingame.stats.StatisticsApi;

public class LuckPanDataSourceImpl implements LuckPanDataSource {

    private final Random random = new Random();
    /**
     * Built on the first getSlots call and reused afterwards, so weights are read only once per
     * instance.
     */
    PanSlot[] slots;

    /**
     * Its fields are strings; a non-numeric value throws NumberFormatException everywhere except
     * getDrawModeFor, which catches it.
     */
    private final TurntableProbabilityBean mProbabilityBean;

    /**
     * Daily draw counts that unlock the four extra-reward boxes, in box order. PrizeClickListener
     * reads index 1, and recordDraw repeats these four values literally.
     */
    public static int[] drawThresholds = {5, 30, 60, 100};

    public LuckPanDataSourceImpl() {
        mProbabilityBean = UserDataUtils.instance.getTurntableProbability();
    }

    @Override
    public void setAutoDraw(boolean isLuckyPanAuto) {
        SpUtils.obtain().save("lucky_pan_is_auto", isLuckyPanAuto);
    }

    @Override
    public boolean isAutoDraw() {
        // Defaults to true when nothing has been saved, so auto draw starts switched on.
        return SpUtils.obtain().getBoolean("lucky_pan_is_auto", true);
    }

    @Override
    public List<RewardItem> getRewards() {
        List<RewardItem> items = new ArrayList<>();
        int todayDrawTimes = getTodayDrawTimes();
        // Only items whose id is one of the four extra-reward ids become boxes, kept in the
        // repository's sequence order.
        List<LotteryItem> itemsList = LotteryRepository.INSTANCE.getItemsBySequenceA();
        List<Integer> ids = new ArrayList<>();
        ids.add(LotteryIds.EXTRA_REWARD_FIRST_ID);
        ids.add(LotteryIds.EXTRA_REWARD_SECOND_ID);
        ids.add(LotteryIds.EXTRA_REWARD_THIRD_ID);
        ids.add(LotteryIds.EXTRA_REWARD_FOURTH_ID);

        for (int i = 0; i < itemsList.size(); i++) {
            LotteryItem lotteryItem = itemsList.get(i);
            if (ids.contains(lotteryItem.getId())) {
                String awardContent = lotteryItem.getAwardContentZero();
                // Every box starts at the first threshold; the next loop overwrites this by
                // position.
                items.add(new RewardItem(Integer.parseInt(awardContent), drawThresholds[0], lotteryItem.getId()));
            }
        }
        // Box i gets drawThresholds[i]; if more than four items match, the extra boxes keep the
        // threshold 5.
        for (int i = 0; i < items.size(); i++) {
            if (i < drawThresholds.length) {
                items.get(i).setProgress(drawThresholds[i]);
            }
        }
        //获取宝箱状态，如已领取则展示已领取，可领取则展示可领取
        for (RewardItem reward : items) {
            // Reached boxes become state 1 (claimable) or state 2 (claimed today); the others are
            // left unchanged. Example: with 30 draws today and nothing claimed, the 5 and 30 boxes
            // get state 1, and the 60 and 100 boxes stay as they were.
            if (reward.getProgress() <= todayDrawTimes) {
                // Claim flags are keyed by the threshold written as text, the same key that
                // markRewardClaimed writes.
                if (isRewardClaimedToday(String.valueOf(reward.getProgress()))) {
                    reward.setState(2);
                } else {
                    reward.setState(1);
                }
            }
        }
        return items;
    }

    @Override
    public PanSlot[] getSlots() {
        if (slots != null) {
            return slots;
        }
        // Eight slots alternate: odd indexes are gift slots of type 0 carrying the gift weight,
        // even indexes are coin slots of type 1 carrying the coin weight, and each label ends with
        // its index.
        slots = new PanSlot[8];
        int giftProbability = Integer.parseInt(mProbabilityBean.getWeight_gift());
        int goldProbability = Integer.parseInt(mProbabilityBean.getWeight_coin());
        for (int i = 0; i < 8; i++) {
            if (i % 2 == 1) {
                slots[i] = new PanSlot(0, "礼物+" + i, giftProbability);
            } else {
                slots[i] = new PanSlot(1, "金币+" + i, goldProbability);
            }
        }
        return slots;
    }

    /**
     * 转盘已经抽取的今日次数
     */
    @Override
    public int getTodayDrawTimes() {
        // Lazy daily reset. If no draw was ever recorded, the last time is 0, which is not today,
        // so this returns 0.
        if (!DateUtils.isToday(getLastDrawTime())) {
            SpUtils.obtain().save("prize_draw_times_today", 0);
        }
        return SpUtils.obtain().getInt("prize_draw_times_today", 0);
    }

    @Override
    public int getDrawLimit() {
        return Integer.parseInt(mProbabilityBean.getLimit());
    }

    @Override
    public GiftType getGiftType() {
        // GIFT_B comes back with probability ad / (ad + gain). Example: ad weight 3 and gain
        // weight 1 give 0.75, so a random 0.6 yields GIFT_B and 0.8 yields GIFT_A. If both weights
        // are 0, the ratio is NaN, the comparison fails and GIFT_A is returned.
        int weightGiftAD = Integer.parseInt(mProbabilityBean.getWeight_gift_ad());
        int weightGiftGain = Integer.parseInt(mProbabilityBean.getWeight_gift_gain()) + weightGiftAD;
        double probability = Math.random();
        float adPro = 1F * weightGiftAD / (weightGiftGain * 1F);
        return probability <= adPro ? GiftType.GIFT_B : GiftType.GIFT_A;
    }

    /**
     * Returns 0 when no draw has ever been recorded.
     */
    public long getLastDrawTime() {
        return SpUtils.obtain().getLong("last_prize_draw_time", 0);
    }

    /**
     * True when any threshold reached today has no claim for today. Example: 30 draws with only
     * the 5 box claimed returns true because of the 30 box.
     */
    public boolean hasPendingExtraReward() {
        int todayDrawTimes = getTodayDrawTimes();
        for (int drawThreshold : drawThresholds) {
            if (drawThreshold <= todayDrawTimes) {
                //累计次数已经满足领取条件;领取状态为未领取
                if (!isRewardClaimedToday(String.valueOf(drawThreshold))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Weighted pick: slot i owns the band [fromP, endP], whose width is its weight divided by the
     * total, and the first band holding the random seed wins. Example: with coin weight 3 and gift
     * weight 1 the total is 16, so slot 0 covers 0 to 0.1875 and slot 1 covers 0.1875 to 0.25; a
     * seed of 0.2 picks slot 1.
     */
    public int pickSlotIndex() {
        PanSlot[] panSlot = getSlots();
        double total = 0;
        for (PanSlot slot : panSlot) {
            total += slot.getWeight();
        }

        double seed = Math.random();
        double fromP = 0;
        double endP = 0;
        for (int i = 0; i < panSlot.length; i++) {
            endP += panSlot[i].getWeight() * 1F / (total * 1F);
            if (i == 0) {
                fromP = 0;
            } else {
                fromP += panSlot[i - 1].getWeight() * 1F / (total * 1F);
            }
            if (seed >= fromP && seed <= endP) {
                return i;
            }
        }
        // Used when no band matched, for example when all weights are 0 and every bound becomes
        // NaN.
        return 0;
    }

    /**
     * Call once per completed draw. On a new day the count restarts at 1; the saved timestamp is
     * what stops getTodayDrawTimes from resetting it.
     */
    public void recordDraw() {
        if (DateUtils.isToday(getLastDrawTime())) {
            int count = getTodayDrawTimes() + 1;
            SpUtils.obtain().save("prize_draw_times_today", count);
        } else {
            SpUtils.obtain().save("prize_draw_times_today", 1);
        }
        SpUtils.obtain().save("last_prize_draw_time", System.currentTimeMillis());
        int todayDrawTimes = getTodayDrawTimes();
        // Reaching a threshold reports an Extra_draw event whose position is the box index: 5
        // gives "0", 30 gives "1", 60 gives "2" and 100 gives "3".
        boolean isDrawTimesSpecial = todayDrawTimes == 5 || todayDrawTimes == 30 || todayDrawTimes == 60 || todayDrawTimes == 100;
        if (isDrawTimesSpecial) {
            String drawTimes = "";
            if (todayDrawTimes == 5) {
                drawTimes = "0";
            } else if (todayDrawTimes == 30) {
                drawTimes = "1";
            } else if (todayDrawTimes == 60) {
                drawTimes = "2";
            } else if (todayDrawTimes == 100) {
                drawTimes = "3";
            }
            if (CoinGameSdk.getStatisticIF() != null) {
                StatisticsApi statisticIF = CoinGameSdk.getStatisticIF();
                ProtocolActionEntity lifeCycle = new ProtocolActionEntity("Extra_draw");
                lifeCycle.setPosition(drawTimes);
                statisticIF.report(lifeCycle);
            }
        }
    }

    @Override
    public RewardType getDrawModeFor(int coinCount) {
        try {
            String[] coin_gain = mProbabilityBean.getCoin_gain().split("-");
            int coin_gain_min = Integer.parseInt(coin_gain[0]);
            int coin_gain_max = Integer.parseInt(coin_gain[1]);

            String[] coin_double = mProbabilityBean.getCoin_double().split("-");
            int coin_double_min = Integer.parseInt(coin_double[0]);
            int coin_double_max = Integer.parseInt(coin_double[1]);

            String[] coin_ad = mProbabilityBean.getCoin_ad().split("-");
            int coin_ad_min = Integer.parseInt(coin_ad[0]);
            int coin_ad_max = Integer.parseInt(coin_ad[1]);

            if (coinCount >= coin_gain_min && coinCount <= coin_gain_max) {
                return RewardType.DIRECT;
            } else if (coinCount >= coin_double_min && coinCount <= coin_double_max) {
                return RewardType.DOUBLE;
            } else if (coinCount >= coin_ad_min && coinCount <= coin_ad_max) {
                return RewardType.SHOW_AD;
            }
        } catch (Exception ignored) {
        }
        return RewardType.DOUBLE;
    }

    @Override
    public RewardType getDrawMode() {
        // nextInt(100) yields 0 to 99: 0 to 10 (11 values) give DIRECT, 11 to 50 (40 values) give
        // DOUBLE, and 51 to 99 (49 values) give SHOW_AD.
        int chance = random.nextInt(100);
        if (chance <= 10) {
            return RewardType.DIRECT;
        } else if (chance <= 50) {
            return RewardType.DOUBLE;
        } else {
            return RewardType.SHOW_AD;
        }
    }

    /**
     * Reads the separate extra_reward preference file. A claim stamped on an earlier day, or never
     * stamped, clears the flag and counts as unclaimed, so every box reopens each day.
     */
    private boolean isRewardClaimedToday(String progress) {
        if (!DateUtils.isToday(SpUtils.obtain("extra_reward").getLong("last_extra_reward_time_" + progress, 0))) {
            SpUtils.obtain("extra_reward").save(progress, false);
            return false;
        }
        return SpUtils.obtain("extra_reward").getBoolean(progress, false);
    }

    @Override
    public void markRewardClaimed(RewardItem item) {
        // isRewardClaimedToday needs both the stamp with today's time and the flag to report a box
        // as claimed. The item itself is set to state 2, so the list can refresh without
        // rebuilding.
        SpUtils.obtain("extra_reward").save("last_extra_reward_time_" + item.getProgress(), System.currentTimeMillis());
        SpUtils.obtain("extra_reward").save(String.valueOf(item.getProgress()), true);
        //更新宝箱状态
        item.setState(2);
    }
}
