/*
 * Builds the "me" page: the user's point balance and its money value, a three-column grid of
 * withdraw goods fetched once, an info-flow ad for one slot, and a withdraw item that shows for a
 * limited time with a countdown that ticks once per second. onActivityCreated sets up the views,
 * refreshes the balance, requests the goods and the ad, and registers the fragment on EventBus. A
 * later AdSucEvent for the same slot then renders the ad through showAd. The balance is refreshed
 * again on resume, on unhide and on UserInfoChangedEvent. onDestroyView clears the Rx
 * subscriptions and unregisters from EventBus, undoing what onActivityCreated set up.
 */
package org.ixrenix.coingame.me.withdraw

import android.graphics.Color
import android.graphics.Point
import android.os.Build
import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.techteam.commerce.adhelper.AdUtils
import com.techteam.commerce.adhelper.AppAdManager
import com.techteam.commerce.adhelper.evnet.AdClickEvent
import com.techteam.commerce.adhelper.evnet.AdDislikeClickEvent
import com.techteam.commerce.adhelper.evnet.AdFailedEvent
import com.techteam.commerce.adhelper.evnet.AdSucEvent
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.game_fragment_me.*
import org.ixrenix.coingame.CoinGameSdk
import org.ixrenix.coingame.R
import org.ixrenix.coingame.ads.AdConfig
import org.ixrenix.coingame.ads.GameNativeBannerView
import org.ixrenix.coingame.article.ArticleContent
import org.ixrenix.coingame.base.BaseFragment2
import org.ixrenix.coingame.event.UserInfoChangedEvent
import org.ixrenix.coingame.holder.UserDataUtils
import org.ixrenix.coingame.scratchcard.WithdrawAdapter
import org.ixrenix.coingame.sync.SyncManager
import org.ixrenix.coingame.ui.me.setting.SettingActivity
import org.ixrenix.coingame.ui.me.withdraw.WithdrawRecordActivity
import org.ixrenix.coingame.ui.web.ArticleActivity
import org.ixrenix.coingame.utils.CoinFormatUtils
import org.ixrenix.coingame.utils.DisplayUtils
import org.ixrenix.coingame.utils.StatusBarUtils
import org.ixrenix.coingame.utils.TimeUtils2
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import lib.stat.statistic.entity.ProtocolActionEntity

/**
 * 我的 页面
 */
class MeFragment : BaseFragment2(), View.OnClickListener {
    /**
     * Held in the companion, so the value passed to setTabIndex is shared by every MeFragment
     * instance; it starts at 4.
     */
    companion object {
        private var meTabIndex = 4
        fun setTabIndex(meTabIndex: Int) {
            this.meTabIndex = meTabIndex
        }
    }

    // compositeDisposable
    val composite = CompositeDisposable()

    /**
     * Stays null unless onActivityCreated inflates the withdraw ViewStub, so callers must use safe
     * calls; only this class can assign it.
     */
    var withdrawItemLayout: ConstraintLayout? = null
        private set
    /**
     * The running countdown; it is also added to composite, so either a direct dispose or
     * composite.clear stops it.
     */
    private var countdownDisposable: Disposable? = null
    /**
     * Starts empty; loadWithdrawList treats non-empty data as "already loaded".
     */
    val withdrawAdapter: WithdrawAdapter = WithdrawAdapter(ArrayList())

    /**
     * Slot key that every ad event is matched against; events for other slots are ignored.
     */
    private var adSlotId: Int
    /**
     * Recomputed in onActivityCreated; it gates only loadInfoAd, not the rendering of an ad that
     * has already loaded.
     */
    private var adEnabled = true

    init {
        adSlotId = AdConfig.AdIds.infoAdId
    }

    override fun getContentViewId() = R.layout.game_fragment_me


    private fun setupWithdrawButton() {
        tv_new_withdraw.text = "立即提现"
        tv_new_withdraw.setTextColor(Color.WHITE)
        // context!! throws if the fragment is detached, so this must only run while it is
        // attached.
        tv_new_withdraw.background = ContextCompat.getDrawable(context!!, R.drawable.game_bt_receive_reward)
        tv_new_withdraw.setOnClickListener(WithdrawClickListener(this))
    }

