/*
 * Stores a freshly generated key pair in preferences and marks that a new secret exists.
 * SyncManager.generateKeyPair checks that flag and stops generating once it is set.
 */
package org.ixrenix.coingame.sync;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import sdk.base.core.crypto.SecretKeyPair;
import sdk.base.core.prefs.SpUtils;

final class KeyPairSaver<T> implements Consumer<SecretKeyPair> {

    public static final KeyPairSaver INSTANCE = new KeyPairSaver();

    @Override
    public final void accept(SecretKeyPair keyPair) {
        Intrinsics.checkExpressionValueIsNotNull(keyPair, "it");
        // ISO-8859-1 maps each byte value 0–255 to exactly one char, so the raw key bytes survive
        // the String round trip and can be read back unchanged.
        SpUtils.putString("READY_PUBLIC_KEY", new String(keyPair.getPublicKey(), Charsets.ISO_8859_1));
        SpUtils.putString("READY_PRIVATE_KEY", new String(keyPair.getPrivateKey(), Charsets.ISO_8859_1));
        // Written last, so the flag is set only after both keys are stored.
        SpUtils.INSTANCE.putBoolean("IS_HAS_NEW_SECRET", true);
    }
}
