/*
 * Runs the daily idiom quiz screen. It draws a question from the stored idiom list, lets the
 * player pick from eight options, and turns each answer into either a reward claim or an error
 * dialog. Game state travels through EventBus events (refresh, counter reset, time sync), which
 * this fragment both posts and receives on the main thread while its view exists. Reward claims go
 * to the presenter, whose onResult callback opens the dialog for the next step, such as offering a
 * doubled reward. Ad slots are loaded through AppAdManager, and their load, click, reward and
 * dismiss events are filtered to this page.
 */
package org.ixrenix.coingame.ui.game.idiom

import android.graphics.Point
import android.os.Bundle
import android.text.TextUtils
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.bytedance.msdk.api.banner.TTBannerView
import com.google.gson.Gson
import com.techteam.commerce.adhelper.AppAdManager
import com.techteam.commerce.adhelper.evnet.AdClickEvent
import com.techteam.commerce.adhelper.evnet.AdDismissEvent
import com.techteam.commerce.adhelper.evnet.AdFailedEvent
import com.techteam.commerce.adhelper.evnet.AdRewardEvent
import com.techteam.commerce.adhelper.evnet.AdSucEvent
import com.techteam.commerce.commercelib.controller.AdRequestParam
import com.techteam.commerce.commercelib.result.AdWrapper
import com.techteam.commerce.commercelib.result.TikTokExpressAdWrapper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.text.MessageFormat
import java.util.ArrayList
import java.util.Collections
import java.util.concurrent.TimeUnit
import org.ixrenix.coingame.AnimRes
import org.ixrenix.coingame.ColorRes
import org.ixrenix.coingame.CoinGameSdk
import org.ixrenix.coingame.IdRes
import org.ixrenix.coingame.LayoutRes
import org.ixrenix.coingame.StringRes
import org.ixrenix.coingame.ads.AdConfig
import org.ixrenix.coingame.base.MvpFragment
import org.ixrenix.coingame.bean.IdiomItemBean
import org.ixrenix.coingame.bean.IdiomRewardBean
import org.ixrenix.coingame.bean.LotteryResultBean
import org.ixrenix.coingame.dialog.AnswerErrorDialog
import org.ixrenix.coingame.dialog.CommonDialog
import org.ixrenix.coingame.dialog.OtherRewardDialog
import org.ixrenix.coingame.dialog.RewardVideoResultDialog
import org.ixrenix.coingame.dialog.WebRuleDialog
import org.ixrenix.coingame.holder.UserDataUtils
import org.ixrenix.coingame.lottery.presenter.lottery.IdiomRewardPresenter
import org.ixrenix.coingame.lottery.callback.IdiomRewardListener
import org.ixrenix.coingame.event.RefreshIdiomEvent
import org.ixrenix.coingame.event.ResetTimeEvent
import org.ixrenix.coingame.event.TimeChangeEvent
import org.ixrenix.coingame.utils.DisplayUtils
import org.ixrenix.coingame.utils.LogUtils2
import org.ixrenix.coingame.utils.SpUtils2
import org.ixrenix.coingame.utils.TimeUtils2
import org.ixrenix.coingame.utils.ToastUtils
import org.ixrenix.coingame.view.idiom.IdiomAnswerListener
import org.ixrenix.coingame.view.idiom.IdiomSelectTextView
import org.ixrenix.coingame.view.idiom.IdiomView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import lib.stat.statistic.entity.ProtocolActionEntity

/**
 * Implements four callbacks: presenter results (onResult), answers from IdiomView
 * (onAnswerResult), clicks on the rule and reward-count texts (onClick), and reward picks from
 * OtherRewardDialog (onRewardClick).
 */
