/*
 * Persisted fetch state declared through annotations under the name "config_fetch_mate_data": a
 * flag RefreshCallback sets when a fetch fails as network-unreachable, and a count of other
 * failures that sets the alarm delay.
 */
package org.ixrenix.coingame.remoteconfig;

import prefs.proxy.core.annotation.SpGet;
import prefs.proxy.core.annotation.SpName;
import prefs.proxy.core.annotation.SpPut;

@SpName(name = "config_fetch_mate_data")
public interface ConfigFetchStore {

    @SpGet(key = "APP_IS_LAST_CHECK_ERROR")
    boolean isLastCheckError();

    @SpPut(key = "APP_IS_LAST_CHECK_ERROR")
    void setLastCheckError(boolean isLastCheckError);

    @SpPut(key = "APP_RETRY_TIMES")
    void setRetryTimes(int retryTimes);

    @SpGet(key = "APP_RETRY_TIMES")
    int getRetryTimes(int defaultValue);

}
