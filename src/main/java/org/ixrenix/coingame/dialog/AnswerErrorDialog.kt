/*
 * Shows a full-screen dialog after a wrong answer. It has a reward panel, the user's coin balance,
 * a close icon, a double-reward button and an ad slot. Instances come from Builder, and the init
 * block inflates the layout and immediately starts the reward-background animation. The companion
 * functions let callbacks start the private button animations and countdown. While shown, the
 * dialog receives EventBus ad results, keeps only those for its own position id, and fills or
 * hides the ad area; dismiss cancels any running countdown.
 */
package org.ixrenix.coingame.dialog

import android.animation.AnimatorInflater
import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AnticipateOvershootInterpolator
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

import com.techteam.commerce.adhelper.AppAdManager
import com.techteam.commerce.adhelper.evnet.AdFailedEvent
import com.techteam.commerce.adhelper.evnet.AdSucEvent
import com.techteam.commerce.commercelib.result.IAdWrapper
import com.techteam.commerce.commercelib.result.TikTokExpressAdWrapper

import java.lang.ref.WeakReference
import java.text.MessageFormat
import java.util.concurrent.TimeUnit

import org.ixrenix.coingame.R
import org.ixrenix.coingame.ads.AdConfig
import org.ixrenix.coingame.holder.UserDataUtils
import org.ixrenix.coingame.listener.CloseListener
import org.ixrenix.coingame.callback.DoubleRewardCallback
import org.ixrenix.coingame.utils.CoinFormatUtils
import org.ixrenix.coingame.utils.StatusBarUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The constructor is private, so instances come only from Builder; either listener may be null and
 * is then skipped on click.
 */
