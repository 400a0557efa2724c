/*
 * Shows a full-screen reward popup with the reward amount, optionally the user's coin total, and a
 * "double" button that appears only when a double-reward callback is supplied. Instances come only
 * from the nested Builder, which feeds the private constructor, whose init block inflates the
 * layout and fills the views. An ad slot is filled when an EventBus success event for this
 * dialog's ad id arrives; the bus is registered in show and unregistered in onStop. The companion
 * wrappers give outside helpers access to the private countdown and animation steps. Dismissing
 * destroys the loaded ad and cancels all pending Rx work.
 */
package org.ixrenix.coingame.dialog

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.ObjectAnimator
import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnticipateOvershootInterpolator
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

import com.qq.e.ads.nativ.NativeExpressADView
import lib.stat.statistic.entity.ProtocolActionEntity
import com.techteam.commerce.adhelper.AdUtils
import com.techteam.commerce.adhelper.AppAdManager
import com.techteam.commerce.adhelper.evnet.AdDismissEvent
import com.techteam.commerce.adhelper.evnet.AdFailedEvent
import com.techteam.commerce.adhelper.evnet.AdSucEvent
import com.techteam.commerce.commercelib.result.IAdWrapper
import com.techteam.commerce.commercelib.result.TikTokExpressAdWrapper

import java.lang.ref.WeakReference
import java.text.MessageFormat
import java.util.concurrent.TimeUnit

import io.reactivex.Observable
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.android.schedulers.AndroidSchedulers

import org.ixrenix.coingame.R
import org.ixrenix.coingame.CoinGameSdk
import org.ixrenix.coingame.listener.CloseListener
import org.ixrenix.coingame.callback.DoubleRewardCallback
import org.ixrenix.coingame.ads.AdConfig.AdIds
import org.ixrenix.coingame.holder.UserDataUtils
import org.ixrenix.coingame.stats.StatisticsApi
import org.ixrenix.coingame.utils.CoinFormatUtils
import org.ixrenix.coingame.utils.DisplayUtils
import org.ixrenix.coingame.utils.StatusBarUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The property initializers below run in declaration order before the init block, so disposables
 * and activityRef already exist when init uses them.
 */
