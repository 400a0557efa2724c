package org.ixrenix.coingame.utils;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * sharepreferences
 */
public final class SpUtils2 {

    /**
     * Every accessor throws NullPointerException until init has been called.
     */
    private static SharedPreferences sharedPreferences;

    public static final SpUtils2 INSTANCE = new SpUtils2();
    public static final SpUtils2 instance = INSTANCE;

    private SpUtils2() {
    }

    public final void init(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        // Only the first context is used; later init calls do nothing. Mode 0 is MODE_PRIVATE.
        if (null == sharedPreferences) {
            sharedPreferences = context.getSharedPreferences("game_sp", 0);
        }
    }

    public static final void putString(String str, String str2) {
        SharedPreferences sharedPreferences2 = sharedPreferences;
        if (sharedPreferences2 != null) {
            // apply() writes to disk in the background, but reads see the new value at once.
            sharedPreferences2.edit().putString(str, str2).apply();
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }

    public final String getString(String str) {
        SharedPreferences sharedPreferences2 = sharedPreferences;
        if (sharedPreferences2 != null) {
            // A missing key returns "".
            String string = sharedPreferences2.getString(str, "");
            Intrinsics.checkExpressionValueIsNotNull(string, "sharedPreferences!!.getString(key, \"\")");
            return string;
        }
        Intrinsics.throwNpe();
        throw null;
    }

    public static String getStringOrDefault(String str, String str2) {
        SharedPreferences sharedPreferences2 = sharedPreferences;
        if (sharedPreferences2 != null) {
            // The default is used only for a missing key, and a null default for a missing key
            // throws.
            String string = sharedPreferences2.getString(str, str2);
            Intrinsics.checkExpressionValueIsNotNull(string, "sharedPreferences!!.getString(key, defValue)");
            return string;
        }
        Intrinsics.throwNpe();
        throw null;
    }

    public final void putBoolean(String str, Boolean bool) {
        SharedPreferences sharedPreferences2 = sharedPreferences;
        if (sharedPreferences2 != null) {
            SharedPreferences.Editor edit = sharedPreferences2.edit();
            // A null Boolean throws instead of writing or removing the key.
            if (bool != null) {
                edit.putBoolean(str, bool.booleanValue()).apply();
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }

    public static final boolean getBoolean(String str, Boolean bool) {
        SharedPreferences sharedPreferences2 = sharedPreferences;
        if (sharedPreferences2 == null) {
            Intrinsics.throwNpe();
            throw null;
        } else if (bool != null) {
            return sharedPreferences2.getBoolean(str, bool.booleanValue());
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }

    public static final void putInt(String str, int i) {
        SharedPreferences sharedPreferences2 = sharedPreferences;
        if (sharedPreferences2 != null) {
            sharedPreferences2.edit().putInt(str, i).apply();
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }

    public static final void putLong(String str, Long l) {
        SharedPreferences sharedPreferences2 = sharedPreferences;
        if (sharedPreferences2 != null) {
            SharedPreferences.Editor edit = sharedPreferences2.edit();
            // A null Long throws instead of writing.
            if (l != null) {
                edit.putLong(str, l.longValue()).apply();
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
     * A missing key reads as 0. A key stored with another type throws ClassCastException.
     */
    public final int getInt(String str) {
        return getIntOrDefault(str, 0);
    }

    public static long getLong(String str) {
        return getLongOrDefault(str, 0L);
    }

    public static final int getIntOrDefault(String str, int i) {
        SharedPreferences sharedPreferences2 = sharedPreferences;
        if (sharedPreferences2 != null) {
            return sharedPreferences2.getInt(str, i);
        }
        Intrinsics.throwNpe();
        throw null;
    }

    public static final long getLongOrDefault(String str, Long l) {
        SharedPreferences sharedPreferences2 = sharedPreferences;
        if (sharedPreferences2 == null) {
            Intrinsics.throwNpe();
            throw null;
        } else if (l != null) {
            return sharedPreferences2.getLong(str, l.longValue());
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }

    public static void putString2(String str, String str2) {
        putString(str, str2);
    }

    public final String getString2(String str) {
        return getString(str);
    }

    public static String getString(String str, String str2) {
        return getStringOrDefault(str, str2);
    }

    public static void putInt2(String str, int i) {
        putInt(str, i);
    }

    public static long getLong(String str, long j) {
        return getLongOrDefault(str, j);
    }

    /**
     * Stores a String, Integer, Long or Boolean under its own type; other values are stored as
     * their text.
     */
    public static void put(String str, Object obj) {
        if (obj instanceof Integer) {
            putInt(str, (Integer) obj);
        } else if (obj instanceof Long) {
            putLong(str, (Long) obj);
        } else if (obj instanceof Boolean) {
            INSTANCE.putBoolean(str, (Boolean) obj);
        } else {
            putString(str, String.valueOf(obj));
        }
    }
}