class AnswerErrorDialog private constructor(
    activity: Activity,
    private val doubleRewardListener: DoubleRewardCallback?,
    private val closeListener: CloseListener?
) : Dialog(activity, R.style.game_dialog), View.OnClickListener {
    private val dialogTag = "AnswerErrorDialog"
    /**
     * Holds the countdown subscription so dismiss can cancel it; clear() disposes current entries
     * but leaves the container usable if the dialog is shown again.
     */
    private val countdownTimer = io.reactivex.disposables.CompositeDisposable()
    /**
     * Only read in init, to get a LayoutInflater for the activity.
     */
    private val activityRef: WeakReference<Activity> = WeakReference(activity)

    /**
     * Read once at construction; both EventBus handlers compare incoming event ids against it, so
     * results for other ad slots are ignored.
     */
    val adPosId: Int = AdConfig.getAnswerErrorAdId()

    override fun dismiss() {
        // Cancels the countdown first, so its tick and completion callbacks cannot touch views
        // after the dialog closes.
        countdownTimer.clear()
        super.dismiss()
    }

    override fun onClick(v: View?) {
        // Views are matched by identity against the instances found in the layout. The close path
        // dismisses before notifying, while the double path notifies before dismissing.
        if (v == findViewById<AppCompatImageView>(R.id.iv_dismiss)) {
            dismiss()
            if (closeListener != null) {
                closeListener.onClose()
            }
        } else if (v == findViewById<View>(R.id.view_bt_double)) {
            if (doubleRewardListener != null) {
                doubleRewardListener.onDoubleReward()
            }
            dismiss()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSpalshAdLoadFail(event: AdFailedEvent) {
        // Runs on the main thread because it changes view visibility; a failure for this slot
        // hides the whole ad container.
        if (event.id == adPosId) {
            val adContainer =
                findViewById<ConstraintLayout>(R.id.cl_ad)
            adContainer.visibility = View.GONE
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSpalshAdLoadSuccess(event: AdSucEvent) {
        // On success the container is made visible before showAd fills the frame inside it.
        if (event.id == adPosId) {
            val adContainer =
                findViewById<ConstraintLayout>(R.id.cl_ad)
            adContainer.visibility = View.VISIBLE
            showAd()
        }
    }

    override fun onStop() {
        super.onStop()
        // Pairs with the register call in show, so a dismissed dialog stops receiving ad events.
        EventBus.getDefault().unregister(this)
    }

    override fun show() {
        super.show()
        // Registered only after super.show(), so events posted before the dialog is shown never
        // reach it.
        EventBus.getDefault().register(this)
    }

    private fun showAd() {
        // adShown gives the ad for this slot or null; on null the ad area is left unchanged.
        val adWrapper: IAdWrapper = AppAdManager.getInstance()
            .adShown(adPosId) ?: return
        if (adWrapper.optTikTokNativeExpressAd() != null) {
            val wrapper: TikTokExpressAdWrapper? =
                adWrapper.optTikTokNativeExpressAd()
            val expressView: ViewGroup = wrapper!!.expressView
            // A view can have only one parent, so the express view is detached from any earlier
            // container first; addView would otherwise throw.
            if (expressView.parent != null) {
                (expressView.parent as ViewGroup).removeView(expressView)
            }
            // Clearing frame_ad first means repeated success events still leave a single ad view
            // in it.
            findViewById<FrameLayout>(R.id.frame_ad).removeAllViews()
            findViewById<FrameLayout>(R.id.frame_ad).addView(expressView)
        } else {
            // Ad types other than the native express one are not displayed here; the slot is
            // cleaned instead.
            AppAdManager.getInstance().clean(adPosId)
        }
    }

    private fun startCountdown() {
        val countDownTv =
            findViewById<AppCompatTextView>(R.id.tv_count)
        countDownTv.visibility = View.VISIBLE
        // intervalRange(0, 4, 0, 1433 ms) emits 0, 1, 2 and 3 at 0, 1433, 2866 and 4299 ms, then
        // completes. Each tick goes to CountdownTextConsumer and completion to RevealRewardAction,
        // both on the main thread.
        val countdownTask = io.reactivex.Flowable.intervalRange(
            0,
            4,
            0,
            1433,
            TimeUnit.MILLISECONDS
        )
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .doOnNext(CountdownTextConsumer(this))
            .doOnComplete(RevealRewardAction(this))
            .subscribe()
        // Added to the composite so dismiss can stop the countdown partway through.
        countdownTimer.add(countdownTask)
    }

    private fun showRewardBackground() {
        val rewardBgContainer = findViewById<ConstraintLayout>(
            R.id.cl_2
        )
        // cl_2 is shown before the animator starts, so the animated cl_reward panel is visible
        // from the first frame.
        rewardBgContainer.visibility = View.VISIBLE
        val animation =
            AnimatorInflater.loadAnimator(context, R.animator.game_anim_reward_bg)
        animation.interpolator = AnticipateOvershootInterpolator()
        animation.addListener(AdAnimationListener(this))
        animation.setTarget(findViewById<ConstraintLayout>(R.id.cl_reward))
        animation.start()
    }

    private fun startRewardButtonAnimations() {
        val rewardButtonAnimation =
            AnimatorInflater.loadAnimator(context, R.animator.game_anim_reward_button)
        rewardButtonAnimation.setTarget(findViewById<View>(R.id.view_bt_double))
        rewardButtonAnimation.start()
        // A second animator is loaded from the same resource because one Animator instance drives
        // a single target.
        val coinTextAnimation =
            AnimatorInflater.loadAnimator(context, R.animator.game_anim_reward_button)
        coinTextAnimation.setTarget(findViewById<AppCompatTextView>(R.id.tv_add_gold))
        coinTextAnimation.start()
    }

    /**
     * Collects the optional listeners; each setter returns the builder for chaining, and build
     * works without calling either.
     */
    class Builder(private val activity: Activity) {
        private var doubleRewardListener: DoubleRewardCallback? = null
        private var closeListener: CloseListener? = null

        fun closeListener(closeListener: CloseListener?): Builder {
            this.closeListener = closeListener
            return this
        }

        fun doubleRewardListener(doubleRewardListener: DoubleRewardCallback?): Builder {
            this.doubleRewardListener = doubleRewardListener
            return this
        }

        fun build(): AnswerErrorDialog {
            return AnswerErrorDialog(
                activity, doubleRewardListener, closeListener
            )
        }
    }

    // Static entry points used by the animation and countdown callbacks.
    companion object {
        @JvmStatic
        fun startRewardAnimations(dialog: AnswerErrorDialog) {
            dialog.startRewardButtonAnimations()
        }

        @JvmStatic
        fun startCountdownTask(dialog: AnswerErrorDialog) {
            dialog.startCountdown()
        }
    }

    init {
        // Inflated with a null parent, so the XML root's layout params are not applied; the window
        // is then stretched to MATCH_PARENT in both directions.
        setContentView(LayoutInflater.from(activityRef.get()).inflate(R.layout.game_dialog_answer_error, null))
        val window = window
        window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )
        // Touches outside the dialog do not close it; key presses go to BackKeyListener.instance.
        setCanceledOnTouchOutside(false)
        StatusBarUtils.setStatusBarLightMode(window!!, Color.WHITE)
        setOnKeyListener(BackKeyListener.instance)
        //set click listener
        findViewById<AppCompatImageView>(R.id.iv_dismiss).setOnClickListener(this)
        findViewById<View>(R.id.view_bt_double).setOnClickListener(this)

        //set reward button invisible
        findViewById<View>(R.id.view_bt_double).visibility = View.INVISIBLE
        // The double button starts invisible, and the reward animation begins when the dialog is
        // built, not when it is shown.
        showRewardBackground()
        // Point becomes a Float, so 1500 points gives "1500.0" as MessageFormat argument {0},
        // while {1} is CoinFormatUtils' formatting of the same value.
        val point: Float = UserDataUtils.getUserInfo().point.toFloat()
        findViewById<AppCompatTextView>(R.id.tv_gold)
            .setText(
                MessageFormat.format(
                    getContext().getString(
                        R.string.game_my_coin_
                    ),
                    *arrayOf<Any>(
                        point.toString()
                        , CoinFormatUtils.formatPoint(point)
                    )
                )
            )
    }
}
