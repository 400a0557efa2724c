/*
 * Shows the result screen after a reward video: the coins just earned, the stored balance, and
 * then either an ad or an animated title pane. onActivityCreated fills in the texts, shows the
 * loading pane and registers with EventBus. It then starts an ad load guarded by a 4300 ms timer,
 * or calls showAd at once. Load success, load failure and the timer all lead to showAd. The
 * adHandled flag lets only the first of these build the view. Callers must set the gold count and
 * ad id before the dialog's view is created, because onActivityCreated reads both.
 */
package org.ixrenix.coingame.dialog

import android.animation.AnimatorInflater
import android.graphics.Point
import android.os.Bundle
import android.text.TextUtils
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnticipateOvershootInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.bytedance.msdk.api.format.TTMediaView
import com.bytedance.msdk.api.nativeAd.TTViewBinder
import com.techteam.commerce.adhelper.AdUtils
import com.techteam.commerce.adhelper.AppAdManager
import com.techteam.commerce.adhelper.evnet.AdClickEvent
import com.techteam.commerce.adhelper.evnet.AdDismissEvent
import com.techteam.commerce.adhelper.evnet.AdFailedEvent
import com.techteam.commerce.adhelper.evnet.AdSucEvent
import com.techteam.commerce.commercelib.result.TikTokExpressAdWrapper
import com.techteam.commerce.commercelib.result.TikTokNativeAdWrapper

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import java.text.MessageFormat
import java.util.ArrayList
import java.util.concurrent.TimeUnit