class IdiomGameFragment : MvpFragment<IdiomRewardPresenter>(), IdiomRewardListener, IdiomAnswerListener,
    View.OnClickListener, OtherRewardDialog.OnRewardClickListener {

    /**
     * Cleared in onAnswerResult once an answer is handled; nothing in this class sets it to true.
     */
    var answering: Boolean = false
    /**
     * One-shot guard shared by showRewardAdOnce and showNetworkError. After requestAd resets it to
     * false, whichever of the two runs first wins, so a later success or failure for the same
     * request shows nothing more.
     */
    private var adShowing = false
    /**
     * Reward claimed when the slot C video is dismissed. It is set only through setPendingReward
     * and is not cleared here, so it stays for later dismissals until it is replaced.
     */
    private var pendingReward: IdiomRewardBean? = null
    private var currentAdId = -1
    /**
     * Filled in onActivityCreated with the host activity's simple name under key 100, the same key
     * loadRewardAd uses for its request.
     */
    val adParams = SparseArray<Any>()
    /**
     * The eight answer options in on-screen order. Index i here matches ans_(i+1) in refreshIdiom
     * and the index passed to IdiomOptionClickListener.
     */
    private val selectViews = ArrayList<IdiomSelectTextView>()
    /**
     * One listener instance, passed as the close listener of both the correct-answer reward dialog
     * and the wrong-answer dialog.
     */
    private val dialogListener = IdiomTimeCallback(this)

    /**
     * Loads the express ad slot, sized to the screen width less 60dp of margin and converted back
     * to dp. For example, a 1080px screen at density 3 gives 1080 - 180 = 900px, about 300dp.
     * Height is passed as 0. The result arrives later as an AdSucEvent, handled by
     * onInfoAdLoadSuccess.
     */
    private fun loadRewardAd() {
        val size = Point()
        val w = DisplayUtils.pxToDp(context, (DisplayUtils.getScreenWidth(context) - DisplayUtils.dpToPx(context, 60f)).toFloat())
        val h = 0
        size.set(w, h)
        val params = SparseArray<Any>()
        params.put(0, activity)
        params.put(2, size)
        params.append(100, activity!!.javaClass.simpleName)
        AppAdManager.getInstance().loadAd(AdConfig.AdIds.expressAdId, params)
    }

    /**
     * Puts the express slot's ad into the fl_ad container, as either a native express view or a
     * banner view. If the wrapper holds neither, the slot is cleaned instead; nothing happens when
     * adShown returns null.
     */
    private fun showAd() {
        val adWrapper = AppAdManager.getInstance().adShown(AdConfig.AdIds.expressAdId)
        if (adWrapper != null) {
            LogUtils2.d(getTAG(), "showAd")
            if (adWrapper.optTikTokNativeExpressAd() != null) {
                LogUtils2.d(getTAG(), "optTikTokNativeExpressAd")
                val expressAdWrapper: TikTokExpressAdWrapper = adWrapper.optTikTokNativeExpressAd()
                val expressAdView: ViewGroup = expressAdWrapper.getExpressView()
                // A View can have only one parent, so a view still attached elsewhere, for example
                // by an earlier showAd, is detached first; addView would otherwise throw.
                if (expressAdView.parent != null) {
                    val parent = expressAdView.parent
                    (parent as ViewGroup).removeView(expressAdView)
                }
                // Clearing first keeps at most one ad in the container when showAd runs again
                // after a reload.
                requireView().findViewById<LinearLayoutCompat>(IdRes.fl_ad).removeAllViews()
                requireView().findViewById<LinearLayoutCompat>(IdRes.fl_ad).addView(expressAdView)
            } else if (adWrapper.optTikTokBannerAd() != null) {
                LogUtils2.d(getTAG(), "optTikTokBannerAd")
                val ttBannerView: TTBannerView = adWrapper.optTikTokBannerAd()
                val bannerView: View? = ttBannerView.getBannerView()
                if (bannerView != null) {
                    if (bannerView.parent != null) {
                        val parent = bannerView.parent
                        (parent as ViewGroup).removeView(bannerView)
                    }
                    requireView().findViewById<LinearLayoutCompat>(IdRes.fl_ad).removeAllViews()
                    requireView().findViewById<LinearLayoutCompat>(IdRes.fl_ad).addView(bannerView)
                }
            } else {
                AppAdManager.getInstance().clean(AdConfig.AdIds.expressAdId)
            }
        }
    }

    override fun getContentViewId() = LayoutRes.game_fragment_idiom

    /**
     * Wires up views and listeners, registers for events, then fills the quiz and counters and
     * starts the express ad load. selectViews must be filled before refreshIdiom, because that
     * call sets each option's text and click listener.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        adParams.append(100, activity!!.javaClass.simpleName)
        val anim = AnimationUtils.loadAnimation(context, AnimRes.game_anim_decoration)
        requireView().findViewById<AppCompatImageView>(IdRes.iv_decoration).startAnimation(anim)
        requireView().findViewById<AppCompatImageView>(IdRes.iv_back)
            .setOnClickListener(BackClickListener(this))
        // The back button is visible only when the host is IdiomGameActivity; any other host hides
        // it.
        requireView().findViewById<AppCompatImageView>(IdRes.iv_back).visibility =
            if (activity is IdiomGameActivity) View.VISIBLE else View.GONE
        requireView().findViewById<AppCompatImageView>(IdRes.iv_back)
            .setColorFilter(ContextCompat.getColor(context!!, ColorRes.game_idiom_back_color))
        requireView().findViewById<IdiomView>(IdRes.idiom_view).setAnswerIdiomResult(this)
        requireView().findViewById<AppCompatTextView>(IdRes.tv_rule).setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(IdRes.tv_reward_count).setOnClickListener(this)
        // Cleared before adding, so a recreated view does not keep stale option views from the
        // previous one.
        selectViews.clear()
        selectViews.add(requireView().findViewById<IdiomSelectTextView>(IdRes.tv_select_1))
        selectViews.add(requireView().findViewById<IdiomSelectTextView>(IdRes.tv_select_2))
        selectViews.add(requireView().findViewById<IdiomSelectTextView>(IdRes.tv_select_3))
        selectViews.add(requireView().findViewById<IdiomSelectTextView>(IdRes.tv_select_4))
        selectViews.add(requireView().findViewById<IdiomSelectTextView>(IdRes.tv_select_5))
        selectViews.add(requireView().findViewById<IdiomSelectTextView>(IdRes.tv_select_6))
        selectViews.add(requireView().findViewById<IdiomSelectTextView>(IdRes.tv_select_7))
        selectViews.add(requireView().findViewById<IdiomSelectTextView>(IdRes.tv_select_8))
        requireView().findViewById<AppCompatTextView>(IdRes.tv_get_more_reward)
            .setOnClickListener(IdiomCloseClickListener(this))
        // Registered before the direct refreshIdiom and resetTime calls; it is unregistered when
        // the view goes away, so a view that comes back registers again.
        EventBus.getDefault().register(this)
        refreshIdiom(RefreshIdiomEvent())
        resetTime(ResetTimeEvent())
        loadRewardAd()
        // Reports page_show at most once per calendar day. The stored time of the first entry is
        // compared with now; on a new day, or when nothing is stored (default 0), the time is
        // replaced and the report is sent.
        val todayFirst = SpUtils2.getLongOrDefault("TODAY_FIRST_ENTER_IDIOM_GAME", 0L)
        val currentTimeMillis = System.currentTimeMillis()
        if (!TimeUtils2.instance.isSameDay(todayFirst, currentTimeMillis)) {
            SpUtils2.putLong("TODAY_FIRST_ENTER_IDIOM_GAME", currentTimeMillis)
            CoinGameSdk.statisticIF?.report(ProtocolActionEntity("page_show").setTab("2"))
        }
        requireView().findViewById<AppCompatTextView>(IdRes.tv_reward_count).visibility =
            if (CoinGameSdk.isShowIdiomExtraRewards) View.VISIBLE else View.GONE
    }

    /**
     * Compares the clicked view with the views looked up by id. The reward count opens
     * OtherRewardDialog with this fragment as its listener, which leads to onRewardClick; the rule
     * text opens the rule page in a WebRuleDialog.
     */
    override fun onClick(v: View?) {
        if (v == requireView().findViewById<AppCompatTextView>(IdRes.tv_reward_count)) {
            OtherRewardDialog(context!!, this).show()
            CoinGameSdk.statisticIF?.report(ProtocolActionEntity("Idiom_click").setTab("2"))
        } else if (v == requireView().findViewById<AppCompatTextView>(IdRes.tv_rule)) {
            CoinGameSdk.statisticIF?.report(ProtocolActionEntity("Idiom_click").setTab("0"))
            val ruleDialog = WebRuleDialog(context!!, "http://download.example/resources/html/idiom_rule.html")
            ruleDialog.show()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Subscribers call requireView, which throws once the view is gone, so event delivery must
        // stop together with the view.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onInfoAdClick(event: AdClickEvent) {
        // After a click on this page's express ad, a new express ad is loaded; onInfoAdLoadSuccess
        // puts it on screen.
        if (event.id == AdConfig.AdIds.expressAdId) {
            if (isAdForCurrentPage(event.adObject.adRequestParam)) {
                loadRewardAd()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onInfoAdLoadFail(event: AdFailedEvent) {
        // Failures of the express slot are ignored. A failure on any of the three reward slots
        // shows the network error toast, subject to the adShowing guard.
        when (event.id) {
            AdConfig.AdIds.expressAdId -> {
            }
            AdConfig.AdIds.rewardAdIdA -> {
                showNetworkError(event.id)
            }
            AdConfig.AdIds.rewardAdIdB,
            AdConfig.AdIds.rewardAdIdC
            -> {
                showNetworkError(event.id)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onInfoAdLoadSuccess(event: AdSucEvent) {
        // Looks the ad up again by slot id. A result that is missing, is not an AdWrapper, or was
        // requested from another activity is dropped.
        val wrapper = AppAdManager.getInstance().getAd(event.id) as? AdWrapper ?: return
        if (!isAdForCurrentPage(wrapper.adRequestParam)) {
            return
        }
        // Express ads are put on screen at once. Reward videos go through showRewardAdOnce, so
        // only the first answer to a request plays.
        when (event.id) {
            AdConfig.AdIds.expressAdId -> {
                showAd()
            }
            AdConfig.AdIds.rewardAdIdA -> {
                showRewardAdOnce(event.id)
            }
            AdConfig.AdIds.rewardAdIdB -> {
                showRewardAdOnce(event.id)
            }
            AdConfig.AdIds.rewardAdIdC -> {
                showRewardAdOnce(event.id)
            }
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStop() {
        super.onStop()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoAdDismiss(event: AdDismissEvent) {
        // Dismissing a reward video claims its follow-up reward: slot B claims the doubled game
        // reward, slot C claims pendingReward when it is set, and slot A claims nothing. Claim
        // results come back through onResult.
        if (!isAdForCurrentPage(event.adObject.adRequestParam)) {
            return
        }
        when (event.id) {
            AdConfig.AdIds.rewardAdIdA -> {
            }
            AdConfig.AdIds.rewardAdIdB -> {
                presenter.claimReward(IdiomRewardBean.IDIOM_REWARD_GAME_DOUBLE)
            }
            AdConfig.AdIds.rewardAdIdC -> {
                if (pendingReward != null) {
                    presenter.claimReward(pendingReward!!)
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoAdReward(event: AdRewardEvent) {
        // Only reward-slot events from this page go on to be reported; all others return early.
        if (event.id == AdConfig.AdIds.rewardAdIdA ||
            event.id == AdConfig.AdIds.rewardAdIdB ||
            event.id == AdConfig.AdIds.rewardAdIdC
        ) {
            if (!isAdForCurrentPage(event.adObject.adRequestParam)) {
                return
            }
        } else {
            return
        }
        val moduleId: Int = event.adObject.adRequestParam.moduleId
        val adId: String = event.adObject.loaderParam.adId
        LogUtils2.d(getTAG(), "name : " + getTAG() + " onVideoAdReward moduleId : " + moduleId + " , adId : " + adId)
        // Reports the finished video with the module id as tab and the inner ad id as entry.
        CoinGameSdk.statisticIF?.report(ProtocolActionEntity("VideoAD_finish").setTab(moduleId.toString()).setEntry(adId))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshIdiom(event: RefreshIdiomEvent) {
        val timeBean = UserDataUtils.instance.idiomTime
        val idiomItems = UserDataUtils.instance.idiomItems
        if (idiomItems.isEmpty()) {
            requireView().findViewById<AppCompatTextView>(IdRes.tv_get_more_reward).visibility = View.VISIBLE
            requireView().findViewById<ConstraintLayout>(IdRes.cl_result).visibility = View.INVISIBLE
            requireView().findViewById<IdiomView>(IdRes.idiom_view).clearIdiom()
            requireView().findViewById<AppCompatTextView>(IdRes.tv_msg).text = "数据有误，请稍后再试"
            requireView().findViewById<AppCompatTextView>(IdRes.tv_msg).visibility = View.VISIBLE
            return
        }
        if (timeBean.todayTime >= timeBean.totalPlayTime) {
            requireView().findViewById<AppCompatTextView>(IdRes.tv_get_more_reward).visibility = View.VISIBLE
            requireView().findViewById<ConstraintLayout>(IdRes.cl_result).visibility = View.INVISIBLE
            requireView().findViewById<IdiomView>(IdRes.idiom_view).clearIdiom()
            requireView().findViewById<AppCompatTextView>(IdRes.tv_msg).text = "今日答题次数已用完\n请明天再来"
            requireView().findViewById<AppCompatTextView>(IdRes.tv_msg).visibility = View.VISIBLE
            return
        }
        requireView().findViewById<AppCompatTextView>(IdRes.tv_msg).text = ""
        requireView().findViewById<AppCompatTextView>(IdRes.tv_msg).visibility = View.GONE
        requireView().findViewById<AppCompatTextView>(IdRes.tv_get_more_reward).visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(IdRes.cl_result).visibility = View.VISIBLE
        if (idiomItems.isEmpty()) {
            return
        }
        // Shuffles the list as returned, then takes the first item not yet played today, so
        // questions come in random order and unplayed ones are preferred. When every item has been
        // played, the first item after shuffling is reused, which is also random.
        Collections.shuffle(idiomItems)
        var target: IdiomItemBean? = null
        for (i in idiomItems) {
            if (!i.todayPlay) {
                target = i
                break
            }
        }
        if (target == null) {
            target = idiomItems[0]
        }
        // Eight options taken in order from the item and paired by index with selectViews.
        val answers =
            arrayOf(
                target.ans_1,
                target.ans_2,
                target.ans_3,
                target.ans_4,
                target.ans_5,
                target.ans_6,
                target.ans_7,
                target.ans_8
            )
        requireView().findViewById<IdiomView>(IdRes.idiom_view).setIdiom(target)
        for (i in selectViews.indices) {
            // Each option gets a fresh listener holding this fragment and its index, replacing the
            // listener set for the previous question.
            selectViews[i].setDefaultText(answers[i]!!)
            selectViews[i].setOnClickListener(IdiomOptionClickListener(this, i))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun resetTime(event: ResetTimeEvent) {
        val timeBean = UserDataUtils.instance.idiomTime
        val index = timeBean.totalPlayTime - timeBean.todayTime
        requireView().findViewById<AppCompatTextView>(IdRes.tv_can_play_time).text =
            MessageFormat.format(getString(StringRes.game_idiom_play_times_), index)
        requireView().findViewById<AppCompatTextView>(IdRes.tv_answer_right_count).text =
            MessageFormat.format(getString(StringRes.game_answer_right_count), timeBean.playRightTime)
        val rewards = ArrayList<IdiomRewardBean>()
        rewards.add(IdiomRewardBean.IDIOM_REWARD_ONE)
        rewards.add(IdiomRewardBean.IDIOM_REWARD_TWO)
        rewards.add(IdiomRewardBean.IDIOM_REWARD_THREE)
        rewards.add(IdiomRewardBean.IDIOM_REWARD_FOUR)
        rewards.add(IdiomRewardBean.IDIOM_REWARD_FIVE)
        rewards.add(IdiomRewardBean.IDIOM_REWARD_SIX)
        val types = ArrayList<String>()
        types.add(timeBean.oneRewardType)
        types.add(timeBean.twoRewardType)
        types.add(timeBean.threeRewardType)
        types.add(timeBean.fourRewardType)
        types.add(timeBean.fiveRewardType)
        types.add(timeBean.sixRewardType)
        var content: String? = null
        // The six slot types are paired by index with rewards ONE to SIX. The first slot whose
        // type is "3" sets the label to its threshold minus the correct answers so far. For
        // example, types ["1","3",...] with TWO.time 10 and 4 right answers give 6. If no slot
        // matches, a fixed text is used.
        for (i in types.indices) {
            if (types[i] == "3") {
                val rewardBean = rewards[i]
                content = MessageFormat.format(
                    getString(StringRes.game_idiom_reward_count_),
                    rewardBean.time - timeBean.playRightTime
                )
                break
            }
        }
        if (content == null) {
            content = "获取红包"
        }
        requireView().findViewById<AppCompatTextView>(IdRes.tv_reward_count).text = content
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun timeChange(event: TimeChangeEvent) {
        if (event.isChanged) {
            if (requireView().findViewById<ConstraintLayout>(IdRes.cl_result).visibility == View.INVISIBLE) {
                EventBus.getDefault().post(RefreshIdiomEvent())
            }
        } else {
            requireView().findViewById<AppCompatTextView>(IdRes.tv_get_more_reward).visibility = View.VISIBLE
            requireView().findViewById<ConstraintLayout>(IdRes.cl_result).visibility = View.INVISIBLE
            requireView().findViewById<IdiomView>(IdRes.idiom_view).clearIdiom()
            requireView().findViewById<AppCompatTextView>(IdRes.tv_msg).text = getString(StringRes.game_time_un_sync)
            requireView().findViewById<AppCompatTextView>(IdRes.tv_msg).visibility = View.VISIBLE
        }
    }

    /**
     * Plays the reward video held by the given slot on the current activity, reporting
     * VideoAD_start first when the wrapper is an AdWrapper. If the wrapper has no reward video,
     * the slot is cleaned; if no activity is attached, the video is not shown.
     */
    private fun playRewardVideo(adId: Int) {
        val adWrapper = AppAdManager.getInstance().adShown(adId)
        if (adWrapper != null) {
            if (adWrapper.optTikTokRewardVideo() != null) {
                if (adWrapper is AdWrapper) {
                    val moduleId: Int = adWrapper.adRequestParam.moduleId
                    val innerAdId = adWrapper.loaderParam.adId
                    CoinGameSdk.statisticIF?.report(ProtocolActionEntity("VideoAD_start").setTab(moduleId.toString()).setEntry(innerAdId))
                }
                val wrapper = adWrapper.optTikTokRewardVideo()
                activity?.let { wrapper.show(it) }
            } else {
                AppAdManager.getInstance().clean(adId)
            }
        }
    }

    override fun createPresenter(): IdiomRewardPresenter {
        return IdiomRewardPresenter()
    }

    /**
     * Posts ResetTimeEvent so the counters refresh, then offers the doubling dialog for the first
     * award. The dialog's callback carries the doubled reward bean.
     */
    private fun showDoubleRewardDialog(result: LotteryResultBean, idiomRewardBean: IdiomRewardBean) {
        EventBus.getDefault().post(ResetTimeEvent())
        val builder: CommonDialog.Builder = CommonDialog.Builder(activity!!)
        builder.setAdId(AdConfig.AdIds.doubleRewardAdId)
        builder.setType("TYPE_DOUBLE")
        builder.setContent(result.awards[0].content)
        builder.setRewardCallback(IdiomRewardCallback(this, idiomRewardBean))
        builder.build().show()
    }

    /**
     * Picks from OtherRewardDialog go straight to the presenter; the result returns through
     * onResult.
     */
    override fun onRewardClick(idiomRewardBean: IdiomRewardBean) {
        presenter.claimReward(idiomRewardBean)
    }

    /**
     * Handles the step after each claim. A milestone reward ONE to SIX stores its claimed flag and
     * offers its _DOUBLE variant, and a claimed _DOUBLE shows the result dialog. The game reward
     * refreshes the quiz, counts the correct answer and opens the reward dialog, and the doubled
     * game reward shows its result. All other beans are ignored.
     */
    override fun onResult(result: LotteryResultBean, idiomRewardBean: IdiomRewardBean) {
        when (idiomRewardBean) {
            IdiomRewardBean.IDIOM_REWARD_ONE -> {
                SpUtils2.instance.putBoolean("IDIOM_REWARD_ONE", true)
                showDoubleRewardDialog(result, IdiomRewardBean.IDIOM_REWARD_ONE_DOUBLE)
            }
            IdiomRewardBean.IDIOM_REWARD_TWO -> {
                SpUtils2.instance.putBoolean("IDIOM_REWARD_TWO", true)
                showDoubleRewardDialog(result, IdiomRewardBean.IDIOM_REWARD_TWO_DOUBLE)
            }
            IdiomRewardBean.IDIOM_REWARD_THREE -> {
                SpUtils2.instance.putBoolean("IDIOM_REWARD_THREE", true)
                showDoubleRewardDialog(result, IdiomRewardBean.IDIOM_REWARD_THREE_DOUBLE)
            }
            IdiomRewardBean.IDIOM_REWARD_FOUR -> {
                SpUtils2.instance.putBoolean("IDIOM_REWARD_FOUR", true)
                showDoubleRewardDialog(result, IdiomRewardBean.IDIOM_REWARD_FOUR_DOUBLE)
            }
            IdiomRewardBean.IDIOM_REWARD_FIVE -> {
                SpUtils2.instance.putBoolean("IDIOM_REWARD_FIVE", true)
                showDoubleRewardDialog(result, IdiomRewardBean.IDIOM_REWARD_FIVE_DOUBLE)
            }
            IdiomRewardBean.IDIOM_REWARD_SIX -> {
                SpUtils2.instance.putBoolean("IDIOM_REWARD_SIX", true)
                showDoubleRewardDialog(result, IdiomRewardBean.IDIOM_REWARD_SIX_DOUBLE)
            }
            IdiomRewardBean.IDIOM_REWARD_ONE_DOUBLE,
            IdiomRewardBean.IDIOM_REWARD_TWO_DOUBLE,
            IdiomRewardBean.IDIOM_REWARD_THREE_DOUBLE,
            IdiomRewardBean.IDIOM_REWARD_FOUR_DOUBLE,
            IdiomRewardBean.IDIOM_REWARD_FIVE_DOUBLE,
            IdiomRewardBean.IDIOM_REWARD_SIX_DOUBLE -> {
                activity?.let {
                    val resultDialog = RewardVideoResultDialog()
                    resultDialog.setGoldCount(result.awards[0].content)
                    resultDialog.setAdId(AdConfig.AdIds.lateRewardAdId)
                    resultDialog.showExclusive(it as? AppCompatActivity)
                }
            }
            IdiomRewardBean.IDIOM_REWARD_GAME -> {
                EventBus.getDefault().post(RefreshIdiomEvent())
                // Increments the persisted correct-answer count by one and reads it back for the
                // milestone check.
                SpUtils2.putInt2(
                    "IDIOM_TODAY_PLAY_RIGHT_TIME",
                    SpUtils2.instance.getInt("IDIOM_TODAY_PLAY_RIGHT_TIME") + 1
                )
                val today = SpUtils2.instance.getInt("IDIOM_TODAY_PLAY_RIGHT_TIME")
                // Milestones of correct answers are reported as stages 0..5
                val value = when (today) {
                    1 -> "0"
                    10 -> "1"
                    20 -> "2"
                    30 -> "3"
                    40 -> "4"
                    50 -> "5"
                    else -> ""
                }
                // Counts that are not milestones map to the empty string and are not reported. For
                // example, going from 9 to 10 reports stage 1, while 10 to 11 reports nothing.
                if (!TextUtils.isEmpty(value))
                    CoinGameSdk.statisticIF?.report(ProtocolActionEntity("Idiom_achieve_awards").setTab(value))

                EventBus.getDefault().post(ResetTimeEvent())
                val builder: CommonDialog.Builder = CommonDialog.Builder(activity!!)
                builder.setAdId(AdConfig.AdIds.idiom888AdId)
                builder.setType("TYPE_888")
                builder.setContent(result.awards[0].content)
                builder.setRewardCallback(IdiomAdRewardCallback(this))
                builder.setCloseListener(dialogListener)
                builder.build().show()
            }
            IdiomRewardBean.IDIOM_REWARD_GAME_DOUBLE ->
                activity?.let {
                    val resultDialog = RewardVideoResultDialog()
                    resultDialog.setGoldCount(result.awards[0].content)
                    resultDialog.setAdId(AdConfig.AdIds.case13AdId)
                    resultDialog.showExclusive(it as? AppCompatActivity)
                }
            else -> {
            }
        }
    }

    /**
     * Called by IdiomView with the answered item. It marks the item as played today, saves the
     * whole list as JSON and counts the play. A correct answer then claims the game reward; a
     * wrong one shows the error dialog and refreshes.
     */
    override fun onAnswerResult(bean: IdiomItemBean?, result: Boolean) {
        val items = UserDataUtils.instance.idiomItems
        for (i in items) {
            // == calls equals, so the match depends on IdiomItemBean's equality. When no item
            // matches, nothing is marked, but the list is still saved.
            if (i == bean) {
                i.todayPlay = true
                break
            }
        }
        SpUtils2.putString2("IDIOM_DATA", Gson().toJson(items))
        answering = false
        CoinGameSdk.statisticIF?.report(ProtocolActionEntity("Idiom_result").setTab(if (result) "0" else "1"))
        CoinGameSdk.statisticIF?.report(ProtocolActionEntity("Idiom_click").setTab("1"))
        SpUtils2.putInt2(
            "IDIOM_TODAY_PLAY_TIME",
            SpUtils2.instance.getInt("IDIOM_TODAY_PLAY_TIME") + 1
        )
        // On a correct answer the quiz refresh comes later, from onResult handling
        // IDIOM_REWARD_GAME.
        if (result) {
            presenter.claimReward(IdiomRewardBean.IDIOM_REWARD_GAME)
        } else {
            val dialog = AnswerErrorDialog.Builder(activity!!)
            dialog.closeListener(dialogListener)
            dialog.build().show()
            EventBus.getDefault().post(RefreshIdiomEvent())
            EventBus.getDefault().post(ResetTimeEvent())
        }
    }

    /**
     * Shows the network toast and ends the progress indicator once per request, sharing the
     * adShowing guard with showRewardAdOnce.
     */
    private fun showNetworkError(i: Int) {
        if (adShowing) {
            return
        }
        adShowing = true
        ToastUtils.showToast(context, "网络不稳定，请稍后重试")
        endProgress()
    }

    // Ads carry the simple name of the activity that requested them; only handle our own.
    private fun isAdForCurrentPage(p: AdRequestParam): Boolean {
        val videoKey = p.extra.getString("VIDEO_KEY_STRING")
        LogUtils2.d("JJJJ", "a " + activity?.javaClass?.simpleName + " , b " + videoKey)
        // With no activity attached, the right side is null.
        return videoKey == activity?.javaClass?.simpleName
    }

    /**
     * Plays the slot's video only if nothing has been shown for the current request, then ends the
     * progress indicator.
     */
    private fun showRewardAdOnce(i: Int) {
        if (adShowing) {
            return
        }
        adShowing = true
        playRewardVideo(i)
        endProgress()
    }

    private fun requestAd(id: Int, param: SparseArray<Any>?) {
        // Re-arms the one-shot guard for this request, also when its slot is still loading, so the
        // load's late answer is still shown. A request for a slot already loading starts nothing.
        adShowing = false
        if (AppAdManager.getInstance().isAdLoading(id)) {
            return
        }
        // Timeout guard in case the ad never reports back
        val disposable = Observable.timer(6300, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(IdiomDelayConsumer<Long>(this, id))
        // The timer fires on the main thread with an IdiomDelayConsumer holding this fragment and
        // the slot id. It is tracked in composite along with the fragment's other subscriptions.
        composite.add(disposable)
        if (param != null) {
            AppAdManager.getInstance().loadAd(id, param)
        } else {
            AppAdManager.getInstance().loadAd(id)
        }
    }

    /**
     * Static entry points that give other classes access to this fragment's private state and
     * methods. getSelectViews returns the live list, not a copy.
     */
    companion object {
        @JvmStatic
        fun requestAd(owner: IdiomGameFragment, id: Int, param: SparseArray<Any>?) = owner.requestAd(id, param)

        @JvmStatic
        fun showRewardAdOnce(owner: IdiomGameFragment, i: Int) = owner.showRewardAdOnce(i)

        @JvmStatic
        fun showNetworkError(owner: IdiomGameFragment, i: Int) = owner.showNetworkError(i)

        @JvmStatic
        fun getSelectViews(owner: IdiomGameFragment): ArrayList<IdiomSelectTextView> = owner.selectViews

        @JvmStatic
        fun setPendingReward(owner: IdiomGameFragment, reward: IdiomRewardBean) {
            owner.pendingReward = reward
        }
    }
}
