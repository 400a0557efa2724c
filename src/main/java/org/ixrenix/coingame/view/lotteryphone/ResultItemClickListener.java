/*
 * Binds one cell's bean when it is built, so each cell needs its own instance; onClick ignores the
 * tapped view and always hands on that fixed bean.
 */
package org.ixrenix.coingame.view.lotteryphone;

import android.view.View;

import org.ixrenix.coingame.bean.LotteryPhoneBean;

/**
 * Debug only: a tap on a cell hands its bean to the result callback, without a spin.
 */
final class ResultItemClickListener implements View.OnClickListener {

    private final LotteryResultCallback callback;
    private final LotteryPhoneBean bean;

    ResultItemClickListener(LotteryResultCallback callback, LotteryPhoneBean bean) {
        this.callback = callback;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        callback.onResult(bean);
    }
}
