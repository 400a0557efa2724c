/*
 * Overrides three AbProviderBase values: an AB count of 2, a duration of 10, and
 * BuildConfig.BUILD_TIME as the begin date.
 */
package a.color.call.master.abtest;

import a.color.call.master.BuildConfig;
import lib.abtest.config.AbProviderBase;

public class AbLocalProvider extends AbProviderBase {
    @Override
    public int getAbCount() {
        return 2;
    }

    @Override
    public int getAbDuration() {
        return 10;
    }

    @Override
    public long getBeginDate() {
        return BuildConfig.BUILD_TIME;
    }
}
