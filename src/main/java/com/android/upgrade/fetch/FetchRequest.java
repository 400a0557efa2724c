/*
 * Bundles a url string, the codes to fetch and the callback to notify, none changed after
 * construction; FetchScheduler uses the url only as the tag in its action name.
 */
package com.android.upgrade.fetch;

public class FetchRequest {
    private String url;
    private int[] codes;
    private FetchCallback callback;

    public FetchRequest(String url, int[] codes, FetchCallback callback) {
        this.url = url;
        this.codes = codes;
        this.callback = callback;
    }

    String getUrl() {
        return url;
    }

    FetchCallback getCallback() {
        return callback;
    }

    int[] getCodes() {
        return codes;
    }
}
