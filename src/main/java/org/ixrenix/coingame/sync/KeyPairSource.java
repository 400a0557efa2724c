/*
 * Generates one key pair when subscribed. It emits the pair, or an IllegalArgumentException if the
 * helper returns null, then signals completion.
 */
package org.ixrenix.coingame.sync;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import kotlin.jvm.internal.Intrinsics;

import sdk.base.core.crypto.KeyPairHelper;
import sdk.base.core.crypto.SecretKeyPair;

final class KeyPairSource<T> implements ObservableOnSubscribe<SecretKeyPair> {

    public static final KeyPairSource INSTANCE = new KeyPairSource();

    @Override
    public final void subscribe(ObservableEmitter<SecretKeyPair> emitter) {
        Intrinsics.checkParameterIsNotNull(emitter, "emitter");
        // Calls the helper with its default argument. A null result is the only failure signal it
        // gives.
        SecretKeyPair keyPair = KeyPairHelper.generate$default(KeyPairHelper.INSTANCE, 0, 1, null);
        if (keyPair == null) {
            emitter.onError(new IllegalArgumentException("keyPairGenerator init fail"));
        } else {
            emitter.onNext(keyPair);
        }
        // Runs on both branches. After onError the emitter is already terminated, so RxJava
        // ignores this completion.
        emitter.onComplete();
    }
}
