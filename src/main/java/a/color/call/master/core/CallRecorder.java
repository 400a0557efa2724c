/*
 * Follows each call from addCallRecord to its disconnect, then opens the matching post-call popup,
 * if there is one. record() ignores ids that have no Record, so addCallRecord must run first.
 * STATE_DISCONNECTED removes the Record and passes it to showPopup, which picks the popup type and
 * starts CallingPopupActivity.
 */
package a.color.call.master.core;

import a.color.call.master.CallerApplication;
import a.color.call.master.bean.CallBean;
import a.color.call.master.ui.call.CallingPopupActivity;
import a.color.call.master.utils.LogUtils;

import android.telecom.Call;

import java.util.HashMap;

/**
 * Keeps what is known of each call (incoming or outgoing, when it started, when it was answered,
 * whether this side hung up) and, when the call has ended, opens the matching post-call popup:
 * an answered incoming call that ended, a missed incoming call, or an outgoing call nobody answered.
 */
public class CallRecorder {
    private static final String TAG = "core_call";

    private static class Record {
        boolean incoming;
        /**
         * Set when the Record is built, so it holds the time addCallRecord ran. activeTime stays 0
         * until the call is first answered, and 0 means never answered everywhere below.
         */
        long startTime = System.currentTimeMillis();
        long activeTime;
        boolean selfHangUp;
        boolean ended;
    }

    private final HashMap<String, Record> mRecords = new HashMap<>();

    public void addCallRecord(CallBean bean) {
        if (bean == null || bean.getmCall() == null) {
            return;
        }
        Record record = new Record();
        // A call counts as incoming only if it is still ringing when added. Adding the same id
        // again replaces its Record and restarts startTime.
        record.incoming = bean.getmCall().getState() == Call.STATE_RINGING;
        mRecords.put(bean.getmId(), record);
    }

    public void record(CallBean bean, int state) {
        Record record = bean == null ? null : mRecords.get(bean.getmId());
        if (record == null || record.ended) {
            return;
        }
        switch (state) {
            case Call.STATE_ACTIVE:
                // Only the first STATE_ACTIVE counts, so coming back from hold doesn't move the
                // talk start.
                if (record.activeTime == 0) {
                    record.activeTime = System.currentTimeMillis();
                }
                break;
            case Call.STATE_DISCONNECTING:
                // Disconnecting while never answered means this side ended the call, for example
                // by rejecting a ringing call.
                if (record.activeTime == 0) {
                    record.selfHangUp = true;
                }
                break;
            case Call.STATE_DISCONNECTED:
                record.ended = true;
                // Once the Record is removed, later states for this id find nothing, so the popup
                // opens at most once per added call.
                mRecords.remove(bean.getmId());
                showPopup(bean, record);
                break;
            default:
                break;
        }
    }

    private void showPopup(CallBean bean, Record record) {
        int type;
        // Example: an incoming call answered and ended 30 s later gives TYPE_IN_ACCEPTED_END with
        // about 30000 ms. An outgoing call that was answered opens nothing. selfHangUp matters
        // only for incoming calls.
        if (record.incoming) {
            if (record.activeTime != 0) {
                type = CallingPopupActivity.TYPE_IN_ACCEPTED_END;
            } else if (!record.selfHangUp) {
                type = CallingPopupActivity.TYPE_IN_NOT_ACCEPTED;
            } else {
                return; // rejected on purpose: no popup
            }
        } else if (record.activeTime == 0) {
            type = CallingPopupActivity.TYPE_OUT_NOT_ACCEPTED;
        } else {
            return;
        }
        ContactHandler.ContactInfo info = bean.getContactInfo();
        String number = info == null || info.mPhone == null ? "" : info.mPhone;
        String name = info == null || info.mName == null ? "" : info.mName;
        long duration = record.activeTime == 0 ? 0 : System.currentTimeMillis() - record.activeTime;
        LogUtils.d(TAG, "CallRecorder popup type=" + type + " number=" + number);
        try {
            CallingPopupActivity.start(CallerApplication.Companion.getContext(), type, number, name, record.startTime, duration);
        } catch (Exception e) {
            LogUtils.e(TAG, e.getMessage());
        }
    }
}
