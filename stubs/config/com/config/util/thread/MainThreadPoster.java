// Stand-in for the maker's remote-config SDK (com.config.*), which is not served: posts work to
// the main thread.
package com.config.util.thread;

import android.os.Handler;
import android.os.Looper;

public class MainThreadPoster {

    private static final MainThreadPoster sInstance = new MainThreadPoster();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static MainThreadPoster getInstance() {
        return sInstance;
    }

    public void post(Runnable runnable) {
        mHandler.post(runnable);
    }
}
