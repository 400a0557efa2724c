/*
 * Error handler paired with the duration ticks: it prints the stack trace and logs the message
 * under the same tag, without rethrowing.
 */
package a.color.call.master.ui.sms;

import io.reactivex.functions.Consumer;

import a.color.call.master.utils.LogUtils;

final class DurationAccumulationErrorConsumer<T> implements Consumer<Throwable> {
    public static final DurationAccumulationErrorConsumer INSTANCE = new DurationAccumulationErrorConsumer();

    DurationAccumulationErrorConsumer() {
    }

    @Override
    public final void accept(Throwable it) {
        it.printStackTrace();
        LogUtils.e("SmsGarBageMessageDialog", "interval: 异常" + it.getMessage());
    }
}
