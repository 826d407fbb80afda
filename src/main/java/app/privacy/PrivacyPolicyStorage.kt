/*
 * Keeps privacy-policy state in one private SharedPreferences file: a version under BO_PP_VERSION,
 * plus one accepted policy version per device family. Each getter and setter reopens that file
 * through getPreferences, so the class itself caches nothing. Reads fall back to a default when a
 * key is missing or holds null. Writes go through Editor.apply, so the in-memory copy changes at
 * once and the disk write happens later.
 */
package app.privacy

import android.content.Context
import android.content.SharedPreferences

private const val PRIVACY_POLICY = "PRIVACY_POLICY"
private const val BO_PP_VERSION = "BO_PP_VERSION"
private const val DEFAULT_BO_PP_VERSION_NUMBER = "0.0.0"
private const val ACCEPTED_EARPHONES_PP = "ACCEPTED_EARPHONES_PP"
private const val ACCEPTED_HKMS_MINI_SPEAKER_PP = "ACCEPTED_HKMS_MINI_SPEAKER_PP"
private const val ACCEPTED_HORIZON_SPEAKER_PP = "ACCEPTED_HORIZON_SPEAKER_PP"
private const val ACCEPTED_THV3_PP = "ACCEPTED_THV3_PP"
private const val DEFAULT_APP_VERSION = ""

class PrivacyPolicyStorage(private val context: Context) {

    private fun getPreferences(): SharedPreferences =
        context.getSharedPreferences(PRIVACY_POLICY, Context.MODE_PRIVATE)

    /**
     * getString can return null if null was stored, so the elvis falls back to the default again.
     */
    fun getBoPpVersion(): String = getPreferences().getString(BO_PP_VERSION, DEFAULT_BO_PP_VERSION_NUMBER) ?: DEFAULT_BO_PP_VERSION_NUMBER

    fun getAcceptedEarphonesPp(): String = getPreferences().getString(ACCEPTED_EARPHONES_PP, DEFAULT_APP_VERSION) ?: DEFAULT_APP_VERSION

    fun getAcceptedHkmsDradeFenPp(): String = getPreferences().getString(ACCEPTED_HKMS_MINI_SPEAKER_PP, DEFAULT_APP_VERSION) ?: DEFAULT_APP_VERSION

    fun getAcceptedDrateRoPp(): String = getPreferences().getString(ACCEPTED_HORIZON_SPEAKER_PP, DEFAULT_APP_VERSION) ?: DEFAULT_APP_VERSION

    fun getAcceptedThv3Pp(): String = getPreferences().getString(ACCEPTED_THV3_PP, DEFAULT_APP_VERSION) ?: DEFAULT_APP_VERSION

    fun setBoPpVersion(versionNumber: String) {
        // Inside this scope block, the argument-less apply() call resolves to Editor.apply(),
        // which commits the edit asynchronously.
        getPreferences().edit().apply {
            putString(BO_PP_VERSION, versionNumber)
            apply()
        }
    }

    fun setAcceptedEarphonesPp(newVersion: String) {
        getPreferences().edit().apply {
            putString(ACCEPTED_EARPHONES_PP, newVersion)
            apply()
        }
    }

    fun setAcceptedHkmsDradeFenPp(newVersion: String) {
        getPreferences().edit().apply {
            putString(ACCEPTED_HKMS_MINI_SPEAKER_PP, newVersion)
            apply()
        }
    }

    fun setAcceptedDrateRoPp(newVersion: String) {
        getPreferences().edit().apply {
            putString(ACCEPTED_HORIZON_SPEAKER_PP, newVersion)
            apply()
        }
    }

    fun setAcceptedThv3Pp(newVersion: String) {
        getPreferences().edit().apply {
            putString(ACCEPTED_THV3_PP, newVersion)
            apply()
        }
    }

    companion object
}
