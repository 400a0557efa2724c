// Stand-in for the maker's A/B test SDK (lib.abtest.*), which is not served. A user first seen
// while the provider's test runs (from its begin date for its duration in days) is put in one of
// its groups 1..count at random; any other user is in group 0. The group is kept.
package lib.abtest.config;

import java.util.Random;
import java.util.concurrent.TimeUnit;

import lib.stat.common.util.AbPreferenceStore;

public class AbDefaults {

    private static final String STORE = "ab_sdk";
    private static final String KEY_TYPE = "ab_type";
    private static AbProviderBase sProvider;

    public static void setProvider(AbProviderBase provider) {
        sProvider = provider;
    }

    public static synchronized int getAbType() {
        AbPreferenceStore store = AbPreferenceStore.getInstance(STORE);
        int type = store.getInt(KEY_TYPE, -1);
        if (type < 0) {
            type = 0;
            if (sProvider != null && sProvider.getAbCount() > 0) {
                long begin = sProvider.getBeginDate();
                long end = begin + TimeUnit.DAYS.toMillis(sProvider.getAbDuration());
                long now = System.currentTimeMillis();
                if (now >= begin && now < end) {
                    type = 1 + new Random().nextInt(sProvider.getAbCount());
                }
            }
            store.putInt(KEY_TYPE, type);
        }
        return type;
    }

    public static int getAbGroup() {
        return getAbType();
    }

    public static int getGroup() {
        return getAbType();
    }
}
