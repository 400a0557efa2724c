/*
 * Keeps telecom calls wrapped as CallBean objects keyed by their id, opens the calling screen when
 * a call is added, and turns per-call state callbacks into listener calls, EventBus posts and call
 * records. Each state lookup returns the first bean whose call is in that state, so with several
 * matches the result follows HashMap iteration order. A bean leaves the map only when its state
 * callback reports STATE_DISCONNECTED. The listener is captured on the first onAddCall and cleared
 * by onUnbind, or by onRemoveCall once the map is empty.
 */
package a.color.call.master.core.model;

import a.color.call.master.bean.CallBean;
import a.color.call.master.core.CallRecorder;
import a.color.call.master.core.presenter.CallConnectingTimePresenter;
import a.color.call.master.core.presenter.CallPresenter;
import a.color.call.master.core.presenter.OnCallStateListener;
import a.color.call.master.event.CallingActiveEvent;
import a.color.call.master.event.CallingContactUpdateEvent;
import a.color.call.master.event.CallingDisconnectedEvent;
import a.color.call.master.ui.call.CallingActivity;
import a.color.call.master.utils.LogUtils;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.telecom.Call;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class CallModelImpl implements ICallModel {
    /**
     * Keyed by each bean's own id, while getBeanByCall finds beans by their Call object instead.
     */
    private HashMap<String, CallBean>  mMap = new HashMap<>();
    private OnCallStateListener mListener;
    private CallRecorder mCallRecorder = new CallRecorder();
    private CallConnectingTimePresenter mCallConnectionTimePresenter = new CallConnectingTimePresenter();
    private boolean hasPressHome = false;
    /**
     * Matches by reference identity on the wrapped Call and returns null when no bean wraps it.
     */
    private CallBean getBeanByCall(Call call) {
        if (mMap.isEmpty()) {
            return null;
        }
        for (CallBean bean : mMap.values()) {
            if (bean.getmCall() == call) {
                return bean;
            }
        }
        return null;
    }

    @Override
    public CallBean getActiveCall() {
        if (mMap == null) {
            return null;
        }
        for (CallBean bean : mMap.values()) {
            if (bean.getmCall() != null && bean.getmCall().getState() == Call.STATE_ACTIVE) {
                return bean;
            }
        }
        return null;
    }

    @Override
    public CallBean getDialingCall() {
        if (mMap == null) {
            return null;
        }
        for (CallBean bean : mMap.values()) {
            if (bean.getmCall() != null && bean.getmCall().getState() == Call.STATE_DIALING) {
                return bean;
            }
        }
        return null;
    }

    @Override
    public CallBean getNotDisconnectCall() {
        if (mMap == null) {
            return null;
        }
        for (CallBean bean : mMap.values()) {
            // Any state other than disconnected or disconnecting qualifies, so dialing, ringing,
            // holding and active calls all count.
            if (bean.getmCall() != null &&  bean.getmCall().getState() != Call.STATE_DISCONNECTED && bean.getmCall().getState() != Call.STATE_DISCONNECTING) {
                return bean;
            }
        }
        return null;
    }

    @Override
    public CallBean getRingingCall() {
        if (mMap == null) {
            return null;
        }
        for (CallBean bean : mMap.values()) {
            if (bean.getmCall() != null && bean.getmCall().getState() == Call.STATE_RINGING) {
                return bean;
            }
        }
        return null;
    }

    @Override
    public CallBean getSelectAccountCall() {
        if (mMap == null) {
            return null;
        }
        for (CallBean bean : mMap.values()) {
            if (bean.getmCall() != null && bean.getmCall().getState() == Call.STATE_SELECT_PHONE_ACCOUNT) {
                return bean;
            }
        }
        return null;
    }

    @Override
    public CallBean onAddCall(Context context, Call call, OnCallStateListener listener) {
        hasPressHome = false;
        if (call == null) {
            LogUtils.e("core_call", "wtf, onCallAdded call is null ?");
            return null;
        }

        // A call whose platform state equals the internal contact-update code is never stored.
        if (call.getState() == ICallModel.STATE_UPDATE_CONTACT) {
            LogUtils.e("core_call", "wtf, state = -1 ?");
            return null;
        }

        LogUtils.i("core_call", "onAddCall : " + call.getState());
        // The first listener stays until it is cleared. A different listener passed while one is
        // set is ignored, and a null listener with none set throws.
        if (mListener == null) {
            if (listener == null) {
                throw new NullPointerException("listener is not be null");
            }
            mListener = listener;
        }
        Intent intent = new Intent(context, CallingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_ONE_SHOT allows this pending intent to be sent only once, and FLAG_IMMUTABLE stops
        // the sender from altering it.
        PendingIntent pIntent = PendingIntent.getActivity(context, 145, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        CallBean bean = new CallBean(call);
        mMap.put(bean.getmId(), bean);
        // From here on, the bean's state changes arrive in onStateChanged of this model.
        bean.registerCallback(this);
        mCallRecorder.addCallRecord(bean);
        try {
            // If sending fails, the same intent is started directly from the context, so the
            // calling screen still opens.
            pIntent.send();
            CallingActivity.isForeground = false;
        } catch (Exception e) {
            e.printStackTrace();
            //PIntent.send() could throw exception
            context.startActivity(intent);
        }
        return bean;
    }

    @Override
    public void onPlayDtmfTone(char c) {
        CallBean bean = getActiveCall();
        if (bean != null) {
            // Starting and then at once stopping gives one short tone per digit press on the
            // active call. With no active call the digit is dropped.
            bean.getmCall().playDtmfTone(c);
            bean.getmCall().stopDtmfTone();
        }
    }

    @Override
    public CallBean onRemoveCall(Context context, Call call) {
        hasPressHome = false;

        LogUtils.i("core_call", "onRemoveCall:  bean : " + call.getState());
        CallBean bean = getBeanByCall(call);

        if (bean != null) {
            // This only detaches the callback; the bean stays in the map until a
            // STATE_DISCONNECTED change removes it. The empty check below therefore clears the
            // listener only after that removal has happened.
            bean.unregisterCallback();
        }

        if (mMap.isEmpty()) {
            mListener = null;
        }
        return bean;
    }

    @Override
    public void onStateChanged(CallBean bean, int state) {
        if (bean != null) {
            LogUtils.e("core_call", "onStateChanged:  bean : " + bean.toString() + "   state : " + state);
        }
        switch (state) {
            // A hang-up the user started is recorded as disconnecting and returns early, skipping
            // the presenter and the generic record step below.
            case STATE_SELF_DISCONNECTING:
                mCallRecorder.record(bean, Call.STATE_DISCONNECTING);
                return;
            // After posting the refresh event, control continues to the presenter forward and the
            // record step.
            case STATE_UPDATE_CONTACT:
                EventBus.getDefault().post(new CallingContactUpdateEvent());
                break;
            case Call.STATE_ACTIVE:
                 //接听
                if (mListener != null) {
                    mListener.onCallStatePickUp(mMap, bean);
                }
                EventBus.getDefault().post(new CallingActiveEvent());
                // Once a call is answered, the per-second connection-time ticker starts or
                // restarts.
                mCallConnectionTimePresenter.startConnectionTimePoster();
                break;
            case Call.STATE_DISCONNECTED:
                // The bean is removed before the listener runs, so the listener receives the map
                // without the ended call.
                mMap.remove(bean.getmId());
                if (mListener != null) {
                    mListener.onCallStateHangUp(mMap, bean);
                }
                EventBus.getDefault().post(new CallingDisconnectedEvent());
                break;

        }
        // Every state except the self-disconnect reaches here. The record uses the call's current
        // platform state, which can differ from the state argument; for example, -1 for a contact
        // update records the real state instead.
        CallPresenter.getInstance().onStateChanged(bean, state);
        mCallRecorder.record(bean, bean.getmCall().getState());
    }

    @Override
    public void onUnbind() {
        // Drops the listener and every bean, including those whose callbacks are still registered.
        mListener = null;
        mMap.clear();
    }
}
