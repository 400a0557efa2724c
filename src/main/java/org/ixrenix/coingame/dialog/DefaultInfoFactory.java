package org.ixrenix.coingame.dialog;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Function0 that builds a new CompositeDisposable on every invoke, so callers never share one.
 */
final class DefaultInfoFactory extends Lambda<io.reactivex.disposables.CompositeDisposable> implements Function0<io.reactivex.disposables.CompositeDisposable> {
    public static final DefaultInfoFactory instance = new DefaultInfoFactory();

    @Override // kotlin.jvm.functions.Function0
    public final io.reactivex.disposables.CompositeDisposable invoke() {
        return new io.reactivex.disposables.CompositeDisposable();
    }

    DefaultInfoFactory() {
        // Arity 0 matches Function0.
        super(0);
    }
}
