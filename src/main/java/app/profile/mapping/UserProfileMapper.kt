/*
 * Maps a user profile entity to the domain UserProfile and turns a null device list into an empty
 * one. Any exception during construction is rethrown as DataMappingException.
 */
package app.profile.mapping

import app.user.UserProfileEntity
import com.galtaren.android.arch.domain.common.model.UserProfile
import com.galtaren.android.arch.domain.exception.DataMappingException

class UserProfileMapper {
    @Throws(DataMappingException::class)
    fun toUserProfile(userProfileEntity: UserProfileEntity): UserProfile {
        return try {
            UserProfile(
                id = userProfileEntity.userId,
                email = userProfileEntity.email,
                phone = userProfileEntity.mobilePhone,
                isChineseLocale = userProfileEntity.isChineseLocale,
                userDevices = userProfileEntity.userDevices ?: emptyList()
            )
        } catch (e: Exception) {
            // The caught exception is not passed on, so callers see only this type.
            throw DataMappingException()
        }
    }
}
