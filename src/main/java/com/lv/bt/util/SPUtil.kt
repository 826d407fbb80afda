/*
 * Wraps one private SharedPreferences file, named by SP_FILE_NAME, as typed get and put helpers
 * keyed by string. Each call looks the file up again from the given Context. Every write takes a
 * fresh editor and calls apply(), so the change is seen by later reads at once but is written to
 * disk in the background. Reads return fixed defaults for absent keys: an empty string, false, or
 * -1 unless the caller passes its own default.
 */
package com.lv.bt.util

import android.content.Context
import android.content.SharedPreferences

internal object SPUtil {

    private const val SP_FILE_NAME = "lv_temp_data"

    const val KEY_CONNECTED_RECORD = "previous_connected_device"

    private fun sharedPreferences(context: Context): SharedPreferences {
        return context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE)
    }

    private fun editor(context: Context) = sharedPreferences(context).edit()

    fun getString(context: Context, key: String): String {
        // The elvis keeps the result non-null, so callers cannot tell an absent key from a stored
        // empty string.
        return sharedPreferences(context).getString(key, "") ?: ""
    }

    /**
     * Passing a null value makes SharedPreferences drop the key, the same as removeKey.
     */
    fun putString(context: Context, key: String, value: String?) {
        editor(context).putString(key, value).apply()
    }

    fun putStringSet(context: Context, key: String, value: Set<String>?) {
        editor(context).putStringSet(key, value).apply()
    }

    fun getBoolean(context: Context, key: String): Boolean {
        return sharedPreferences(context).getBoolean(key, false)
    }

    fun getBoolean(context: Context, key: String, defaultVal: Boolean): Boolean {
        return sharedPreferences(context).getBoolean(key, defaultVal)
    }

    fun putBoolean(context: Context, key: String, value: Boolean) {
        editor(context).putBoolean(key, value).apply()
    }

    fun getInt(context: Context, key: String): Int {
        // The -1 default is the only missing-key signal, so a stored -1 reads the same as no
        // entry.
        return sharedPreferences(context).getInt(key, -1)
    }

    fun getInt(context: Context, key: String, defaultVal: Int): Int {
        return sharedPreferences(context).getInt(key, defaultVal)
    }

    fun putInt(context: Context, key: String, value: Int) {
        editor(context).putInt(key, value).apply()
    }

    /**
     * The key is passed through to SharedPreferences even when it is null.
     */
    fun getLong(context: Context, key: String?, defaultVal: Long): Long {
        return sharedPreferences(context).getLong(key, defaultVal)
    }

    fun putLong(context: Context, key: String?, value: Long) {
        editor(context).putLong(key, value).apply()
    }

    fun removeKey(context: Context, key: String) {
        editor(context).remove(key).apply()
    }

    /**
     * Removes every key in this one preferences file, including KEY_CONNECTED_RECORD.
     */
    fun clear(context: Context) {
        editor(context).clear().apply()
    }

    /**
     * Does exactly what removeKey does.
     */
    fun clean(context: Context, key: String) {
        editor(context).remove(key).apply()
    }

}
