/*
 * Reads navigation bar facts from the current display and from the framework's dimension
 * resources.
 */
package a.color.call.master.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Point;
import android.view.Display;

public class StatusBarUtil {

    /**
     * The navigation bar shows when the real screen is larger than the area the app may use.
     */
    public static boolean isNavigationBarShow(Activity activity) {
        // getSize leaves out system decor while getRealSize includes it; with a real 1080x2340 and
        // a usable 1080x2214 the sizes differ, so the bar counts as shown.
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        Point realSize = new Point();
        display.getSize(size);
        display.getRealSize(realSize);
        return realSize.y != size.y || realSize.x != size.x;
    }

    public static int getNavigationBarHeight(Activity activity) {
        Resources resources = activity.getResources();
        // The framework's navigation_bar_height dimen is looked up by name; where it is missing
        // the id is 0 and so is the height.
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
