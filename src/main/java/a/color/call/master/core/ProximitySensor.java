/*
 * Decides from three inputs whether the proximity wake lock should be held: call state, audio
 * route and dial pad visibility. Each on… method stores its input and calls update(), which
 * acquires or releases the lock to match. The inputs may arrive in any order.
 */
package a.color.call.master.core;

import a.color.call.master.bean.CallBean;
import a.color.call.master.utils.LogUtils;

import android.content.Context;
import android.os.PowerManager;
import android.telecom.Call;
import android.telecom.CallAudioState;

/**
 * Turns the screen off while the phone is held to the ear: a proximity wake lock is held while a
 * call is dialing or active, the audio goes to the earpiece (or wired headset) and the dial pad is
 * hidden. The call screen being shown or not doesn't change that; tearDown() drops the lock.
 */
public class ProximitySensor {
    private static final String TAG = "core_call";
    private final PowerManager.WakeLock mWakeLock;
    private int mAudioMode = CallAudioState.ROUTE_EARPIECE;
    private boolean mDialpadVisible;
    private boolean mUiShowing;
    private boolean mInCall;

    public ProximitySensor(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // On a device without a proximity wake lock, mWakeLock stays null, every update is a no-op
        // and isHeld() returns false.
        if (pm != null && pm.isWakeLockLevelSupported(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK)) {
            mWakeLock = pm.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, TAG);
        } else {
            mWakeLock = null;
        }
    }

    public void onAudioMode(int mode) {
        mAudioMode = mode;
        update();
    }

    public void onDialpadVisible(boolean isVisible) {
        mDialpadVisible = isVisible;
        update();
    }

    public void onInCallShowing(boolean isShowing) {
        mUiShowing = isShowing;
        update();
    }

    public void onStateChanged(CallBean bean, int state) {
        // The call's own current state wins over the passed one. state is used only when there is
        // no call.
        int s = bean != null && bean.getmCall() != null ? bean.getmCall().getState() : state;
        mInCall = s == Call.STATE_DIALING || s == Call.STATE_CONNECTING || s == Call.STATE_ACTIVE;
        update();
    }

    public void tearDown() {
        mInCall = false;
        update();
    }

    public boolean isHeld() {
        return mWakeLock != null && mWakeLock.isHeld();
    }

    private void update() {
        if (mWakeLock == null) {
            return;
        }
        // The route is tested as a bit set: speaker or Bluetooth alone matches neither bit, so the
        // lock is released and the screen stays on.
        boolean earpiece = (mAudioMode & (CallAudioState.ROUTE_EARPIECE | CallAudioState.ROUTE_WIRED_HEADSET)) != 0;
        boolean hold = mInCall && earpiece && !mDialpadVisible;
        LogUtils.d(TAG, "ProximitySensor hold=" + hold + " ui=" + mUiShowing);
        if (hold && !mWakeLock.isHeld()) {
            mWakeLock.acquire();
        } else if (!hold && mWakeLock.isHeld()) {
            // The release waits until nothing is near the sensor, so the screen doesn't light up
            // against the ear.
            mWakeLock.release(PowerManager.RELEASE_FLAG_WAIT_FOR_NO_PROXIMITY);
        }
    }
}
