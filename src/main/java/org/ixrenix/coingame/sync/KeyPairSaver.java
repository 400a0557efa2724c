package org.ixrenix.coingame.sync;

import O00000oO.O000000o.O00000o.O00000oo_2;

import O0000O0o.O00000oo.O00000Oo.O0000O0o_2;

import sdk.base.core.crypto.SecretKeyPair;
import sdk.base.core.prefs.SpUtils;

/**
 * Stores a generated pair as two strings, then sets IS_HAS_NEW_SECRET so that generateKeyPair
 * stops producing new pairs.
 */
final class KeyPairSaver<T> implements O00000oo_2<SecretKeyPair> {

    public static final KeyPairSaver INSTANCE = new KeyPairSaver();

    @Override
    public final void accept(SecretKeyPair keyPair) {
        O0000O0o_2.O000000o((Object) keyPair, "it");
        SpUtils.putString("READY_PUBLIC_KEY", new String(keyPair.getPublicKey(), O0000O0o.O0000Oo.O00000o0_2.O00000oo));
        SpUtils.putString("READY_PRIVATE_KEY", new String(keyPair.getPrivateKey(), O0000O0o.O0000Oo.O00000o0_2.O00000oo));
        // Written last, after both keys are stored.
        SpUtils.INSTANCE.putBoolean("IS_HAS_NEW_SECRET", true);
    }
}
