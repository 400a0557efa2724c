// Stand-in for the techteam utils handler factory (com.techteam.commerce.utils.HandlerFactory).
package com.techteam.commerce.utils;

import android.os.Handler;
import android.os.Looper;

public class HandlerFactory {
    private static Handler main;

    public static synchronized Handler main() {
        if (main == null) {
            main = new Handler(Looper.getMainLooper());
        }
        return main;
    }
}
