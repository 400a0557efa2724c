// Stand-in for the maker's net kit (sdk.base.core, also imported as netkit.core.base): a new request id.
package sdk.base.core.util;

import java.util.UUID;

public final class UuidUtils {
    private UuidUtils() {
    }

    public static String getUuid() {
        return UUID.randomUUID().toString();
    }
}
