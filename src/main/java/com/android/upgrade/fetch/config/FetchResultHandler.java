/*
 * Applies the upgrade config policy to fetch outcomes, sharing state with UpgradeConfigManager. A
 * non-connectivity error increments the stored count and returns it, so FetchScheduler sets a
 * retry alarm. A connectivity error sets the last-check-error flag and returns -1. onRetry
 * refetches only when that flag is set. onSuccess clears the flag and the count, parses this
 * channel's entry and shows the upgrade check if an activity is still attached.
 */
package com.android.upgrade.fetch.config;

import android.app.Activity;

import com.android.upgrade.MainThreadHandler;
import com.android.upgrade.UpgradeLog;
import com.android.upgrade.UpgradeManager;
import com.android.upgrade.fetch.FetchCallback;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONObject;

class FetchResultHandler implements FetchCallback {

    final UpgradeConfigManager manager;

    FetchResultHandler(UpgradeConfigManager upgradeManager) {
        this.manager = upgradeManager;
    }

    @Override
    public int onError(int errorCode, Exception e) {
        // 1. if activity is set, toast error.
        if ((manager.activityRef != null) && (manager.activityRef.get() != null)) {
            // we toast the error and wait
            MainThreadHandler.getHandler().post(new NetworkErrorToast(this));
        }

        // errors other than connectivity failures are retried later by the alarm
        if (!(e instanceof SocketTimeoutException)
                && !(e instanceof ConnectException) && !(e instanceof SSLHandshakeException)
                && !(e instanceof UnknownHostException)){
            UpgradeLog.debug(manager.scheduler.getActionName(), "startRequest: 设备网络可用，连接出错,延后请求 " + e.getMessage());
            // For example, a stored 3 becomes 4, which FetchScheduler maps to a fifteen-minute
            // alarm.
            int retry = manager.metaStore.getRetryTimes(0) + 1;
            manager.metaStore.setRetryTimes(retry);
            return retry;
        } else {
            UpgradeLog.debug(manager.scheduler.getActionName(), "startRequest:  网络出错 ，网络状态恢复后重试"+e.getMessage());
            // 设置当前网络错误
            manager.metaStore.setLastCheckError(true);
            // -1 means no alarm is set; this failure is retried through onRetry.
            return -1;
        }

    }

    @Override
    public void onRetry() {
        if (manager.metaStore.isLastCheckError()) {
            // 前一次出错了，再次请求
            UpgradeLog.debug(manager.scheduler.getActionName(), "上次获取配置的时候网络出错了，再次请求");
            // start request in 2 sec
            MainThreadHandler.getHandler().postDelayed(new RetryFetchTask(this), 2000);
        }
    }

    @Override
    public void onSuccess(int code, String response) {
        // 1. reset error
        manager.metaStore.setLastCheckError(false);
        manager.metaStore.setRetryTimes(0);

        // 2. parse
        try {
            JSONObject jColl = new JSONObject(response);
            // Keys are channel ids as strings, so channel 7 reads "7"; a missing key gives an
            // empty string, which ConfigParser answers by saving defaults.
            String s = jColl.optString(String.valueOf(UpgradeManager.getChannelId()), "");
            new ConfigParser().parse2(s);
        } catch (Exception e) {
            // A malformed response is only printed; the dialog step below still runs.
            e.printStackTrace();
        }

        // 3. if attachActivity, we show dialog.
        if (manager.activityRef != null) {
            Activity activity = manager.activityRef.get();
            if (activity != null) {
                MainThreadHandler.getHandler().post(new ShowUpgradeDialog(this, activity));
            }
        }

    }
}
