package org.ixrenix.coingame.utils;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.view.Window;

import androidx.core.graphics.ColorUtils;

import kotlin.jvm.internal.Intrinsics;

public final class StatusBarUtils {

    public static final StatusBarUtils INSTANCE = new StatusBarUtils();
    public static final StatusBarUtils instance = INSTANCE;

    private StatusBarUtils() {
    }

    private static void setTransparentStatusBar(Window window) {
        if (Build.VERSION.SDK_INT >= 21) {
            // Clears FLAG_TRANSLUCENT_STATUS (67108864) and sets FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
            // (Integer.MIN_VALUE) so that the color 0, which is transparent, is actually drawn.
            window.clearFlags(67108864);
            window.addFlags(Integer.MIN_VALUE);
            window.setStatusBarColor(0);
        } else if (Build.VERSION.SDK_INT >= 19) {
            window.addFlags(67108864);
        }
    }

    public static void setStatusBarLightMode(Window window, int i) {
        Intrinsics.checkParameterIsNotNull(window, "window");
        // Luminance of 0.5 or more counts as light; white is 1.0 and black is 0.0.
        boolean isLightColor = ColorUtils.calculateLuminance(i) >= 0.5d;
        // The light status bar flag exists only from API 23.
        if (Build.VERSION.SDK_INT >= 23) {
            setTransparentStatusBar(window);
            if (isLightColor) {
                // light background: dark status bar icons
                View decorView = window.getDecorView();
                Intrinsics.checkExpressionValueIsNotNull(decorView, "window.decorView");
                // 9472 is LIGHT_STATUS_BAR (0x2000) plus LAYOUT_FULLSCREEN (0x400) plus
                // LAYOUT_STABLE (0x100).
                decorView.setSystemUiVisibility(9472);
            } else {
                View decorView2 = window.getDecorView();
                Intrinsics.checkExpressionValueIsNotNull(decorView2, "window.decorView");
                // 1280 is LAYOUT_FULLSCREEN plus LAYOUT_STABLE, so content still lays out behind
                // the bar.
                decorView2.setSystemUiVisibility(1280);
            }
        } else {
            // Below API 23 the color i is ignored.
            setTranslucentStatusBar(window);
        }
    }

    private static void setTranslucentStatusBar(Window window) {
        if (Build.VERSION.SDK_INT >= 21) {
            View decorView = window.getDecorView();
            Intrinsics.checkExpressionValueIsNotNull(decorView, "decorView");
            decorView.setSystemUiVisibility(1280);
            window.addFlags(67108864);
        } else if (Build.VERSION.SDK_INT >= 19) {
            window.addFlags(67108864);
        }
    }

    public static int getStatusBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        Resources resources = context.getResources();
        // If the identifier is not found it is 0, and getDimensionPixelSize then throws
        // Resources.NotFoundException.
        return resources.getDimensionPixelSize(resources.getIdentifier("status_bar_height", "dimen", "android"));
    }

}
