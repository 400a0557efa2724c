/*
 * Binds the incoming-call layout, fills the avatar with the caller's details and turns the answer
 * view's answer and reject gestures into pick-up or hang-up requests on the shared CallPresenter.
 * A bind overload must run before updateIncomingCallInfo. Before then, the update returns early.
 */
package a.color.call.master.ui.component;

import a.color.call.master.CallerApplication;

import a.color.call.master.R;
import a.color.call.master.answer.BaseAnswerView;
import a.color.call.master.answer.BaseAvatarView;
import a.color.call.master.answer.IAnswerViewListener;
import a.color.call.master.bean.CallBean;
import a.color.call.master.core.presenter.CallPresenter;
import a.color.call.master.sdk.UMSdkHelper;
import a.color.call.master.utils.LogUtils;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;

public class IncomingPresenter implements IAnswerViewListener {

    private FrameLayout mIncomingLayout;
    private BaseAvatarView avatarView;
    private BaseAnswerView answerView;

    /**
     * Looks up the three views and registers this presenter as the answer view's listener.
     */
    public void bind(Activity activity) {
        mIncomingLayout = activity.findViewById(R.id.incoming_layout);
        avatarView = activity.findViewById(R.id.avatar_view);
        answerView = activity.findViewById(R.id.answer_view);
        answerView.setListener(this);
    }

    /**
     * Unlike the Activity overload, this only looks up the views and does not register this
     * presenter as the answer listener. setOverlayListener can supply one.
     */
    public void bind(View view) {
        mIncomingLayout = view.findViewById(R.id.incoming_layout);
        avatarView = view.findViewById(R.id.avatar_view);
        answerView = view.findViewById(R.id.answer_view);
    }

    public void updateIncomingCallInfo(CallBean callBean) {
        // A null layout means no bind has run, so the update is skipped.
        if (mIncomingLayout == null) {
            return;
        }

        boolean visible = callBean != null;

        // A null call hides the layout with INVISIBLE, which keeps its layout space.
        mIncomingLayout.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        if (visible) {
            HashMap<String, Object> updateContent = new HashMap<String, Object>();
            updateContent.put("key_host_context", CallerApplication.Companion.getContext());
            updateContent.put("key_call_info_name", callBean.getContactInfo().getName());
            // Only the number passed to the avatar is trimmed. The log line shows the raw value.
            updateContent.put("key_call_info_num", callBean.getContactInfo().getPhone().trim());
            updateContent.put("key_call_info_img", callBean.getContactInfo().getPhoto());
            LogUtils.i("ccc", "updateIncomingCallInfo: name : " + callBean.getContactInfo().getName() + "   num : " + callBean.getContactInfo().getPhone() + "   photo is null : " + (callBean.getContactInfo().getPhoto() == null));
            avatarView.updateAvatarInfo(updateContent, R.drawable.ic_contact_default, R.drawable.image_bg_unkonw);
            answerView.start();
        }
    }

    @Override
    public void onAnswer(View v) {
        // Routes through handleMessage as type 4, code 0 (pick up) before recording the analytics
        // event.
        handleMessage(4, 0, null);
        UMSdkHelper.onEvent("comingcall_answerclick");
    }

    @Override
    public void onReject(View v) {
        handleMessage(4, 1, null);
        UMSdkHelper.onEvent("comingcall_cutcilck");
    }

    // msgType 4 is an answer message; msgCode 0 picks up, 1 hangs up
    public void handleMessage(int msgType, int msgCode, HashMap<String, Object> extraData) {
        switch (msgType) {
            case 4:
                switch (msgCode) {
                    case 0:
                        CallPresenter.getInstance().requestPickUpCall();
                        break;
                    case 1:
                        CallPresenter.getInstance().requestHangUpCall();
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Replaces this presenter as the answer view's listener. It needs a prior bind, since
     * answerView is otherwise null.
     */
    public void setOverlayListener(IAnswerViewListener listener) {
        answerView.setListener(listener);
    }
}
