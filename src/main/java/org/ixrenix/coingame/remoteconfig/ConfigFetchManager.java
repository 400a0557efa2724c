/*
 * Runs one named config fetch and retries it on failure. The constructor takes the module ids,
 * name and callback from a ConfigAction, builds a broadcast PendingIntent for the action
 * "FETCHER_" plus the name, and registers a RetryReceiver for that action and a
 * ConnectivityReceiver for connectivity changes. Fetch results arrive here and pass straight to
 * the callback; on error the callback's return value picks an alarm delay, and when the alarm
 * fires RetryReceiver calls fetchConfig again.
 */
package org.ixrenix.coingame.remoteconfig;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import com.android.upgrade.fetch.ConfigFetcher;
import com.android.upgrade.fetch.FetchCallback;

/**
 * 每个动作有自己的失败重试策略
 */
public class ConfigFetchManager implements FetchCallback {

    private Context context;

    private String configName;

    private ConfigFetcher fetcher;

    private AlarmManager alarmManager;

    private FetchCallback listener;

    private PendingIntent pendingIntent;

    public ConfigFetchManager(Context context, ConfigAction configAction) {
        Log.i("ConfigFetchManager", configAction.toString());
        this.context = context.getApplicationContext();
        this.fetcher = new ConfigFetcher(configAction.getModuleIds());
        // configName must be set before getFetcherAction is used below, or the pending intent and
        // receiver filter would use the action "FETCHER_null".
        this.configName = configAction.getAction();
        this.listener = configAction.getListener();
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        pendingIntent = PendingIntent.getBroadcast(this.context, 0, new Intent(getFetcherAction()), PendingIntent.FLAG_IMMUTABLE);
        registerConnectivityReceiver();
        registerRetryReceiver();
    }

    /**
     * 在interval 之后触发
     */
    private void resetAlarm(long interval) {
        Log.d(getFetcherAction(), "resetAlarm() called with: interval = [" + interval + "]");
        alarmManager.cancel(pendingIntent);
        // Converts the delay into an absolute time on the since-boot clock that ELAPSED_REALTIME
        // expects; for example, a delay of 60000 at elapsedRealtime 500000 fires at 560000.
        interval += SystemClock.elapsedRealtime();
        alarmManager.set(AlarmManager.ELAPSED_REALTIME, interval, pendingIntent);
    }

    private void registerRetryReceiver() {
        // The retry action is the app's own broadcast, so it is not exported (required from API 33).
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(new RetryReceiver(this), new IntentFilter(getFetcherAction()), Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(new RetryReceiver(this), new IntentFilter(getFetcherAction()));
        }
    }

    /**
     * Field initializers run before the constructor body, so this receiver already exists when
     * registerConnectivityReceiver uses it.
     */
    private BroadcastReceiver connectivityReceiver = new ConnectivityReceiver(this);

    private void registerConnectivityReceiver() {
        final IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(connectivityReceiver, filter);
    }

    public String getFetcherAction() {
        return "FETCHER_" + configName;
    }

    public void fetchConfig() {
        fetcher.fetch(this);
    }

    private void resetRetryDelay(int retryTimes) {
        Log.d(getFetcherAction(), "resetRetryDelay() ");
        // Counts 1 to 3 wait one minute, 4 and 5 wait fifteen minutes, and 6 or more cancel any
        // pending alarm, so alarm retries stop.
        if (retryTimes <= 3) {
            // 1 min
            resetAlarm(60000L);
        } else if (retryTimes < 6) {
            // 15 min
            resetAlarm(1000L * 60 * 15);
        } else {
            alarmManager.cancel(pendingIntent);
        }
    }

    @Override
    public int onError(int retry, Exception error) {
        int retryTimes = listener.onError(retry, error);
        // A return of -1 from the callback means no alarm; RefreshCallback returns it for
        // network-unreachable errors.
        if (retryTimes != -1) {
            resetRetryDelay(retryTimes);
        }
        // The fetcher always receives -1 here; retries go through the alarm set above.
        return -1;
    }

    @Override
    public void onRetry() {
        listener.onRetry();
    }

    @Override
    public void onSuccess(int rCode, String body) {
        listener.onSuccess(rCode, body);
    }
}
