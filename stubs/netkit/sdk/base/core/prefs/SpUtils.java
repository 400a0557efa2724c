// Stand-in for the maker's net kit (sdk.base.core, also imported as netkit.core.base): its SharedPreferences
// ("sdk_base_prefs"), opened with the context the HTTP client is built with.
package sdk.base.core.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public final class SpUtils {
    public static final SpUtils INSTANCE = new SpUtils();
    private static SharedPreferences prefs;

    private SpUtils() {
    }

    public static synchronized void init(Context context) {
        if (prefs == null) {
            prefs = context.getApplicationContext().getSharedPreferences("sdk_base_prefs", Context.MODE_PRIVATE);
        }
    }

    private static SharedPreferences prefs() {
        if (prefs == null) {
            throw new IllegalStateException("SpUtils.init(Context) was not called");
        }
        return prefs;
    }

    public static long getLong(String key) {
        return getLong(key, 0L);
    }

    public static long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static String getString(String key) {
        return prefs().getString(key, null);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public void putBoolean(String key, Boolean value) {
        prefs().edit().putBoolean(key, value != null && value).apply();
    }

    public boolean getFlag(String key) {
        return prefs().getBoolean(key, false);
    }
}
