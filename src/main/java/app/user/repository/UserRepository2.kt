/*
 * Builds account, profile and shared-device requests from the region info, the auth store and
 * stored sync data. getUserProfile reads the local profile through the DAO first. It falls back to
 * the API using the stored credentials and saves any fetched profile through the DB manager.
 * deleteAccount needs a profile already stored in that DB manager.
 */
package app.user.repository

import app.account.AccountApiManager
import app.account.UserApiManager
import app.user.UserProfileEntity
import com.galtaren.data.auth.store.AuthStore
import com.galtaren.data.common.manager.PhoneCertManager
import com.galtaren.data.user.sharedevice.SharedDevicesClient
import data.userprofile.DeviceStateListener
import okhttp3.ResponseBody
import retrofit2.Call
import vs.RegionInfo
import mapper.db.UserProfileDBEntityMapper
import profile.db.UserProfileDBManager
import shared.devices.registry.SharedDevicesEntity
import sync.repository.SyncLocalDataSource

class UserRepository3(
    private val userProfileDao: DeviceStateListener,
    private val userProfileDBEntityMapper: UserProfileDBEntityMapper,
    private val userProfileDataSource: AccountApiManager,
    private val localeManager: RegionInfo,
    private val authStoreManager: AuthStore,
    private val userProfileDBManager: UserProfileDBManager,
    private val userApiManager: UserApiManager,
    private val userCertificateManager: PhoneCertManager,
    private val sharedDevicesApiDataSource: SharedDevicesClient,
    private val syncEngine: SyncLocalDataSource,
) {
    /**
     * Sends country code, locale string, stored user ID and access token; throws
     * NullPointerException when no profile is stored.
     */
    fun deleteAccount(): Call<ResponseBody>? = userProfileDataSource.deleteAccount(
        localeManager.getCountryCode(),
        localeManager.getLocaleString(),
        userProfileDBManager.getUserProfile()?.userId!!,
        authStoreManager.getAccessToken()
    )

    /**
     * Creates a fresh SSL socket factory and trust manager on each call and sends them with the
     * IoT root URL from the stored sync data.
     */
    suspend fun fetchSharedDevices(): SharedDevicesEntity? {
        val (sslSocketFactory, trustManager) = userCertificateManager.createSslSocketFactory()
        return sharedDevicesApiDataSource.fetchWatchesOrNull(syncEngine.getSync().thv3IotUrl.rootWithCert, sslSocketFactory, trustManager)
    }

    // Returns the locally stored profile, otherwise fetches it from the API and stores it.
    suspend fun getUserProfile(): UserProfileEntity? {
        // A locally stored row is mapped to an entity and returned early, so no network call is
        // made.
        userProfileDao.getUserProfile()?.let { userProfileDBEntityMapper.toEntity(it) }?.let { return it }

        // Missing credentials, or credentials without a urlUserId, end with null before any API
        // call.
        val credentials = authStoreManager.getCredentials() ?: return null
        val userId = credentials.urlUserId ?: return null

        // A null API result is returned as null without saving; otherwise the profile is saved
        // first, then returned.
        return  userApiManager.fetchUserProfile(userId)?.let { profile ->
            userProfileDBManager.saveUserProfile(userProfileDBEntityMapper.toDBEntity(profile))
            profile
        }

    }
}
