/*
 * Handles a click in the unlock-withdraw dialog by refreshing its three tiers of lock overlays,
 * hint texts and count rows from the user's withdraw config, then acting on the first tier not yet
 * open. Tiers open in order, so a tier's hint and count row appear only when every earlier tier is
 * open and this one is not. Tier one starts the ad reward setup at once. Tier two needs 60 s since
 * the last ad, and tier three needs 120 s. Inside that wait, a per-second countdown is subscribed
 * and added to the host's composite.
 */
package org.ixrenix.coingame.ui.me.withdraw;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import org.ixrenix.coingame.R;
import org.ixrenix.coingame.bean.WithdrawConfigBean;
import org.ixrenix.coingame.holder.UserDataUtils;
import org.ixrenix.coingame.utils.ToastUtils;

/**
 * Reads and changes the views of the dialog passed at construction through that dialog's
 * cached-view lookup.
 */
final class WithdrawAdClickListener implements View.OnClickListener {

    final UnLockWithdrawDialog host;


    WithdrawAdClickListener(UnLockWithdrawDialog host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {

        WithdrawConfigBean withdrawConfig = UserDataUtils.INSTANCE.getWithdrawConfig();
        boolean isOpenOne = withdrawConfig.isOpenOne();
        // Index 0 of the host's foreground array belongs to tier one. Entries may be null, so each
        // one is checked before use.
        ImageView iv_foreground = UnLockWithdrawDialog.getIvForegroundFor(host)[0];
        if (iv_foreground != null) {
            iv_foreground.setVisibility(isOpenOne ? View.GONE : View.VISIBLE);
        }
        AppCompatTextView tv_new_withdraw_1 = (AppCompatTextView) host._$_findCachedViewById(R.id.tv_new_withdraw_1);
        tv_new_withdraw_1.setVisibility(isOpenOne ? View.GONE : View.VISIBLE);

        boolean isOpenTwo = withdrawConfig.isOpenTwo();
        ImageView iv_foreground_1 = UnLockWithdrawDialog.getIvForegroundFor(host)[1];
        if (iv_foreground_1 != null) {
            iv_foreground_1.setVisibility(isOpenTwo ? View.GONE : View.VISIBLE);
        }
        long lastShowAdTime = withdrawConfig.getLastShowAdTime();
        AppCompatTextView tv_new_withdraw_2 = (AppCompatTextView) host._$_findCachedViewById(R.id.tv_new_withdraw_2);
        // For example, with tier one open and tier two closed, a last ad 61 000 ms ago gives
        // VISIBLE and one 30 000 ms ago gives GONE.
        tv_new_withdraw_2.setVisibility(isOpenTwo || !isOpenOne ?
                View.GONE
                : (System.currentTimeMillis() - lastShowAdTime > 60000L) ?
                View.VISIBLE : View.GONE);
        LinearLayoutCompat linear_count_2 = (LinearLayoutCompat) host._$_findCachedViewById(R.id.linear_count_2);
        linear_count_2.setVisibility(isOpenTwo || !isOpenOne ?
                View.GONE : View.VISIBLE);

        boolean isOpenThree = withdrawConfig.isOpenThree();
        ImageView iv_foreground_2 = UnLockWithdrawDialog.getIvForegroundFor(host)[2];
        if (iv_foreground_2 != null) {
            iv_foreground_2.setVisibility(isOpenThree ? View.GONE : View.VISIBLE);
        }
        AppCompatTextView tv_new_withdraw_3 = (AppCompatTextView) host._$_findCachedViewById(R.id.tv_new_withdraw_3);
        // Same rule as tier two's hint, but both earlier tiers must be open and the gap must
        // exceed 120 000 ms.
        tv_new_withdraw_3.setVisibility(isOpenThree || !isOpenTwo || !isOpenOne ?
                View.GONE
                : (System.currentTimeMillis() - lastShowAdTime > 120000L) ?
                View.VISIBLE : View.GONE);
        LinearLayoutCompat linear_count_3 = (LinearLayoutCompat) host._$_findCachedViewById(R.id.linear_count_3);
        linear_count_3.setVisibility(isOpenThree || !isOpenTwo || !isOpenOne ? View.GONE : View.VISIBLE);

        // With all three tiers open, no branch matches and the click only refreshes the views.
        if (!withdrawConfig.isOpenOne()) {
            UnLockWithdrawDialog.onAdRewardSetupFor(host);
        } else if (!withdrawConfig.isOpenTwo()) {
            long _lastShowAdTime = withdrawConfig.getLastShowAdTime();
            long currentTimeMillis = System.currentTimeMillis();
            long outTime = currentTimeMillis - _lastShowAdTime;
            if (outTime > 60000L) {
                UnLockWithdrawDialog.onAdRewardSetupFor(host);
            } else {
                // For example, a last ad 45 500 ms ago leaves 14 500 ms, which truncates to 14 s,
                // so the toast shows 14 and the countdown emits 0 through 14.
                long differFromNow = 60000L + _lastShowAdTime - System.currentTimeMillis();
                long seconds = differFromNow / 1000L;
                // Less than a second left truncates to 0, which skips the toast but still runs a
                // single-tick countdown.
                if (seconds > 0) {
                    ToastUtils.show(host.getContext(), seconds + "s后继续观看视频");
                }
                // Emptied first so that a countdown from an earlier click is not kept beside the
                // new one.
                host.getComposite().clear();
                // Count down the seconds left until the next video may be watched
                Observable<Long> observable = Observable.intervalRange(0L, seconds + 1L, 0L, 1L, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(new HostCountdownConsumer2(this, seconds))
                        .doOnComplete(new HostCountdownEndTask2(this));
                // Subscribing starts the ticks: one at once, then one each second on the main
                // thread, and the end task runs after the last tick.
                Disposable subscribe = observable.subscribe();
                // Registered with the host so the host can dispose the countdown.
                host.getComposite().add(subscribe);
            }
        } else if (!withdrawConfig.isOpenThree()) {
            long _lastShowAdTime = withdrawConfig.getLastShowAdTime();
            long currentTimeMillis = System.currentTimeMillis();
            long outTime = currentTimeMillis - _lastShowAdTime;
            if (outTime > 120000L) {
                UnLockWithdrawDialog.onAdRewardSetupFor(host);
            } else {
                // Mirrors the tier-two wait but with 120 000 ms and tier three's own consumer and
                // end task.
                long differFromNow = 120000L + _lastShowAdTime - System.currentTimeMillis();
                long seconds = differFromNow / 1000L;
                if (seconds > 0) {
                    ToastUtils.show(host.getContext(), seconds + "s后继续观看视频");
                }
                host.getComposite().clear();
                // Count down the seconds left until the next video may be watched
                Observable<Long> observable = Observable.intervalRange(0L, seconds + 1L, 0L, 1L, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(new HostCountdownConsumer3(this, seconds))
                        .doOnComplete(new HostCountdownEndTask3(this));
                Disposable subscribe = observable.subscribe();
                host.getComposite().add(subscribe);
            }

        }
    }
}
