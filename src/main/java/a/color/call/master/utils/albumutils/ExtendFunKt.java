/*
 * Kotlin-style find extensions for View and Activity that return the result of findViewById cast
 * to whatever type the caller expects.
 */
package a.color.call.master.utils.albumutils;

import android.app.Activity;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class ExtendFunKt {
    public static final <T extends View> T find(View view, int resId) {
        Intrinsics.checkParameterIsNotNull(view, "$this$find");
        View findViewById = view.findViewById(resId);
        // Throws if no view with this id exists.
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "this.findViewById(resId)");
        // The cast is unchecked, so a wrong type surfaces as a ClassCastException where the caller
        // uses the result.
        return (T) findViewById;
    }

    public static final <T extends View> T find(Activity activity, int resId) {
        Intrinsics.checkParameterIsNotNull(activity, "$this$find");
        View findViewById = activity.findViewById(resId);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "this.findViewById(resId)");
        return (T) findViewById;
    }
}
