/*
 * A one-argument Kotlin function object that fades a TextView out while it drifts upward. The
 * Object overload casts its argument to TextView and returns Unit.
 */
package a.color.call.master.ui.dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import android.widget.TextView;

final class FadeOutTextAction extends Lambda implements Function1 {
    public static final FadeOutTextAction INSTANCE = new FadeOutTextAction();

    public final void invoke(TextView textView) {
        // Starts from fully opaque, then fades to invisible while moving 100 px up over 1000 ms.
        textView.setAlpha(1.0f);
        textView.animate().alpha(0.0f).yBy(-100.0f).setDuration(1000).start();
    }

    FadeOutTextAction() {
        // Arity 1, matching Function1.
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        invoke((TextView) obj);
        return Unit.INSTANCE;
    }
}
