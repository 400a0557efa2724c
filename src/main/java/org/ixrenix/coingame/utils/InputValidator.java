/*
 * Chains input checks so that only the first failing one shows a toast.
 */
package org.ixrenix.coingame.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

import kotlin.jvm.internal.Intrinsics;
import org.ixrenix.coingame.CoinGameSdk;

public final class InputValidator {

    /**
     * Starts true and turns false after the first toast; checkNotEmpty then skips every later
     * check on this instance, and isToastPending returning true means no check has failed.
     */
    private boolean toastPending = true;
    private final Pattern phonePattern = Pattern.compile("^[1][3,4,5,7,8][0-9]{9}$");
    private final Pattern digitsPattern = Pattern.compile("^[0-9]+$");

    public final boolean isToastPending() {
        return this.toastPending;
    }

    public final InputValidator checkNotEmpty(String str, String str2) {
        Intrinsics.checkParameterIsNotNull(str, "data");
        Intrinsics.checkParameterIsNotNull(str2, "toast");
        if (this.toastPending && TextUtils.isEmpty(str)) {
            ToastUtils.show(CoinGameSdk.INSTANCE.getAppContext(), str2);
            this.toastPending = false;
        }
        return this;
    }
}
