/*
 * Sets a window's status bar to suit a background color and looks up the bar's height.
 * setStatusBarLightMode is the entry point: on API 23 and above it makes the bar transparent with
 * setTransparentStatusBar, lets content draw behind it, and picks dark icons for light colors.
 * Below 23 it falls back to setTranslucentStatusBar, where no icon color is chosen.
 */
package org.ixrenix.coingame.utils;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.graphics.ColorUtils;

import kotlin.jvm.internal.Intrinsics;

public final class StatusBarUtils {

    public static final StatusBarUtils INSTANCE = new StatusBarUtils();
    public static final StatusBarUtils instance = INSTANCE;

    private StatusBarUtils() {
    }

    private static void setTransparentStatusBar(Window window) {
        if (Build.VERSION.SDK_INT >= 21) {
            // Clears FLAG_TRANSLUCENT_STATUS and sets FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS so that the
            // color 0, which is transparent, is actually drawn.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(0);
        } else if (Build.VERSION.SDK_INT >= 19) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public static void setStatusBarLightMode(Window window, int i) {
        Intrinsics.checkParameterIsNotNull(window, "window");
        // Luminance runs from 0 to 1 and 0.5 splits light from dark: white gives 1.0 and gets dark
        // icons, while black gives 0 and leaves the light-bar flag off.
        boolean isLightColor = ColorUtils.calculateLuminance(i) >= 0.5d;
        if (Build.VERSION.SDK_INT >= 23) {
            setTransparentStatusBar(window);
            if (isLightColor) {
                // light background: dark status bar icons
                View decorView = window.getDecorView();
                Intrinsics.checkExpressionValueIsNotNull(decorView, "window.decorView");
                // setSystemUiVisibility replaces the whole flag set, so any UI flags set earlier
                // on the decor view are cleared.
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            } else {
                View decorView2 = window.getDecorView();
                Intrinsics.checkExpressionValueIsNotNull(decorView2, "window.decorView");
                // Content still lays out behind the bar.
                decorView2.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
        } else {
            setTranslucentStatusBar(window);
        }
    }

    private static void setTranslucentStatusBar(Window window) {
        if (Build.VERSION.SDK_INT >= 21) {
            View decorView = window.getDecorView();
            Intrinsics.checkExpressionValueIsNotNull(decorView, "decorView");
            // On API 21 and 22 the layout flags let content extend under the semi-transparent bar.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else if (Build.VERSION.SDK_INT >= 19) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public static int getStatusBarHeight(Context context) {
        // A null context gives 0; a missing status_bar_height resource makes getIdentifier return
        // 0 and getDimensionPixelSize throw Resources.NotFoundException.
        if (context == null) {
            return 0;
        }
        Resources resources = context.getResources();
        return resources.getDimensionPixelSize(resources.getIdentifier("status_bar_height", "dimen", "android"));
    }

}
