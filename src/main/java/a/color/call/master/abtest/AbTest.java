/*
 * Reports the user's AB type to statistics only when it changes, keeping the last reported value
 * in AbPreferenceStore under one fixed key.
 */
package a.color.call.master.abtest;

import lib.abtest.config.AbDefaults;
import lib.stat.common.util.AbPreferenceStore;

import a.color.call.master.statistic.StatisticSdkHelper;

public final class AbTest {
    public static final AbTest INSTANCE = new AbTest();

    private static final String USER_AB_TYPE = "old_ab_user";

    private AbTest() {

    }

    // Uploads the current AB type when it differs from the stored one, then stores it.
    public final void uploadUserType() {
        // -1 is the default when nothing is stored yet, so the first call uploads unless the AB
        // type itself is -1.
        int oldAbUserType = AbPreferenceStore.getInstance()
                .getInt(USER_AB_TYPE, -1);

        if (oldAbUserType != AbDefaults.getAbType()) {
            StatisticSdkHelper.uploadProperty("ab_user", String.valueOf(AbDefaults.getAbType()));
            AbPreferenceStore.getInstance()
                    .putInt(USER_AB_TYPE, AbDefaults.getAbType());
        }
    }

}
