/*
 * Converts between dp and px using the application context's display density, and sets a view's
 * margins in either unit.
 */
package a.color.call.master.utils.albumutils;

import a.color.call.master.CallerApplication;

import android.view.View;
import android.view.ViewGroup;

public class DensityUtil {
    public static int dip2px(float dpValue) {
        float density = CallerApplication.Companion.getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values to the nearest int; for example,
        // 10dp at density 2.75 is 27.5, plus 0.5 gives 28.
        return (int) ((dpValue * density) + 0.5f);
    }

    public static int px2dip(float pxValue) {
        float density = CallerApplication.Companion.getContext().getResources().getDisplayMetrics().density;
        return (int) ((pxValue / density) + 0.5f);
    }

    public static ViewGroup.LayoutParams setViewMargin(View view, boolean isUnitDp, int left, int right, int top,
                                                       int bottom) {
        // A null view is left untouched and yields null.
        if (view == null) {
            return null;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            params = (ViewGroup.MarginLayoutParams) params;
        } else {
            // Params without margin support are wrapped in new MarginLayoutParams that take over
            // their width and height.
            params = new ViewGroup.MarginLayoutParams(params);
        }
        // Only with isUnitDp set is each margin converted from dp to px.
        if (isUnitDp) {
            left = dip2px((float) left);
            right = dip2px((float) right);
            top = dip2px((float) top);
            bottom = dip2px((float) bottom);
        }
        ((ViewGroup.MarginLayoutParams) params).setMargins(left, top, right, bottom);
        // The params may be a new object, so they must be set back on the view.
        view.setLayoutParams(params);
        view.requestLayout();
        return params;
    }
}
