/*
 * Both methods must be implemented; ResultItemClickListener calls onResult directly with a cell's
 * bean.
 */
package org.ixrenix.coingame.view.lotteryphone;

import org.ixrenix.coingame.bean.LotteryPhoneBean;

/**
 * What LotteryPhoneView tells its host: the slot a run stopped on, or that a run needs the ad
 * first (mode 0).
 */
public interface LotteryResultCallback {
    void onResult(LotteryPhoneBean lotteryPhoneBean);

    void onShowAd();
}
