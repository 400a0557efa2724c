package org.ixrenix.coingame.remoteconfig;

import O00000o.O000000o.O000000o.O000000o.O000000o_2;
import O00000o.O000000o.O000000o.O000000o.O00000o0_2;
import O00000o.O000000o.O000000o.O000000o.O00000o_2;

/**
 * Persists the fetch state between runs.
 */
@O00000o0_2(name = "config_fetch_mate_data")
public interface ConfigFetchStore {

    /**
     * A getter and setter that share a key read and write the same stored value.
     */
    @O00000o_2(key = "APP_IS_LAST_CHECK_ERROR")
    boolean isLastCheckError();

    @O000000o_2(key = "APP_IS_LAST_CHECK_ERROR")
    void setLastCheckError(boolean isLastCheckError);

    @O000000o_2(key = "APP_RETRY_TIMES")
    void setRetryTimes(int retryTimes);

    /**
     * The caller supplies the default used before any count has been stored.
     */
    @O00000o_2(key = "APP_RETRY_TIMES")
    int getRetryTimes(int defaultValue);

}
