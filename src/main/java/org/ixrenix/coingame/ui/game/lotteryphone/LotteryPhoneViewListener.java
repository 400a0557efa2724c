/*
 * Receives the lottery phone view's callbacks: onShowAd opens the activity's time dialog, and
 * onResult applies a draw result. onResult spends one remaining draw for every gift except "6",
 * then handles the gift. Shard gifts "1" to "4" update saved counts and open a gift dialog with
 * their own ad id, "5" shows a no-gift dialog, "6" runs the presenter's coin lottery, and "7" and
 * "8" show a data-error toast. After that, onResult refreshes the lottery.
 */
package org.ixrenix.coingame.ui.game.lotteryphone;

import org.ixrenix.coingame.IdRes;
import org.ixrenix.coingame.StringRes;
import org.ixrenix.coingame.ads.AdConfig;
import org.ixrenix.coingame.bean.LotteryPhoneBean;
import org.ixrenix.coingame.ui.game.lotteryphone.dialog.LotteryNoGiftDialog;
import org.ixrenix.coingame.utils.SpUtils2;
import org.ixrenix.coingame.utils.ToastUtils;
import org.ixrenix.coingame.view.lotteryphone.LotteryPhoneView;
import org.ixrenix.coingame.view.lotteryphone.LotteryResultCallback;

public final class LotteryPhoneViewListener implements LotteryResultCallback {

    final LotteryPhoneActivity activity;

    @Override
    public void onShowAd() {
        LotteryPhoneActivity.showTimeDialog(activity);
    }

    @Override
    public void onResult(LotteryPhoneBean lotteryPhoneBean) {
        int totalCount;
        int giftCount;
        int remainCount;
        // Every gift except "6", including the error codes "7" and "8", stores one less remaining
        // draw; for example, 5 becomes 4. The value is read from LotteryPrefs but written through
        // the proxy.
        if (!"6".equals(lotteryPhoneBean.getGift())) {
            totalCount = LotteryPrefs.INSTANCE.getRemaining();
            LotteryPhoneActivity.getLotteryPhoneProxy(activity).setRemaining(totalCount - 1);
        }
        String gift = lotteryPhoneBean.getGift();
        // Switching on hashCode and then confirming with equals dispatches on single-character
        // codes: "1" to "8" hash to 49 to 56, their char values. Any other string matches no case
        // and only reaches the refresh below.
        switch (gift.hashCode()) {
        case 49:
            if (gift.equals("1")) {
                // Gifts "1" and "2" add 1 and 3 to the Huawei shards, e.g. 2 becomes 3 or 5; it is
                // saved and shown only when the activity check accepts the new count.
                giftCount = LotteryPrefs.INSTANCE.getHuaweiShards() + 1;
                // When the check fails, no result is reported either, and the draw spent above is
                // not given back.
                if (LotteryPhoneActivity.checkAndSaveRemain(activity, giftCount)) {
                    LotteryPrefs.INSTANCE.setHuaweiShards(giftCount);
                    LotteryPhoneActivity.showGiftDialog(activity, lotteryPhoneBean, AdConfig.AdIds.getGiftOneDialogAdId());
                    // Result codes differ from gift codes: gifts "1" to "4" report "0" to "3",
                    // gift "6" reports "4", and gift "5" reports "5".
                    LotteryPhoneTracker.instance.reportResult("0");
                }
            }
            break;
        case 50:
            if (gift.equals("2")) {
                giftCount = LotteryPrefs.INSTANCE.getHuaweiShards() + 3;
                if (LotteryPhoneActivity.checkAndSaveRemain(activity, giftCount)) {
                    LotteryPrefs.INSTANCE.setHuaweiShards(giftCount);
                    LotteryPhoneActivity.showGiftDialog(activity, lotteryPhoneBean, AdConfig.AdIds.getGiftTwoDialogAdId());
                    LotteryPhoneTracker.instance.reportResult("1");
                }
            }
            break;
        case 51:
            if (gift.equals("3")) {
                // Gifts "3" and "4" add 1 and 3 to the iPhone shards, under the same
                // check-then-save rule.
                remainCount = LotteryPrefs.INSTANCE.getIphoneShards() + 1;
                // Unlike gifts "1" and "2", the iPhone branches check with checkAndSaveGiftCount
                // instead of checkAndSaveRemain.
                if (LotteryPhoneActivity.checkAndSaveGiftCount(activity, remainCount)) {
                    LotteryPrefs.INSTANCE.setIphoneShards(remainCount);
                    LotteryPhoneActivity.showGiftDialog(activity, lotteryPhoneBean, AdConfig.AdIds.getGiftThreeDialogAdId());
                    LotteryPhoneTracker.instance.reportResult("2");
                }
            }
            break;
        case 52:
            if (gift.equals("4")) {
                remainCount = LotteryPrefs.INSTANCE.getIphoneShards() + 3;
                if (LotteryPhoneActivity.checkAndSaveGiftCount(activity, remainCount)) {
                    LotteryPrefs.INSTANCE.setIphoneShards(remainCount);
                    LotteryPhoneActivity.showGiftDialog(activity, lotteryPhoneBean, AdConfig.AdIds.getGiftFourDialogAdId());
                    LotteryPhoneTracker.instance.reportResult("3");
                }
            }
            break;
        case 53:
            if (gift.equals("5")) {
                // The no-gift result only shows a dialog and leaves every shard count unchanged.
                new LotteryNoGiftDialog(activity).show();
                LotteryPhoneTracker.instance.reportResult("5");
            }
            break;
        case 54:
            if (gift.equals("6")) {
                LotteryPhoneTracker.instance.reportResult("4");
                // Gift "6" runs the game server's coin lottery at once; its coins dialog follows.
                activity.getPresenter().drawRandomLottery(false);
            }
            break;
        case 55:
            if (gift.equals("7")) {
                // Codes "7" and "8" only show the data-error toast and report nothing to the
                // tracker.
                ToastUtils.show(activity.getActivityContext(), activity.getString(StringRes.game_data_error));
            }
            break;
        case 56:
            if (gift.equals("8")) {
                ToastUtils.show(activity.getActivityContext(), activity.getString(StringRes.game_data_error));
            }
            break;
        }
        // The refresh runs for every result, after the gift branch has finished.
        LotteryPhoneActivity.getLotteryPhoneProxy(activity).refreshLottery();
        // The animation loop is started only once
        if (!SpUtils2.getBoolean("IS_SHOW_LOTTERY_ANIMATE", Boolean.valueOf(false))) {
            ((LotteryPhoneView) activity.findViewById(IdRes.lottery_phone_view)).startAnimationLoop();
            // With the preference now true, later results skip the start call.
            SpUtils2.instance.putBoolean("IS_SHOW_LOTTERY_ANIMATE", Boolean.valueOf(true));
        }
    }

    LotteryPhoneViewListener(LotteryPhoneActivity activity) {
        this.activity = activity;
    }
}
