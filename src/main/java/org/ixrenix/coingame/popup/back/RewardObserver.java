/*
 * Subscriber for a back red-package reward owned by a BackRedPackageProxy. On a coin result it
 * closes the owning activity's progress and raises the day's counter for the red package's quit
 * type. It then shows a result dialog with the coin count. On finish it only closes progress, and
 * each subscription is added to the proxy's reward helper.
 */
package org.ixrenix.coingame.popup.back;

import android.text.TextUtils;

import io.reactivex.disposables.Disposable;

import kotlin.jvm.internal.Intrinsics;

import org.ixrenix.coingame.base.BaseActivity2;
import org.ixrenix.coingame.bean.BackRedPackageBean;
import org.ixrenix.coingame.dialog.RewardVideoResultDialog;
import org.ixrenix.coingame.ui.game.luckyPan.LotteryResultSubscriber;
import org.ixrenix.coingame.utils.SpUtils2;

public final class RewardObserver extends LotteryResultSubscriber {

    final BackRedPackageProxy owner;

    RewardObserver(BackRedPackageProxy owner) {
        this.owner = owner;
    }

    @Override
    public void onCoinWon(int coins) {
        // The activity is held weakly, so progress is closed only if the activity still exists.
        BaseActivity2 activity = BackRedPackageProxy.getActivityRef(owner).get();
        if (activity != null) activity.closeProgress();
        if (BackRedPackageProxy.getRedPackage(owner) != null) {
            BackRedPackageBean item = BackRedPackageProxy.getRedPackage(owner);
            String quit = item != null ? item.getQuit() : null;
            // the quit code selects which counter gets incremented
            String key;
            // A null quit is mapped to the empty string, so the switch cannot throw on it and
            // falls to the default.
            switch (quit == null ? "" : quit) {
                case "0":
                    key = "GET_RP_TIME_LUCK_PAN";
                    break;
                case "1":
                    key = "GET_RP_TIME_SCRATCH_CARD";
                    break;
                case "2":
                    key = "GET_RP_TIME_IDIOM_GAME";
                    break;
                case "-1":
                    key = "GET_RP_TIME_QUIT_APP";
                    break;
                default:
                    key = "";
                    break;
            }
            // Unknown or missing quit codes leave every counter untouched. Known codes add 1 to
            // today's count (0 on a new day).
            if (!TextUtils.isEmpty(key)) {
                // E.g. quit "1" with todayTime 2 stores 3 under GET_RP_TIME_SCRATCH_CARD.
                SpUtils2.putInt2(key, item.getTodayTime() + 1);
            }
        }

        // The weak reference is read again, and with no activity no dialog is shown.
        BaseActivity2 it = BackRedPackageProxy.getActivityRef(owner).get();
        if (it == null) return;
        RewardVideoResultDialog dialog = new RewardVideoResultDialog();
        dialog.setGoldCount(String.valueOf(coins));
        dialog.showExclusive(BackRedPackageProxy.getActivityRef(owner).get());
    }

    @Override
    public void onFinished() {
        BaseActivity2 activity = BackRedPackageProxy.getActivityRef(owner).get();
        if (activity != null) activity.closeProgress();
    }

    @Override
    public void onSubscribe(Disposable d) {
        Intrinsics.checkParameterIsNotNull(d, "d");
        BackRedPackageProxy.getRewardHelper(owner).add(d);
    }

    @Override
    public void onComplete() {
    }
}
