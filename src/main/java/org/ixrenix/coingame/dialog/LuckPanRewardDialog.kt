/*
 * Shows a full-screen reward popup that plays a timed chain of animations and places an optional
 * express ad. The constructor builds the views, hides the action views, and starts a 100 ms timer
 * that launches the first animation. Each later step is started from the previous animator's end
 * listener or from a countdown's completion. The ad is placed only when an AdSucEvent with a
 * matching id arrives while the dialog is registered on EventBus, between show and onStop. The
 * Builder gathers the options and is the only way to create the dialog.
 */
package org.ixrenix.coingame.dialog

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.app.Dialog
import android.graphics.Color
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnticipateOvershootInterpolator
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.qq.e.ads.nativ.NativeExpressADView
import com.techteam.commerce.adhelper.AdUtils
import com.techteam.commerce.adhelper.AppAdManager
import com.techteam.commerce.adhelper.evnet.AdFailedEvent
import com.techteam.commerce.adhelper.evnet.AdSucEvent
import com.techteam.commerce.commercelib.result.TikTokExpressAdWrapper
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference
import java.text.MessageFormat
import java.util.concurrent.TimeUnit
import org.ixrenix.coingame.CoinGameSdk
import org.ixrenix.coingame.R
import org.ixrenix.coingame.base.BaseActivity2
import org.ixrenix.coingame.holder.UserDataUtils
import org.ixrenix.coingame.listener.CloseListener
import org.ixrenix.coingame.listener.DoubleRewardListener
import org.ixrenix.coingame.utils.CoinFormatUtils
import org.ixrenix.coingame.utils.DisplayUtils
import org.ixrenix.coingame.utils.StatusBarUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import lib.stat.statistic.entity.ProtocolActionEntity

/**
 * The constructor is private, so callers must go through Builder; any option they leave unset
 * keeps its default in Builder.
 */
