/*
 * Error consumer for the presenter's load timer; it logs a timeout under the presenter's tag and
 * reports failure through dismissAd.
 */
package org.ixrenix.coingame.fullvideo;

import io.reactivex.functions.Consumer;

import org.ixrenix.coingame.utils.LogUtils2;

final class TimeoutOnError<T> implements Consumer<Throwable> {
   final FullVideoAdPresenter presenter;

   @Override
   public final void accept(Throwable error) {
      LogUtils2.log(this.presenter.getLogTag(this.presenter), "请求超时");
      this.presenter.dismissAdOf(this.presenter);
   }

   TimeoutOnError(FullVideoAdPresenter presenter) {
      this.presenter = presenter;
   }
}
