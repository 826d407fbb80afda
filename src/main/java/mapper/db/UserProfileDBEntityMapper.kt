/*
 * Maps a user profile between the domain UserProfileEntity and the UserProfileDBEntity storage
 * model. Scalar fields are copied as they are. The nested photos and urls values go to the two
 * injected mappers, but only when they are non-null; a null nested value stays null. Each
 * direction runs inside a try/catch that turns any failure, including one from a nested mapper,
 * into a DataMappingException.
 */
package mapper.db

import app.entity.UserProfileDBEntity
import app.user.UserProfileEntity
import com.galtaren.android.arch.domain.exception.DataMappingException

/**
 * Neither nested mapper holds any fields, so one instance of each can serve both directions.
 */
class UserProfileDBEntityMapper(
  private val photoDBEntityMapper: PhotosDBEntityMapper,
  private val urlDBEntityMapper: UrlsDBEntityMapper
) {

  /**
   * Writes the storage form. The nested mappers run while the constructor arguments are evaluated,
   * so a failure in either of them stops the whole profile from being built.
   */
  fun toDBEntity(userProfileEntity: UserProfileEntity): UserProfileDBEntity = try {
    // uniqueId is always 0 here, and toEntity never reads it back, so uniqueId does not survive a
    // round trip. A null userDevices is stored as an empty list, so reading
    // it back gives an empty list, never null.
    UserProfileDBEntity(
      uniqueId = 0,
      id = userProfileEntity.id,
      assertedUser = userProfileEntity.assertedUser,
      userId = userProfileEntity.userId,
      organizationId = userProfileEntity.organizationId,
      username = userProfileEntity.username,
      nickName = userProfileEntity.nickName,
      displayName = userProfileEntity.displayName,
      email = userProfileEntity.email,
      emailVerified = userProfileEntity.emailVerified,
      firstName = userProfileEntity.firstName,
      lastName = userProfileEntity.lastName,
      timezone = userProfileEntity.timezone,
      photos = userProfileEntity.photos?.let { photoDBEntityMapper.toDBEntity(it) },
      mobilePhone = userProfileEntity.mobilePhone,
      mobilePhoneVerified = userProfileEntity.mobilePhoneVerified,
      isLightningLoginUser = userProfileEntity.isLightningLoginUser,
      urls = userProfileEntity.urls?.let { urlDBEntityMapper.toDBEntity(it) },
      active = userProfileEntity.active,
      userType = userProfileEntity.userType,
      language = userProfileEntity.language,
      locale = userProfileEntity.locale,
      utcOffset = userProfileEntity.utcOffset,
      lastModifiedDate = userProfileEntity.lastModifiedDate,
      isAppInstalled = userProfileEntity.isAppInstalled,
      userDevices = userProfileEntity.userDevices.orEmpty()
    )
  } catch (e: Exception) {
    // Catches Exception, not Throwable, so Errors pass through as they are.
    throw DataMappingException()
  }

  /**
   * Reads the storage form back. uniqueId has no place in the domain model, and userDevices is
   * passed on as stored.
   */
  fun toEntity(userProfileDBEntity: UserProfileDBEntity): UserProfileEntity = try {
    // A stored null photos reads back as null, while a stored photos is rebuilt by
    // PhotosDBEntityMapper.toEntity.
    UserProfileEntity(
      id = userProfileDBEntity.id,
      assertedUser = userProfileDBEntity.assertedUser,
      userId = userProfileDBEntity.userId,
      organizationId = userProfileDBEntity.organizationId,
      username = userProfileDBEntity.username,
      nickName = userProfileDBEntity.nickName,
      displayName = userProfileDBEntity.displayName,
      email = userProfileDBEntity.email,
      emailVerified = userProfileDBEntity.emailVerified,
      firstName = userProfileDBEntity.firstName,
      lastName = userProfileDBEntity.lastName,
      timezone = userProfileDBEntity.timezone,
      photos = userProfileDBEntity.photos?.let { photoDBEntityMapper.toEntity(it) },
      mobilePhone = userProfileDBEntity.mobilePhone,
      mobilePhoneVerified = userProfileDBEntity.mobilePhoneVerified,
      isLightningLoginUser = userProfileDBEntity.isLightningLoginUser,
      urls = userProfileDBEntity.urls?.let { urlDBEntityMapper.toEntity(it) },
      active = userProfileDBEntity.active,
      userType = userProfileDBEntity.userType,
      language = userProfileDBEntity.language,
      locale = userProfileDBEntity.locale,
      utcOffset = userProfileDBEntity.utcOffset,
      lastModifiedDate = userProfileDBEntity.lastModifiedDate,
      isAppInstalled = userProfileDBEntity.isAppInstalled,
      userDevices = userProfileDBEntity.userDevices
    )
  } catch (e: Exception) {
    throw DataMappingException()
  }
}