class LuckPanRewardDialog private constructor(
    activity: BaseActivity2,
    private val reward: String,
    private val rewardType: String,
    private val rewardNextText: String,
    private val adId: Int,
    private val doubleListener: DoubleRewardListener?,
    private val closeListener: CloseListener?
) : Dialog(activity, R.style.game_dialog), View.OnClickListener {
    private val tag = "LuckPanRewardDialog"
    /**
     * Set by nothing shown here, but still passed to AdUtils.adDestroy in dismiss.
     */
    private var nativeExpressAdView: NativeExpressADView? = null
    /**
     * Holds the express ad that showAdView attached to frame_ad, so that dismiss can destroy it.
     */
    private var tikTokAdWrapper: TikTokExpressAdWrapper? = null
    /**
     * Only a weak reference is kept. If the activity has been collected, activityRef.get() returns
     * null and the Rx disposables below are added to no composite.
     */
    private val activityRef: WeakReference<BaseActivity2>

    init {
        activityRef = WeakReference(activity)
        setContentView(
            LayoutInflater.from(
                activityRef.get()
            ).inflate(R.layout.game_dialog_luck_pan_reward, null)
        )
        val window = window
        // MATCH_PARENT in both directions makes the dialog window cover the whole screen.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val window1 = window
        window1?.setWindowAnimations(R.style.game_pop_anim_scale)
        setCanceledOnTouchOutside(false)
        StatusBarUtils.setStatusBarLightMode(window!!, Color.WHITE)
        // swallow the back key
        setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK }
        // init click
        findViewById<View>(R.id.iv_dismiss).setOnClickListener(this)
        findViewById<View>(R.id.view_bt_double).setOnClickListener(this)
        // bind anim set
        findViewById<View>(R.id.view_bt_double).visibility = View.INVISIBLE
        findViewById<View>(R.id.linear_888).visibility = View.INVISIBLE
        findViewById<View>(R.id.tv_add_gold).visibility = View.INVISIBLE
        // The short delay gives the window time to appear before the red-packet animation, which
        // is the first link in the animation chain, starts.
        val disposable: Disposable =
            Observable.timer(100, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .doOnComplete {
                    playHongBaoAnimSet()
                }.subscribe()

        // The subscription is tracked by the activity's composite, not by the dialog itself.
        activityRef.get()?.composite?.add(disposable)
        // bind data
        val tv_gold_count = findViewById<AppCompatTextView>(R.id.tv_gold_count)
        tv_gold_count.text = reward
        val userInfo = UserDataUtils.getUserInfo()
        val point = userInfo.point
        val tv_gold = findViewById<AppCompatTextView>(R.id.tv_gold)
        // The pattern comes from a string resource. It gets the raw point count as argument 0 and
        // the CoinFormatUtils form as argument 1, and the resource decides which of them is shown.
        tv_gold.text = MessageFormat.format(getContext().getString(R.string.game_my_coin_), point.toString() + "", CoinFormatUtils.formatCoin(point))
    }

    /**
     * Both ad objects are destroyed before the window closes. Either may still be null if no ad
     * was shown.
     */
    override fun dismiss() {
        AdUtils.adDestroy(nativeExpressAdView)
        AdUtils.adDestroy(tikTokAdWrapper)
        super.dismiss()
    }

    /**
     * onClick
     *
     * @param v view
     */
    override fun onClick(v: View?) {
        // Views are matched by identity against the views found by id, so the order of the
        // branches does not matter.
        if (v === findViewById<View>(R.id.iv_dismiss)) {
            // Closing sends a Popup_click statistic with tab "0" first. It then dismisses and
            // calls onClose after the dialog is gone. The double path below runs in the reverse
            // order: the callback first, then dismiss.
            CoinGameSdk.getStatisticIF()?.report(ProtocolActionEntity("Popup_click").setTab("0"))
            dismiss()
            closeListener?.let {
                it.onClose()
            }
        } else if (v === findViewById<View>(R.id.view_bt_double)) {
            doubleListener?.let {
                it.onDoubleReward()
            }
            dismiss()
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSpalshAdLoadFail(event: AdFailedEvent) {
        // Ad events carry an id, so events for other ad slots are ignored. A failure hides the
        // whole ad container.
        if (event.id == adId) {
            findViewById<View>(R.id.cl_ad).visibility = View.GONE
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSpalshAdLoadSuccess(event: AdSucEvent) {
        if (event.id == adId) {
            // The container is made visible before the ad view is added and before the title is
            // faded and moved.
            findViewById<View>(R.id.cl_ad).visibility = View.VISIBLE
            showAdView()
        }
    }

    override fun onStop() {
        super.onStop()
        // Dialog.onStop runs when the dialog is dismissed. This pairs the unregister with the
        // register in show, so that no events reach a dialog that has been closed.
        EventBus.getDefault().unregister(this)
    }

    override fun show() {
        super.show()
        // Registering only after super.show means ad events can only reach a dialog that is
        // showing.
        EventBus.getDefault().register(this)
    }

    private fun showAdView() {
        // adShown may return null. In that case nothing is placed and the title animation does not
        // play.
        val adWrapper = AppAdManager.getInstance().adShown(adId)
        if (adWrapper != null) {
            if (adWrapper.optTikTokNativeExpressAd() != null) {
                tikTokAdWrapper = adWrapper.optTikTokNativeExpressAd()
                val adView = tikTokAdWrapper?.expressView
                // An express view can only have one parent, so it is detached from any earlier
                // container before it is added here.
                if (adView != null && adView.parent != null) {
                    (adView.parent as ViewGroup).removeView(adView)
                }
                findViewById<FrameLayout>(R.id.frame_ad).removeAllViews()
                findViewById<FrameLayout>(R.id.frame_ad)
                    .addView(adView)
            } else {
                // When the wrapper holds no express ad, the slot's cached state is cleared through
                // clean(adId). playTitleAnim still runs afterwards.
                AppAdManager.getInstance().clean(adId)
            }
            playTitleAnim()

        }
    }

    private fun startCountdown() {
        findViewById<TextView>(R.id.tv_count).visibility = View.VISIBLE
        // intervalRange(0, 4, 0, 1433 ms) emits 0, 1, 2, 3 at roughly 0, 1433, 2866 and 4299 ms.
        // The label 3 - count therefore shows 3, 2, 1, 0, and the chain continues when the stream
        // completes after the last tick.
        val disposable = Flowable.intervalRange(
            0, 4, 0,
            1433, TimeUnit.MILLISECONDS
        )
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { count ->
                findViewById<TextView>(R.id.tv_count).text = (3 - count).toString()
            }
            .doOnComplete {
                findViewById<TextView>(R.id.tv_count).visibility = View.GONE
                playButtonAndX2Anim()
            }
            .subscribe()
        // As with the opening timer, the activity's composite tracks this subscription when the
        // activity is still reachable.
        activityRef.get()?.composite?.add(disposable)
    }

    private fun showRewardBg() {
        findViewById<View>(R.id.cl_2).visibility = View.VISIBLE
        // The anticipate-overshoot interpolator makes the reward card dip back slightly before it
        // grows and overshoots. The end listener then starts the buttons and the countdown.
        val rewardBgAnim = AnimatorInflater.loadAnimator(context, R.animator.game_anim_reward_bg)
        rewardBgAnim.interpolator = AnticipateOvershootInterpolator()
        rewardBgAnim.addListener(RewardAnimatorListener())
        rewardBgAnim.setTarget(findViewById<View>(R.id.cl_reward))
        rewardBgAnim.start()
    }

    private fun playTitleAnim() {
        val alphaAnim =
            ObjectAnimator.ofFloat(findViewById<View>(R.id.iv_gold), "alpha", 0f, 1f)
        alphaAnim.duration = 500
        // setTarget replaces iv_gold with cl_ad, so this animator fades the ad container from 0 to
        // 1 alpha over 500 ms.
        alphaAnim.setTarget(findViewById<View>(R.id.cl_ad))
        alphaAnim.start()
        // title move up
        val halfHeight = findViewById<View>(R.id.cl_title).height.toFloat() / 2
        val offset = DisplayUtils.dpToPx(context, 10f).toFloat()
        val titleAnim = ObjectAnimator.ofFloat(
            findViewById<View>(R.id.cl_title),
            "translationY",
            0f,
            -halfHeight - offset
        )
        titleAnim.duration = 400
        titleAnim.start()
    }

    private fun playHongBaoAnimSet() {
        // The red-packet and gold icons use the same animator resource and so run in step. Only
        // the red-packet animator has a listener, and that listener drives the next stage of the
        // chain.
        val hongbaoAnim = AnimatorInflater.loadAnimator(context, R.animator.game_anim_reward_hong_bao)
        hongbaoAnim.setTarget(findViewById<View>(R.id.iv_hong_bao))
        hongbaoAnim.addListener(HongBaoAnimatorListener())
        hongbaoAnim.start()

        val goldAnim = AnimatorInflater.loadAnimator(context, R.animator.game_anim_reward_hong_bao)
        goldAnim.setTarget(findViewById<View>(R.id.iv_gold))
        goldAnim.start()
    }

    private fun playLightAnimSet() {
        val lightAnim = AnimatorInflater.loadAnimator(context, R.animator.game_anim_reward_bg_light)
        lightAnim.setTarget(findViewById<View>(R.id.iv_light))
        lightAnim.start()
    }

    private fun playButtonAnimSet() {
        findViewById<View>(R.id.view_bt_double).visibility = View.VISIBLE
        findViewById<View>(R.id.linear_888).visibility = View.VISIBLE
        val buttonAnim = AnimatorInflater.loadAnimator(context, R.animator.game_anim_reward_button)
        buttonAnim.setTarget(findViewById<View>(R.id.view_bt_double))
        buttonAnim.start()
        // Each target needs its own loaded animator, because one animator instance can only drive
        // one target at a time.
        val next = AnimatorInflater.loadAnimator(context, R.animator.game_anim_reward_button)
        next.setTarget(findViewById<View>(R.id.linear_888))
        next.start()
    }

    private fun playButtonAndX2Anim() {
        // A TYPE_NEXT dialog names its next step; a TYPE_888 dialog shows the reward its video
        // doubles.
        findViewById<TextView>(R.id.tv_add_gold).text = if (rewardType == "TYPE_NEXT") rewardNextText else "+$reward"
        findViewById<View>(R.id.tv_add_gold).visibility = View.VISIBLE
        val buttonAnim = AnimatorInflater.loadAnimator(context, R.animator.game_anim_reward_button)
        buttonAnim.setTarget(findViewById<View>(R.id.view_bt_double))
        buttonAnim.start()
        val buttonAnim2 = AnimatorInflater.loadAnimator(context, R.animator.game_anim_reward_button)
        buttonAnim2.setTarget(findViewById<View>(R.id.tv_add_gold))
        buttonAnim2.start()
        val buttonAnim3 = AnimatorInflater.loadAnimator(context, R.animator.game_anim_reward_button)
        buttonAnim3.setTarget(findViewById<View>(R.id.tv_x2))
        // Only the x2 animator has a listener. When it ends, the button and gold label play the
        // button animation a second time.
        buttonAnim3.addListener(ButtonX2AnimatorListener())
        buttonAnim3.start()
    }

    private fun playAddGoldFadeAnim() {
        val buttonAnim = AnimatorInflater.loadAnimator(context, R.animator.game_anim_reward_button)
        buttonAnim.setTarget(findViewById<View>(R.id.view_bt_double))
        buttonAnim.start()
        val buttonAnim2 = AnimatorInflater.loadAnimator(context, R.animator.game_anim_reward_button)
        buttonAnim2.setTarget(findViewById<View>(R.id.tv_add_gold))
        buttonAnim2.start()
    }

    /**
     * Runs when the red-packet animation ends. It starts the rotating light and the reward card
     * together.
     */
    private inner class HongBaoAnimatorListener : AnimatorListenerAdapter() {
        override fun onAnimationEnd(arg0: Animator) {
            playLightAnimSet()
            showRewardBg()
        }
    }

    private inner class ButtonX2AnimatorListener : AnimatorListenerAdapter() {
        override fun onAnimationEnd(arg0: Animator) {
            playAddGoldFadeAnim()
        }
    }

    /**
     * Runs when the reward card has finished growing. It reveals the double button and its label,
     * and starts the 3-2-1-0 countdown that leads into the x2 stage.
     */
    private inner class RewardAnimatorListener : AnimatorListenerAdapter() {
        override fun onAnimationEnd(arg0: Animator) {
            playButtonAnimSet()
            startCountdown()
        }
    }

    /**
     * Every setter returns this so that calls can be chained. The defaults are ad id 0, reward
     * "0", type TYPE_NONE and next text "0".
     */
    class Builder(private val activity: BaseActivity2) {
        private var adId = 0
        private var reward = "0"
        private var type = "TYPE_NONE"
        private var nextText = "0"
        private var doubleListener: DoubleRewardListener? = null
        private var closeListener: CloseListener? = null
        fun setAdId(adId: Int): Builder {
            this.adId = adId
            return this
        }

        fun setReward(reward: String): Builder {
            this.reward = reward
            return this
        }

        /**
         * Only the value TYPE_NEXT is tested in the dialog. Any other value makes the gold label
         * show the reward.
         */
        fun setType(type: String): Builder {
            this.type = type
            return this
        }

        fun setNextText(nextText: String): Builder {
            this.nextText = nextText
            return this
        }

        fun setDoubleListener(listener: DoubleRewardListener?): Builder {
            doubleListener = listener
            return this
        }

        fun setCloseListener(listener: CloseListener?): Builder {
            closeListener = listener
            return this
        }

        /**
         * Each call creates a new dialog from the current settings. The dialog must still be shown
         * by calling show.
         */
        fun build(): LuckPanRewardDialog {
            return LuckPanRewardDialog(
                activity,
                reward,
                type,
                nextText,
                adId,
                doubleListener,
                closeListener
            )
        }
    }

    /**
     * These read-only properties expose the type and next text that were chosen at build time.
     */
    val type: String
        get() = rewardType
    val nextText: String
        get() = rewardNextText
}
