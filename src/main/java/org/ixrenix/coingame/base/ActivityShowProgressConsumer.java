/*
 * RxJava consumer that stores the current time in the activity's showProgressTime and then shows
 * its loading dialog; the emitted value is ignored and a null dialog is skipped.
 */
package org.ixrenix.coingame.base;

import android.app.Dialog;

final class ActivityShowProgressConsumer implements io.reactivex.functions.Consumer<Long> {

    final BaseActivity2 activity;

    @Override
    public final void accept(Long it) {
        this.activity.showProgressTime = System.currentTimeMillis();
        Dialog dialog = this.activity.loginPd;
        if (dialog != null) {
            dialog.show();
        }
    }

    ActivityShowProgressConsumer(BaseActivity2 baseActivity) {
        this.activity = baseActivity;
    }
}
