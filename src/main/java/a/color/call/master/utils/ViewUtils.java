/*
 * Static helpers for Android views and dialogs. They check whether an activity can still be
 * touched, dismiss dialogs while swallowing any exception, toggle visibility, measure a view
 * without constraints and map an ImageView's drawable into view coordinates. The one static field
 * caches the first result of getDialpadPadding, so every later call returns that value and ignores
 * its arguments.
 */
package a.color.call.master.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

public class ViewUtils {
    /**
     * -1 means not computed yet; any other value is returned as is.
     */
    private static int sDialpadPadding;

    static {
        sDialpadPadding = -1;
    }

    public static boolean canTouchUI(Activity activity) {
        // isDestroyed exists only from API 17, so older versions check just isFinishing.
        if (Build.VERSION.SDK_INT >= 17) {
            if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
                return false;
            }
        } else if (activity == null || activity.isFinishing()) {
            return false;
        }
        return true;
    }

    public static void dismiss(DialogFragment fragment) {
        if (fragment != null) {
            // Any exception thrown by dismiss is swallowed, so a late call cannot crash the
            // caller.
            try {
                fragment.dismiss();
            } catch (Exception e) {
            }
        }
    }

    public static void dismiss(Dialog dialog) {
        // A dialog that is not showing is left alone.
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
            }
        }
    }

    public static void hide(View view) {
        // GONE: the view also gives up its layout space.
        view.setVisibility(View.GONE);
    }

    public static void show(View view) {
        view.setVisibility(View.VISIBLE);
    }

    // Computed once and cached: 32dp when the element lies within 66dp below the parent's top, else 0.
    public static int getDialpadPadding(View element, View parent) {
        if (sDialpadPadding != -1) {
            return sDialpadPadding;
        }
        Rect elementRect = new Rect();
        // Both rects are in screen coordinates, so their tops can be compared directly.
        element.getGlobalVisibleRect(elementRect);
        Rect parentRect = new Rect();
        parent.getGlobalVisibleRect(parentRect);
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.0f, parent.getResources().getDisplayMetrics());
        // Example at density 2, so px is 2: an element top of 100 against a parent top of 0 gives
        // 100 < 132, so the padding is 64.
        if (((float) elementRect.top) < ((float) parentRect.top) + (66.0f * px)) {
            sDialpadPadding = (int) (32.0f * px);
        } else {
            sDialpadPadding = 0;
        }
        return sDialpadPadding;
    }

    public static void measure(View view) {
        // Mode 0 is UNSPECIFIED, so the view measures to its own desired size, which is then read
        // from getMeasuredWidth and getMeasuredHeight.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
    }

    public static RectF getImageBounds(ImageView view) {
        RectF bounds = new RectF();
        Drawable drawable = view.getDrawable();
        if (drawable != null) {
            // The image matrix maps the drawable's bounds into view coordinates; with no drawable,
            // an empty rect at 0,0 is returned.
            view.getImageMatrix().mapRect(bounds, new RectF(drawable.getBounds()));
        }
        return bounds;
    }
}
