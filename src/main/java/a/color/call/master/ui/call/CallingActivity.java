/*
 * Full-screen call screen that shows the current call and plays a per-contact or global call-show
 * video or picture behind it. onCreate either confirms a dial intent in a dialog or refreshes call
 * state and picks the background. The presenters must be bound before updateCallingStatus, which
 * feeds them the ringing or active call from the CallPresenter singleton. Call changes arrive
 * through ICallView callbacks, enabled by setCallView at the end of onCreate, and through EventBus
 * events registered in onCreate and unregistered in onDestroy. Back and minimise only move the
 * task to the back, so the call screen stays alive.
 */
package a.color.call.master.ui.call;

import android.view.WindowManager;
import lib.core.util.handler.MainHandler;

import a.color.call.master.R;
import a.color.call.master.answer.IHostHandler;
import a.color.call.master.base.BaseActivity;
import a.color.call.master.bean.CallBean;
import a.color.call.master.bean.CallShowPresent;
import a.color.call.master.core.presenter.CallConnectingTimePresenter;
import a.color.call.master.core.presenter.CallPresenter;
import a.color.call.master.core.view.ICallView;
import a.color.call.master.dao.DbController;
import a.color.call.master.event.CallingConnectingTimeEvent;
import a.color.call.master.event.CallingContactUpdateEvent;
import a.color.call.master.event.CallingDisconnectedEvent;
import a.color.call.master.event.CallingMinEvent;
import a.color.call.master.sdk.UMSdkHelper;
import a.color.call.master.ui.component.AnsweringPresenter;
import a.color.call.master.ui.component.IncomingPresenter;
import a.color.call.master.ui.component.SelectAccountPresenter;
import a.color.call.master.utils.CallerSPUtils;
import a.color.call.master.utils.LogUtils;
import a.color.call.master.utils.Utils;
import a.color.call.master.widget.TikTokRenderViewFactory;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dueeeke.videoplayer.ijk.IjkPlayer;
import com.dueeeke.videoplayer.player.VideoView;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CallingActivity extends BaseActivity implements ICallView, IHostHandler {
    public final String TAG = CallingActivity.class.getSimpleName();
    private AnsweringPresenter mAnsweringPresenter = new AnsweringPresenter();
    private IncomingPresenter mIncomingPresenter = new IncomingPresenter();
    private SelectAccountPresenter mSelectAccountPresenter = new SelectAccountPresenter();
    /**
     * Static flag set true in onStart and false in onStop, so other code can tell whether the call
     * screen is visible.
     */
    public static boolean isForeground;
    private VideoView<IjkPlayer> mVideoView;

    /**
     * Request code 255; onRequestPermissionsResult refreshes the account chooser only for results
     * that carry this code.
     */
    public static final int PERMISSION_REQUEST_CODE = 0xFF;

    private FrameLayout videoContainer;
    /**
     * Filled by initPath before initVideoView reads it.
     */
    private String videoPath;
    /**
     * Filled by initPath; it holds either a file path or a drawable id written as decimal text,
     * and initImage tells the two apart.
     */
    private String imagePath;

    /**
     * ACTION_CALL places the call at once instead of opening the dialer, so it needs the
     * CALL_PHONE permission; the number 123 becomes the URI tel:123.
     */
    private void callPhone(String number) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + number);
        intent.setData(data);
        startActivity(intent);
    }

    private void initImage() {
        if (imagePath == null) return;

        ImageView image = new ImageView(this);
        image.setLayoutParams(new FrameLayout.LayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // A path with a slash is a file, otherwise a drawable resource id
        if (imagePath.contains("/")) {
            image.setImageBitmap(BitmapFactory.decodeFile(imagePath));
        } else {
            // The text must parse as an int, or parseInt throws NumberFormatException.
            image.setImageResource(Integer.parseInt(imagePath));
        }
        // Index 0 draws the picture beneath the views already in the container.
        videoContainer.addView(image, 0);
    }

    /**
     * Chooses the background and returns true when a video should play. A contact record with a
     * non-empty video wins, taking both its video and its picture. A record with an empty video
     * and a non-empty picture gives that picture and false. Otherwise the global saved paths
     * apply. Example: a global video of "" and a picture of /sdcard/a.jpg return false, so
     * onCreate shows the picture.
     */
    private boolean initPath() {
        CallBean ringingCall = CallPresenter.getInstance().getRingingCall();
        CallBean topCall = CallPresenter.getInstance().getActiveCall();
        // The ringing call takes priority over the active one, the same order the incoming
        // presenter is given.
        CallBean callBean = ringingCall != null ? ringingCall : topCall;

        if (callBean == null) return false;

        // The trimmed phone number is the lookup key for the contact's call-show record.
        String number = callBean.getContactInfo().getPhone().trim();
        CallShowPresent call = DbController.Companion.getInstance(this).searchCallShowPresentByNum(number);
        if (call != null && call.getVideoPath() != null && !call.getVideoPath().equals("")) {
            videoPath = call.getVideoPath();
            imagePath = call.getImagePath();
            return true;
        }

        if (call != null && call.getVideoPath() != null && call.getImagePath() != null
                && call.getVideoPath().equals("") && !call.getImagePath().equals("")) {
            imagePath = call.getImagePath();
            return false;
        }

        // With no usable contact record, the paths saved under these global keys are used, each
        // defaulting to an empty string.
        videoPath = CallerSPUtils.INSTANCE.getString("KEY_CURRENT_CALL_SHOW_VIDEO_PATH", "");
        imagePath = CallerSPUtils.INSTANCE.getString("KEY_CURRENT_CALL_SHOW_PIC_PATH", "");
        // As for a contact: no video and a picture shows the picture.
        return !videoPath.equals("") || imagePath.equals("");
    }

    private void initVideoView() {
        mVideoView = new VideoView<>(this);
        // Looping keeps the clip running for as long as the call screen is open.
        mVideoView.setLooping(true);

        mVideoView.setRenderViewFactory(TikTokRenderViewFactory.create());

        mVideoView.release();
        Utils.removeViewFormParent(mVideoView);

        LogUtils.e("CallingActivity", "initVideoView: " + videoPath);
        mVideoView.setUrl(videoPath);
        // With audio focus turned off and mute set after each start, the clip plays silently and
        // never requests audio focus.
        mVideoView.setEnableAudioFocus(false);

        videoContainer.addView(mVideoView, 0);
        UMSdkHelper.onEvent("comingcall_callshow");
        mVideoView.start();
        mVideoView.setMute(true);
        // start and mute are posted again on the main handler after 100 ms and 500 ms, and each
        // repeat checks mVideoView for null first.
        MainHandler.getInstance().postDelayed(() -> {
            if (mVideoView != null) {
                mVideoView.start();
                mVideoView.setMute(true);
            }
        }, 100);

        MainHandler.getInstance().postDelayed(() -> {
            if (mVideoView != null) {
                mVideoView.start();
                mVideoView.setMute(true);
            }
        }, 500);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_calling;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    /**
     * Picks the call to show: the ringing call first, then the active one, then any call not yet
     * disconnected. With none left, the activity finishes. The incoming presenter gets the ringing
     * call when there is one, while the answering presenter always gets the active or fallback
     * call, which is null while only a ringing call exists. The account chooser is refreshed
     * afterwards.
     */
    private void updateCallingStatus() {
        CallBean ringingCall = CallPresenter.getInstance().getRingingCall();
        CallBean topCall = CallPresenter.getInstance().getActiveCall();
        LogUtils.d(TAG, "ringingCall = " + ringingCall + "\n" + "topCall = " + topCall);
        if (ringingCall == null && topCall == null) {
            //再找一下电话通话
            topCall = CallPresenter.getInstance().getNotDisconnectCall();
            if (topCall == null) {
                LogUtils.e(TAG, "updateCallingStatus: topCall == null");
                finish();
                return;
            }
        }
        mIncomingPresenter.updateIncomingCallInfo(ringingCall != null ? ringingCall : topCall);
        mAnsweringPresenter.updateAnsweringCall(topCall);

        updateSelectAccountStatus();
    }

    private void updateSelectAccountStatus() {
        mSelectAccountPresenter.updateSelectAccount(this, CallPresenter.getInstance().getSelectAccountCall());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUtils.e(TAG, "onCreate: getTaskId() " + getTaskId());
        super.onCreate(savedInstanceState);
        // A dial intent without a number has nothing to confirm, so the activity ends here, before
        // any window flags, presenter binding or EventBus registration.
        if (getIntent().getAction() != null && getIntent().getAction().equals(Intent.ACTION_DIAL) && getIntent().getData() == null) {
            finish();
            return;
        }

        setSwipeBackEnable(false);

        Map<String, String> map = new HashMap<>();
        // The analytics event records whether a call show has been set, as 1 or 0.
        map.put("status", CallerSPUtils.INSTANCE.getBoolean("HAS_SET_CALLSHOW", false) ? "1" : "0");
        UMSdkHelper.onEvent("comingcall_callcoming", map);

        // These flags wake the screen, show the activity over the lock screen and ignore cheek
        // touches during a call.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_IGNORE_CHEEK_PRESSES);

        videoContainer = findViewById(R.id.incoming_layout);

        // Presenters are bound before updateCallingStatus runs below, because that method pushes
        // call data into them.
        mIncomingPresenter.bind(this);
        mAnsweringPresenter.bind(this);
        mSelectAccountPresenter.bind(this);

        EventBus.getDefault().register(this);

        if (getIntent().getAction() != null && getIntent().getAction().equals(Intent.ACTION_DIAL)) {
            Uri uri = getIntent().getData();
            if (uri == null) {
                this.finish();
            }

            // For a URI such as tel:123 the split gives tel and 123, and the second part is shown
            // in the confirm dialog; OK places the call, while cancel or dismissal finishes the
            // activity.
            String[] parts = uri.toString().split(":");
            if (parts.length < 2) {
                finish();
            } else {
                String number = parts[1];
                new AlertDialog.Builder(this)
                        .setMessage(number)
                        .setPositiveButton(android.R.string.ok, (dialog, which) -> callPhone(number))
                        .setNegativeButton(android.R.string.cancel, (dialog, which) -> finish())
                        .setOnCancelListener(dialog -> finish())
                        .show();
            }
        }
        else {
            updateCallingStatus();

            // initPath must run first, because it fills the paths these two methods read.
            if (initPath()) {
                initVideoView();
            }
            else {
                initImage();
            }
        }

        // Registers this view for the ICallView callbacks below; onDestroy pairs it with
        // onViewDestroy.
        CallPresenter.getInstance().setCallView(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.e(TAG, "onNewIntent: getTaskId() " + getTaskId());
        // An intent delivered to the running screen only refreshes call state; the background is
        // not chosen again.
        updateCallingStatus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallingDisconnected(CallingDisconnectedEvent event) {
        LogUtils.d(TAG, "CallingDisconnectedEvent");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallContactInfoUpdate(CallingContactUpdateEvent event) {
        updateCallingStatus();
        LogUtils.d(TAG, "CallingContactUpdateEvent");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMin(CallingMinEvent event) {
        // Minimising sends the whole task to the back without finishing, the same as the back
        // button.
        moveTaskToBack(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallConnectingTime(CallingConnectingTimeEvent event) {
        // On each event, the active call's duration is read from CallConnectingTimePresenter and
        // passed to the answering presenter.
        mAnsweringPresenter.updateConnectingTime(CallConnectingTimePresenter.getActiveCallDuration());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.e(TAG, "onDestroy: ");
        CallPresenter.getInstance().onViewDestroy();
        EventBus.getDefault().unregister(this);
        // The video view exists only when initPath chose a video, hence the null check.
        if (mVideoView != null) mVideoView.release();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.e(TAG, "onResume: ");
        // CallPresenter is told whether the UI is showing, following resume and pause, while
        // isForeground follows start and stop.
        CallPresenter.getInstance().onUiShowing(true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtils.e(TAG, "onStart: ");
        isForeground = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.e(TAG, "onPause: ");
        CallPresenter.getInstance().onUiShowing(false);
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.e(TAG, "onStop: ");
        isForeground = false;
    }


    @Override
    public void onBackPressed() {
        // Back never finishes the activity; it moves the task to the back instead.
        moveTaskToBack(false);
    }

    //----------------------------------ICallView START----------------------------------------

    @Override
    public void onPickUp(Map<String, CallBean> calls, CallBean dyingCall) {
        updateCallingStatus();
    }

    @Override
    public void onHangUp(Map<String, CallBean> calls, CallBean dyingCall) {
        updateCallingStatus();
    }

    @Override
    public void handleMessage(int socketToken, int error, HashMap<String, Object> hashMap) {
        // Both presenters see every message with its token, error code and payload.
        mIncomingPresenter.handleMessage(socketToken, error, hashMap);
        mAnsweringPresenter.handleMessage(socketToken, error, hashMap);
    }

    @Override
    public void onAudioModeChange(int mode) {
        // Audio mode and mute changes both refresh the answering presenter's audio status.
        mAnsweringPresenter.updateAudioStatus();
    }

    @Override
    public void onMute(boolean muted) {
        mAnsweringPresenter.updateAudioStatus();
    }

    @Override
    public void onSupportedAudioMode(int mode) {

    }


    //----------------------------------ICallView END----------------------------------------

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                updateSelectAccountStatus();
                break;
            default:
                break;
        }
    }
}
