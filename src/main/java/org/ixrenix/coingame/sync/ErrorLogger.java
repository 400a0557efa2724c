package org.ixrenix.coingame.sync;

import O00000oO.O000000o.O00000o.O00000oo_2;

/**
 * Error handler for key generation. It only prints the stack trace and never retries.
 */
final class ErrorLogger<T> implements O00000oo_2<Throwable> {
    public static final ErrorLogger INSTANCE = new ErrorLogger();

    @Override
    public final void accept(Throwable th) {
        th.printStackTrace();
    }
}
