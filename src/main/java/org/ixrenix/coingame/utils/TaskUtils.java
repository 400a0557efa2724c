/*
 * Queues Runnables on one shared executor, so they run strictly in submission order on a single
 * thread.
 */
package org.ixrenix.coingame.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs small jobs (uploads, data refreshes) one after another on a background thread.
 */
public final class TaskUtils {

    /**
     * The thread is a daemon, so queued work never keeps the process alive; a slow task holds up
     * every later one.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "coin-game-task");
        thread.setDaemon(true);
        return thread;
    });

    private TaskUtils() {
    }

    public static void submit(Runnable task) {
        EXECUTOR.execute(task);
    }
}
