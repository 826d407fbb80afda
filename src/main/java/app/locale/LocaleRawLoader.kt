/*
 * Reads the raw locales JSON resource into text and parses it with a fresh Gson into a list of
 * Thv3LocaleRaw entries.
 */
package app.locale

import android.content.Context
import com.google.gson.Gson
import com.galtaren.data.thv3.entity.Thv3LocaleRaw
import app.resources.RawResourceIds

class LocaleRawLoader(private val context: Context) {
    fun loadLocales(): List<Thv3LocaleRaw> {
        return context.resources.openRawResource(RawResourceIds.locales)
            .bufferedReader()
            .use { it.readText() }.let { json ->
                Gson().fromJson(json, Array<Thv3LocaleRaw>::class.java)
            }.toList()
    }
}
