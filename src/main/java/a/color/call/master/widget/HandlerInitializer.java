/*
 * Kotlin lazy initializer whose shared INSTANCE creates a new Handler on each invoke, bound to the
 * calling thread's Looper.
 */
package a.color.call.master.widget;

import android.os.Handler;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class HandlerInitializer extends Lambda<Handler> implements Function0<Handler> {
    public static final HandlerInitializer INSTANCE = new HandlerInitializer();

    HandlerInitializer() {
        super(0);
    }

    @Override
    public final Handler invoke() {
        return new Handler();
    }
}
