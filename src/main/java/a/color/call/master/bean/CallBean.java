/*
 * Wraps an Android telecom Call with a generated id and a ContactInfo, and forwards the call's
 * state changes to one ICallModel. Building from a Call fills in the phone number and starts a
 * ContactHandler lookup, whose result onContactLoaded merges into the same ContactInfo. Forwarding
 * starts with registerCallback and stops with unregisterCallback.
 */
package a.color.call.master.bean;

import a.color.call.master.core.ContactHandler;
import a.color.call.master.core.model.ICallModel;

import android.telecom.Call;

public class CallBean implements ContactHandler.IContactCallback {

    private ICallModel mCallModel;
    private String mId;
    /**
     * Call.class.getSimpleName() yields "Call", so ids read Call_0, Call_1 and so on.
     */
    private static final String ID_PREFIX = Call.class.getSimpleName() + "_";
    /**
     * Static counter shared by all instances; only the Call constructor reads and increments it.
     */
    private static int sIdCounter = 0;
    private Call mCall;
    private Call.Callback mCallback;
    private ContactHandler.ContactInfo mContactInfo = null;

    public CallBean(Call call) {
        mCall = call;
        mId = ID_PREFIX + Integer.toString(sIdCounter++);

        mContactInfo = new ContactHandler.ContactInfo();
        try {
            mContactInfo.mPhone = mCall.getDetails().getHandle().getSchemeSpecificPart();
        } catch (Exception e) {
            // Reached when reading the number throws, for example on a null handle; the lookup
            // below then runs with this text.
            mContactInfo.mPhone = "Unknown Number";
        }
        ContactHandler.getInstance().queryInfo(mContactInfo.mPhone, this);
    }

    public CallBean(ContactHandler.ContactInfo contactInfo) {
        mContactInfo = contactInfo;
    }

    public ContactHandler.ContactInfo getContactInfo() {
        return mContactInfo;
    }

    public Call getmCall() {
        return mCall;
    }

    public String getmId() {
        return mId;
    }

    @Override
    public void onContactLoaded(ContactHandler.ContactInfo contactInfo) {
        // Copies into the existing object rather than replacing it, so callers already holding
        // getContactInfo's result see the loaded data.
        mContactInfo.mPhoto = contactInfo.mPhoto;
        mContactInfo.mName = contactInfo.mName;
        mContactInfo.mId = contactInfo.mId;

        if (mCallModel != null) {
            // Passes -1 instead of a telecom state, since no call state change caused this
            // notification.
            mCallModel.onStateChanged(this, -1);
        }
    }

    public void registerCallback(ICallModel inCall) {
        // An existing callback object is reused, so a second call registers the same instance
        // again.
        if (mCallback == null) {
            mCallback = new Call.Callback() {
                @Override
                public void onStateChanged(Call call, int state) {
                    super.onStateChanged(call, state);
                    if (mCallModel != null) {
                        // mCallModel is read at each notification, so a later registerCallback
                        // with another model redirects events.
                        mCallModel.onStateChanged(CallBean.this, state);
                    }
                }
            };
        }
        mCall.registerCallback(mCallback);
        mCallModel = inCall;
    }

    @Override
    public String toString() {
        return "CallBean --> bean id : " + mId + "  call : " + mCall.toString();
    }

    public void unregisterCallback() {
        mCall.unregisterCallback(mCallback);
        mCallback = null;
        mCallModel = null;
    }
}
