/*
 * Shows an incoming-call overlay window above other apps and the lock screen. A looping, muted
 * video plays behind the caller details, and answer and reject taps go to the telecom service. All
 * state sits in one singleton: the inflated view, the window manager, the presenter and the video
 * player are made once and reused for every call. show must run first, because it adds the window,
 * resolves the video path, starts playback and builds the call beans that hide later clears.
 * acceptCall and endCall each check permissions, act on the call, then call hide.
 */
package a.color.call.master.ui.call

import androidx.core.content.ContextCompat

import com.android.upgrade.MainThreadHandler

import a.color.call.master.CallerApplication
import a.color.call.master.R
import a.color.call.master.answer.IAnswerViewListener
import a.color.call.master.bean.CallBean
import a.color.call.master.bean.FloatViewCallBean
import a.color.call.master.core.ContactHandler
import a.color.call.master.dao.DbController
import a.color.call.master.sdk.UMSdkHelper
import a.color.call.master.ui.component.IncomingPresenter
import a.color.call.master.utils.CallUtils
import a.color.call.master.utils.CallerSPUtils
import a.color.call.master.utils.ContactHelper
import a.color.call.master.utils.Utils
import a.color.call.master.widget.TikTokRenderViewFactory

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.telecom.TelecomManager
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout

import com.dueeeke.videoplayer.ijk.IjkPlayer
import com.dueeeke.videoplayer.player.VideoView

object CallingFloatingView {
    /**
     * Bound to mView in init, it fills in the caller details and passes button taps to the
     * listener that show sets.
     */
    private val mIncomingPresenter = IncomingPresenter()

    private val mTelManager: TelecomManager =
            CallerApplication.context.getSystemService(Context.TELECOM_SERVICE) as TelecomManager

    /**
     * The incoming_layout FrameLayout that holds the player view beneath the call controls.
     */
    private var videoContainer: FrameLayout
    private var mIsCallingShown = false
    /**
     * Set to true only after addView succeeds, so hide never tries to remove a view that was never
     * attached.
     */
    private var mShown = false
    var mWindowManager: WindowManager
    var mView: View
    private var mVideoView: VideoView<IjkPlayer>? = null
    /**
     * Reassigned on every show call, and hide clears floatViewCallBean only while mShown is true.
     */
    lateinit var callBean: CallBean
    lateinit var floatViewCallBean: FloatViewCallBean
    /**
     * initPath must run before playVideo reads this value.
     */
    private lateinit var path: String

    init {
        mWindowManager =
                CallerApplication.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        mView = LayoutInflater.from(CallerApplication.context)
                .inflate(R.layout.activity_calling, null)
        videoContainer = mView.findViewById<View>(R.id.incoming_layout) as FrameLayout
        mIncomingPresenter.bind(mView)
    }

    // Simulates headset hook presses and headset plug events to pick up a ringing call
    private fun answerRingingCall(context: Context) {
        // Sends four ordered broadcasts, each limited to receivers holding CALL_PRIVILEGED: a hook
        // key-up, then a headset-plug event with state 1, then a hook key-down and key-up pair,
        // then a headset-plug event with state 0.
        var eventIntent = Intent(Intent.ACTION_MEDIA_BUTTON)
        var event =
                KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK)
        eventIntent.putExtra(Intent.EXTRA_KEY_EVENT, event)
        context.sendOrderedBroadcast(
                eventIntent,
                "android.permission.CALL_PRIVILEGED"
        )

