/*
 * Drives the connected-time counter of the floating call view by rescheduling itself on the
 * main-thread handler. On each run it reads the floating view's current call and, while that call
 * is off-hook, posts an event whenever the call object or the elapsed whole-second count has
 * changed. The last call and last second are stored, so each second is posted only once.
 */
package a.color.call.master.core.presenter;

import com.android.upgrade.MainThreadHandler;

import a.color.call.master.bean.FloatViewCallBean;
import a.color.call.master.event.FloatingViewCallingConnectingTimeEvent;
import a.color.call.master.ui.call.CallingFloatingView;
import a.color.call.master.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;

public class FloatingViewCallConnectingTimePresenter implements Runnable {

    private long mLastDuration = -1;
    /**
     * Null at start, so the first off-hook tick always posts; the check is by identity, so a new
     * bean counts as a new call.
     */
    private FloatViewCallBean mLastCall;


    @Override
    public void run() {
        FloatViewCallBean call = CallingFloatingView.INSTANCE.getFloatViewCallBean();
        // Without contact info nothing is rescheduled, so the loop stops until
        // startConnectionTimePoster is called again.
        if (call.getContactInfo() != null) {
            long timeMills = -1;
            if (call.getContactInfo() != null && call.getStatus() == FloatViewCallBean.STATUS.OFFHOOK) {
                long duration = System.currentTimeMillis() - call.getConnectTimeMills();
                long time = duration / 1000L;
                if (mLastCall != call || time != mLastDuration) {
                    EventBus.getDefault().post(new FloatingViewCallingConnectingTimeEvent(call, duration, mLastCall != call, time != mLastDuration));
                    mLastCall = call;
                    mLastDuration = time;
                }
                // Waits until the next whole second: at 2350 ms elapsed the delay is 650 ms, so
                // the next tick lands near 3000 ms.
                timeMills = 1000L - duration % 1000L;
                LogUtils.e("float", "run: " + duration);
            } else {
                // The call is not connected yet, so it is polled again every 100 ms.
                timeMills = 100L;
            }
            startConnectionTimePoster(timeMills);
        }
    }

    public void startConnectionTimePoster() {
        startConnectionTimePoster(100L);
    }

    private void startConnectionTimePoster(long sLeftToStartTimes) {
        //先进行可能循环的移除，再发送
        MainThreadHandler.getHandler().removeCallbacks(this);
        MainThreadHandler.getHandler().postDelayed(this, sLeftToStartTimes);
    }
}
