/*
 * Measures how long the active call has been connected. While it stays active, posts a
 * CallingConnectingTimeEvent each time the whole-second count or the active call changes. run
 * reschedules itself on the main-thread handler, so one start keeps it ticking until no active
 * call is found. The static helpers compute the same elapsed time on demand.
 */
package a.color.call.master.core.presenter;

import com.android.upgrade.MainThreadHandler;

import a.color.call.master.bean.CallBean;
import a.color.call.master.event.CallingConnectingTimeEvent;

import android.telecom.Call;

import org.greenrobot.eventbus.EventBus;

public class CallConnectingTimePresenter implements Runnable{
    private CallBean mLastCall;
    private long mLastDuration = -1L;

    public static long getActiveCallDuration() {
        return getCallDuration(CallPresenter.getInstance().getActiveCall());
    }

    /**
     * Returns -1 with no call, 0 when details are missing or the connect time is not in the past,
     * and otherwise the elapsed milliseconds.
     */
    public static long getCallDuration(CallBean call) {
        if (call == null || call.getmCall() == null) {
            return -1L;
        }
        Call.Details details = call.getmCall().getDetails();
        long duration  = 0;
        if (details != null) {
            long startTime = details.getConnectTimeMillis();
            if (startTime < System.currentTimeMillis()) {
                duration = System.currentTimeMillis() - startTime;
            }
        }
        return duration;
    }

    @Override
    public void run() {
        // While the active call has no details or is not yet active, it polls again after 100 ms.
        long timeoutMs = 100;
        CallBean call = CallPresenter.getInstance().getActiveCall();
        // With no active call nothing is reposted, and ticking stops until
        // startConnectionTimePoster is called again.
        if (call != null) {
            Call telecomCall = call.getmCall();
            if (telecomCall != null && telecomCall.getDetails() != null && telecomCall.getState() == Call.STATE_ACTIVE) {
                long duration = System.currentTimeMillis() - telecomCall.getDetails().getConnectTimeMillis();
                long seconds = duration / 1000;

                if (call != mLastCall || seconds != mLastDuration) {
                    EventBus.getDefault().post(new CallingConnectingTimeEvent(call, duration, call != mLastCall, seconds != mLastDuration));
                    mLastCall = call;
                    mLastDuration = seconds;
                }
                //每秒更新一次
                timeoutMs = 1000L - (duration % 1000L);
            }
            startConnectionTimePoster(timeoutMs);
        }
    }


    public void startConnectionTimePoster() {
        startConnectionTimePoster(100);
    }

    private void startConnectionTimePoster(long timeoutMs) {
        // Removing first keeps at most one pending run of this object, even after repeated starts.
        MainThreadHandler.getHandler().removeCallbacks(this);
        MainThreadHandler.getHandler().postDelayed(this,timeoutMs);
    }
}
