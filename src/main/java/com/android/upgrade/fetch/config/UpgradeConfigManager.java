/*
 * Lazily created singleton that wires up the upgrade config fetch. It builds a FetchScheduler
 * tagged UPGRADE_CONFIG for the current channel id, with a FetchResultHandler pointing back at
 * this manager. That handler reads activityRef, metaStore and scheduler directly. attachActivity
 * and detachActivity both start a fetch; they differ in whether a result can reach an activity.
 */
package com.android.upgrade.fetch.config;

import android.app.Activity;

import com.android.upgrade.UpgradeManager;
import com.android.upgrade.fetch.ServiceFactory;

import java.lang.ref.WeakReference;

public class UpgradeConfigManager {

    WeakReference<Activity> activityRef;

    FetchMetaStore metaStore;
    com.android.upgrade.fetch.FetchScheduler scheduler;

    private static UpgradeConfigManager instance;

    /**
     * synchronized so that concurrent first calls create a single instance, and so a single
     * scheduler with one set of receivers.
     */
    public static synchronized UpgradeConfigManager getInstance() {
        if (instance == null) {
            instance = new UpgradeConfigManager();
        }
        return instance;
    }

    private UpgradeConfigManager() {
        metaStore = ServiceFactory.create(FetchMetaStore.class);
        scheduler = new com.android.upgrade.fetch.FetchScheduler(UpgradeManager.getApplication(), new com.android.upgrade.fetch.FetchRequest("UPGRADE_CONFIG", new int[]{UpgradeManager.getChannelId()}, new FetchResultHandler(this)));
    }

    /**
     * 检测升级，有升级版本情况下弹出升级弹窗
     *
     * @param activity 当前活跃的 acitivity
     */
    public void attachActivity(Activity activity) {
        if (activity != null) {
            activityRef = new WeakReference<>(activity);
        } else {
            if (activityRef != null)
                activityRef.clear();
        }
        scheduler.retryFetch();
    }

    /**
     * cancel {@link #attachActivity}.
     */
    public void detachActivity() {
        if (activityRef != null)
            activityRef.clear();
        scheduler.retryFetch();
    }
}
