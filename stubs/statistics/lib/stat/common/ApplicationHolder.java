// Stand-in for the maker's statistics SDK (lib.stat.*), which is not served: holds the Application
// that StatisticManager.init was given.
package lib.stat.common;

import android.content.Context;

public class ApplicationHolder {

    private static Context sContext;

    public static void setContext(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getInstance() {
        return sContext;
    }
}
