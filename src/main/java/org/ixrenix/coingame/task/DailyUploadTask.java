/*
 * Runnable that, on each run, calls fetch on the ConfigManager singleton and then logs the run.
 * Its Companion has no members.
 */
package org.ixrenix.coingame.task;

import kotlin.jvm.internal.DefaultConstructorMarker;

import android.util.Log;

import org.ixrenix.coingame.remoteconfig.ConfigManager;

public final class DailyUploadTask implements Runnable {

    public static final Companion Companion = new Companion(null);

    @Override
    public void run() {
        // fetch is called on whichever thread executes this task.
        ConfigManager.getInstance().fetch();
        Log.i("DailyUploadedTask", "run()");
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
