// Stand-in for the maker's statistics SDK (lib.stat.*), which is not served: one background
// thread that runs the posted tasks in order.
package lib.stat.common.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskExecutor {

    private static final TaskExecutor sInstance = new TaskExecutor();

    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "stat-task");
        t.setDaemon(true);
        return t;
    });

    public static TaskExecutor getInstance() {
        return sInstance;
    }

    public void post(Runnable runnable) {
        mExecutor.execute(runnable);
    }
}
