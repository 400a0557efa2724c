/*
 * Kotlin no-argument callback, used in WithdrawClickListener as the unlock dialog's listener, that
 * opens the withdrawal submit page with the bundle prepared there.
 */
package org.ixrenix.coingame.me.withdraw;

import android.os.Bundle;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.ixrenix.coingame.ui.me.withdraw.SubmitWithDrawInfoActivity;

final class OpenWithdrawAction extends Lambda implements Function0 {
    final WithdrawClickListener clickListener;
    final Bundle bundle;

    @Override
    public Object invoke() {
        openSubmitPage();
        return Unit.INSTANCE;
    }

    public final void openSubmitPage() {
        clickListener.fragment.openActivity(SubmitWithDrawInfoActivity.class, bundle);
    }

    OpenWithdrawAction(WithdrawClickListener clickListener, Bundle bundle) {
        // Arity 0 matches Function0, and invoke returns Unit as Kotlin callers expect.
        super(0);
        this.clickListener = clickListener;
        this.bundle = bundle;
    }
}
