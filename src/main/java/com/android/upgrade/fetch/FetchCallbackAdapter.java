/*
 * Bridges HttpFetcher's callback to FetchCallback. A failure goes to onError and a response body
 * goes to onSuccess, with -1 as the code in both cases.
 */
package com.android.upgrade.fetch;

import remote.config.http.HttpCallback;

class FetchCallbackAdapter implements HttpCallback {
    final ConfigFetcher fetcher;
    final FetchCallback callback;

    FetchCallbackAdapter(ConfigFetcher configFetcher, FetchCallback fetchCallback) {
        this.fetcher = configFetcher;
        this.callback = fetchCallback;
    }

    @Override
    public void onFail(Exception e) {
        callback.onError(-1, e);
    }

    @Override
    public void onResponse(String s) {
        callback.onSuccess(-1, s);
    }
}
