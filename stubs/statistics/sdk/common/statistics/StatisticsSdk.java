// Stand-in for the maker's statistics SDK (sdk.common.statistics), which is not served: the device
// id the SDK reports under, made once and kept in the SDK's preferences.
package sdk.common.statistics;

import java.util.UUID;

import lib.stat.common.util.AbPreferenceStore;

public class StatisticsSdk {

    private static final StatisticsSdk sInstance = new StatisticsSdk();
    private static final String KEY_DEVICE_ID = "device_id";

    public static StatisticsSdk getInstance() {
        return sInstance;
    }

    public synchronized String getDeviceId() {
        AbPreferenceStore store = AbPreferenceStore.getInstance("statistics_sdk");
        String id = store.getString(KEY_DEVICE_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            store.putString(KEY_DEVICE_ID, id);
        }
        return id;
    }
}
