/*
 * Keeps one SAS token string in a private SharedPreferences file, reading and writing it under a
 * single fixed key.
 */
package app.asset.sastoken

import android.content.Context
import android.content.SharedPreferences

class SasTokenStorage(private val context: Context) {

    private fun getPreferences(): SharedPreferences {
        return context.getSharedPreferences("sas_token", Context.MODE_PRIVATE)
    }

    /**
     * Returns null until saveSasToken has stored a value.
     */
    fun getSasToken(): String? {
        return getPreferences().getString("SAS_TOKEN", null)
    }

    fun saveSasToken(sasToken: String) {
        getPreferences().edit().putString("SAS_TOKEN", sasToken).apply()
    }

    companion object {
    }
}
