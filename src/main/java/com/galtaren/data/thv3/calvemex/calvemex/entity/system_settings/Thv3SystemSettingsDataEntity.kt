/*
 * Holds the privacy setting as a string flag under system_settings_privacy. The Boolean
 * constructor encodes true as "1" and false as "0", and isPrivacyEnabled decodes the flag.
 */
package com.galtaren.data.thv3.calvemex.calvemex.entity.system_settings

import com.google.gson.annotations.SerializedName

data class Thv3SystemSettingsDataEntity(
    @SerializedName(SYSTEM_SETTINGS_PRIVACY_FIELD)
    val systemSettingsPrivacy: String? = null
)
{
    constructor(enable: Boolean) : this(if (enable) SYSTEM_SETTINGS_PRIVACY_ENABLED else SYSTEM_SETTINGS_PRIVACY_DISABLED)

    /**
     * Returns null when the flag is missing or holds any value other than "1" or "0", so an
     * unknown value stays distinct from disabled.
     */
    fun isPrivacyEnabled() : Boolean? {
        if (systemSettingsPrivacy == SYSTEM_SETTINGS_PRIVACY_ENABLED) {
            return true
        }
        else if (systemSettingsPrivacy == SYSTEM_SETTINGS_PRIVACY_DISABLED) {
            return false
        }
        return null
    }

    companion object {
        private const val SYSTEM_SETTINGS_PRIVACY_ENABLED = "1"
        private const val SYSTEM_SETTINGS_PRIVACY_DISABLED = "0"
        const val SYSTEM_SETTINGS_PRIVACY_FIELD = "system_settings_privacy"
    }
}