    /**
     * 信息流广告
     */
    private fun showAd() {
        // A null wrapper means nothing is ready for this slot, and both ad containers are left as
        // they are.
        val adWrapperInfo = AppAdManager.getInstance().adShown(adSlotId)
        if (adWrapperInfo != null) {
            // The express ad is preferred; its view goes into frame_ad and the self-rendered card
            // is hidden.
            val nativeExpressADView = adWrapperInfo.optTikTokNativeExpressAd()
            if (nativeExpressADView != null) {
                val tikTokExpressAd = adWrapperInfo.optTikTokNativeExpressAd()
                AdUtils.bindDislike(tikTokExpressAd, adSlotId, activity, true)
                val expressView = tikTokExpressAd?.expressView
                // A View can have only one parent, so addView below would throw
                // IllegalStateException if the view were still attached elsewhere.
                if (expressView?.parent != null) {
                    (expressView?.parent as ViewGroup).removeView(expressView)
                }
                frame_ad.removeAllViews()
                frame_ad.addView(expressView)
                frame_ad.visibility = View.VISIBLE
                cv_ad_native.visibility = View.GONE
            } else if (adWrapperInfo.optTikTokNativeAd() != null) {
                // Self-rendered path: the inflated layout root is cast to GameNativeBannerView,
                // which renders the native ad itself.
                frame_ad.visibility = View.GONE
                cv_ad_native.visibility = View.VISIBLE
                //渲染自渲染广告
                val contentView = LayoutInflater.from(context).inflate(R.layout.game_ad_native_group, null)
                cv_ad_native.removeAllViews()
                cv_ad_native.addView(contentView)
                (contentView as GameNativeBannerView).render2(adSlotId, adWrapperInfo.optTikTokNativeAd(), activity)
            } else {
                // Neither ad type is present, so the slot is cleaned.
                AppAdManager.getInstance().clean(adSlotId)
            }
        }
    }

    /**
     * 刷新金币和钱
     */
    fun refreshBalance() {
        // The synthetic view accessors are null before the view exists and after it is destroyed,
        // so this returns early in those cases.
        if (view == null) return
        val ui = UserDataUtils.getUserInfo()
        tv_point.text = ui.point.toString()
        tv_money.text = CoinFormatUtils.pointsToMoney(ui.point)
    }

    /**
     * 请求“中奖”列表
     */
    fun loadWithdrawList() {
        // A non-empty adapter means the goods are already shown, so revisiting the page does not
        // fetch them again.
        val loadFinished = withdrawAdapter.data.isNotEmpty()
        if (loadFinished) return
        val type = GoodsListTypeToken().type
        val observer = WithdrawListObserver(this, type, type)
        // fetchGoods may return null; the request is then skipped, the adapter stays empty, and
        // the next call tries again.
        val single = SyncManager.INSTANCE.fetchGoods()
        single?.subscribe(observer)
    }

