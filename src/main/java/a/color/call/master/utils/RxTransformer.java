package a.color.call.master.utils;

import O00000oO.O000000o.O000000o.O00000Oo.O00000Oo_2;
import O00000oO.O000000o.O0000oO;

public class RxTransformer {
    public static <T> O0000oO<T, T> async() {
        // Subscription and unsubscription run on one scheduler, and downstream results are
        // delivered on another.
        return upstream -> upstream
                .subscribeOn(O00000oO.O000000o.O0000Oo0.O00000Oo_2.O00000Oo())
                .unsubscribeOn(O00000oO.O000000o.O0000Oo0.O00000Oo_2.O00000Oo())
                .observeOn(O00000Oo_2.O000000o());
    }
}
