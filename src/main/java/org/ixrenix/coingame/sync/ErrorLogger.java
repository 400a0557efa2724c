/*
 * Prints the stack trace of each throwable it receives, through one shared instance.
 */
package org.ixrenix.coingame.sync;

import io.reactivex.functions.Consumer;

final class ErrorLogger<T> implements Consumer<Throwable> {
    public static final ErrorLogger INSTANCE = new ErrorLogger();

    @Override
    public final void accept(Throwable th) {
        th.printStackTrace();
    }
}
