/*
 * Callback behind ConfigManager's fetches. Network-unreachable errors set a stored flag and ask
 * for no alarm, leaving a new fetch to onRetry; other errors raise a stored retry count that
 * ConfigFetchManager turns into an alarm delay. A success clears both and hands each module's part
 * of the response to its parsers.
 */
package org.ixrenix.coingame.remoteconfig;

import android.text.TextUtils;
import android.util.Log;

import com.techteam.commerce.utils.HandlerFactory;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import com.android.upgrade.fetch.FetchCallback;
import org.json.JSONObject;

class RefreshCallback implements FetchCallback {

    final ConfigManager manager;

    RefreshCallback(ConfigManager manager) {
        this.manager = manager;
    }

    @Override
    public int onError(int retryTimes, Exception error) {
        if (error instanceof SocketTimeoutException
                || error instanceof ConnectException
                || error instanceof SSLHandshakeException
                || error instanceof UnknownHostException) {
            Log.d(manager.fetchManager.getFetcherAction(), "refresh:  网络出错 ，网络状态恢复后重试" + error.getMessage());
            // 网络不可达异常，设置标志位，当网络状态变换，重新拉取
            manager.fetchStore.setLastCheckError(true);
            return -1;
        } else {
            Log.d(manager.fetchManager.getFetcherAction(), "refresh: 设备网络可用，连接出错,延后请求 " + error.getMessage());
            // 该情况使用alarm 重试
            int times = manager.fetchStore.getRetryTimes(0) + 1;
            manager.fetchStore.setRetryTimes(times);
            return times;
        }
    }

    @Override
    public void onRetry() {
        // Only a pending network failure triggers a new fetch; otherwise the call does nothing.
        if (manager.fetchStore.isLastCheckError()) {
            Log.d(manager.fetchManager.getFetcherAction(), "上次获取配置的时候网络出错了，再次请求");
            // 如果上次配置获取是网络不可达导致，延迟后重新请求
            HandlerFactory.main().postDelayed(() -> manager.fetch(), 2000L);
        }
    }

    @Override
    public void onSuccess(int rCode, String json) {
        // Cleared before parsing, whatever rCode is, so a later parse failure does not restart
        // retries.
        manager.fetchStore.setLastCheckError(false);
        manager.fetchStore.setRetryTimes(0);
        try {
            JSONObject object = new JSONObject(json);
            for (int i = 0; i < manager.parsers.size(); i++) {
                // 失败与无配置不做区分
                final String key = String.valueOf(manager.parsers.keyAt(i));
                // Response keys are module ids in decimal, so module 7 reads key "7"; a missing
                // key gives "" and is skipped, and a nested object comes back as its JSON text for
                // the parsers.
                final String s = object.optString(key, "");
                if (!TextUtils.isEmpty(s)) {
                    for (ConfigParser configParser : manager.parsers.valueAt(i)) {
                        configParser.parse(s);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
