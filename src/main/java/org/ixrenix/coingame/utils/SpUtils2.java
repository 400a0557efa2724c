/*
 * Wraps one SharedPreferences file, named game_sp, held in a static field that init opens. Every
 * getter and setter reads that field and throws a NullPointerException if init has not run, and
 * the boxed Boolean and Long parameters throw the same way when null. Writes use apply, so the
 * in-memory values change at once and the disk write happens later. Some methods are static and
 * others are reached through INSTANCE; the numbered and overloaded names forward to the main
 * methods.
 */
package org.ixrenix.coingame.utils;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * sharepreferences
 */
public final class SpUtils2 {

    /**
     * Null until init runs; each accessor checks it before use.
     */
    private static SharedPreferences sharedPreferences;

    public static final SpUtils2 INSTANCE = new SpUtils2();
    public static final SpUtils2 instance = INSTANCE;

    private SpUtils2() {
    }

    public final void init(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        // Only the first context is used; later init calls do nothing.
        if (null == sharedPreferences) {
            // MODE_PRIVATE limits the file to this app.
            sharedPreferences = context.getSharedPreferences("game_sp", Context.MODE_PRIVATE);
        }
    }

    public static final void putString(String key, String value) {
        SharedPreferences sharedPreferences2 = sharedPreferences;
        if (sharedPreferences2 != null) {
            sharedPreferences2.edit().putString(key, value).apply();
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }

    /**
     * Returns an empty string for a missing key; as with any SharedPreferences getter, a key
     * stored under another type, such as an int from putInt, makes it throw ClassCastException.
     */
    public final String getString(String key) {
        SharedPreferences sharedPreferences2 = sharedPreferences;
        if (sharedPreferences2 != null) {
            String string = sharedPreferences2.getString(key, "");
            Intrinsics.checkExpressionValueIsNotNull(string, "sharedPreferences!!.getString(key, \"\")");
            return string;
        }
        Intrinsics.throwNpe();
        throw null;
    }

    /**
     * The default comes back only when the key is absent; a stored empty string is returned as is.
     */
    public static String getStringOrDefault(String key, String defaultValue) {
        SharedPreferences sharedPreferences2 = sharedPreferences;
        if (sharedPreferences2 != null) {
            String string = sharedPreferences2.getString(key, defaultValue);
            Intrinsics.checkExpressionValueIsNotNull(string, "sharedPreferences!!.getString(key, defValue)");
            return string;
        }
        Intrinsics.throwNpe();
        throw null;
    }

    public final void putBoolean(String key, Boolean value) {
        SharedPreferences sharedPreferences2 = sharedPreferences;
        if (sharedPreferences2 != null) {
            SharedPreferences.Editor edit = sharedPreferences2.edit();
            if (value != null) {
                edit.putBoolean(key, value.booleanValue()).apply();
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }

    /**
     * A null defaultValue throws before the stored value is read.
     */
    public static final boolean getBoolean(String key, Boolean defaultValue) {
        SharedPreferences sharedPreferences2 = sharedPreferences;
        if (sharedPreferences2 == null) {
            Intrinsics.throwNpe();
            throw null;
        } else if (defaultValue != null) {
            return sharedPreferences2.getBoolean(key, defaultValue.booleanValue());
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }

    public static final void putInt(String key, int value) {
        SharedPreferences sharedPreferences2 = sharedPreferences;
        if (sharedPreferences2 != null) {
            sharedPreferences2.edit().putInt(key, value).apply();
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }

    public static final void putLong(String key, Long value) {
        SharedPreferences sharedPreferences2 = sharedPreferences;
        if (sharedPreferences2 != null) {
            SharedPreferences.Editor edit = sharedPreferences2.edit();
            if (value != null) {
                edit.putLong(key, value.longValue()).apply();
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }

    /**
     * A missing key reads as 0, so a stored 0 and no entry look the same.
     */
    public final int getInt(String key) {
        return getIntOrDefault(key, 0);
    }

    /**
     * The 0L is boxed to fit the Long parameter, so this path never reaches the null-default
     * throw.
     */
    public static long getLong(String key) {
        return getLongOrDefault(key, 0L);
    }

    public static final int getIntOrDefault(String key, int defaultValue) {
        SharedPreferences sharedPreferences2 = sharedPreferences;
        if (sharedPreferences2 != null) {
            return sharedPreferences2.getInt(key, defaultValue);
        }
        Intrinsics.throwNpe();
        throw null;
    }

    /**
     * A null defaultValue throws even when the key exists, because that check comes before the
     * read.
     */
    public static final long getLongOrDefault(String key, Long defaultValue) {
        SharedPreferences sharedPreferences2 = sharedPreferences;
        if (sharedPreferences2 == null) {
            Intrinsics.throwNpe();
            throw null;
        } else if (defaultValue != null) {
            return sharedPreferences2.getLong(key, defaultValue.longValue());
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }

    public static void putString2(String key, String value) {
        putString(key, value);
    }

    public final String getString2(String key) {
        return getString(key);
    }

    public static String getString(String key, String defaultValue) {
        return getStringOrDefault(key, defaultValue);
    }

    public static void putInt2(String key, int value) {
        putInt(key, value);
    }

    /**
     * The primitive default is boxed into a Long for getLongOrDefault.
     */
    public static long getLong(String key, long defaultValue) {
        return getLongOrDefault(key, defaultValue);
    }

    /**
     * Stores a String, Integer, Long or Boolean under its own type; other values are stored as
     * their text.
     */
    public static void put(String key, Object value) {
        // Checks run in the order Integer, Long, Boolean; anything else falls through to
        // putString, so a Double 1.5 is stored as "1.5" and a null value as the text "null".
        if (value instanceof Integer) {
            putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            INSTANCE.putBoolean(key, (Boolean) value);
        } else {
            putString(key, String.valueOf(value));
        }
    }
}
