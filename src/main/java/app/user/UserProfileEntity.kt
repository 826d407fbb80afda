/*
 * Holds a user profile that Gson reads from JSON, with each annotated property taken from the key
 * named in its @SerializedName. Every property is nullable, so callers must check each one before
 * use. userDevices has no annotation, so it maps under its own property name. The one computed
 * member derives a flag from the locale.
 */
package app.user

import com.galtaren.android.arch.domain.common.model.Device
import language.Language
import com.google.gson.annotations.SerializedName

/**
 * Represents user profile information.
 */
data class UserProfileEntity (
    @SerializedName("id") val id: String?,
    @SerializedName("asserted_user") val assertedUser: Boolean?,
    @SerializedName("user_id") val userId: String?,
    @SerializedName("organization_id") val organizationId: String?,
    @SerializedName("username") val username: String?,
    @SerializedName("nick_name") val nickName: String?,
    @SerializedName("display_name") val displayName: String?,
    @SerializedName("email") val email: String?,
    @SerializedName("email_verified") val emailVerified: Boolean?,
    @SerializedName("first_name") val firstName: String?,
    @SerializedName("last_name") val lastName: String?,
    @SerializedName("timezone") val timezone: String?,
    @SerializedName("photos") val photos: Photos?,
    @SerializedName("mobile_phone") val mobilePhone: String?,
    @SerializedName("mobile_phone_verified") val mobilePhoneVerified: Boolean?,
    @SerializedName("is_lightning_login_user") val isLightningLoginUser: Boolean?,
    @SerializedName("urls") val urls: Urls?,
    @SerializedName("active") val active: Boolean?,
    @SerializedName("user_type") val userType: String?,
    @SerializedName("language") val language: String?,
    @SerializedName("locale") val locale: String?,
    @SerializedName("utcOffset") val utcOffset: Int?,
    @SerializedName("last_modified_date") val lastModifiedDate: String?,
    @SerializedName("is_app_installed") val isAppInstalled: Boolean?,
    val userDevices: List<Device>?
) {
    /**
     * Has no backing field, so it is recomputed on each read. It is false when locale is null or
     * differs in any way from the Chinese language value, because the comparison is an exact
     * string equality.
     */
    val isChineseLocale: Boolean
        get() = locale == Language.CHINESE.value()
}
