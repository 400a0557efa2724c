/*
 * A runnable that calls retryFetch on the scheduler, reached through its handler's manager.
 */
package com.android.upgrade.fetch.config;

/**
 * Posted 2 s after a connectivity change that follows a connectivity error; fetches again.
 */
class RetryFetchTask implements Runnable {
    final FetchResultHandler handler;

    RetryFetchTask(FetchResultHandler fetchResultHandler) {
        this.handler = fetchResultHandler;
    }

    @Override
    public void run() {
        handler.manager.scheduler.retryFetch();
    }
}
