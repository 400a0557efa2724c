/*
 * Shows the dialog that grants more lottery draws, gated by a five-minute wait measured from the
 * time stored in LotteryPrefs. If the wait is already over, it shows the watch-video view at once.
 * Otherwise it shows partial progress and runs a one-second Rx countdown, which
 * CountdownProgressConsumer uses to update the ring and text. When the countdown completes,
 * DialogFinishRunnable switches to the video view. Clicking the ring in that view calls
 * DialogDismissListener, which fires the reward callback and closes the dialog. dismiss disposes
 * the countdown.
 */
package org.ixrenix.coingame.ui.game.lotteryphone.dialog;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import java.lang.ref.WeakReference;
import java.text.MessageFormat;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import org.ixrenix.coingame.AnimRes;
import org.ixrenix.coingame.IdRes;
import org.ixrenix.coingame.LayoutRes;
import org.ixrenix.coingame.StringRes;
import org.ixrenix.coingame.StyleRes;
import org.ixrenix.coingame.base.BaseActivity2;
import org.ixrenix.coingame.listener.DoubleRewardListener;
import org.ixrenix.coingame.ui.game.lotteryphone.LotteryPrefs;
import org.ixrenix.coingame.utils.StatusBarUtils;
import org.ixrenix.coingame.view.RoundProgressView;

/**
 * 增加抽奖次数
 */
public final class AddTimeDialog extends Dialog {

    /**
     * A weak reference, so the dialog does not keep the activity alive; it is used only to inflate
     * the layout.
     */
    private final WeakReference<BaseActivity2> activityRef;
    /**
     * Stays null when the wait had already expired on opening, which is why dismiss checks it.
     */
    private Disposable countdownDisposable;

    public AddTimeDialog(BaseActivity2 activity, DoubleRewardListener clickNext) {
        super(activity, StyleRes.game_dialog);

        activityRef = new WeakReference<>(activity);
        View rootView = LayoutInflater.from(activityRef.get())
                .inflate(LayoutRes.game_dialog_add_lottery_time, null);
        setContentView(rootView);
        Window window = getWindow();
        // -1 is MATCH_PARENT, so the window fills the screen in both directions.
        if (window != null) window.setLayout(-1, -1);
        StatusBarUtils statusBarUtils = StatusBarUtils.instance;
        Window window2 = getWindow();
        if (window2 == null) {
            // The status-bar call below needs a window, so a missing window fails here.
            throw new NullPointerException();
        }
        statusBarUtils.setStatusBarLightMode(window2, -1);

        setOnKeyListener(DialogKeyListener.instance);
        AppCompatImageView iv_dismiss = (AppCompatImageView) findViewById(IdRes.iv_dismiss);
        iv_dismiss.setOnClickListener(new CloseClickListener(this));

        long startTime = LotteryPrefs.INSTANCE.getTimeMillis();
        long currentTimeMillis = System.currentTimeMillis();
        long passedMillis = currentTimeMillis - startTime;

        // 5 × 60 × 1000 = 300,000 ms.
        final long countdownTime = 5 * 60 * 1000;

        RoundProgressView roundProgressView = (RoundProgressView) findViewById(IdRes.view_bt_double);
        roundProgressView.setMax(100.0F);
        // Elapsed time decides the view. For example, 60,000 ms elapsed is under 300,000, so the
        // ring starts at 60,000 / 300,000 × 100 = 20 and the countdown runs. 400,000 ms elapsed
        // gives a full ring and the video view at once.
        if (((float) passedMillis) > countdownTime) {
            // 倒计时结束，直接显示可以观看视频
            roundProgressView.setProgress(100.0F);
            setupVideoRewardView(clickNext);
        } else {
            // 倒计时未结束
            roundProgressView.setProgress(((float) passedMillis) / countdownTime * 100.0F);

            // While waiting, the ring gets a placeholder listener so tapping it cannot trigger the
            // reward.
            RoundProgressView roundProgressView2 = (RoundProgressView) findViewById(IdRes.view_bt_double);
            roundProgressView2.setOnClickListener(ProgressClickListener.INSTANCE);

            AppCompatImageView iv_video = (AppCompatImageView) findViewById(IdRes.iv_video);
            iv_video.setVisibility(View.GONE);

            AppCompatTextView tv_title = (AppCompatTextView) findViewById(IdRes.tv_title);
            tv_title.setText("你已领取\n请耐心等待下一轮领取机会");

            AppCompatTextView tv_can_play_time = (AppCompatTextView) findViewById(IdRes.tv_can_play_time);
            // Stays empty while waiting. The countdown that follows emits right away and then once
            // per second, once for each remaining whole second, so 60,000 ms elapsed gives 240
            // ticks. On completion it switches to the video view.
            tv_can_play_time.setText("");

            // 开启倒计时
            countdownDisposable = Observable.intervalRange(0L,
                    (long) ((countdownTime - (float) passedMillis) / 1000), 0L, // 转换类型为 Long，不要小数点的时间差
                    1000, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(new CountdownProgressConsumer(this, passedMillis, (float) countdownTime))
                    .doOnComplete(new DialogFinishRunnable(this, clickNext))
                    .subscribe();
        }

        // 顶部动画
        Animation animation = AnimationUtils.loadAnimation(getContext(), AnimRes.game_anim_reward_top);
        ConstraintLayout cl_top = (ConstraintLayout) findViewById(IdRes.cl_top);
        // Plays the top entrance animation in both cases.
        cl_top.startAnimation(animation);
    }

    @Override
    public void dismiss() {
        // Disposing stops the countdown so its callbacks no longer update this dialog's views or
        // switch it to the video view after it has closed.
        super.dismiss();
        Disposable disposable = countdownDisposable;
        if (disposable != null) disposable.dispose();
    }

    /**
     * 显示观看视频领取次数的界面，点击后回调 clickNext
     */
    final void setupVideoRewardView(DoubleRewardListener clickNext) {
        int luckCount = LotteryPrefs.INSTANCE.getRemaining();
        AppCompatTextView tv_can_play_time = (AppCompatTextView) findViewById(IdRes.tv_can_play_time);
        tv_can_play_time.setText(
                MessageFormat.format(getContext().getString(StringRes.game_can_lottery_time_), luckCount));

        AppCompatTextView tv_title = (AppCompatTextView) findViewById(IdRes.tv_title);
        tv_title.setText("观看视频，增加 5 次中奖机会");

        AppCompatImageView iv_video = (AppCompatImageView) findViewById(IdRes.iv_video);
        iv_video.setVisibility(View.VISIBLE);

        AppCompatTextView tv_add_gold = (AppCompatTextView) findViewById(IdRes.tv_add_gold);
        tv_add_gold.setText("领取次数");

        RoundProgressView view_bt_double = (RoundProgressView) findViewById(IdRes.view_bt_double);
        view_bt_double.setOnClickListener(new DialogDismissListener(this, clickNext));
    }

}
