/*
 * Fires when the presenter's 8300 ms load timer elapses, logs under the presenter's tag and
 * reports failure through dismissAd.
 */
package org.ixrenix.coingame.fullvideo;

import io.reactivex.functions.Consumer;

import org.ixrenix.coingame.utils.LogUtils2;

final class TimeoutOnNext<T> implements Consumer<Long> {
   final FullVideoAdPresenter presenter;

   @Override
   public final void accept(Long tick) {
      LogUtils2.log(presenter.getLogTag(presenter), "请求超时");
      presenter.dismissAdOf(presenter);
   }

   TimeoutOnNext(FullVideoAdPresenter presenter) {
      this.presenter = presenter;
   }
}
