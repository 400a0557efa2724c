package org.ixrenix.coingame.fullvideo;

import O00000oO.O000000o.O00000o.O00000oo_2;

import org.ixrenix.coingame.utils.LogUtils2;

/**
 * Runs when the load timer fires. It ends the attempt as failed unless it already reported.
 */
final class TimeoutOnNext<T> implements O00000oo_2<Long> {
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
