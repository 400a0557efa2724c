/*
 * Full-screen reward dialog whose look depends on type. TYPE_DOUBLE hides the double button and
 * uses the doubled title; any other type, null included, gets the normal layout. The constructor
 * builds the views and starts a three-tick countdown at once. show registers on EventBus, then
 * places a ready express ad or requests one. A matching AdSucEvent fills the ad frame later.
 * dismiss unregisters and disposes the countdown.
 */
package org.ixrenix.coingame.ui.game.lotteryphone.dialog;

import android.app.Dialog;
import android.graphics.Point;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.techteam.commerce.adhelper.AppAdManager;
import com.techteam.commerce.adhelper.evnet.AdSucEvent;
import com.techteam.commerce.commercelib.result.IAdWrapper;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.ixrenix.coingame.IdRes;
import org.ixrenix.coingame.LayoutRes;
import org.ixrenix.coingame.StyleRes;
import org.ixrenix.coingame.bean.LotteryPhoneBean;
import org.ixrenix.coingame.listener.DoubleRewardListener;
import org.ixrenix.coingame.ui.game.lotteryphone.LotteryPhoneActivity;

/**
 * 抽中碎片: shows the shards won. TYPE_NORMAL offers a video that doubles them (clickNext),
 * TYPE_DOUBLE shows the doubled result. The close button appears after a 3-second countdown; the
 * express ad of adId is shown below when it loads.
 */
public final class GiftDialog extends Dialog {

    public static final String TYPE_NORMAL = "TYPE_NORMAL";
    public static final String TYPE_DOUBLE = "TYPE_DOUBLE";

    private final int adId;
    private Disposable countdownDisposable;

    public GiftDialog(LotteryPhoneActivity activity, LotteryPhoneBean bean, String type, int adId, DoubleRewardListener clickNext) {
        super(activity, StyleRes.game_dialog);
        this.adId = adId;
        setContentView(LayoutInflater.from(activity).inflate(LayoutRes.game_dialog_lottery_gift, null));
        if (getWindow() != null) {
            // Stretches the window over the whole screen instead of the size the dialog style
            // gives.
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // The back key is swallowed, so the dialog ends only through its own buttons.
        setOnKeyListener(DialogKeyListener.instance);
        // Calling equals on the constant makes a null type safe here: it gives false, and the
        // normal title and double button show.
        boolean isDouble = TYPE_DOUBLE.equals(type);
        AppCompatTextView title = (AppCompatTextView) findViewById(IdRes.tv_title);
        title.setText((isDouble ? "奖励翻倍：" : "恭喜获得：") + bean.getLotteryName());
        View doubleButton = findViewById(IdRes.view_bt_double);
        doubleButton.setVisibility(isDouble ? View.GONE : View.VISIBLE);
        doubleButton.setOnClickListener(new WatchAdClickListener(this, clickNext));
        AppCompatImageView dismiss = (AppCompatImageView) findViewById(IdRes.iv_dismiss);
        // Hidden until the countdown's finish runnable runs, so the player sees the reward first.
        dismiss.setVisibility(View.GONE);
        dismiss.setOnClickListener(v -> dismiss());
        // intervalRange(0, 3, 0, 1000 ms) emits 0, 1 and 2 at 0, 1 and 2 seconds, then completes
        // right after the third value. Each value updates the countdown text on the main thread.
        // The disposable is kept so that dismiss can stop it.
        countdownDisposable = Observable.intervalRange(0L, 3L, 0L, 1000L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new CountdownTextConsumer<Long>(this))
                .doOnComplete(new CountdownFinishRunnable(this))
                .subscribe();
    }

    @Override
    public void show() {
        super.show();
        // The check avoids registering twice when show is called again, which EventBus rejects
        // with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // When no express ad is ready, a load of adId is requested with Point(300, 0) under key 2.
        // onAdLoad places the ad when the success event for adId arrives.
        if (!showAd()) {
            Point size = new Point(300, 0);
            SparseArray<Object> params = new SparseArray<>();
            params.put(2, size);
            AppAdManager.getInstance().loadAd(adId, params);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Disposing the countdown stops its text and finish callbacks for a dialog that is already
        // closed.
        EventBus.getDefault().unregister(this);
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdLoad(AdSucEvent event) {
        // Success events for other ad ids are ignored, because every loaded ad posts on the same
        // bus.
        if (event.id == adId) {
            showAd();
        }
    }

    /**
     * Puts a loaded express ad of adId into frame_ad; false when there is none.
     */
    private boolean showAd() {
        IAdWrapper wrapper = AppAdManager.getInstance().adShown(adId);
        if (wrapper == null || wrapper.optTikTokNativeExpressAd() == null) {
            return false;
        }
        View adView = wrapper.optTikTokNativeExpressAd().getExpressView();
        if (adView == null) {
            return false;
        }
        // A view can have only one parent, so the express view is detached from any earlier
        // container before it is added here.
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        FrameLayout frame = (FrameLayout) findViewById(IdRes.frame_ad);
        // Clearing the frame first means a second success event replaces the ad instead of
        // stacking two.
        frame.removeAllViews();
        frame.addView(adView);
        return true;
    }
}
