/*
 * Posted by RetryReceiver; when run, it starts a new fetch on that receiver's ConfigFetchManager.
 */
package org.ixrenix.coingame.remoteconfig;

class RetryRunnable implements Runnable {

    final RetryReceiver receiver;

    RetryRunnable(RetryReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        receiver.manager.fetchConfig();
    }
}
