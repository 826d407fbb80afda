/*
 * Holds one user profile as a flat database record, with nested photo and URL entities and the
 * user's devices; as a data class, equality compares every field.
 */
package app.entity

import com.galtaren.android.arch.domain.common.model.Device

/**
 * Only uniqueId and userDevices are non-null, and userDevices is a var, so the device list can be
 * replaced after construction.
 */
data class UserProfileDBEntity(
    val uniqueId: Int,
    val id: String?,
    val assertedUser: Boolean?,
    val userId: String?,
    val organizationId: String?,
    val username: String?,
    val nickName: String?,
    val displayName: String?,
    val email: String?,
    val emailVerified: Boolean?,
    val firstName: String?,
    val lastName: String?,
    val timezone: String?,
    val photos: PhotosDBEntity?,
    val mobilePhone: String?,
    val mobilePhoneVerified: Boolean?,
    val isLightningLoginUser: Boolean?,
    val urls: UrlsDBEntity?,
    val active: Boolean?,
    val userType: String?,
    val language: String?,
    val locale: String?,
    val utcOffset: Int?,
    val lastModifiedDate: String?,
    val isAppInstalled: Boolean?,
    var userDevices: List<Device>
)
