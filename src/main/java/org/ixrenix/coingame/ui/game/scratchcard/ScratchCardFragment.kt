/*
 * Shows a scrollable list of scratch cards under a header with the title bar, the coin and cash
 * totals and an auto-scrolling marquee of win entries. The cards come from user data, and used-up
 * cards of the last played type are filtered out before the list is sorted. Tapping a card with a
 * positive maxPlayCount starts a reward-video flow: onItemClick resets adRequested, requests the
 * ad and shows a progress dialog. EventBus handlers then act on the first success, failure or
 * timeout, and opening the detail screen is left to the ad's dismiss event. The fragment registers
 * with EventBus in onActivityCreated and unregisters in onDestroyView, so every handler runs only
 * while the view exists.
 */
package org.ixrenix.coingame.ui.game.scratchcard

import android.graphics.Color
import android.os.Bundle
import android.util.SparseArray
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.techteam.commerce.adhelper.AppAdManager
import com.techteam.commerce.adhelper.evnet.AdDismissEvent
import com.techteam.commerce.adhelper.evnet.AdFailedEvent
import com.techteam.commerce.adhelper.evnet.AdRewardEvent
import com.techteam.commerce.adhelper.evnet.AdSucEvent
import com.techteam.commerce.commercelib.controller.AdRequestParam
import com.techteam.commerce.commercelib.result.AdWrapper
import io.reactivex.disposables.CompositeDisposable
import org.ixrenix.coingame.CoinGameSdk
import org.ixrenix.coingame.R
import org.ixrenix.coingame.scratchcard.MarqueeAdapter
import org.ixrenix.coingame.scratchcard.ScratchCardPresenter
import org.ixrenix.coingame.ads.AdIds
import org.ixrenix.coingame.base.BaseFragment2
import org.ixrenix.coingame.base.BaseActivity2
import org.ixrenix.coingame.bean.RefreshScratchCard
import org.ixrenix.coingame.bean.ScratchItemBean
import org.ixrenix.coingame.event.TimeChangeEvent
import org.ixrenix.coingame.holder.UserDataUtils
import org.ixrenix.coingame.utils.CoinFormatUtils
import org.ixrenix.coingame.utils.DisplayUtils
import org.ixrenix.coingame.utils.SpUtils2
import org.ixrenix.coingame.utils.ToastUtils
import org.ixrenix.coingame.utils.TimeUtils2
import org.ixrenix.coingame.utils.decoration.SpaceItemDecoration.ItemDecorationBuilder
import org.ixrenix.coingame.view.AutoScrollRecyclerView
import lib.stat.statistic.entity.ProtocolActionEntity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ScratchCardFragment : BaseFragment2(), ScratchCardPresenter.ItemClickCallback {

    private lateinit var titleBar: View
    private lateinit var backButton: View
    private lateinit var titleText: AppCompatTextView
    private lateinit var titleIcon: AppCompatImageView
    private lateinit var ruleText: AppCompatTextView
    private lateinit var cashText: AppCompatTextView
    private lateinit var coinText: AppCompatTextView
    private lateinit var marqueeView: AutoScrollRecyclerView
    /**
     * Set by the first success or failure handler for the current request, so later events for the
     * same request are ignored; onItemClick clears it before each new request.
     */
    private var adRequested: Boolean = false
    /**
     * Id of the card waiting on an ad, stored in onItemClick and passed to the detail screen when
     * the ad is dismissed.
     */
    private var selectedId: String = "0"
    /**
     * Built lazily on first access, so the header and RecyclerView binding in onActivityCreated
     * create it.
     */
    private val scratchCardAdapter: ScratchCardPresenter by lazy(ScratchListFactory(this))
    /**
     * Holds the ad timeout timer; clearing it in onDestroyView cancels a pending tick.
     */
    private val compositeDisposable = CompositeDisposable()

    override fun setMainView(): Int {
        return 0
    }

    /**
     * With a zero addCoin the stored point value is shown as is. Otherwise the sum is shown, so
     * with point 120 and addCoin 5f the coin text shows the float sum and the cash text formats
     * its truncated Int, 125.
     */
    fun updateCoinDisplay(addCoin: Float = 0f) {
        // The text views are assigned in onActivityCreated, so with no view there is nothing to
        // update.
        if (getView() == null) {
            return
        }
        val userInfo = UserDataUtils.getUserInfo()
        coinText.text = if (addCoin != 0f) {
            (userInfo.point + addCoin).toString()
        } else {
            userInfo.point.toString()
        }
        cashText.text = CoinFormatUtils.format((userInfo.point + addCoin).toInt())
    }

    override fun getContentViewId(): Int {
        return R.layout.game_fragment_scratch_card
    }

    /**
     * Rebuilds the adapter's data from the user's scratch cards, but only when a view exists and
     * TimeUtils2 reports isRecent; otherwise the list shown stays as it was.
     */
    private fun loadScratchCards() {
        if (getView() == null) return
        if (!TimeUtils2.INSTANCE.isRecent()) return

        val scratchCards = UserDataUtils.INSTANCE.scratchCards
        // Falls back to "TYPE_A" when no last played type has been saved.
        val currentType = SpUtils2.getString("LAST_SCRATCH_CARD_TYPE", "TYPE_A")

        // Drop used-up cards of the last played type
        for (index in scratchCards.lastIndex downTo 0) {
            if (scratchCards[index].type == currentType) {
                // Elvis binds tighter than the comparison, so null counts become 0. For example,
                // maxPlayCount 3 with playCount 3 is removed and with playCount 2 is kept.
                if (scratchCards[index].maxPlayCount ?: 0 > 0) {
                    if (scratchCards[index].maxPlayCount ?: 0 <= scratchCards[index].playCount ?: 0) {
                        scratchCards.removeAt(index)
                    }
                } else if (scratchCards[index].playCount ?: 0 > 0) {
                    scratchCards.removeAt(index)
                }
            }
        }

        scratchCards.sortWith(ScratchTypeComparator<Any>(currentType))
        // Clears before adding so a reload replaces the list instead of appending to it.
        scratchCardAdapter.data.clear()
        scratchCardAdapter.addData(scratchCards)
        scratchCardAdapter.notifyDataSetChanged()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Inflated with a null parent and handed to the adapter as its header, so every header
        // view below is looked up in this view and not in the fragment's layout.
        val headerView = layoutInflater.inflate(R.layout.game_header_scratch_card, null, false)
        scratchCardAdapter.addHeaderView(headerView)

        titleBar = headerView.findViewById(R.id.include_title)
        backButton = headerView.findViewById(R.id.include_title)
        titleText = headerView.findViewById(R.id.tv_title)
        titleIcon = headerView.findViewById(R.id.iv_1)
        ruleText = headerView.findViewById(R.id.tv_rule)
        cashText = headerView.findViewById(R.id.tv_cash)
        coinText = headerView.findViewById(R.id.tv_coin)
        marqueeView = headerView.findViewById(R.id.marquee_view)

        titleBar.setBackgroundColor(Color.TRANSPARENT)
        backButton.setOnClickListener(CardCloseListener(this))

        // Reads the flag written by newInstance; with no arguments the title bar is hidden but
        // keeps its space.
        val showTitle = arguments?.getBoolean("isShowTitle") ?: false
        titleBar.visibility = if (showTitle) View.VISIBLE else View.INVISIBLE

        titleText.text = "幸运刮刮卡"
        titleIcon.setColorFilter(ContextCompat.getColor(context!!, R.color.game_black_510909))

        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recycler_item)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.isNestedScrollingEnabled = false

        // Adds spacing only when none is present, so running this again on the same RecyclerView
        // does not stack the gaps.
        if (recyclerView.itemDecorationCount == 0) {
            recyclerView.addItemDecoration(ItemDecorationBuilder(recyclerView.context).apply {
                setOrientation(RecyclerView.HORIZONTAL)
                setSpace(R.dimen.game_space_12)
            }.build())
        }

        scratchCardAdapter.bindToRecyclerView(recyclerView)
        // Registered only after the header views and the adapter are in place, because the
        // handlers use them.
        EventBus.getDefault().register(this)
        updateCoinDisplay()

        val marqueeItems = UserDataUtils.getWinInfo()
        // With no win entries the marquee gets no adapter and stays empty.
        if (marqueeItems.isNotEmpty()) {
            marqueeView.layoutManager = LinearLayoutManager(activity)
            marqueeView.adapter = MarqueeAdapter(marqueeItems)
        }

        ruleText.setOnClickListener(ScratchHelpClickListener(this))

        loadScratchCards()

        // Reports page_show at most once per calendar day. With a stored time of yesterday
        // evening, the first entry today saves the current time and reports, and later entries
        // today skip it.
        val lastEnterTime = SpUtils2.getLong("TODAY_FIRST_ENTER_SCRATCH_CARD", 0L)
        val currentTimeMillis = System.currentTimeMillis()
        if (!TimeUtils2.INSTANCE.isSameDay(lastEnterTime, currentTimeMillis)) {
            SpUtils2.putLong("TODAY_FIRST_ENTER_SCRATCH_CARD", currentTimeMillis)

            CoinGameSdk.getStatisticIF()?.report(
                ProtocolActionEntity("page_show").apply {
                    this.setTab("1")
                }
            )
        }

        marqueeView.let {
            it.setPeriod(3000L)
            it.setDy(DisplayUtils.dpToPx(context!!, 22f))
        }
    }

    /**
     * Undoes onActivityCreated: it releases the adapter, cancels the pending ad timer and stops
     * EventBus delivery, so no handler touches views of a destroyed layout.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        scratchCardAdapter.release()
        compositeDisposable.clear()
        EventBus.getDefault().unregister(this)
    }

    /**
     * The marquee scrolls only while the fragment is started and is stopped again in onStop.
     */
    override fun onStart() {
        super.onStart()
        marqueeView.start()
    }

    override fun onStop() {
        super.onStop()
        marqueeView.stop()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoAdLoadFail(event: AdFailedEvent) {
        handleRewardAd(event.id)
    }

    /**
     * Shows the ad only for the time-limit id and only if no outcome has been handled yet for this
     * request. The progress dialog opened in onItemClick is closed first.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoAdLoadSuccess(event: AdSucEvent) {
        if (event.id != AdIds.timeLimitAdId()) {
            return
        }
        if (adRequested) {
            return
        }
        adRequested = true

        (activity as BaseActivity2).closeProgress()
        showAd()
    }

    /**
     * Compares the VIDEO_KEY_STRING extra of a loaded ad with this activity's simple class name,
     * so ad events that belong to another page are ignored.
     */
    private fun matchesCurrentPage(param: AdRequestParam): Boolean {
        val videoKey = param.extra.getString("VIDEO_KEY_STRING")
        val currentPageName = activity?.javaClass?.simpleName
        return videoKey == currentPageName
    }

    /**
     * Gives up silently when no ad is cached or when the ad belongs to another page. When it has
     * no reward video it is cleaned from the manager. Only after that is the ad marked as shown,
     * displayed on the activity and reported as started.
     */
    private fun showAd() {
        val wrapper = AppAdManager.getInstance().getAd(AdIds.timeLimitAdId()) ?: return
        val adWrapper = wrapper as AdWrapper

        val adRequestParam = adWrapper.adRequestParam
        if (!matchesCurrentPage(adRequestParam)) {
            return
        }

        if (wrapper.optTikTokRewardVideo() == null) {
            AppAdManager.getInstance().clean(AdIds.timeLimitAdId())
            return
        }

        AppAdManager.getInstance().adShown(AdIds.timeLimitAdId())

        val rewardVideo = wrapper.optTikTokRewardVideo()
        activity?.apply {
            rewardVideo.show(this)
        }
        reportVideoAdStart(adWrapper)
    }

    /**
     * Reports the request's module id as the tab and the loader's ad id as the entry.
     */
    private fun reportVideoAdStart(adWrapper: AdWrapper) {
        val adRequestParam = adWrapper.adRequestParam
        val moduleId: Int = adRequestParam.moduleId
        val adId: String = adWrapper.loaderParam.adId

        CoinGameSdk.getStatisticIF()?.report(
            ProtocolActionEntity(
                "VideoAD_start"
            ).apply {
                setTab("$moduleId")
                setEntry(adId)
            })
    }

    /**
     * Reports VideoAD_finish for a rewarded time-limit ad of this page; the reward itself is not
     * handled here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoAdReward(event: AdRewardEvent) {
        if (event.id == AdIds.timeLimitAdId()) {
            val adWrapper = event.adObject
            val adRequestParam = adWrapper.adRequestParam

            if (!matchesCurrentPage(adRequestParam)) {
                return
            }

            val moduleId: Int = adRequestParam.moduleId
            val adId: String = adWrapper.loaderParam.adId
            CoinGameSdk.getStatisticIF()?.report(
                ProtocolActionEntity(
                    "VideoAD_finish"
                ).apply {
                    setTab("$moduleId")
                    setEntry(adId)
                })
        }
    }

    // Handles a failed or timed-out ad load once per request
    private fun handleRewardAd(adId: Int) {
        if (adId != AdIds.timeLimitAdId()) return
        if (adRequested) return
        adRequested = true

        // After a failure or a timeout there may be no ad left; one that is there must be this page's.
        val wrapper = AppAdManager.getInstance().getAd(AdIds.timeLimitAdId())
        // A missing ad or one that is not an AdWrapper still reaches the toast; only a cached ad
        // from another page stops it.
        if (wrapper is AdWrapper && !matchesCurrentPage(wrapper.adRequestParam)) return

        (activity as BaseActivity2).closeProgress()
        ToastUtils.show(context, "网络不稳定，请稍后重试")
    }

    /**
     * Dismissal of this page's ad is what opens the detail screen for the card stored in
     * selectedId.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoAdSkip(event: AdDismissEvent) {
        if (event.id != AdIds.timeLimitAdId()) return

        val adRequestParam: AdRequestParam = event.adObject.adRequestParam
        if (!matchesCurrentPage(adRequestParam)) return

        (activity as BaseActivity2).closeProgress()
        val bundle = Bundle()
        bundle.putString("id", selectedId)
        openActivity(ScratchCardDetailActivity::class.java, bundle)
    }

    /**
     * Reloads the list and adds the event's coin count to the shown totals without changing the
     * stored points.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshData(refreshScratchCard: RefreshScratchCard) {
        loadScratchCards()
        updateCoinDisplay(refreshScratchCard.coinCount)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun timeChange(timeChangeEvent: TimeChangeEvent) {
        if (timeChangeEvent.isChanged) {
            loadScratchCards()
        } else {
            scratchCardAdapter.data.clear()
            scratchCardAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Every tap reports ScrapingCard with entry "1" for cards with a positive maxPlayCount and "0"
     * otherwise.
     */
    override fun onItemClick(position: Int, item: ScratchItemBean) {
        CoinGameSdk.getStatisticIF()?.report(
            ProtocolActionEntity(
                "ScrapingCard"
            ).apply {
                setTab(item.data.cash)
                setEntry("${if (item.maxPlayCount ?: 0 > 0) "1" else "0"}")
            })
        if (item.maxPlayCount ?: 0 > 0) {
            selectedId = item.id

            // 播放广告
            // Reset before loading, also while a load is still going on, so the first success,
            // failure or timeout for this request is acted on.
            adRequested = false
            // Starts the 6300 ms timer and a new load only when none is already running; the
            // timer's consumer is built with this fragment. The progress dialog is shown in both
            // cases.
            if (!AppAdManager.getInstance().isAdLoading(AdIds.timeLimitAdId())) {
                compositeDisposable.add(
                    io.reactivex.Observable.timer(6300, java.util.concurrent.TimeUnit.MILLISECONDS)
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(FragmentAdConsumer<Long>(this))
                )

                // The load parameters carry this activity's simple class name under key 100.
                val adRequestParams = SparseArray<Any>()
                adRequestParams.append(100, activity?.javaClass?.simpleName)
                AppAdManager.getInstance().loadAd(AdIds.timeLimitAdId(), adRequestParams)
            }
            (activity as BaseActivity2).showProgress()

            CoinGameSdk.getStatisticIF()?.report(
                ProtocolActionEntity(
                    "Card_Click"
                ).apply {
                    setTab("1")
                    setEntry("1")
                })
        } else {
            // Cards without a positive maxPlayCount open the detail screen at once, with no ad.
            val bundle = Bundle()
            bundle.putString("id", item.id)
            openActivity(ScratchCardDetailActivity::class.java, bundle)
            CoinGameSdk.getStatisticIF()?.report(
                ProtocolActionEntity(
                    "Card_Click"
                ).apply {
                    setTab("1")
                    setEntry("0")
                })
        }
    }

    companion object {
        @JvmStatic
        fun forwardRewardAd(fragment: ScratchCardFragment, adId: Int) = fragment.handleRewardAd(adId)

        /**
         * Stores isShowTitle in the arguments, which onActivityCreated reads to show or hide the
         * title bar.
         */
        fun newInstance(isShowTitle: Boolean): ScratchCardFragment {
            val bundle = Bundle()
            bundle.putBoolean("isShowTitle", isShowTitle)
            val fragment = ScratchCardFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
