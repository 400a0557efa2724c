/*
 * Process-wide singleton that links the InCallService to the call model, audio model, proximity
 * sensor, call view and ongoing notification. Service callbacks for added, removed and changed
 * calls and audio states go into the models. The models answer through the OnCallStateListener and
 * OnCallAudioModeListener methods here, which forward to the view and sensor when set. The
 * notification and EventBus subscription live from the first onAddCall until onRemoveCall finds no
 * remaining call. Audio requests do nothing until onBindService creates the audio model, and again
 * after onUnbind.
 */
package a.color.call.master.core.presenter;

import a.color.call.master.CallerApplication;
import a.color.call.master.R;
import a.color.call.master.bean.CallBean;
import a.color.call.master.core.ProximitySensor;
import a.color.call.master.core.model.AudioModelImpl;
import a.color.call.master.core.model.CallModelImpl;
import a.color.call.master.core.model.IAudioModel;
import a.color.call.master.core.model.ICallModel;
import a.color.call.master.core.view.ICallView;
import a.color.call.master.event.CallingActiveEvent;
import a.color.call.master.event.CallingConnectingTimeEvent;
import a.color.call.master.event.CallingContactUpdateEvent;
import a.color.call.master.event.RealCallStart;
import a.color.call.master.notification.CallNotificationApiCompat;
import a.color.call.master.utils.LogUtils;

