/*
 * A one-argument Kotlin function object that fades a TextView in from fully transparent. The
 * Object overload casts its argument and returns Unit, so Kotlin callers can use it as a
 * (TextView) -> Unit.
 */
package a.color.call.master.ui.dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import android.widget.TextView;

/**
 * Stateless, so one shared INSTANCE serves every call.
 */
final class FadeInTextAction extends Lambda implements Function1 {
    public static final FadeInTextAction INSTANCE = new FadeInTextAction();

    public final void invoke(TextView textView) {
        // Alpha is reset to 0 first, so the fade always starts from invisible. It then runs to
        // opaque over 2200 ms.
        textView.setAlpha(0.0f);
        textView.animate().alpha(1.0f).setDuration(2200).start();
    }

    FadeInTextAction() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        invoke((TextView) obj);
        return Unit.INSTANCE;
    }
}
