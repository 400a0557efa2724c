/*
 * RxJava consumer that closes the activity's loading dialog whenever it receives a value; the
 * emitted number is ignored and a null dialog is skipped.
 */
package org.ixrenix.coingame.base;

import android.app.Dialog;

final class ActivityDismissProgressConsumer implements io.reactivex.functions.Consumer<Long> {

    final BaseActivity2 activity;

    @Override
    public final void accept(Long it) {
        Dialog dialog = this.activity.loginPd;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    ActivityDismissProgressConsumer(BaseActivity2 baseActivity) {
        this.activity = baseActivity;
    }
}
