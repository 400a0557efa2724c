/*
 * Accepts a Long whose value is ignored. Each call checks how long it has been since the stored
 * card-type switch time. Once the presenter's interval has passed, it toggles the stored
 * scratch-card type between TYPE_A and TYPE_B. Otherwise it pushes the remaining time to the
 * presenter's countdown text.
 */
package org.ixrenix.coingame.scratchcard;

import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

import org.ixrenix.coingame.bean.RefreshScratchCard;
import org.ixrenix.coingame.utils.SpUtils2;
import org.ixrenix.coingame.utils.TimeFormatter;

import org.greenrobot.eventbus.EventBus;

final class CardTypeSwitcher implements Consumer<Long> {
  CardTypeSwitcher(ScratchCardPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public final void accept(Long t) {
    long currentTime = System.currentTimeMillis();
    // A missing stored time reads as 0, so the elapsed time is the whole epoch time and a switch
    // happens at once for any ordinary interval.
    long lastChangeCardTypeTime = SpUtils2.getLongOrDefault("LAST_CHANGE_CARD_TYPE_TIME", Long.valueOf(0L));

    // 到了间隔时间就在 A/B 两种卡之间切换，否则刷新倒计时
    if (currentTime - lastChangeCardTypeTime >= ScratchCardPresenter.getIntervalMillis(this.presenter)) {
      ScratchCardPresenter.setCountdownText(this.presenter, "00:00:00");
      String str = SpUtils2.instance.getStringOrDefault("LAST_SCRATCH_CARD_TYPE", "TYPE_A");
      SpUtils2.put("LAST_SCRATCH_CARD_TYPE", Intrinsics.areEqual(str, "TYPE_A") ? "TYPE_B" : "TYPE_A");
      // The stored switch time is read fresh instead of reusing currentTime. Then the countdown
      // restarts and RefreshScratchCard is posted to the default EventBus for its subscribers.
      SpUtils2.put("LAST_CHANGE_CARD_TYPE_TIME", Long.valueOf(System.currentTimeMillis()));
      ScratchCardPresenter.startCountdown(this.presenter);
      EventBus.getDefault().post(new RefreshScratchCard());
      return;
    }
    // Example: last switch at 1,000,000 ms, interval 3,600,000 ms and now 1,600,000 ms leaves
    // 3,000,000 ms, which formatHms turns into the countdown text.
    ScratchCardPresenter.setCountdownText(this.presenter, TimeFormatter.instance.formatHms((lastChangeCardTypeTime + ScratchCardPresenter.getIntervalMillis(this.presenter)) - currentTime));
  }

  private final ScratchCardPresenter presenter;
}
