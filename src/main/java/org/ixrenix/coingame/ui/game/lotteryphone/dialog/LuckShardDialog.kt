/*
 * Shows a full-screen reward dialog with two shard counts, each out of 50, and an ad slot filled
 * through the default EventBus. show() registers for ad events and then requests the ad. A success
 * event for this dialog's ad id makes the ad container visible and moves the loaded express view
 * into it, while a dismiss or failure event for that id hides the container. onStop unregisters,
 * and dismiss destroys the held ad before closing.
 */
package org.ixrenix.coingame.ui.game.lotteryphone.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.Point
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.qq.e.ads.nativ.NativeExpressADView
import com.techteam.commerce.adhelper.AdUtils
import com.techteam.commerce.adhelper.AppAdManager
import com.techteam.commerce.adhelper.evnet.AdDismissEvent
import com.techteam.commerce.adhelper.evnet.AdFailedEvent
import com.techteam.commerce.adhelper.evnet.AdSucEvent
import com.techteam.commerce.commercelib.result.TikTokExpressAdWrapper
import java.lang.ref.WeakReference
import java.text.MessageFormat
import org.ixrenix.coingame.AnimRes
import org.ixrenix.coingame.IdRes
import org.ixrenix.coingame.LayoutRes
import org.ixrenix.coingame.StringRes
import org.ixrenix.coingame.StyleRes
import org.ixrenix.coingame.ads.AdConfig
import org.ixrenix.coingame.base.BaseActivity2
import org.ixrenix.coingame.ui.game.lotteryphone.LotteryPrefs
import org.ixrenix.coingame.utils.StatusBarUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 幸运碎片对话框
 */
class LuckShardDialog(activity: BaseActivity2) : Dialog(activity, StyleRes.game_dialog) {
    private var tikTokExpressAdWrapper: TikTokExpressAdWrapper? = null
    private var nativeExpressADView: NativeExpressADView? = null
    private val adId: Int = AdConfig.AdIds.luckShardAdId
    private val activityRef: WeakReference<BaseActivity2> = WeakReference(activity)

    init {
        // The activity reference is read during construction, while the caller still holds the
        // activity, so the inflater gets a live context.
        setContentView(LayoutInflater.from(activityRef.get()).inflate(LayoutRes.game_dialog_luck_shard, null))

        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        StatusBarUtils.setStatusBarLightMode(window!!, Color.WHITE)

        setOnKeyListener(DialogKeyListener.instance)

        findViewById<View>(IdRes.view_bt_double).setOnClickListener(DoubleClickListener(this) {})

        // Both counts are read once here, so the text does not change while the dialog stays open.
        val firstCount = LotteryPrefs.INSTANCE.iphoneShards
        val secondCount = LotteryPrefs.INSTANCE.huaweiShards

        // The pattern's first argument is the stored count and its second is the fixed target 50;
        // a count of 12 formats with 12 and 50.
        findViewById<AppCompatTextView>(IdRes.tv13).text = MessageFormat.format(
            context.getString(StringRes.game_collect_shard_count_),
            firstCount,
            50
        )

        findViewById<AppCompatTextView>(IdRes.tv23).text = MessageFormat.format(
            context.getString(StringRes.game_collect_shard_count_),
            secondCount,
            50
        )

        val topAnim = AnimationUtils.loadAnimation(context, AnimRes.game_anim_reward_top)
        findViewById<ConstraintLayout>(IdRes.cl_top).startAnimation(topAnim)
    }

    private fun loadAd() {
        val point = Point()
        // Through Kotlin's set-operator convention this is point.set(300, 0), so x is 300 and y is
        // 0; the point goes to the ad manager under key 2.
        point[300] = 0

        val pointSparseArray = SparseArray<Point>()
        pointSparseArray.put(2, point)
        AppAdManager.getInstance().loadAd(adId, pointSparseArray)
    }

    private fun showAd() {
        // A null result means no ad is ready, and then nothing changes.
        val adWrapper = AppAdManager.getInstance().adShown(adId)
        if (adWrapper != null) {
            // Only a TikTok express ad can be placed here; any other loaded kind is cleared from
            // the manager for this id.
            if (adWrapper.optTikTokNativeExpressAd() != null) {
                tikTokExpressAdWrapper = adWrapper.optTikTokNativeExpressAd()
                val expressView = tikTokExpressAdWrapper?.expressView
                val parent = expressView?.parent
                // A view can have only one parent, and addView throws if the express view is still
                // attached elsewhere, so it is detached first.
                if (parent != null) {
                    (parent as ViewGroup).removeView(expressView)
                }
                // Clearing the frame keeps a repeated success event from stacking ads.
                findViewById<FrameLayout>(IdRes.frame_ad).removeAllViews()
                findViewById<FrameLayout>(IdRes.frame_ad).addView(expressView)
            } else {
                AppAdManager.getInstance().clean(adId)
            }
        }
    }

    override fun dismiss() {
        AdUtils.adDestroy(tikTokExpressAdWrapper)
        AdUtils.adDestroy(nativeExpressADView)
        super.dismiss()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdDismiss(event: AdDismissEvent) {
        // The bus is shared, so events for other ad ids are ignored.
        if (event.id == adId) {
            findViewById<ConstraintLayout>(IdRes.cl_ad).visibility = View.GONE
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSpalshAdLoadFail(event: AdFailedEvent) {
        if (event.id == adId) {
            findViewById<ConstraintLayout>(IdRes.cl_ad).visibility = View.GONE
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSpalshAdLoadSuccess(event: AdSucEvent) {
        if (event.id == adId) {
            findViewById<ConstraintLayout>(IdRes.cl_ad).visibility = View.VISIBLE
            showAd()
        }
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun show() {
        super.show()
        // Registration comes before loadAd so that a result event posted by the load finds this
        // subscriber.
        EventBus.getDefault().register(this)
        loadAd()
    }
}
