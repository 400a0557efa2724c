// Stand-in for the maker's keep-alive daemon SDK (com.daemon.base.DaemonApplication), which is not served.
// It keeps the Application instance for getInstance(); the keep-alive processes are not rebuilt.
package com.daemon.base;

import android.app.Application;
import android.content.Context;

public class DaemonApplication extends Application {

    private static DaemonApplication sInstance;

    public static DaemonApplication getInstance() {
        return sInstance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        sInstance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
    }

    /** Product number the daemon reports; the app overrides it. */
    public int getProduction() {
        return 0;
    }

    /** Id of the daemon configuration; the app overrides it. */
    public int getDaemonConfigID() {
        return 0;
    }
}
