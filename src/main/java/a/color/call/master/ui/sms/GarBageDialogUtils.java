/*
 * Keeps one shared RxJava timer that, when the item's switch is 1, ticks after 10 seconds and then
 * every 60 seconds, passing each tick to a consumer built from the switch item and errors to a
 * shared handler. The subscription is static, so starting again disposes the previous one first.
 */
package a.color.call.master.ui.sms;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import a.color.call.master.bean.SmsSwitchItem;
import a.color.call.master.utils.LogUtils;

import java.util.concurrent.TimeUnit;

/**
 * 计算屏幕时间并在符合配置的情况下给出开启垃圾信息信息提醒
 */
public final class GarBageDialogUtils {
    public static final String TAG = "SmsGarBageMessageDialog";
    private static Disposable subscribe;
    /**
     * Milliseconds per second, so the period 60 * 1000 is 60000 ms.
     */
    private static final int timeUnit = 1000;
    public static final GarBageDialogUtils INSTANCE = new GarBageDialogUtils();
    private GarBageDialogUtils() {
    }


    public final int getTimeUnit() {
        return timeUnit;
    }

    public final void initDurationAccumulation(final SmsSwitchItem switchItem) {
        LogUtils.e(TAG, "initDurationAccumulation: ");
        int enableCall = switchItem.getSwitch();
        if (enableCall == 1) {
            LogUtils.e(TAG, "the switch is 1,please start");
            // Disposing first stops repeated calls from leaving two timers running.
            if (subscribe != null && !subscribe.isDisposed()) {
                LogUtils.e(TAG,"subscribe?.isDisposed == false subscribe?.dispose()");
                subscribe.dispose();
            }
            // 10 秒后开始，每分钟检查一次亮屏累计时长
            subscribe = Observable.interval(10 * 1000L, 60 * timeUnit, TimeUnit.MILLISECONDS)
                    .observeOn(Schedulers.io())
                    .subscribe(new DurationAccumulationConsumer(switchItem),
                            DurationAccumulationErrorConsumer.INSTANCE);
        } else {
            // Any value other than 1 starts nothing and leaves an existing subscription running.
            LogUtils.e("SmsGarbageConfig","the switch is 0,do not nothing");
        }
    }
    public final Disposable getSubscribe() {
        return subscribe;
    }

    /**
     * Replaces the stored reference only; the previous subscription is not disposed here.
     */
    public final void setSubscribe(Disposable disposable) {
        subscribe = disposable;
    }
}
