package a.color.call.master.ui.sms;

import io.reactivex.functions.Consumer;

import a.color.call.master.utils.LogUtils;

final class GarBageDialogUtils$initDurationAccumulation$2<T> implements Consumer<Throwable> {
    public static final GarBageDialogUtils$initDurationAccumulation$2 INSTANCE = new GarBageDialogUtils$initDurationAccumulation$2();

    GarBageDialogUtils$initDurationAccumulation$2() {
    }

    @Override
    public final void accept(Throwable it) {
        it.printStackTrace();
        LogUtils.e("SmsGarBageMessageDialog", "interval: 异常" + it.getMessage());
    }
}
