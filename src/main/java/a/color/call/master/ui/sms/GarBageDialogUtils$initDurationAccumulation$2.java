package a.color.call.master.ui.sms;

import O00000oO.O000000o.O00000o.O00000oo_2;

import a.color.call.master.utils.LogUtils;

final class GarBageDialogUtils$initDurationAccumulation$2<T> implements O00000oo_2<Throwable> {
    public static final GarBageDialogUtils$initDurationAccumulation$2 INSTANCE = new GarBageDialogUtils$initDurationAccumulation$2();

    GarBageDialogUtils$initDurationAccumulation$2() {
    }

    @Override
    public final void accept(Throwable it) {
        it.printStackTrace();
        LogUtils.e("SmsGarBageMessageDialog", "interval: 异常" + it.getMessage());
    }
}