class RewardDialog2 private constructor(activity: Activity, reward: String, val rewardType: String, addToTotal: kotlin.Boolean, showGold: kotlin.Boolean, doubleCallback: DoubleRewardCallback?, dismissCallback: CloseListener?) : Dialog(activity, R.style.game_dialog), View.OnClickListener {
    private val doubleCallback: DoubleRewardCallback? = doubleCallback
    private val dismissCallback: CloseListener? = dismissCallback
    private val TAG = "RewardDialog"
    /**
     * Holds the 100 ms title timer and the countdown; clearing it in dismiss stops both, so no
     * callback touches the dialog's views after it closes.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()
    private val activityRef: WeakReference<Activity> = WeakReference(activity)
    private var tiktokAd: TikTokExpressAdWrapper? = null
    private var nativeAd: NativeExpressADView? = null
    /**
     * Every branch yields AdIds.getRewardDialogAdId(), so the type only selects between identical
     * ids; the event handlers compare incoming events against this value.
     */
    val adId = when (rewardType) {
        "TYPE_SCRATCH_CARD" -> AdIds.getRewardDialogAdId()
        "TYPE_SCRATCH_CARD_CONTINUE" -> AdIds.getRewardDialogAdId()
        "TYPE_SCRATCH_CARD_5" -> AdIds.getRewardDialogAdId()
        else -> AdIds.getRewardDialogAdId()
    }
    /**
     * Assigned in init as doubleCallback != null; it decides whether the four double-reward views
     * are shown.
     */
    private val doubleEnabled: kotlin.Boolean
    private fun startCountdown() {
        findViewById<AppCompatTextView>(R.id.tv_count).visibility = View.VISIBLE
        // Emits 0, 1, 2, 3: the first at once, then one every 1433 ms, so completion (and the
        // finish runnable) comes about 4299 ms after start, on the main thread.
        val disposable = Flowable.intervalRange(0, 4.toLong(), 0, 1433, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(CountdownConsumer2(this))
                .doOnComplete(CountdownFinishRunnable(this))
                .subscribe()
        disposables.add(disposable)
    }

    private fun showAd() {
        // adShown returns null when no ad is ready for this id, in which case nothing changes,
        // including the title animation.
        val model: IAdWrapper? = AppAdManager.getInstance().adShown(adId)
        if (model != null) {
            if (model.optTikTokNativeExpressAd() != null) {
                tiktokAd = model.optTikTokNativeExpressAd()
                val expressView: ViewGroup? = tiktokAd?.expressView
                // A view can have only one parent, so the express view is detached from any
                // earlier container before being added to frame_ad.
                if (expressView?.parent != null) {
                    (expressView.parent as ViewGroup).removeView(expressView)
                }
                findViewById<FrameLayout>(R.id.frame_ad).removeAllViews()
                findViewById<FrameLayout>(R.id.frame_ad).addView(expressView)
            } else {
                // A wrapper without a TikTok express ad is cleaned for this id instead of being
                // shown, but the hide animation below still runs.
                AppAdManager.getInstance().clean(adId)
            }
            playHideAdAnim()
        }
    }

    private fun playRewardBgAnim() {
        findViewById<ConstraintLayout>(R.id.cl_2).visibility = View.VISIBLE
        val animator = AnimatorInflater.loadAnimator(context, R.animator.game_anim_reward_bg)
        animator.setInterpolator(AnticipateOvershootInterpolator())
        // The listener gets this dialog so it can continue the sequence through the companion
        // wrappers.
        animator.addListener(ScratchAnimatorListener(this))
        animator.setTarget(findViewById<ConstraintLayout>(R.id.cl_reward))
        animator.start()
    }

    /**
     * Ads are destroyed and subscriptions cleared before super.dismiss, so timers scheduled
     * earlier cannot fire afterwards.
     */
    override fun dismiss() {
        AdUtils.adDestroy(tiktokAd)
        AdUtils.adDestroy(nativeAd)
        disposables.clear()
        super.dismiss()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdDismiss(event: AdDismissEvent) {
        // Ad events from other placements share the bus, so each handler acts only on this
        // dialog's ad id.
        if (event.id == adId) {
            findViewById<ConstraintLayout>(R.id.cl_ad).visibility = View.GONE
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdLoadFail(event: AdFailedEvent) {
        if (event.id == adId) {
            findViewById<ConstraintLayout>(R.id.cl_ad).visibility = View.GONE
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdLoadSuccess(event: AdSucEvent) {
        // The ad container is made visible before showAd fills it and starts the fade-in.
        if (event.id == adId) {
            findViewById<ConstraintLayout>(R.id.cl_ad).visibility = View.VISIBLE
            showAd()
        }
    }

    override fun onClick(v: View?) {
        // Closing reports a "Popup_click" statistic with tab "0" when a statistics interface is
        // available, then dismisses before notifying dismissCallback.
        if (v == findViewById<AppCompatImageView>(R.id.iv_dismiss)) {
            val statisticIF: StatisticsApi? = CoinGameSdk.getStatisticIF()
            if (statisticIF != null) {
                val actionEntity: ProtocolActionEntity = ProtocolActionEntity("Popup_click")
                actionEntity.setTab("0")
                statisticIF.report(actionEntity)
            }
            dismiss()
            if (dismissCallback != null) {
                dismissCallback.onClose()
            }
        } else if (v == findViewById<View>(R.id.view_bt_double)) {
            if (doubleCallback != null) {
                doubleCallback.onDoubleReward()
            }
            dismiss()
        }
    }

    override fun onStop() {
        super.onStop()
        // Pairs with the register call in show; handlers receive events only between show and
        // onStop.
        EventBus.getDefault().unregister(this)
    }

    override fun show() {
        super.show()
        EventBus.getDefault().register(this)
    }

    /**
     * Restarts the button pulse on the double button, video icon and gold label, then replaces the
     * label text; gold may be null.
     */
    private fun setAddGoldText(gold: String?) {
        var animator: Animator = AnimatorInflater.loadAnimator(context, R.animator.game_anim_reward_button)
        animator.setTarget(findViewById<View>(R.id.view_bt_double))
        animator.start()
        animator = AnimatorInflater.loadAnimator(context, R.animator.game_anim_reward_button)
        animator.setTarget(findViewById<AppCompatImageView>(R.id.iv_video))
        animator.start()
        animator = AnimatorInflater.loadAnimator(context, R.animator.game_anim_reward_button)
        animator.setTarget(findViewById<AppCompatTextView>(R.id.tv_add_gold))
        animator.start()
        findViewById<AppCompatTextView>(R.id.tv_add_gold).text = gold
    }

    private fun playHideAdAnim() {
        var animator: ObjectAnimator
        // The animator is built on iv_gold, but setTarget retargets it, so the 500 ms alpha fade
        // from 0 to 1 plays on cl_ad.
        animator = ObjectAnimator.ofFloat(findViewById<AppCompatImageView>(R.id.iv_gold), "alpha", 0f, 1f)
        animator.duration = 500L
        animator.setTarget(findViewById<ConstraintLayout>(R.id.cl_ad))
        animator.start()
        // The title moves up by half its height plus 10 dp; for a 200 px title at density 3 that
        // is 0 to -130 px over 400 ms.
        val height: kotlin.Float = findViewById<ConstraintLayout>(R.id.cl_title).height / 2f
        val dp10: Int = DisplayUtils.dpToPx(context, 10f)
        animator = ObjectAnimator.ofFloat(findViewById<ConstraintLayout>(R.id.cl_title), "translationY", 0f, -height - dp10)
        animator.duration = 400L
        animator.start()
    }

    private fun playHongBaoAnim() {
        // Both images share the same animator resource, but only the red-packet image's animator
        // carries the listener that continues the sequence.
        val animator: Animator = AnimatorInflater.loadAnimator(context, R.animator.game_anim_reward_hong_bao)
        animator.setTarget(findViewById<AppCompatImageView>(R.id.iv_hong_bao))
        animator.addListener(HongBaoAnimListener(this))
        animator.start()
        val animator1: Animator = AnimatorInflater.loadAnimator(context, R.animator.game_anim_reward_hong_bao)
        animator1.setTarget(findViewById<AppCompatImageView>(R.id.iv_gold))
        animator1.start()
    }

    private fun playLightAnim() {
        val animator: Animator = AnimatorInflater.loadAnimator(context, R.animator.game_anim_reward_bg_light)
        animator.setTarget(findViewById<AppCompatImageView>(R.id.iv_light))
        animator.start()
    }

    /**
     * All four double-reward views pulse together, and the listener sits on the last one started,
     * tv_x2.
     */
    private fun playButtonAnims() {
        var animator: Animator = AnimatorInflater.loadAnimator(context, R.animator.game_anim_reward_button)
        animator.setTarget(findViewById<View>(R.id.view_bt_double))
        animator.start()
        animator = AnimatorInflater.loadAnimator(context, R.animator.game_anim_reward_button)
        animator.setTarget(findViewById<AppCompatTextView>(R.id.tv_add_gold))
        animator.start()
        animator = AnimatorInflater.loadAnimator(context, R.animator.game_anim_reward_button)
        animator.setTarget(findViewById<AppCompatImageView>(R.id.iv_video))
        animator.start()
        animator = AnimatorInflater.loadAnimator(context, R.animator.game_anim_reward_button)
        animator.setTarget(findViewById<AppCompatImageView>(R.id.tv_x2))
        animator.addListener(ButtonAnimListener(this))
        animator.start()
    }

    /**
     * Each wrapper only forwards to the private member of the given dialog, so helper classes can
     * drive steps without those members becoming public.
     */
    companion object Companion {
        /** Entry points for the animation and countdown helpers of this dialog. */
        @JvmStatic
        fun runCountdown(dialog: RewardDialog2) = dialog.startCountdown()

        @JvmStatic
        fun updateAddGoldText(dialog: RewardDialog2, gold: String?) = dialog.setAddGoldText(gold)

        @JvmStatic
        fun getDoubleEnabled(dialog: RewardDialog2): kotlin.Boolean = dialog.doubleEnabled

        @JvmStatic
        fun runButtonAnims(dialog: RewardDialog2) = dialog.playButtonAnims()

        @JvmStatic
        fun runLightAnim(dialog: RewardDialog2) = dialog.playLightAnim()

        @JvmStatic
        fun runHongBaoAnim(dialog: RewardDialog2) = dialog.playHongBaoAnim()

        @JvmStatic
        fun runRewardBgAnim(dialog: RewardDialog2) = dialog.playRewardBgAnim()
    }

    /**
     * The layout fills the whole window, taps outside do not cancel, and the back key goes to the
     * shared BackKeyListener.
     */
    init {
        setContentView(LayoutInflater.from(activityRef.get()).inflate(R.layout.game_dialog_reward, null))
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
        window?.setWindowAnimations(R.style.game_pop_anim_scale)
        setCanceledOnTouchOutside(false)
        StatusBarUtils.setStatusBarLightMode(window!!, Color.WHITE)
        this.setOnKeyListener(BackKeyListener.instance)
        findViewById<AppCompatImageView>(R.id.iv_dismiss).setOnClickListener(this)
        findViewById<View>(R.id.view_bt_double).setOnClickListener(this)
        // A null double callback hides the double button, its video icon, the "x2" mark and the
        // gold label together.
        this.doubleEnabled = this.doubleCallback != null
        val visibility: Int = if (this.doubleEnabled) View.VISIBLE else View.GONE
        findViewById<View>(R.id.view_bt_double).visibility = visibility
        findViewById<AppCompatTextView>(R.id.tv_add_gold).visibility = visibility
        findViewById<AppCompatImageView>(R.id.iv_video).visibility = visibility
        findViewById<AppCompatImageView>(R.id.tv_x2).visibility = visibility

        // 延迟 100ms 后执行
        disposables.add(Observable.timer(100, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(TitleLocationRunnable(this))
                .subscribe())
        // The reward string is shown as given, with no parsing or formatting.
        findViewById<AppCompatTextView>(R.id.tv_gold_count).text = reward
        if (showGold) {
            // Starts from the stored user points; when addToTotal is set the reward is added, e.g.
            // 1200 points and "50" give 1250.0.
            var curGold: Float = UserDataUtils.getUserInfo().point.toFloat()
            if (addToTotal) {
                try {
                    // A reward that fails to parse, such as "abc", is logged and the total stays
                    // at the stored points.
                    curGold += reward.toFloat()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // curGold.toString() keeps the decimal, so the text shows "1250.0" alongside the
            // converted money value.
            findViewById<AppCompatTextView>(R.id.tv_gold).text = MessageFormat.format(getContext().getString(R.string.game_my_coin_), curGold.toString(), CoinFormatUtils.coinToMoney(curGold))
        } else {
            // INVISIBLE rather than GONE keeps the label's space in the layout.
            findViewById<AppCompatTextView>(R.id.tv_gold).visibility = View.INVISIBLE
        }
    }

    /**
     * Defaults: reward "0", type "TYPE_SCRATCH_CARD_5", addToTotal and showGold true, no
     * listeners, so an unconfigured build shows "0" with the total and no double button.
     */
    class Builder(private val activity: Activity) {
        private var showGold: kotlin.Boolean
        private var reward: String = "0"
        private var type: String = "TYPE_SCRATCH_CARD_5"
        private var doubleListener: DoubleRewardCallback? = null
        private var dismissListener: CloseListener? = null
        private var addToTotal: kotlin.Boolean

        fun setAddToTotal(addToTotal: kotlin.Boolean): Builder {
            this.addToTotal = addToTotal
            return this
        }

        fun setShowGold(showGold: kotlin.Boolean): Builder {
            this.showGold = showGold
            return this
        }

        fun setReward(reward: String): Builder {
            this.reward = reward
            return this
        }

        fun setType(type: String): Builder {
            this.type = type
            return this
        }

        /**
         * Passing null here is what hides the double-reward controls in the built dialog.
         */
        fun setDoubleListener(listener: DoubleRewardCallback?): Builder {
            doubleListener = listener
            return this
        }

        fun setDismissListener(listener: CloseListener?): Builder {
            dismissListener = listener
            return this
        }

        /**
         * Each call builds a new dialog from the current settings; the caller must still call
         * show.
         */
        fun build(): RewardDialog2 {
            return RewardDialog2(activity, reward, type, addToTotal, showGold, doubleListener, dismissListener)
        }

        init {
            addToTotal = true
            showGold = true

        }
    }
}
