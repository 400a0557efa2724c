// Stand-in for the maker's SharedPreferences proxy library (prefs.proxy.core.SpProxy), not served.
// create(Store.class) returns a java.lang.reflect.Proxy whose @SpGet/@SpPut methods read and write
// the SharedPreferences file named by the interface's @SpName.
package prefs.proxy.core;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import prefs.proxy.core.annotation.SpGet;
import prefs.proxy.core.annotation.SpName;
import prefs.proxy.core.annotation.SpPut;

public class SpProxy {
    private final Application application;

    private SpProxy(Application application) {
        this.application = application;
    }

    @SuppressWarnings("unchecked")
    public <T> T create(Class<T> clz) {
        SpName spName = clz.getAnnotation(SpName.class);
        String name = spName != null ? spName.name() : clz.getName();
        SharedPreferences sp = application.getSharedPreferences(name, Context.MODE_PRIVATE);
        return (T) Proxy.newProxyInstance(clz.getClassLoader(), new Class<?>[]{clz},
                (proxy, method, args) -> invoke(proxy, sp, method, args));
    }

    private static Object invoke(Object proxy, SharedPreferences sp, Method method, Object[] args) {
        SpGet get = method.getAnnotation(SpGet.class);
        if (get != null) {
            return read(sp, get.key(), method.getReturnType(), args != null && args.length > 0 ? args[0] : null);
        }
        SpPut put = method.getAnnotation(SpPut.class);
        if (put != null) {
            write(sp.edit(), put.key(), args[0]).apply();
            return null;
        }
        if (method.getDeclaringClass() == Object.class) {
            switch (method.getName()) {
                case "equals": return args[0] == proxy;
                case "hashCode": return System.identityHashCode(proxy);
                default: return "SpProxy(" + method.getDeclaringClass().getName() + ")";
            }
        }
        throw new UnsupportedOperationException("no @SpGet/@SpPut on " + method);
    }

    private static Object read(SharedPreferences sp, String key, Class<?> type, Object def) {
        if (type == boolean.class || type == Boolean.class) {
            return sp.getBoolean(key, def != null && (Boolean) def);
        } else if (type == int.class || type == Integer.class) {
            return sp.getInt(key, def != null ? (Integer) def : 0);
        } else if (type == long.class || type == Long.class) {
            return sp.getLong(key, def != null ? (Long) def : 0L);
        } else if (type == float.class || type == Float.class) {
            return sp.getFloat(key, def != null ? (Float) def : 0f);
        } else if (type == String.class) {
            return sp.getString(key, (String) def);
        }
        throw new UnsupportedOperationException("unsupported type " + type + " for key " + key);
    }

    private static SharedPreferences.Editor write(SharedPreferences.Editor editor, String key, Object value) {
        if (value == null) {
            return editor.remove(key);
        } else if (value instanceof Boolean) {
            return editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            return editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            return editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            return editor.putFloat(key, (Float) value);
        } else if (value instanceof String) {
            return editor.putString(key, (String) value);
        }
        throw new UnsupportedOperationException("unsupported value " + value + " for key " + key);
    }

    public static class Builder {
        private final Application application;

        public Builder(Application application) {
            this.application = application;
        }

        public SpProxy build() {
            return new SpProxy(application);
        }
    }
}
