/*
 * Drives fetching of one config and its timed retries. It owns a ConfigFetcher, passes itself as
 * that fetcher's callback, and forwards every outcome to the request's callback. When that
 * callback's onError returns a count other than -1, an elapsed-realtime alarm fires a package-only
 * broadcast named by getActionName. RetryReceiver turns that broadcast into another retryFetch.
 * Both receivers are registered in the constructor on the application context.
 */
package com.android.upgrade.fetch;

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

import com.android.upgrade.UpgradeManager;

public class FetchScheduler implements FetchCallback {
    private ConfigFetcher fetcher;
    private String tag;

    private FetchCallback callback;

    private Context context;
    private AlarmManager alarmManager;
    private PendingIntent pendingIntent;

    public FetchScheduler(Context context, FetchRequest request) {
        this.context = context.getApplicationContext();

        fetcher = new ConfigFetcher(request.getCodes());
        tag = request.getUrl();
        callback = request.getCallback();

        this.alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // tag must already be set here, since the action comes from it; the package restriction
        // keeps the alarm's broadcast inside this app.
        Intent intent = new Intent(getActionName());
        pendingIntent = PendingIntent.getBroadcast(this.context, 0, intent.setPackage(this.context.getPackageName()), PendingIntent.FLAG_IMMUTABLE);

        registerNetworkReceiver();
        registerRetryReceiver();
    }

    /**
     * @param interval time in milliseconds
     */
    private void resetAlarm(long interval) {
        if (UpgradeManager.isDebug()) Log.d(getActionName(), "resetAlarm() called with: interval = [" + interval + "]");
        // Cancelling first makes the new time replace any alarm still pending.
        alarmManager.cancel(pendingIntent);
        long startTime = SystemClock.elapsedRealtime() + interval;
        alarmManager.set(AlarmManager.ELAPSED_REALTIME, startTime, pendingIntent);
    }

    /**
     * Field initializers run before the constructor body, so this is already set when the
     * constructor registers it for connectivity broadcasts.
     */
    private BroadcastReceiver retryReceiver = new NetworkChangeReceiver(this);

    private void registerRetryReceiver() {
        registerNotExported(new RetryReceiver(this), new IntentFilter(getActionName()));
    }

    private void registerNetworkReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerNotExported(retryReceiver, intentFilter);
    }

    // Android 14 (targetSdk 34) refuses a dynamic receiver that does not say whether it is exported;
    // the flags argument exists from API 26.
    private void registerNotExported(BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= 26) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    /**
     * For tag UPGRADE_CONFIG this gives FETCHER_UPGRADE_CONFIG, which serves as both the alarm
     * action and the log tag.
     */
    public String getActionName() {
        return "FETCHER_"+tag;
    }

    public void retryFetch() {
        fetcher.fetch(this);
    }

    private void resetRetryDelay(int retryTimes) {
        if (UpgradeManager.isDebug()) Log.d(getActionName(), "resetRetryDelay() ");
        // Counts up to 3 wait 60000 ms, 4 and 5 wait 900000 ms, and 6 or more cancel the alarm so
        // timed retries stop.
        if (retryTimes <= 3) {// reset alarm after 1 min
            resetAlarm(1000 * 60);
        } else if (retryTimes < 6) { // reset alarm after 15 min
            resetAlarm(1000 * 60 * 15);
        } else { // cancel the alarm
            alarmManager.cancel(pendingIntent);
        }
    }

    @Override
    public int onError(int errorCode, Exception e) {
        // -1 from the owner means no timed retry; any other value is passed on as the retry count.
        int ret = callback.onError(errorCode, e);
        if (ret != -1) {
            resetRetryDelay(ret);
        }
        // FetchCallbackAdapter ignores this return value.
        return -1;
    }

    @Override
    public void onRetry() {
        callback.onRetry();
    }

    @Override
    public void onSuccess(int code, String response) {
        callback.onSuccess(code, response);
    }
}
