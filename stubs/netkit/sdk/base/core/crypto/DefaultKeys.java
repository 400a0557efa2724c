// Stand-in for the maker's net kit (sdk.base.core, also imported as netkit.core.base): the built-in key pair.
// The maker's keys are not in the project, and none is made up: both stay absent (null).
package sdk.base.core.crypto;

public final class DefaultKeys {
    public static final byte[] PUBLIC_KEY = null;
    public static final byte[] PRIVATE_KEY = null;

    private DefaultKeys() {
    }
}
