/*
 * Checks its input and then shows a short toast; showToast is an alias of show.
 */
package org.ixrenix.coingame.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts for the coin game. A null context or empty text shows nothing.
 */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static void show(Context context, String text) {
        if (context == null || text == null || text.isEmpty()) {
            return;
        }
        // The application context keeps the toast from holding a reference to an activity.
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String text) {
        show(context, text);
    }
}