import android.app.Notification;
import android.content.Context;
import android.telecom.Call;
import android.telecom.InCallService;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CallPresenter implements ICallPresenter, OnCallStateListener, OnCallAudioModeListener {
    public static final String TAG = "core_call";
    /**
     * The field is volatile so the double-checked locking in getInstance publishes a fully built
     * instance to other threads.
     */
    private static volatile CallPresenter sInstance = null;

    private ProximitySensor mSensor;
    /**
     * Created with the presenter and never replaced, so call lookups work even before a service is
     * bound.
     */
    private ICallModel mCallModel = new CallModelImpl();
    private IAudioModel mAudioModel;
    private ICallView mCallView;
    private CallNotificationApiCompat notificationApiCompat;

    private CallPresenter() {
    }

    public static CallPresenter getInstance() {
        if (sInstance == null) {
            synchronized (CallPresenter.class) {
                if (sInstance == null) {
                    sInstance = new CallPresenter();
                }
            }
        }
        return sInstance;
    }
    private void initNotification() {
        // Built once per call session. updateCallingStatus and onRemoveCall set it back to null
        // when no call remains, so the next call builds it again.
        if (notificationApiCompat != null) {
            return;
        }
        notificationApiCompat = new CallNotificationApiCompat.Builder(CallerApplication.Companion.getContext(),
                CallerApplication.Companion.getContext().getString(R.string.caller_channel_name),
                R.drawable.ic_launcher_run)
                .setTicker(CallerApplication.Companion.getContext().getString(R.string.app_name))
                .setWhen(System.currentTimeMillis())
                .setOngoing(true)
                .setPriority(Notification.PRIORITY_LOW)
                .setOnlyAlertOnce(true)
                .builder();

    }
    /**
     * Chooses the call shown in the notification: ringing beats active, and with neither it falls
     * back to any call not disconnecting. For example, with one active call and a new ringing
     * call, the ringing one is shown. With no call at all, the notification is unbound and
     * dropped.
     */
    private void updateCallingStatus() {
        CallBean ringingCall = CallPresenter.getInstance().getRingingCall();
        CallBean topCall = CallPresenter.getInstance().getActiveCall();
        LogUtils.d(TAG, "ringingCall = " + ringingCall + "\n"
                + "topCall = " + topCall);
        if (ringingCall == null && topCall == null) {
            topCall = CallPresenter.getInstance().getNotDisconnectCall();
            if (topCall == null) {
                LogUtils.e(TAG, "updateCallingStatus: topCall == null");
                if (notificationApiCompat != null) notificationApiCompat.unBind();
                notificationApiCompat = null;
                return;
            }
        }
        if (notificationApiCompat != null)
            notificationApiCompat.setStatus(ringingCall == null ? topCall : ringingCall);
    }

    /**
     * These getters delegate to the call model, with the same first-match-by-state result.
     */
    public CallBean getActiveCall() {
        return mCallModel.getActiveCall();
    }

    public IAudioModel getAudioModel() {
        return mAudioModel;
    }

    public CallBean getDialingCall() {
        return mCallModel.getDialingCall();
    }

    public CallBean getNotDisconnectCall() {
        return mCallModel.getNotDisconnectCall();
    }

    public CallBean getRingingCall() {
        return mCallModel.getRingingCall();
    }

    public CallBean getSelectAccountCall() {
        return mCallModel.getSelectAccountCall();
    }

    @Override
    public void onAddCall(Context context, Call call) {
        EventBus.getDefault().post(new RealCallStart());

        // Registers only once, because greenrobot EventBus throws when the same subscriber
        // registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Passes itself as the listener; the model keeps only the first one it receives.
        mCallModel.onAddCall(context, call, this);
        // The notification must exist before updateCallingStatus so the new call's status can be
        // set on it.
        initNotification();
        updateCallingStatus();
    }

    /**
     * Reached only when the audio model sees a route different from the last one reported.
     */
    @Override
    public void onAudioMode(int mode) {
        if (mCallView != null) {
            mCallView.onAudioModeChange(mode);
        }
        if (mSensor != null) {
            mSensor.onAudioMode(mode);
        }
    }

    @Override
    public void onAudioStateChanged(int mode, boolean isMuted, int supportedMode) {
        // State reports that arrive before binding or after unbinding are dropped.
        if (mAudioModel != null) {
            mAudioModel.onAudioStateChanged(mode, isMuted, supportedMode, this);
        }
    }

    @Override
    public void onBindService(InCallService service) {
        // Each bind replaces the audio model and sensor with new instances tied to this service.
        mAudioModel = new AudioModelImpl(service);
        mSensor = new ProximitySensor(CallerApplication.Companion.getContext());
    }
    /**
     * Delivered on the main thread, each tick refreshes the connect time in the notification while
     * one exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallConnectingTime(CallingConnectingTimeEvent event) {
        LogUtils.d(TAG, "CallingConnectingTimeEvent--------------");
        if (notificationApiCompat != null)
            notificationApiCompat.upDateConnectTime(event);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallContactInfoUpdate(CallingContactUpdateEvent event) {
        // Contact changes can alter what the notification shows, so the shown call is chosen
        // again.
        updateCallingStatus();
        LogUtils.d(TAG, "CallingContactUpdateEvent");
    }

    @Override
    public void onCallStateHangUp(Map<String, CallBean> map, CallBean bean) {
        if (mCallView != null) {
            mCallView.onHangUp(map, bean);
        }
    }

    @Override
    public void onCallStatePickUp(Map<String, CallBean> map, CallBean bean) {
        if (mCallView != null) {
            mCallView.onPickUp(map, bean);
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallingActive(CallingActiveEvent event) {
        // An answered call can replace a ringing or dialing one as the notification's call, so the
        // selection is redone.
        updateCallingStatus();
        LogUtils.d(TAG, "onCallingActive");
    }

    @Override
    public void onClickDigit(char c) {
        if (mCallModel != null) {
            mCallModel.onPlayDtmfTone(c);
        }
    }

    @Override
    public void onDialpadVisible(boolean isShowing) {
        if (mSensor != null) {
            mSensor.onDialpadVisible(isShowing);
        }
    }

    @Override
    public void onMute(boolean isMuted) {
        if (mCallView != null) {
            mCallView.onMute(isMuted);
        }
    }

    @Override
    public void onRemoveCall(Context context, Call call) {
        // While other calls remain, the notification is updated for them. Otherwise the
        // notification and the EventBus subscription are dropped, and a later onAddCall sets
        // both up again.
        mCallModel.onRemoveCall(context, call);
        // The removed call's bean stays in the model until its disconnect callback, but the
        // lookups filter by state, so a disconnected or disconnecting bean does not count here.
        if (getRingingCall() != null || getActiveCall() != null || getNotDisconnectCall() != null) {
            updateCallingStatus();
            return;
        }
        if (notificationApiCompat != null) {
            notificationApiCompat.unBind();
            notificationApiCompat = null;
        }
        if (EventBus.getDefault().isRegistered(this)) {

            EventBus.getDefault().unregister(this);
        }

    }

    @Override
    public void onStateChanged(CallBean bean, int state) {
        if (mSensor != null) {
            mSensor.onStateChanged(bean, state);
        }
    }

    @Override
    public void onSupportedAudioMode(int modeMask) {
        if (mCallView != null) {
            mCallView.onSupportedAudioMode(modeMask);
        }
    }

    @Override
    public void onUiShowing(boolean isShowing) {
        if (mSensor != null) {
            mSensor.onInCallShowing(isShowing);
        }
    }

    /**
     * Tears down the audio model and sensor and empties the call list. The view, notification and
     * EventBus subscription are left as they are.
     */
    @Override
    public void onUnbind() {
        if (mAudioModel != null) {
            mAudioModel.onDestroy();
        }
        if (mSensor != null) {
            mSensor.tearDown();
        }
        mAudioModel = null;
        mCallModel.onUnbind();
        mSensor = null;
    }

    /**
     * Stops the sensor but keeps the object, so a later setCallView reuses it instead of creating
     * a new one.
     */
    @Override
    public void onViewDestroy() {
        mCallView = null;
        if (mSensor != null) {
            mSensor.tearDown();
        }
    }

    @Override
    public void requestBluetoothCall() {
        if (mAudioModel != null) {
            mAudioModel.onToggleBluetooth();
        }
    }

    @Override
    public void requestHandsFreeCall() {
        if (mAudioModel != null) {
            mAudioModel.onToggleSpeaker();
        }
    }

    @Override
    public void requestHangUpCall() {
        // Picks the active call, then a ringing one, then any call not yet disconnecting,
        // disconnects it, and reports the user's own hang-up so it is recorded as disconnecting.
        CallBean bean = mCallModel.getActiveCall();
        if (bean == null) {
            bean = mCallModel.getRingingCall();
        }
        if (bean == null) {
            bean = mCallModel.getNotDisconnectCall();
        }
        if (bean != null && bean.getmCall() != null) {

            bean.getmCall().disconnect();
        }
        if (mCallModel != null) {
            mCallModel.onStateChanged(bean, ICallModel.STATE_SELF_DISCONNECTING);
        }
    }

    @Override
    public void requestMutedCall() {
        if (mAudioModel != null) {
            mAudioModel.onToggleMuted();
        }
    }

    @Override
    public void requestPickUpCall() {
        if (mCallModel.getRingingCall() != null) {
            // A video state of 0 answers as audio only.
            mCallModel.getRingingCall().getmCall().answer(0);
        }
    }

    public void setCallView(ICallView callView) {
        mCallView = callView;
        // Creates the sensor when none exists, for example after onUnbind cleared it.
        if (mSensor == null) {
            mSensor = new ProximitySensor(CallerApplication.Companion.getContext());
        }
    }


}
