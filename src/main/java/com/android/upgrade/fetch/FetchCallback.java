/*
 * Contract for fetch outcomes; FetchScheduler reads the int that onError returns as a retry count.
 */
package com.android.upgrade.fetch;

public interface FetchCallback {
    int onError(int errorCode, Exception e);

    void onRetry();

    void onSuccess(int code, String response);
}
