/*
 * Reads and writes single preference values, either in a named file opened with the given mode or
 * in the app's own file.
 */
package storage

import android.content.Context
import android.content.SharedPreferences
import ixvelio.app.remove.IxveLioApplication

/**
 * Small SharedPreferences helpers. Most calls name the preferences file and its mode, as
 * Context.getSharedPreferences does; preferences() is the app's own file, "snap_edit".
 */
object PrefsWriter {
    @JvmStatic
    fun putInt(context: Context, name: String, mode: Int, key: String, value: Int) {
        // apply() updates memory at once and writes to disk in the background, so a failed disk
        // write is not reported.
        context.getSharedPreferences(name, mode).edit().putInt(key, value).apply()
    }

    /** The stored value of key (defaultValue when absent) plus step; nothing is written. */
    @JvmStatic
    fun getIncremented(context: Context, name: String, mode: Int, key: String, defaultValue: Int, step: Int): Int =
        context.getSharedPreferences(name, mode).getInt(key, defaultValue) + step

    @JvmStatic
    fun putBoolean(context: Context, name: String, mode: Int, key: String, value: Boolean) {
        context.getSharedPreferences(name, mode).edit().putBoolean(key, value).apply()
    }

    /**
     * Uses the application instance, so it can be called without a Context.
     */
    @JvmStatic
    fun preferences(): SharedPreferences =
        IxveLioApplication.instance.getSharedPreferences("snap_edit", Context.MODE_PRIVATE)

    /**
     * Returns null when the key is absent.
     */
    @JvmStatic
    fun getString(prefs: SharedPreferences, key: String): String? = prefs.getString(key, null)

    @JvmStatic
    fun getBoolean(prefs: SharedPreferences, key: String, defaultValue: Boolean): Boolean =
        prefs.getBoolean(key, defaultValue)
}
