package app.user

import com.galtaren.android.arch.domain.common.model.Device
import language.Language
import zd.c_2

/**
 * Represents user profile information.
 */
data class UserProfileEntity (
    @c_2("id") val id: String?,
    @c_2("asserted_user") val assertedUser: Boolean?,
    @c_2("user_id") val userId: String?,
    @c_2("organization_id") val organizationId: String?,
    @c_2("username") val username: String?,
    @c_2("nick_name") val nickName: String?,
    @c_2("display_name") val displayName: String?,
    @c_2("email") val email: String?,
    @c_2("email_verified") val emailVerified: Boolean?,
    @c_2("first_name") val firstName: String?,
    @c_2("last_name") val lastName: String?,
    @c_2("timezone") val timezone: String?,
    @c_2("photos") val photos: Photos?,
    @c_2("mobile_phone") val mobilePhone: String?,
    @c_2("mobile_phone_verified") val mobilePhoneVerified: Boolean?,
    @c_2("is_lightning_login_user") val isLightningLoginUser: Boolean?,
    @c_2("urls") val urls: Urls?,
    @c_2("active") val active: Boolean?,
    @c_2("user_type") val userType: String?,
    @c_2("language") val language: String?,
    @c_2("locale") val locale: String?,
    @c_2("utcOffset") val utcOffset: Int?,
    @c_2("last_modified_date") val lastModifiedDate: String?,
    @c_2("is_app_installed") val isAppInstalled: Boolean?,
    val userDevices: List<Device>?
) {
    /**
     * Exact equality with Language.CHINESE.value(), with no case folding or prefix match, so a
     * locale that differs only in case or region is treated as not Chinese.
     */
    val isChineseLocale: Boolean
        get() = locale == Language.CHINESE.value()
}
