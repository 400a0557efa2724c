// Stand-in for the techteam utils preferences helper (com.techteam.commerce.utils.SpUtils): named
// SharedPreferences files of the running application ("sp_default" when no name is given).
package com.techteam.commerce.utils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

public class SpUtils {
    private static final String DEFAULT_NAME = "sp_default";

    private final SharedPreferences prefs;

    private SpUtils(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static SpUtils obtain() {
        return obtain(DEFAULT_NAME);
    }

    public static SpUtils obtain(String name) {
        return new SpUtils(application().getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    /** The running Application, as the platform's ActivityThread knows it. */
    private static Application application() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no running application", e);
        }
    }

    public void save(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void save(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void save(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }
}