        val headSetUnPluggedintent = Intent(Intent.ACTION_HEADSET_PLUG)
        headSetUnPluggedintent.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY)
        headSetUnPluggedintent.putExtra("state", 1)
        headSetUnPluggedintent.putExtra("microphone", 1)
        headSetUnPluggedintent.putExtra("name", "Headset")
        context.sendOrderedBroadcast(
                headSetUnPluggedintent,
                "android.permission.CALL_PRIVILEGED"
        )

        eventIntent = Intent(Intent.ACTION_MEDIA_BUTTON)
        event = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK)
        eventIntent.putExtra(Intent.EXTRA_KEY_EVENT, event)
        context.sendOrderedBroadcast(
                eventIntent,
                "android.permission.CALL_PRIVILEGED"
        )

        eventIntent = Intent(Intent.ACTION_MEDIA_BUTTON)
        event = KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK)
        eventIntent.putExtra(Intent.EXTRA_KEY_EVENT, event)
        context.sendOrderedBroadcast(
                eventIntent,
                "android.permission.CALL_PRIVILEGED"
        )

        val headSetpluggedintent = Intent(Intent.ACTION_HEADSET_PLUG)
        headSetpluggedintent.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY)
        headSetpluggedintent.putExtra("state", 0)
        headSetpluggedintent.putExtra("microphone", 1)
        headSetpluggedintent.putExtra("name", "Headset")
        context.sendOrderedBroadcast(
                headSetpluggedintent,
                "android.permission.CALL_PRIVILEGED"
        )
    }

    /**
     * A video saved for this number is preferred when the database record has a non-empty
     * videoPath. Otherwise, and also when mobile is null, it falls back to the stored current
     * call-show path, with an empty default.
     */
    private fun initPath(mobile: String?) {
        val callShowPresent = mobile?.let {
            DbController.getInstance(CallerApplication.context).searchCallShowPresentByNum(it)
        }
        path =
                if (callShowPresent == null || callShowPresent.videoPath == null || "" == callShowPresent.videoPath) {
                    CallerSPUtils.getString(
                            "KEY_CURRENT_CALL_SHOW_VIDEO_PATH",
                            ""
                    )
                } else {
                    callShowPresent.videoPath
                }
    }

    /**
     * show calls this only while mVideoView is null, so one looping player is reused across calls.
     * Detaching the player from any old parent before adding it avoids adding it twice, and index
     * 0 keeps it beneath the controls.
     */
    private fun initVideoView(context: Context?) {
        mVideoView = context?.let { VideoView(it) }
        mVideoView?.setLooping(true)
        mVideoView?.setRenderViewFactory(TikTokRenderViewFactory.create())
        Utils.removeViewFormParent(mVideoView)
        videoContainer.addView(mVideoView, 0)
    }

    /**
     * Releasing first means each show reloads from the newly resolved path. The two delayed start
     * calls repeat the start on the main thread 100 ms and 500 ms after the first attempt.
     */
    private fun playVideo() {
        mVideoView?.release()
        mVideoView?.setUrl(path)
        mVideoView?.start()
        mVideoView?.setMute(true)
        MainThreadHandler.getHandler().postDelayed({
            mVideoView?.start()
        }, 100)
        MainThreadHandler.getHandler().postDelayed({
            mVideoView?.start()
        }, 500)
    }

    private fun showFloatingView() {
        val wl = WindowManager.LayoutParams()
        // From API 26 overlay windows must use TYPE_APPLICATION_OVERLAY, while older versions use
        // TYPE_SYSTEM_ALERT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            wl.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            wl.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT
        }
        // The flags let the overlay show over the lock screen and extend past the screen bounds.
        // Because it is not focusable and not touch-modal, key input goes to the windows behind
        // it.
        wl.flags =
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT
        wl.height = ViewGroup.LayoutParams.MATCH_PARENT
        // If addView throws, the error is printed and mShown stays false, so a later hide does
        // nothing.
        try {
            mWindowManager.addView(mView, wl)
            mShown = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A missing READ_PHONE_STATE permission returns early and leaves the overlay showing. Only a
     * path that reaches an accept call goes on to hide.
     */
    fun acceptCall() {
        if (mTelManager != null && CallerApplication.context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }

        // false asks the system to open its in-call screen without the dialpad.
        mTelManager?.showInCallScreen(false)

        // From API 26 answering needs ANSWER_PHONE_CALLS and uses acceptRingingCall, while older
        // versions use CallUtils.acceptCall.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (mTelManager == null || ContextCompat.checkSelfPermission(
                            CallerApplication.context,
                            Manifest.permission.ANSWER_PHONE_CALLS
                    ) != PackageManager.PERMISSION_GRANTED
            ) {
                return
            }
            mTelManager?.acceptRingingCall()
        } else {
            CallUtils.acceptCall()
        }
        hide()
    }

    /**
     * From API 28 TelecomManager.endCall needs ANSWER_PHONE_CALLS, and a missing permission
     * returns without hiding. Below API 28 CallUtils.killCallHook is used.
     */
    fun endCall() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (ContextCompat.checkSelfPermission(
                            CallerApplication.context,
                            Manifest.permission.ANSWER_PHONE_CALLS
                    ) != PackageManager.PERMISSION_GRANTED
            ) {
                return
            }
            mTelManager.endCall()
        } else {
            CallUtils.killCallHook()
        }

        hide()
    }

    /**
     * Does nothing unless the overlay is attached. If removeView throws, the flags stay set and
     * the video keeps playing.
     */
    fun hide() {
        if (mShown) {
            try {
                mWindowManager.removeView(mView)
                mShown = false
                mIsCallingShown = false
                mVideoView?.pause()
                // Resets the shared bean to IDLE with no contact, so nothing from the last call
                // remains.
                floatViewCallBean.setmContactInfo(null)
                floatViewCallBean.status = FloatViewCallBean.STATUS.IDLE
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The window is added before the player is prepared, and initPath must run before playVideo.
     * Both beans are rebuilt from the number and the contact name found for it, and the floating
     * bean is marked RINGING.
     */
    fun show(mobile: String?, context: Context?) {
        showFloatingView()
        mIsCallingShown = true
        if (mVideoView == null) {
            initVideoView(context)
        }
        initPath(mobile)
        playVideo()
        UMSdkHelper.onEvent("comingcall_callshow")
        val name = ContactHelper.getInstance().getContactName(context, mobile)
        callBean = CallBean(ContactHandler.ContactInfo(null, mobile, name, ""))
        floatViewCallBean = FloatViewCallBean(ContactHandler.ContactInfo(null, mobile, name, ""))
        floatViewCallBean.status = FloatViewCallBean.STATUS.RINGING
        mIncomingPresenter.updateIncomingCallInfo(callBean)
        // Each show replaces the listener, sending answer taps to acceptCall and reject taps to
        // endCall.
        mIncomingPresenter.setOverlayListener(object : IAnswerViewListener {
            override fun onAnswer(v: View?) {
                acceptCall()
            }

            override fun onReject(v: View?) {
                endCall()
            }
        })
    }


}
