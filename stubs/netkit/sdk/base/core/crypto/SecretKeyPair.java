// Stand-in for the maker's net kit (sdk.base.core, also imported as netkit.core.base): a public/private key pair as bytes.
package sdk.base.core.crypto;

public class SecretKeyPair {
    private final byte[] publicKey;
    private final byte[] privateKey;

    public SecretKeyPair(byte[] publicKey, byte[] privateKey) {
        this.publicKey = publicKey;
        this.privateKey = privateKey;
    }

    public byte[] getPublicKey() {
        return publicKey;
    }

    public byte[] getPrivateKey() {
        return privateKey;
    }
}
