/*
 * Result consumer that the presenter passes to AdWrapperUtils.showAd; one shared instance casts
 * its argument to IAdWrapper, ignores it and returns Unit.
 */
package org.ixrenix.coingame.fullvideo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import com.techteam.commerce.commercelib.result.IAdWrapper;

final class NoOpAdWrapperConsumer extends Lambda implements Function1 {
   public static final NoOpAdWrapperConsumer INSTANCE = new NoOpAdWrapperConsumer();

   @Override
   public Object invoke(Object item) {
      this.ignore((IAdWrapper)item);
      return Unit.INSTANCE;
   }

   NoOpAdWrapperConsumer() {
      super(1);
   }

   // Nothing to do with the shown ad.
   public final void ignore(IAdWrapper it) {
   }
}
