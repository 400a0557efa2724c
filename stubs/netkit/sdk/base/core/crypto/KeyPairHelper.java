// Stand-in for the maker's net kit (sdk.base.core, also imported as netkit.core.base): makes a new RSA key pair.
package sdk.base.core.crypto;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;

public final class KeyPairHelper {
    public static final KeyPairHelper INSTANCE = new KeyPairHelper();
    private static final int DEFAULT_BITS = 1024;

    private KeyPairHelper() {
    }

    /** Returns null when the platform has no RSA generator. */
    public SecretKeyPair generate(int bits) {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(bits);
            KeyPair pair = generator.generateKeyPair();
            return new SecretKeyPair(pair.getPublic().getEncoded(), pair.getPrivate().getEncoded());
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    /** Kotlin's default-argument form: bit 0 of mask set means the default size. */
    public static SecretKeyPair generate$default(KeyPairHelper helper, int bits, int mask, Object marker) {
        return helper.generate((mask & 1) != 0 ? DEFAULT_BITS : bits);
    }
}
