/*
 * Acts as the Android InCallService and passes each binding, added or removed call and audio state
 * change to the CallPresenter singleton. A static isCalling flag is set when a call is added and
 * cleared when one is removed.
 */
package a.color.call.master.core.service;

import a.color.call.master.core.presenter.CallPresenter;

import android.content.Intent;
import android.os.IBinder;
import android.telecom.Call;
import android.telecom.CallAudioState;
import android.telecom.InCallService;

public class CallService extends InCallService {

    /**
     * Cleared on any removal, so with two calls it reads false as soon as one of them ends.
     */
    public static boolean isCalling = false;

    private Runnable mListener = new Runnable() {
        @Override
        public void run() {
            CallPresenter.getInstance().getNotDisconnectCall();
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        CallPresenter.getInstance().onBindService(this);
        // The presenter is given the service before the framework's binder is returned.
        return super.onBind(intent);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        CallPresenter.getInstance().onUnbind();
        return super.onUnbind(intent);
    }

    @Override
    public void onCallAdded(Call call) {
        super.onCallAdded(call);
        CallPresenter.getInstance().onAddCall(this, call);
        isCalling = true;
    }

    @Override
    public void onCallAudioStateChanged(CallAudioState audioState) {
        super.onCallAudioStateChanged(audioState);
        // Passes the route, mute flag and supported-route mask to the presenter as separate
        // values.
        CallPresenter.getInstance().onAudioStateChanged(audioState.getRoute(), audioState.isMuted(), audioState.getSupportedRouteMask());
    }

    @Override
    public void onCallRemoved(Call call) {
        super.onCallRemoved(call);
        CallPresenter.getInstance().onRemoveCall(this, call);
        isCalling = false;
    }


    @Override
    public void onCanAddCallChanged(boolean canAddCall) {
        super.onCanAddCallChanged(canAddCall);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSilenceRinger() {
        super.onSilenceRinger();
    }


}