import org.ixrenix.coingame.CoinGameSdk
import org.ixrenix.coingame.R
import org.ixrenix.coingame.ads.AdConfig
import org.ixrenix.coingame.holder.UserDataUtils
import org.ixrenix.coingame.listener.CloseListener
import lib.stat.statistic.entity.ProtocolActionEntity
import org.ixrenix.coingame.statistic.StatisticKeys
import org.ixrenix.coingame.utils.CoinFormatUtils
import org.ixrenix.coingame.utils.LogUtils2
import org.ixrenix.coingame.view.AdLoadingView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RewardVideoResultDialog : SingleInstanceDialog() {

    private val logTag = "RewardVideoResultDialog"
    /**
     * Holds only the load-timeout subscription. It is cleared in both dismiss and onDestroyView,
     * so a timer still pending when the dialog goes away never fires.
     */
    private val composite by lazy { CompositeDisposable() }
    /**
     * Invoked at the start of every dismiss call, so an ad click, a close button and the timeout
     * path (if it dismisses) all reach it, and each call notifies it again.
     */
    var dismissListener: CloseListener? = null
    /**
     * Starts true but is recomputed in onActivityCreated. It ends up false when the SDK reports no
     * ads or when CoinGameSdk.videoAfterParams is null.
     */
    private var hasAd = true
    /**
     * Shown verbatim in tv_gold_count. Unless setGoldCount runs before onActivityCreated, the
     * dialog displays "0".
     */
    private var goldCount = "0"
    /**
     * Used by getAd, loadAd, adShown and every event filter. Changing it through setAdId after
     * onActivityCreated leaves the pending load and the event filters on different ids.
     */
    private var adId: Int = AdConfig.AdIds.rewardVideoResultAdId()
    /**
     * Set once showAd has chosen a view state. Later calls from a second event or the timeout then
     * return without touching the views.
     */
    private var adHandled = false

    override fun cancelable(): Boolean {
        return false
    }

    override fun getMainView(): Int {
        return R.layout.game_dialog_reward_video_result
    }

    /**
     * The listener runs before the timer is cleared and before the base dismiss, so it sees the
     * dialog still attached.
     */
    override fun dismiss() {
        dismissListener?.onClose()
        composite.clear()
        super.dismiss()
    }

    override fun showExclusive(manager: AppCompatActivity?) {
        super.showExclusive(manager)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        composite.clear()
    }

    /**
     * All view work here uses requireView(), so this must run after the layout is inflated. The
     * order is texts, loading pane, statistic, close button, EventBus, and then the ad decision.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        hasAd = CoinGameSdk.isHasAd
        if (CoinGameSdk.videoAfterParams == null) {
            hasAd = false
        }
        val tvGoldCount = requireView().findViewById<AppCompatTextView>(R.id.tv_gold_count)
        tvGoldCount.text = goldCount
        // Balance shown is the stored points: every caller has stored this reward before the show.
        val goldD: Float = UserDataUtils.getUserInfo().point.toFloat()
        // The message template gets two arguments: the raw float (for example point 1500 gives
        // "1500.0") and the CoinFormatUtils form of the same value.
        val sb = MessageFormat.format(
            context?.getString(R.string.game_my_coin_),
            goldD.toString(),
            CoinFormatUtils.formatCoin(goldD)
        )
        val tvGold = requireView().findViewById<AppCompatTextView>(R.id.tv_gold)
        tvGold.text = sb
        // Only the loading pane is visible until showAd picks state 1 or 2.
        setViewState(0)
        requireView().findViewById<AdLoadingView>(R.id.adLoadingView).startLoading()
        val statisticIF = CoinGameSdk.statisticIF
        statisticIF?.report(
            ProtocolActionEntity(
                StatisticKeys.rewardVideoResultShow()
            )
        )
        requireView().findViewById<AppCompatImageView>(R.id.iv_dismiss).setOnClickListener(
            DialogDismissClickListener(
                this
            )
        )
        // Registering before loadAd means a success or failure event posted by the load cannot be
        // missed. Events arrive only until onStop unregisters.
        EventBus.getDefault().register(this)
        val ad = AppAdManager.getInstance().getAd(adId)
        // With ads on but nothing cached, a load starts and the dialog waits for an event or the
        // timer, whichever comes first.
        if (hasAd && ad == null) {
            val point = Point()
            point.set(300, 0)
            val arrayList = SparseArray<Point>()
            arrayList.put(2, point)
            // The load gets a SparseArray holding a single Point(300, 0) under key 2, as
            // AppAdManager expects.
            AppAdManager.getInstance()
                .loadAd(adId, arrayList)
            // The timer result is delivered on the main thread, so the consumer can touch views.
            val subscribe = io.reactivex.Observable.timer(
                4300,
                TimeUnit.MILLISECONDS
            ).observeOn(AndroidSchedulers.mainThread())
                .subscribe(AutoDismissConsumer(this))
            if (subscribe != null) {
                composite.add(subscribe)
            }
        } else if (hasAd && ad != null) {
            showAd()
        } else if (!hasAd) {
            showAd()
        }
    }

    /**
     * setViewState(1) calls this right after making cl_title visible, so the animation plays on a
     * shown pane.
     */
    private fun playRewardBgAnimation() {
        val animator =
            AnimatorInflater.loadAnimator(context, R.animator.game_anim_reward_bg)
        animator.interpolator = AnticipateOvershootInterpolator()
        animator.addListener(RewardAnimationListener())
        animator.setTarget(view?.findViewById<ConstraintLayout>(R.id.cl_title))
        animator.start()
    }

    companion object {
        /** Lets the load timeout (AutoDismissConsumer) end the wait the way a load result does. */
        @JvmStatic
        fun triggerShowAd(dialog: RewardVideoResultDialog) {
            dialog.showAd()
        }
    }

    private fun showAd() {
        // For example, a success event at 2 s builds the ad; the timeout at 4.3 s then returns
        // here, and adShown is not called a second time.
        if (adHandled) return
        // A native wrapper takes precedence; the express wrapper is used only when no native one
        // is present.
        val any = AppAdManager.getInstance().adShown(adId)
        val iAdWrapper: TikTokNativeAdWrapper? = any?.optTikTokNativeAd()
        val iAdWrapper2 = any?.optTikTokNativeExpressAd()
        // No wrapper of either kind means the title pane with its animation takes the place of the
        // ad.
        if (iAdWrapper == null && iAdWrapper2 == null) {
            adHandled = true
            setViewState(1)
            return
        }
        setViewState(2)
        if (iAdWrapper != null) {
            addNativeAd(iAdWrapper)
            adHandled = true
        } else if (iAdWrapper2 != null) {
            addExpressAd(iAdWrapper2)
            adHandled = true
        }
    }

    @Subscribe(
        threadMode = ThreadMode.MAIN
    )
    fun onAdLoadSuccess(aDSUCEvent: AdSucEvent) {
        // Events for other ad ids are ignored, so other dialogs' loads do not end this wait.
        if (aDSUCEvent.id == adId) {
            showAd()
        }
    }

    @Subscribe(
        threadMode = ThreadMode.MAIN
    )
    fun onAdDismiss(adDismissEvent: AdDismissEvent) {
        adDismissEvent.id
        adId
    }

    @Subscribe(
        threadMode = ThreadMode.MAIN
    )
    fun onAdLoadFail(adFailedEvent: AdFailedEvent) {
        // A failed load also calls showAd so the loading pane is left. With no wrapper returned,
        // the dialog ends in the title pane.
        if (adFailedEvent.id == adId) {
            showAd()
        }
    }

    @Subscribe(
        threadMode = ThreadMode.MAIN
    )
    fun onAdClick(adClickEvent: AdClickEvent) {
        // Clicking this dialog's ad closes the dialog, which also notifies dismissListener.
        if (adClickEvent.id == adId) {
            dismiss()
        }
    }

    override fun onStop() {
        super.onStop()
        // Pairs with the register call in onActivityCreated.
        EventBus.getDefault().unregister(this)
    }

    fun setGoldCount(goldCount: String) {
        // Must be called before the view is created; later calls do not update the text already
        // shown.
        this.goldCount = goldCount
    }

    fun setAdId(adId: Int) {
        this.adId = adId
    }

    private fun addNativeAd(iAdWrapper: TikTokNativeAdWrapper) {

        // Inflated without a parent, so the root's layout_ attributes are ignored. The view is
        // attached later to frameLayout.
        val bdView = LayoutInflater.from(requireContext())
            .inflate(R.layout.game_ad_video_result_native, null)
        val tvGold1 = bdView.findViewById<AppCompatTextView>(R.id.tv_gold_count_1)
        // Copies the dialog's coin texts into the ad layout: tv_gold_count goes to tv_gold_count_1
        // and tv_gold goes to tv_gold_1.
        if (tvGold1 != null) {
            val tvGold = requireView().findViewById<AppCompatTextView>(R.id.tv_gold_count)
            tvGold1.text = tvGold.text.toString()
        }
        val tvGold2 = bdView.findViewById<AppCompatTextView>(R.id.tv_gold_1)
        if (tvGold2 != null) {
            val tvGold = requireView().findViewById<AppCompatTextView>(R.id.tv_gold)
            tvGold2.text = tvGold.text.toString()
        }
        bdView.findViewById<View>(R.id.tv_detail)?.setOnClickListener(CloseClickListener2(this))
        val ivDismiss1 = bdView.findViewById<AppCompatImageView>(R.id.iv_dismiss_1)
        // This listener is replaced below by the dislike or statistic listener, because
        // setOnClickListener keeps only the last one set.
        ivDismiss1.setOnClickListener(DismissClickListener3(this))
        // Maps the layout's ids to the ad fields. The media or main image id is added below
        // according to the image mode.
        val builder: TTViewBinder.Builder = TTViewBinder.Builder(R.layout.game_ad_video_result_native)
            .titleId(R.id.tv_title)
            .decriptionTextId(R.id.tv_content)
            .logoLayoutId(R.id.rl_ad_logo_layout)
            .callToActionId(R.id.tv_detail)
            .iconImageId(R.id.iv_logo)

        val mIvLogo = bdView.findViewById<ImageView>(R.id.iv_logo)
        run {
            val iconUrl: String? = iAdWrapper.getIconUrl()
            if (iconUrl != null) {
                context?.let { Glide.with(it).load(iconUrl).into(mIvLogo) }
                LogUtils2.log(logTag, " iconUrl = $iconUrl")
            }
        }

        val mTvTitle = bdView.findViewById<TextView>(R.id.tv_title)
        val tv = mTvTitle as TextView
        tv.text = iAdWrapper.getTitle()
        val mTvWeight = bdView.findViewById<TextView>(R.id.tv_content)
        mTvWeight.text = iAdWrapper.getDescription()
        val rlAdLogoLayout = bdView.findViewById<RelativeLayout>(R.id.rl_ad_logo_layout)
        // The ad's logo view is added only when the wrapper provides one.
        var mTTAppLogo = iAdWrapper.getAdLogoView()
        if (mTTAppLogo != null) {
            rlAdLogoLayout.addView(mTTAppLogo)
        }

        // Call-to-action text depends on the ad's interaction type
        val tvDetail = bdView.findViewById<TextView>(R.id.tv_detail)
        // Interaction types 2, 3 and 4 use the ad's action text and fall back to a fixed string
        // when it is empty. Type 5 always uses a fixed string. Any other type keeps the layout's
        // own text.
        when (iAdWrapper.getInteractionType()) {
            2, 3 ->
                tvDetail.setText(
                    if (TextUtils.isEmpty(iAdWrapper.getNativeAd().getActionText()))
                        "\u67e5\u770b\u8be6\u60c5" else iAdWrapper.getNativeAd().getActionText()
                )
            4 -> tvDetail.setText(
                if (TextUtils.isEmpty(iAdWrapper.getNativeAd().getActionText()))
                    "\u7acb\u5373\u4e0b\u8f7d" else iAdWrapper.getNativeAd().getActionText()
            )
            5 -> tvDetail.setText("\u7acb\u5373\u62e8\u6253")
        }

        val mIvImage = bdView.findViewById<ImageView>(R.id.iv_ad_big_image)
        val mAdVideoView = bdView.findViewById<TTMediaView>(R.id.mv_ad_video)
        // Exactly one of the video view and the image view stays visible. Modes 5 and 15 bind the
        // media view. Mode 4 loads the first list image, and other modes load getImageUrl. Images
        // load only while an activity is attached.
        when (iAdWrapper.getAdImageMode()) {
            5, 15 -> {
                mIvImage.visibility = View.GONE
                mAdVideoView.visibility = View.VISIBLE
                builder.mediaViewIdId(R.id.mv_ad_video)
            }
            4 -> {
                mIvImage.visibility = View.VISIBLE
                mAdVideoView.visibility = View.GONE
                builder.mainImageId(R.id.iv_ad_big_image)
                if (activity != null && iAdWrapper.getImageList() != null && iAdWrapper.getImageList().size >= 1) {
                    Glide.with(requireActivity()).load(iAdWrapper.getImageList()[0])
                        .placeholder(R.drawable.game_ads_common_banner)
                        .error(R.drawable.game_ads_common_banner)
                        .into(mIvImage)
                }
            }
            else -> {
                mAdVideoView.visibility = View.GONE
                mIvImage.visibility = View.VISIBLE
                builder.mainImageId(R.id.iv_ad_big_image)
                if (activity != null) {
                    Glide.with(requireActivity()).load(iAdWrapper.getImageUrl())
                        .placeholder(R.drawable.game_ads_common_banner)
                        .error(R.drawable.game_ads_common_banner)
                        .into(mIvImage)
                }
            }
        }
        // Logo, title, description and image are passed as click views, while the call-to-action
        // button is passed separately as the creative view.
        val clickViewList = ArrayList<View>()
        clickViewList.add(mIvLogo)
        clickViewList.add(mTvTitle)
        clickViewList.add(mTvWeight)
        clickViewList.add(mIvImage)
        val creativeViewList = ArrayList<View>()
        creativeViewList.add(tvDetail)
        // The cast requires the native layout's root to be a ViewGroup.
        iAdWrapper.getNativeAd()
            .registerView(bdView as ViewGroup, clickViewList, creativeViewList, builder.build())

        // bindDislike
        val nativeAd = iAdWrapper.getNativeAd()
        // With a dislike dialog, the close button uses it; otherwise the button goes to
        // StatisticDismissListener.
        if (nativeAd.hasDislike()) {
            val dislikeDialog = nativeAd.getDislikeDialog(activity)
            ivDismiss1.setOnClickListener(DislikeClickListener(dislikeDialog, this, ivDismiss1))
        } else {
            ivDismiss1.setOnClickListener(StatisticDismissListener(this, ivDismiss1))
        }

        // frameLayout was made visible by setViewState(2) before this method ran.
        requireView().findViewById<FrameLayout>(R.id.frameLayout).addView(bdView)

    }

    private fun addExpressAd(iAdWrapper: TikTokExpressAdWrapper) {
        // The dislike binding is skipped when the fragment is detached from an activity.
        activity?.let {
            AdUtils.bindDislike(
                iAdWrapper,
                adId, it, null
            )
        }
        val bdView = LayoutInflater.from(requireContext())
            .inflate(R.layout.game_ad_video_result_express, null)
        // Here the detail button dismisses the dialog directly, unlike the native path.
        bdView.findViewById<View>(R.id.tv_detail)?.setOnClickListener(DismissClickListener2(this))

        // Same copy of coin texts as in addNativeAd: tv_gold goes to tv_gold_1 and tv_gold_count
        // goes to tv_gold_count_1.
        val tvGold1 = bdView.findViewById<AppCompatTextView>(R.id.tv_gold_1)
        if (tvGold1 != null) {
            val tvGold = requireView().findViewById<AppCompatTextView>(R.id.tv_gold)
            tvGold1.text = tvGold.text.toString()
        }
        val tvGold2 = bdView.findViewById<AppCompatTextView>(R.id.tv_gold_count_1)
        if (tvGold2 != null) {
            val tvGold = requireView().findViewById<AppCompatTextView>(R.id.tv_gold_count)
            tvGold2.text = tvGold.text.toString()
        }
        val frameLayout = bdView.findViewById<FrameLayout>(R.id.cv_ad)
        if (frameLayout != null) {
            // The express view is shown only if the layout has the cv_ad container.
            frameLayout.addView(iAdWrapper.getExpressView())
        }
        requireView().findViewById<FrameLayout>(R.id.frameLayout).addView(bdView)
        requireView().findViewById<FrameLayout>(R.id.frameLayout).requestLayout()
    }

    // 0: loading, 1: title without ad, 2: ad container
    private fun setViewState(state: Int) {
        val rlLoading = requireView().findViewById<RelativeLayout>(R.id.rl_loading)
        // Each of the three panes is visible for exactly one state, so any value other than 0, 1
        // or 2 hides all three.
        rlLoading.visibility = if (state == 0) View.VISIBLE else View.GONE

        val clTitle = requireView().findViewById<ConstraintLayout>(R.id.cl_title)
        clTitle.visibility = if (state == 1) View.VISIBLE else View.GONE

        val frameLayout = requireView().findViewById<FrameLayout>(R.id.frameLayout)
        frameLayout.visibility = if (state == 2) View.VISIBLE else View.GONE
        // Only the title state animates, and it replays on every call with state 1.
        if (state == 1) {
            playRewardBgAnimation()
        }
    }

}

/**
 * Listener of the title's entrance animation; the title needs nothing once it has settled.
 */
private class RewardAnimationListener : android.animation.AnimatorListenerAdapter()
