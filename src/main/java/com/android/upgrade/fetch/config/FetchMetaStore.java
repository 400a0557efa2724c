/*
 * Stores fetch state in the preferences file config_fetch_mate_data: whether the last failure was
 * a connectivity error, and how many other failures have occurred since the last success.
 */
package com.android.upgrade.fetch.config;

import prefs.proxy.core.annotation.SpGet;
import prefs.proxy.core.annotation.SpName;
import prefs.proxy.core.annotation.SpPut;

@SpName(name = "config_fetch_mate_data")
public interface FetchMetaStore {

    @SpGet(key = "SUPPORT_US_IS_LAST_CHECK_ERROR")
    boolean isLastCheckError();

    @SpPut(key = "SUPPORT_US_IS_LAST_CHECK_ERROR")
    void setLastCheckError(boolean error);

    @SpPut(key = "SUPPORT_US_RETRY_TIMES")
    void setRetryTimes(int t);

    @SpGet(key = "SUPPORT_US_RETRY_TIMES")
    int getRetryTimes(int defaultValue);
}