    /**
     * 请求信息流广告
     */
    fun loadInfoAd() {
        if (!adEnabled) return
        // The ad width is the screen width minus 40dp, converted back to dp; a height of 0 is
        // passed in the Point.
        val densityWidth: Int = DisplayUtils.getScreenWidth(context) - DisplayUtils.dpToPx(context, 40f)
        val adSize = Point()
        adSize.set(DisplayUtils.pxToDp(context, densityWidth.toFloat()), 0)
        val array = SparseArray<Point>()
        array.put(2, adSize)
        AppAdManager.getInstance().loadAd(adSlotId, array)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun adDislikeClickEvent(event: AdDislikeClickEvent) {
        if (event.adIndex != adSlotId) return
        // Only the express-ad container is cleared; cv_ad_native is left as it is.
        frame_ad.removeAllViews()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshUserData(event: UserInfoChangedEvent) {
        refreshBalance()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Ads stay enabled only when the SDK reports ads and meParams is present.
        adEnabled = CoinGameSdk.isHasAd
        if (CoinGameSdk.meParams == null) {
            adEnabled = false
        }
        CoinGameSdk.meParams?.getIcon()
        CoinGameSdk.meParams?.getTextResId()
        CoinGameSdk.meParams?.getBadge()

        // 重置顶部可见高度
        val lp = tv_title.layoutParams as ConstraintLayout.LayoutParams
        // Pushes the title down by the status bar height so it is not drawn under the status bar.
        lp.topMargin = StatusBarUtils.getStatusBarHeight(context)

        iv_gold.bringToFront()
        // elevation exists only from API 21; bringToFront alone orders the view on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            iv_gold.elevation = DisplayUtils.dpToPx(context!!, 4f).toFloat()
        }

        // 复合 item 样式
        val recyclerView = recycler_withdraw
        recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 3)
        // Turned off so this grid scrolls together with its parent instead of handling nested
        // scroll itself.
        recyclerView.isNestedScrollingEnabled = false
        withdrawAdapter.bindToRecyclerView(recycler_withdraw)
        withdrawAdapter.setOnItemClickListener(GoodsItemClickListener(withdrawAdapter, this))

        // 兑换须知
        linear_withdraw_desc.setOnClickListener(this)
        // 提现记录
        linear_record.setOnClickListener(this)
        // 设置 点击
        iv_setting.setOnClickListener(this)
        // 金币和钱
        refreshBalance()
        refreshUserData(UserInfoChangedEvent())
        // item 中奖品列表
        loadWithdrawList()
        // Must pair with the unregister in onDestroyView; EventBus throws if the same subscriber
        // is registered twice.
        EventBus.getDefault().register(this)
        // The result comes back as an AdSucEvent handled by onInfoAdLoadSuccess, so registration
        // has to happen before this call.
        loadInfoAd()

        val meParams = CoinGameSdk.meParams
        if (meParams != null) {
            context!!
            meParams.maxCount
        }

        // Compares the stored server time with the device clock; debug builds always treat it as
        // the same day.
        var sameDay = TimeUtils2.instance.isSameDay(UserDataUtils.INSTANCE.serverTime, System.currentTimeMillis())
        if (CoinGameSdk.isDebug) {
            sameDay = true
        }
        val withdrawConfig = UserDataUtils.INSTANCE.withdrawConfig
        // Returning here leaves the stub uninflated and withdrawItemLayout null.
        if (!sameDay || withdrawConfig.isGetMoney) {
            return
        }
        view!!.findViewById<ViewStub>(R.id.viewstub_withdraw)!!.inflate() //开始填充
        withdrawItemLayout = findViewById(R.id.cl_withdraw_item) as ConstraintLayout? //完成填充

        //开始计时
        if (withdrawConfig.firstShowTime == 0L) {
            // The first display time is recorded only once and saved, so the 48-hour window
            // survives restarts.
            withdrawConfig.firstShowTime = System.currentTimeMillis()
            UserDataUtils.INSTANCE.saveWithdrawConfig(withdrawConfig)
        }
        // 48 * 60 * 60 * 1000 = 172,800,000 ms. If the item was first shown 47 hours ago,
        // 3,600,000 ms remain and countDownSecond is 3600.
        if (System.currentTimeMillis() < withdrawConfig.firstShowTime + 48 * 60 * 60 * 1000) {
            val countDownSecond = (withdrawConfig.firstShowTime + 48 * 60 * 60 * 1000 - System.currentTimeMillis()) / 1000
            setupWithdrawButton()
            withdrawItemLayout?.visibility = View.VISIBLE
            // Disposes any earlier countdown before a new one is started.
            countdownDisposable?.let { if (!it.isDisposed) countdownDisposable?.dispose() }
            // Emits 0 up to countDownSecond - 1, the first value at once and then one per second,
            // and then completes; with 3600 the last tick comes at second 3599, followed by
            // HideViewRunnable.
            countdownDisposable = Observable.intervalRange(0, countDownSecond, 0, 1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(CountdownConsumer(this@MeFragment, countDownSecond))
                    .doOnComplete(HideViewRunnable(this@MeFragment))
                    .subscribe()
            composite.add(countdownDisposable!!)
        } else {
            // The 48-hour window has passed, so the item stays hidden.
            withdrawItemLayout?.visibility = View.GONE
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // clear disposes everything but leaves composite usable, which matters because
        // onActivityCreated adds to it again when the view is recreated.
        composite.clear()
        EventBus.getDefault().unregister(this)
        countdownDisposable?.let { if (!it.isDisposed) countdownDisposable?.dispose() }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Showing a hidden fragment does not call onResume, so the balance is refreshed here
        // instead.
        if (!hidden) {
            refreshBalance()
        }
    }

    override fun onResume() {
        super.onResume()
        refreshBalance()
    }

    override fun onClick(view: View) {
        if (view == linear_withdraw_desc) {
            val bundle = Bundle()
            bundle.putString("title", getString(R.string.game_withdraw_desc))
            // ArticleActivity receives its title and body through the "title" and "content" bundle
            // keys.
            bundle.putString("content", ArticleContent.Content.content)
            openActivity(ArticleActivity::class.java, bundle)
            val statisticIF = CoinGameSdk.getStatisticIF()
            statisticIF?.report(ProtocolActionEntity("mypage_click").setTab("2"))
        } else if (view == linear_record) {
            //提现记录
            openActivity(WithdrawRecordActivity::class.java)
            // Each branch opens its screen and then reports a mypage_click with a tab value; the
            // record branch also reports a second, separate event.
            val statisticIF = CoinGameSdk.getStatisticIF()
            statisticIF?.report(ProtocolActionEntity("mypage_click").setTab("1"))
            val statisticIF1 = CoinGameSdk.getStatisticIF()
            statisticIF1?.report(ProtocolActionEntity("minepage_withdrawal_record_click"))
        } else if (view == iv_setting) {
            //设置
            CoinGameSdk.meParams?.clickListener
            openActivity(SettingActivity::class.java)
            val statisticIF = CoinGameSdk.getStatisticIF()
            statisticIF?.report(ProtocolActionEntity("mypage_click").setTab("0"))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onInfoAdClick(event: AdClickEvent) {
        // Clicking this slot's ad starts a new load; the new ad appears only after the AdSucEvent
        // that follows.
        if (event.id != adSlotId) return
        loadInfoAd()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onInfoAdLoadFail(event: AdFailedEvent) {
        if (event.id != adSlotId) return
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onInfoAdLoadSuccess(event: AdSucEvent) {
        // Only a success for this fragment's slot triggers showAd.
        if (event.id != adSlotId) return
        showAd()
    }
}
