/*
 * Drives the views of an in-call screen: it shows the caller's title, subtitle, avatar, elapsed
 * time and background picture, mirrors the bluetooth, speaker and mute states, and turns button
 * presses into CallPresenter requests. One of the two bind methods must run first, since
 * ButterKnife fills the view fields that the other methods use. In activity mode the audio and
 * hang-up buttons call CallPresenter directly; in overlay mode they go to the listener given to
 * bind. updateAnsweringCall sets the subtitle that updateImage then reads to look up a per-number
 * picture in the database.
 */
package a.color.call.master.ui.component;

import org.ixrenix.coingame.utils.TimeFormatter;

import com.bumptech.glide.Glide;

import a.color.call.master.R;
import a.color.call.master.bean.CallBean;
import a.color.call.master.bean.CallShowPresent;
import a.color.call.master.core.ContactHandler;
import a.color.call.master.core.presenter.CallPresenter;
import a.color.call.master.dao.DbController;
import a.color.call.master.event.CallingMinEvent;
import a.color.call.master.sdk.UMSdkHelper;
import a.color.call.master.utils.BitmapUtil;
import a.color.call.master.utils.CallerSPUtils;
import a.color.call.master.utils.LogUtils;
import a.color.call.master.utils.ViewUtils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class AnsweringPresenter {
    /**
     * Sentinel meaning no call id has been recorded yet for a button; the click handlers compare
     * against it with equals.
     */
    private static final String DEFAULT_CALL_ID = "default_call_id";
    /**
     * Static, so each value outlives this presenter and is shared by every instance. Each holds
     * the id of the active call when its button was last recorded, or "" if none was active. For
     * the mute id: a first press in call A stores A, a press in call B stores B, and a press with
     * no active call keeps B because the value is no longer the sentinel.
     */
    private static String sLastCallIdMute = DEFAULT_CALL_ID;
    private static String sLastCallIdSpeaker = DEFAULT_CALL_ID;
    private static String sLastCallIdBluetooth = DEFAULT_CALL_ID;
    private static String sLastCallIdHandOff = DEFAULT_CALL_ID;
    private static String sLastCallIdMin = DEFAULT_CALL_ID;
    /**
     * Assigned by AnsweringPresenter_ViewBinding and set back to null by its unbind, so these
     * views are usable only between bind and unbind.
     */
    ViewGroup mAnsweringLayout;
    TextView mDialText;
    /**
     * Toggled as a pair with mDialLayout by onDialClick: after each click one is VISIBLE and the
     * other INVISIBLE.
     */
    View mAudioLayout;
    ViewGroup mDialLayout;
    View mBluetooth;
    View mMute;
    View mSpeaker;

    ImageView mAvatar;
    TextView mTitle;
    TextView mSubTitle;
    TextView mTimeView;
    FrameLayout mDialpadView;
    ImageView background;
    /**
     * True only after the overlay bind; it sends button presses to the listener instead of to
     * CallPresenter.
     */
    private boolean isOverlayMode = false;

    /**
     * Binds to the activity's views. The listener is not set here, so isOverlayMode stays false
     * for this instance. The background comes from the stored preference path and is left
     * unchanged when no bitmap loads. The audio buttons are refreshed at once so they match the
     * call on entry.
     */
    public void bind(Activity activity) {
        ButterKnife.bind(this, activity);
        mAnsweringLayout.setBackgroundColor(0xFF000A93);
        Bitmap b = BitmapUtil.loadFromFile(CallerSPUtils.INSTANCE.getString("KEY_CURRENT_CALL_SHOW_PIC_PATH", ""));
        if (b != null) {
            Glide.with(background.getContext()).load(b).into(background);
        }
        updateAudioStatus();
    }

    /**
     * Sets the flag and the listener before binding, so every later click reaches the listener.
     * Unlike the activity bind it loads no background here; updateAnsweringCall brings one in
     * through updateImage.
     */
    public void bind(View view, OnFloatingViewButtonClickListener listener) {
        isOverlayMode = true;
        this.listener = listener;
        ButterKnife.bind(this, view);
        mAnsweringLayout.setBackgroundColor(0xFF000A93);
        updateAudioStatus();
    }

    /**
     * The value's unit is whatever TimeFormatter.formatHms expects; each update also sets the time
     * view visible.
     */
    public void updateConnectingTime(long time) {
        String sTime = TimeFormatter.INSTANCE.formatHms(time);
        mTimeView.setText(sTime);
        mTimeView.setVisibility(View.VISIBLE);
    }

    /**
     * Reads the three states from CallPresenter's audio model. A NullPointerException, for example
     * when there is no audio model, is printed and swallowed, leaving all three buttons
     * unselected.
     */
    public void updateAudioStatus() {
        boolean bluetooth = false;
        boolean speaker = false;
        boolean mute = false;
        try {
            bluetooth = CallPresenter.getInstance().getAudioModel().isBluetooth();
            speaker = CallPresenter.getInstance().getAudioModel().isSpeaker();
            mute = CallPresenter.getInstance().getAudioModel().isMuted();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        mBluetooth.setSelected(bluetooth);
        mSpeaker.setSelected(speaker);
        mMute.setSelected(mute);
    }

    /**
     * A null call hides the layout, leaves the title empty and hides the subtitle. The avatar is
     * replaced only when the contact has a photo, so otherwise the previous image stays on screen.
     */
    public void updateAnsweringCall(CallBean call) {
        // Returns without doing anything if bind has not yet filled the views.
        if (mAnsweringLayout == null) {
            return;
        }

        mAnsweringLayout.setVisibility(call == null ? View.INVISIBLE : View.VISIBLE);
        String title = "";
        String subTtiel = "";
        if (call != null && call.getContactInfo() != null) {
            ContactHandler.ContactInfo info = call.getContactInfo();
            title = info.getTitle();
            subTtiel = info.getSubTtiel();
            if (info.getPhoto() != null) {
                mAvatar.setImageBitmap(info.getPhoto());
            }
        }
        mTitle.setText(title);

        // An empty subtitle is hidden but its text is not reset, so the old text stays and
        // updateImage below still reads it.
        if (TextUtils.isEmpty(subTtiel)) {
            mSubTitle.setVisibility(View.GONE);
        } else {
            mSubTitle.setVisibility(View.VISIBLE);
            mSubTitle.setText(subTtiel);
        }

        updateImage();
    }

    /**
     * Picks the background for the number in the subtitle. A database record with a non-empty
     * video path, or with an empty video path and a non-empty image path, supplies its image path.
     * Any other case, including no record or a null video path, falls back to the stored
     * preference path.
     */
    private void updateImage() {
        // Strips spaces and dashes before the lookup by number, so "555 01-23" becomes "5550123".
        String phone = mSubTitle.getText().toString().replace(" ", "").replace("-", "");
        CallShowPresent callShow = DbController.Companion.getInstance(mAnsweringLayout.getContext())
                .searchCallShowPresentByNum(phone);
        String path = null;
        if (callShow != null && callShow.getVideoPath() != null && !(callShow.getVideoPath().equals(""))) {
            path = callShow.getImagePath();
        } else if (callShow != null && callShow.getVideoPath() != null
                && callShow.getImagePath() != null && callShow.getVideoPath().equals("")
                && !(callShow.getImagePath().equals(""))) {
            path = callShow.getImagePath();
        } else {
            path = CallerSPUtils.INSTANCE.
                    getString("KEY_CURRENT_CALL_SHOW_PIC_PATH", "");
        }
        // A record with a non-empty video path but a null image path ends here and keeps the
        // current background.
        if (path == null) {
            return;
        }
        // A path with "/" is a file, otherwise it is a drawable resource id
        Bitmap b = null;
        if (path.contains("/")) {
            b = BitmapUtil.loadFromFile(path);
        } else if (!path.equals("")) {
            b = BitmapFactory.decodeResource(mAnsweringLayout.getResources(), Integer.parseInt(path));
        }

        // A null bitmap leaves the current background unchanged.
        if (b != null) {
            Glide.with(background.getContext()).load(b).into(background);
        }
    }

    /**
     * Maps the pressed key's view id to its character. Any id outside the twelve keys returns
     * before anything is sent or shown.
     */
    public void onNumberClick(View view) {
        char number = 0;
        switch (view.getId()) {
            case R.id.key_0:
                number = '0';
                break;
            case R.id.key_1:
                number = '1';
                break;
            case R.id.key_2:
                number = '2';
                break;
            case R.id.key_3:
                number = '3';
                break;
            case R.id.key_4:
                number = '4';
                break;
            case R.id.key_5:
                number = '5';
                break;
            case R.id.key_6:
                number = '6';
                break;
            case R.id.key_7:
                number = '7';
                break;
            case R.id.key_8:
                number = '8';
                break;
            case R.id.key_9:
                number = '9';
                break;
            case R.id.key_star:
                number = '*';
                break;
            case R.id.key_pound:
                number = '#';
                break;
            default:
                return;
        }
        // A failure to send the digit is printed and swallowed, and the digit is still added to
        // the display.
        try {
            CallPresenter.getInstance().onClickDigit(number);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Appends to the shown input: with "12" on screen, key_3 gives "123"; with nothing shown,
        // it gives just "3".
        String spanned = String.valueOf(number);
        CharSequence text = mDialText.getText();
        if (!(TextUtils.isEmpty(text))) {
            spanned = text + spanned;
        }
        mDialText.setText(spanned);


    }

    /**
     * The analytics event is sent even when the click is then ignored because animations are not
     * yet allowed.
     */
    public void onDialClick(View view) {
        UMSdkHelper.onEvent("comingcall_calling_keyboardclick");
        if (!CallAnimationPresenter.isAnimationAllow()) {
            return;
        }
        // If the audio controls are showing, the dialpad replaces them; otherwise the audio
        // controls come back. CallPresenter is told which of the two is now visible.
        boolean isDialpadVisible = mAudioLayout.getVisibility() == View.VISIBLE;
        if (isDialpadVisible) {
            mAudioLayout.setVisibility(View.INVISIBLE);
            mDialLayout.setVisibility(View.VISIBLE);
            CallPresenter.getInstance().onDialpadVisible(true);
        } else {
            mAudioLayout.setVisibility(View.VISIBLE);
            mDialLayout.setVisibility(View.INVISIBLE);
            CallPresenter.getInstance().onDialpadVisible(false);
        }
        // These run after the visibility swap, so the last argument to startCallInfoAnimation is
        // true exactly when the dialpad is now shown.
        CallAnimationPresenter.startAudioLayoutAnimation(mAudioLayout);
        CallAnimationPresenter.startDialLayoutAnimation(mDialLayout);
        CallAnimationPresenter.startCallInfoAnimation(mAvatar, mTitle, mSubTitle, mTimeView,
                mAudioLayout.getVisibility() == View.VISIBLE ? false : true);
        // Marks animations as disallowed with the value 300, which the isAnimationAllow check
        // above reads on the next click.
        CallAnimationPresenter.setAnimationDisallow(300);
        int padding = ViewUtils.getDialpadPadding(mDialpadView, mAvatar);
        LogUtils.i("ccc", "onDialClick: padding : " + padding);
        // A padding of zero keeps the dialpad's current padding; any other value is applied to
        // both its left and right sides.
        if (padding != 0) {

            mDialpadView.setPadding(padding, 0, padding, 0);
        }
    }

    /**
     * In overlay mode the listener handles the click. Otherwise CallPresenter is asked to toggle
     * bluetooth and the active call's id is recorded in the static field.
     */
    public void onBluetoothClick(View view) {
        UMSdkHelper.onEvent("comingcall_calling_bluetoothclick");
        if (isOverlayMode) {
            listener.onBluetoothClick();
        } else {

            CallPresenter.getInstance().requestBluetoothCall();
            // Records only when nothing has been recorded yet or a different call is active. With
            // the sentinel still set and no active call, it stores "".
            if (sLastCallIdBluetooth.equals(DEFAULT_CALL_ID) ||
                    (CallPresenter.getInstance().getNotDisconnectCall() != null &&
                            !sLastCallIdBluetooth.equals(CallPresenter.getInstance().getNotDisconnectCall().getmId()))) {
                sLastCallIdBluetooth = CallPresenter.getInstance().getNotDisconnectCall() == null ? "" : CallPresenter.getInstance().getNotDisconnectCall().getmId();
            }

        }
    }

    /**
     * Same flow as onBluetoothClick, using the mute request and sLastCallIdMute.
     */
    public void onMuteClick(View view) {
        UMSdkHelper.onEvent("comingcall_calling_muteclick");
        if (isOverlayMode) {
            listener.onMuteClick();
        } else {
            CallPresenter.getInstance().requestMutedCall();
            if (sLastCallIdMute.equals(DEFAULT_CALL_ID) ||
                    (CallPresenter.getInstance().getNotDisconnectCall() != null &&
                            !sLastCallIdMute.equals(CallPresenter.getInstance().getNotDisconnectCall().getmId()))) {
                sLastCallIdMute = CallPresenter.getInstance().getNotDisconnectCall() == null ? "" : CallPresenter.getInstance().getNotDisconnectCall().getmId();
            }
        }

    }

    /**
     * Same flow as onBluetoothClick, using the hands-free request and sLastCallIdSpeaker.
     */
    public void onSpeakerClick(View view) {
        UMSdkHelper.onEvent("comingcall_calling_handsfreeclick");
        if (isOverlayMode) {
            listener.onSpeakerClick();
        } else {

            CallPresenter.getInstance().requestHandsFreeCall();
            if (sLastCallIdSpeaker.equals(DEFAULT_CALL_ID) ||
                    (CallPresenter.getInstance().getNotDisconnectCall() != null &&
                            !sLastCallIdSpeaker.equals(CallPresenter.getInstance().getNotDisconnectCall().getmId()))) {
                sLastCallIdSpeaker = CallPresenter.getInstance().getNotDisconnectCall() == null ? "" : CallPresenter.getInstance().getNotDisconnectCall().getmId();
            }

        }
    }


    /**
     * The call id is read and recorded before requestHangUpCall is issued, not after.
     */
    public void onHandoffClick(View view) {
        UMSdkHelper.onEvent("comingcall_calling_cutclick");
        if (isOverlayMode) {
            listener.onHandoffClick();
        } else {

            if (sLastCallIdHandOff.equals(DEFAULT_CALL_ID) ||
                    (CallPresenter.getInstance().getNotDisconnectCall() != null &&
                            !sLastCallIdHandOff.equals(CallPresenter.getInstance().getNotDisconnectCall().getmId()))) {
                sLastCallIdHandOff = CallPresenter.getInstance().getNotDisconnectCall() == null ? "" : CallPresenter.getInstance().getNotDisconnectCall().getmId();
            }


            CallPresenter.getInstance().requestHangUpCall();
        }
    }

    /**
     * CallingMinEvent is posted to the default EventBus in both modes, before the listener runs or
     * the id is recorded.
     */
    public void onMinClick(View view) {
        UMSdkHelper.onEvent("comingcall_calling_miniclick");

        EventBus.getDefault().post(new CallingMinEvent());

        if (isOverlayMode) {
            listener.onMinClick();
        } else {

            if (sLastCallIdMin.equals(DEFAULT_CALL_ID) ||
                    (CallPresenter.getInstance().getNotDisconnectCall() != null &&
                            !sLastCallIdMin.equals(CallPresenter.getInstance().getNotDisconnectCall().getmId()))) {
                sLastCallIdMin = CallPresenter.getInstance().getNotDisconnectCall() == null ? "" : CallPresenter.getInstance().getNotDisconnectCall().getmId();
            }
        }

    }


    /**
     * Set only by the overlay bind. It stays null in activity mode, where isOverlayMode keeps it
     * from being called.
     */
    private OnFloatingViewButtonClickListener listener;

    /**
     * Receives the overlay's button presses in place of the CallPresenter requests made in
     * activity mode; the analytics event is still sent before each callback.
     */
    public interface OnFloatingViewButtonClickListener {
        void onMuteClick();

        void onSpeakerClick();

        void onBluetoothClick();

        void onHandoffClick();

        void onMinClick();

    }

    public void handleMessage(int action, int status, HashMap<String, Object> extra) {

    }
}
