package org.ixrenix.coingame.sync;

import O00000oO.O000000o.O0000o0O;
import O00000oO.O000000o.O0000o0o;

import O0000O0o.O00000oo.O00000Oo.O0000O0o_2;

import sdk.base.core.crypto.KeyPairHelper;
import sdk.base.core.crypto.SecretKeyPair;

/**
 * Emits one generated key pair, or an error when generation returns null.
 */
final class KeyPairSource<T> implements O0000o0o<SecretKeyPair> {

    public static final KeyPairSource INSTANCE = new KeyPairSource();

    @Override
    public final void subscribe(O0000o0O<SecretKeyPair> emitter) {
        O0000O0o_2.O00000Oo(emitter, "emitter");
        // A null pair means the generator could not be initialised, so it is reported through
        // onError instead of being emitted.
        SecretKeyPair keyPair = KeyPairHelper.generate$default(KeyPairHelper.INSTANCE, 0, 1, null);
        if (keyPair == null) {
            emitter.onError(new IllegalArgumentException("keyPairGenerator init fail"));
        } else {
            emitter.onNext(keyPair);
        }
        emitter.onComplete();
    }
}
