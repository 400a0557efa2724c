/*
 * Keeps one app-private SharedPreferences file as a process-wide singleton, so init must run
 * before any get or put, or the lateinit field throws UninitializedPropertyAccessException. Every
 * put goes through apply(), and every one-argument getter picks its own default.
 */
package a.color.call.master.utils

import android.content.Context
import android.content.SharedPreferences

/**
 * SharedPreferences 的操作工具类

 */

object CallerSPUtils {

    /**
     * Assigned only by init, and read by every accessor below.
     */
    private lateinit var sharedPreferences: SharedPreferences
    private const val FILE_NAME = "caller"

    fun init(context: Context) {
        sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
    }


    fun putString(key: String, value: String) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // read right after this sees the new value.
        sharedPreferences.edit().putString(key, value).apply()
    }

    fun getString(key: String, defValue: String = ""): String {
        return sharedPreferences.getString(key, defValue) ?: defValue
    }

    fun putInt(key: String, value: Int) {
        sharedPreferences.edit().putInt(key, value).apply()
    }

    fun getInt(key: String): Int {
        return getInt(key, 0)
    }

    fun getInt(key: String, defValue: Int): Int {
        return sharedPreferences.getInt(key, defValue)
    }

    fun putBoolean(key: String, value: Boolean) {
        sharedPreferences.edit().putBoolean(key, value).apply()
    }

    fun getBoolean(key: String): Boolean {
        // A missing boolean reads as true here, while the other one-argument getters default to
        // zero.
        return getBoolean(key, true)
    }

    fun getBoolean(key: String, defValue: Boolean): Boolean {
        return sharedPreferences.getBoolean(key, defValue)
    }

    fun putLong(key: String, value: Long) {
        sharedPreferences.edit().putLong(key, value).apply()
    }

    fun getLong(key: String): Long {
        return getLong(key, 0L)
    }

    fun getLong(key: String, defValue: Long): Long {
        return sharedPreferences.getLong(key, defValue)
    }

    fun putFloat(key: String, value: Float) {
        sharedPreferences.edit().putFloat(key, value).apply()
    }

    fun getFloat(key: String): Float {
        return sharedPreferences.getFloat(key, 0f)
    }

}
