/*
 * Holds the integer codes to fetch and passes each fetch to the shared HttpFetcher, wrapping the
 * caller's callback in an adapter.
 */
package com.android.upgrade.fetch;

import remote.config.http.HttpFetcher;

/**
 * 从网络获取更新配置数据.
 *
 */
public class ConfigFetcher {
    private int[] codes;

    public ConfigFetcher(int[] codes) {
        this.codes = codes;
    }

    public void fetch(FetchCallback callback) {
        HttpFetcher.getInstance().fetch(codes, new FetchCallbackAdapter(this, callback));
    }
}
