/*
 * Defines the call-list contract the presenter relies on: lookups by call state, plus hooks for
 * adding, removing and updating calls.
 */
package a.color.call.master.core.model;

import a.color.call.master.bean.CallBean;
import a.color.call.master.core.presenter.OnCallStateListener;

import android.content.Context;
import android.telecom.Call;

public interface ICallModel {
    /**
     * These internal codes reach onStateChanged alongside platform Call states: -1 asks for a
     * contact refresh and -2 marks a hang-up the user started.
     */
    int STATE_UPDATE_CONTACT = -1;
    int STATE_SELF_DISCONNECTING = -2;
    CallBean getActiveCall();
    CallBean getDialingCall();
    CallBean getNotDisconnectCall();
    CallBean getRingingCall();
    CallBean getSelectAccountCall();
    CallBean onAddCall(Context context, Call call, OnCallStateListener listener);
    void onPlayDtmfTone(char c);
    CallBean onRemoveCall(Context context, Call call);
    void onStateChanged(CallBean bean, int state);
    void onUnbind();
}
