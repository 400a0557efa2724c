package a.color.call.master.core.presenter;

import a.color.call.master.bean.CallBean;

import android.content.Context;
import android.telecom.Call;
import android.telecom.InCallService;

/**
 * Receives InCallService binding, telecom call callbacks and user requests from the call screen.
 */
public interface ICallPresenter {

    //service
    void onBindService(InCallService service);

    /**
     * Paired with onBindService; called when the in-call service is unbound.
     */
    void onUnbind();

    //telecom
    //Called when there is a new incoming or outgoing call.
    void onAddCall(Context context, Call call);

    //Called when an existing call changes state.
    void onStateChanged(CallBean call, int state);

    //Called when a call is being removed from the set of calls tracked by this {@code InCallService}.
    void onRemoveCall(Context context, Call call);

    //Called when the audio state of the call has changed.
    void onAudioStateChanged(int mRoute, boolean isMuted, int isSupportedRouteMask);

    //ui
    void requestHangUpCall();

    void requestHandsFreeCall();

    void requestMutedCall();

    void requestBluetoothCall();

    void requestPickUpCall();

    // 单例之间通讯
    void onClickDigit(char c);

    /**
     * Tells the presenter whether the dialpad is shown.
     */
    void onDialpadVisible(boolean visible);

    void onUiShowing(boolean isShowing);

    //释放
    void onViewDestroy();
}
