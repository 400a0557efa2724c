/*
 * A single shared RxJava error consumer that prints each received Throwable's stack trace to
 * standard error and does nothing else with it.
 */
package org.ixrenix.coingame.scratchcard;

import io.reactivex.functions.Consumer;

final class StackTracePrinter implements Consumer<Throwable> {
  public static final StackTracePrinter INSTANCE = new StackTracePrinter();

  @Override 
  public final void accept(Throwable throwable) {
    throwable.printStackTrace();
  }
}
