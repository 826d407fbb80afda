/*
 * Keeps the app's stored settings in four SharedPreferences files: GDPR consent, the SP_MYLV file
 * (locale and configuration revision), the last connected speaker, and the watch NFT flag. Each
 * private file property calls getSharedPreferences on every access rather than holding a
 * reference. Getters return fixed defaults when a key is absent. Every write goes through an
 * editor ended by apply(), so it lands in memory at once and on disk in the background.
 * saveGdprPreferences stamps the save time that getGdprRefreshState later compares against, and
 * clearUserPreferences wipes three of the four files.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences
import com.galtaren.android.arch.domain.utils.DateUtils

class AppPreferences(private val context: Context) {
    //GDPR
    private val GDPR_KEY = "GDPR"
    private val GDPR_ANALYTICS_ITEM = "GDPR_ANALYTICS_ITEM"
    private val GDPR_SALESFORCE_ITEM = "GDPR_SALESFORCE_ITEM"
    private val SHARED_PREFS_GDPR_SAVED_DATE = "SHARED_PREFS_GDPR_SAVED_DATE"
    private val lvPreferenceKey = "SP_MYLV"


    private val gdprSettings: SharedPreferences
        get() = context.getSharedPreferences(GDPR_KEY, Context.MODE_PRIVATE)

    private val lvSettings: SharedPreferences get() = context.getSharedPreferences(lvPreferenceKey, Context.MODE_PRIVATE)

    private val jalmeRel: SharedPreferences
        get() = context.getSharedPreferences("SPEAKER_VALUES", Context.MODE_PRIVATE)

    private val watchNftSettings: SharedPreferences
        get() = context.getSharedPreferences(WATCH_NFT_PREF_KEY, Context.MODE_PRIVATE)


    /**
     * False until a consent map containing this key has been saved.
     */
    val isAnalyticsGdprAccepted
        get() = gdprSettings.getBoolean(GDPR_ANALYTICS_ITEM, false)

    /**
     * Builds a new map on each read with exactly these two keys, each false when unset, so a
     * never-saved state reads as two refusals.
     */
    val gdprPreferences: Map<String, Boolean>
        get() = mapOf(
                GDPR_ANALYTICS_ITEM to gdprSettings.getBoolean(GDPR_ANALYTICS_ITEM, false),
                GDPR_SALESFORCE_ITEM to gdprSettings.getBoolean(GDPR_SALESFORCE_ITEM, false)
        )

    /**
     * Returns 0 when consent has never been saved with at least one entry.
     */
    val gdprSavedDate
        get() = gdprSettings.getLong(SHARED_PREFS_GDPR_SAVED_DATE, 0)

    /**
     * "N/A" covers both a missing key and a null string, and it equals
     * DEFAULT_VALUE_OF_LAST_SPEAKER_ID, so a reset id and a never-set id read the same.
     */
    val lastConnectedSpeakerId : String
        get() = jalmeRel.getString(LAST_CONNECTED_HORIZON_SPEAKER_ID, "N/A") ?: "N/A"
    val connectedObjectConfigurationRevision: Long
        get() = lvSettings.getLong(CONNECTED_OBJECT_CONFIGURATION_REVISION_KEY, 0L)
    val appLocale: String?
        get() = lvSettings.getString(APP_CURRENT_LOCALE_KEY, null)
    val isWatchNftHidden: Boolean
        get() = watchNftSettings.getBoolean(WATCH_NFT_HIDDEN_DONE_KEY, false)


    fun setAppLocale(locale: String) {
        lvSettings.edit().apply {
            putString(APP_CURRENT_LOCALE_KEY, locale)
            apply()
        }
    }

    /**
     * Writes every entry as given in one editor, so keys other than the two known ones are stored
     * but never read back by gdprPreferences.
     */
    fun saveGdprPreferences(gdprPreferences: Map<String, Boolean>) {
        with(gdprSettings.edit()) {
            gdprPreferences.forEach {
                putBoolean(it.key, it.value)
                // The timestamp is written inside the loop, so an empty map changes nothing, not
                // even the saved date.
                putLong(SHARED_PREFS_GDPR_SAVED_DATE, System.currentTimeMillis())
            }
            apply()
        }
    }

    /**
     * Compares against the stored value read through lastConnectedSpeakerId, so a missing key is
     * treated as "N/A".
     */
    fun resetLastConnectedSpeakerIfMatches(speakerSerialNumber: String) {
        if (lastConnectedSpeakerId == speakerSerialNumber) {
            jalmeRel.edit().apply {
                putString(LAST_CONNECTED_HORIZON_SPEAKER_ID, DEFAULT_VALUE_OF_LAST_SPEAKER_ID)
                apply()
            }
        }
    }
    
    fun clearLastConnectedSpeakerId() {
        // Removing the key reads back as "N/A" afterwards, the same as a reset.
        jalmeRel.edit().remove(LAST_CONNECTED_HORIZON_SPEAKER_ID).apply()
    }

    /**
     * We check if at least one value is false and the current date
     * is past lastGdprDateSaving by the given delay
     * If both condition are meet we send the current values
     * else we send empty Map
     */
    fun getGdprRefreshState(
            lastGdprDateSaving: Long, timeUnit: Int, nbTime: Int
    ): Pair<Boolean, Map<String, Boolean>> {
        // The date check runs only when some consent is false. For example, analytics true and the
        // second key false with the delay elapsed gives (true, both entries); both true gives
        // (false, empty map) whatever the date.
        return if (gdprPreferences.containsValue(
                        false
                ) && DateUtils.isCurrentDateSuperiorToAnother(
                        lastGdprDateSaving, timeUnit, nbTime
                )
        ) {
            // gdprPreferences is read again here, so the map comes from a second read of the file.
            Pair(first = true, second = gdprPreferences)
        } else
            Pair(first = false, second = emptyMap())
    }

    fun markWatchNftHidden() {
        watchNftSettings.edit().apply {
            putBoolean(WATCH_NFT_HIDDEN_DONE_KEY, true)
            apply()
        }
    }

    fun setConnectedObjectConfigurationRevision(revision: Long) {
        lvSettings.edit().apply {
            putLong(CONNECTED_OBJECT_CONFIGURATION_REVISION_KEY, revision)
            apply()
        }
    }

    /**
     * Forgets the user's own choices: GDPR consent and its date, last connected speaker and the
     * watch NFT flag. The app locale and the configuration revision are kept.
     */
    fun clearUserPreferences() {
        // clear() on each editor empties the whole file, not just the known keys.
        gdprSettings.edit().clear().apply()
        jalmeRel.edit().clear().apply()
        watchNftSettings.edit().clear().apply()
    }

    fun clearConnectedObjectRevision() {
        // Leaves the locale in the same file untouched.
        lvSettings.edit().apply {
            remove(CONNECTED_OBJECT_CONFIGURATION_REVISION_KEY)
            apply()
        }
    }

    /**
     * WATCH_NFT_PREF_KEY names a preferences file; the other constants are keys inside files or a
     * default value.
     */
    private companion object{
        const val CONNECTED_OBJECT_CONFIGURATION_REVISION_KEY = "connected_object_configuration_revision"
        const val APP_CURRENT_LOCALE_KEY = "app_current_locale"
        const val WATCH_NFT_PREF_KEY = "watch_nft"
        const val WATCH_NFT_HIDDEN_DONE_KEY = "watch_nft_hidden_done"
        const val LAST_CONNECTED_HORIZON_SPEAKER_ID = "LAST_CONNECTED_HORIZON_SPEAKER_ID"
        const val DEFAULT_VALUE_OF_LAST_SPEAKER_ID = "N/A"
    }
}
