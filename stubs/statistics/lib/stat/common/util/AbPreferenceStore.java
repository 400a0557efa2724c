// Stand-in for the maker's statistics SDK (lib.stat.*), which is not served: a named
// SharedPreferences store of the SDK (the app also reaches it under other package names).
package lib.stat.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

import lib.stat.common.ApplicationHolder;

public class AbPreferenceStore {

    private static final String DEFAULT_NAME = "ab_preference";
    private static final Map<String, AbPreferenceStore> sStores = new HashMap<>();

    private final String mName;

    private AbPreferenceStore(String name) {
        mName = name;
    }

    public static AbPreferenceStore getInstance() {
        return getInstance(DEFAULT_NAME);
    }

    public static synchronized AbPreferenceStore getInstance(String name) {
        AbPreferenceStore store = sStores.get(name);
        if (store == null) {
            store = new AbPreferenceStore(name);
            sStores.put(name, store);
        }
        return store;
    }

    private SharedPreferences prefs() {
        return ApplicationHolder.getInstance().getSharedPreferences(mName, Context.MODE_PRIVATE);
    }

    public int getInt(String key, int def) {
        return prefs().getInt(key, def);
    }

    public void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public long getLong(String key, long def) {
        return prefs().getLong(key, def);
    }

    public void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public boolean getBoolean(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
