/*
 * Countdown timer that only logs a debug message when it finishes, and does nothing on each tick.
 * Its duration and interval come from millisInFuture1 and countDownInterval1.
 */
package a.color.call.master.ui.home

import a.color.call.master.utils.LogUtils

import android.os.CountDownTimer

class ExpandCountDownTimer(private val millisInFuture :Long, private val countDownInterval :Long,millisInFuture1: Long, countDownInterval1: Long) : CountDownTimer(millisInFuture1, countDownInterval1) {
    override fun onFinish() {
        LogUtils.d("HomeFragment", "onFinish:倒计时完成")
    }

    override fun onTick(millisUntilFinished: Long) {
    }
}
