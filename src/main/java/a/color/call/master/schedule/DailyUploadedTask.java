/*
 * Runnable run on a schedule that detaches the activity from UpgradeConfigManager. Unless the
 * Matchine check is true, it then makes one more call on the instance returned by
 * O00000oo_2.O000000o().
 */
package a.color.call.master.schedule;

import kotlin.jvm.internal.DefaultConstructorMarker;

import a.color.call.master.utils.Matchine;

import com.android.upgrade.fetch.config.UpgradeConfigManager;

/**
 * Detaching always happens on each run; the second call is skipped when Matchine.huawei() is
 * true.
 */
public final class DailyUploadedTask implements Runnable {

    public static final String TAG = "DailyUploadedTask";
    /**
     * Companion has no members; its DefaultConstructorMarker constructor only delegates to the
     * private one.
     */
    public static final a.color.call.master.schedule.DailyUploadedTask.Companion Companion =
            new a.color.call.master.schedule.DailyUploadedTask.Companion((DefaultConstructorMarker) null);


    @Override
    public void run() {
        UpgradeConfigManager.getInstance().detachActivity();

        if (!Matchine.huawei()) {
            com.facebook.ads.O00000o0.O00000oo_2.O000000o().O00000o0();
        }
    }


    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

}
