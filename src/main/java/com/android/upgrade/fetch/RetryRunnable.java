/*
 * Main-thread task that calls retryFetch on the FetchScheduler held by the given RetryReceiver.
 */
package com.android.upgrade.fetch;

class RetryRunnable implements Runnable {

    final RetryReceiver scheduler;

    RetryRunnable(RetryReceiver retryReceiver) {
        this.scheduler = retryReceiver;
    }

    @Override
    public void run() {
        scheduler.scheduler.retryFetch();
    }
}
