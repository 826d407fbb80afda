package app.user.repository

import com.galtaren.android.arch.domain.exception.SalesforceWatchException
import com.galtaren.android.arch.domain.extension.rx2.rx2DebugImplDefaultMessagePrefix
import com.galtaren.android.arch.domain.utils.DateUtils
import com.galtaren.data.auth.store.AuthStore
import com.galtaren.data.common.manager.PhoneCertManager
import com.galtaren.data.thv3.model.Thv3Device
import com.galtaren.data.user.sharedevice.SharedDevicesClient
import com.galtaren.data.user.sharedevice.SharedDevicesService
import app.data.sync.DatabaseClearer
import environment.EnvironmentStore
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import vs.RegionInfo
import app.prefs.AppPreferences
import vq.OptionalMessageSecurityException
import app.device.mapping.SharedDeviceMapper
import shared.devices.registry.SharedDevicesRegisteredEntity
import syncdata.SyncRepository
import sync.repository.SyncLocalDataSource
import app.account.UserApiManager
import app.user.UserProfileEntity
import mapper.db.UserProfileDBEntityMapper
import profile.db.UserProfileDBManager
import java.util.Calendar
import java.util.NoSuchElementException
import java.util.concurrent.TimeUnit

class UserRepository(
    private val dbManager: DatabaseClearer,

    private val syncEngine: SyncLocalDataSource,
    private val syncDBManager: SyncRepository,

    private val localeManager: RegionInfo,

    private val userApiManager: UserApiManager,
    private val authStoreManager: AuthStore,
    private val environmentEngine: EnvironmentStore,

    private val sharedPrefsManager: AppPreferences,
    private val userProfileDBManager: UserProfileDBManager,
    private val userCertificateManager: PhoneCertManager,
    private val sharedDevicesApiManager: SharedDevicesClient,

    private val sharedDeviceEntityMapper: SharedDeviceMapper,
    private val userProfileDBEntityMapper: UserProfileDBEntityMapper,
) {
    /**
     * @return Returns true if user has accepted to share analytics
     */
    fun isGdprConsentGiven(): Boolean =
        sharedPrefsManager.isAnalyticsGdprAccepted


    /**
     * Getter for the enabled values for each analytics provider
     *
     * @return the list of enabled providers for analytics
     */
    fun getGdprPreferences() = sharedPrefsManager.gdprPreferences


    /**
     * Gets all shared Thv3Device (list of watches currently shared with the user)
     * It fetches the devices from API and, when a user profile is stored,
     * saves them in database.
     *
     * @return list of shared devices
     */
    fun fetchSharedDevices(): Single<List<Thv3Device>> =
        Single.fromCallable { authStoreManager.getCredentials() }
            .flatMapCompletable { credentials ->
                userCertificateManager.provisionPhoneCert(
                    syncEngine.getSync(),
                    credentials
                )
            }
            .andThen(
                Single
                    .fromCallable { userCertificateManager.createSslSocketFactory() }
            )
            .flatMap { it ->
                sharedDevicesApiManager.observeWatches(
                    syncEngine.getSync().thv3IotUrl.rootWithCert,
                    it.first,
                    it.second
                )
            }
            .map { it -> it.watches }
            .map { sharedDeviceVms -> sharedDeviceEntityMapper.toThv3Devices(sharedDeviceVms) }
            .doOnSuccess { thv3Devices ->
                val userProfile = userProfileDBManager.getUserProfile()
                // Devices are saved only when a user profile exists in the database; without one
                // the list is still emitted but not stored.
                if (userProfile != null) {
                    userProfileDBManager.saveSharedDevices(thv3Devices)
                }
            }
            .onErrorResumeNext { Single.error(SalesforceWatchException(cause = it)) }


    /**
     * Gets used profile by:
     * - trying to fetch from database
     * - fetching it in the API directly if it wasn't in DB
     *
     * @return UserProfileEntity instance
     */
    fun fetchUserProfile(): Single<UserProfileEntity> =
        Single
            .fromCallable {
                // A missing profile is raised as NoSuchElementException so the error handler below
                // can tell "not stored" apart from other failures and fall back to the API.
                userProfileDBManager.getUserProfile() ?: throw NoSuchElementException()
            }
            .subscribeOn(Schedulers.io())
            .map { userProfileDBEntityMapper.toEntity(it) }
            .onErrorResumeNext { e ->
                if (e is NoSuchElementException) {
                    // Credentials are read only once the database lookup has failed, so a profile
                    // already in the database never needs credentials.
                    val credentials = authStoreManager.getCredentials()
                    val urlUserId = credentials?.urlUserId
                    // Without credentials or without a urlUserId, the call fails with
                    // OptionalMessageSecurityException and the API is not called.
                    if (urlUserId != null) {
                        userApiManager
                            .getUserProfile(urlUserId)
                            .doOnSuccess {
                                // The profile fetched from the API is stored, so the next call is
                                // served from the database.
                                userProfileDBManager
                                    .saveUserProfile(userProfileDBEntityMapper.toDBEntity(it))
                            }
                    } else {
                        Single.error(OptionalMessageSecurityException("unknown user id"))
                    }
                } else {
                    // Errors other than a missing profile are passed on unchanged, with no API
                    // fallback.
                    Single.error(e)
                }
            }

    /**
     * Gets the info if app language is supported for US/EU region
     *
     * @return Returns true if the locale is supported for US/EU region
     */
    fun isLocaleSupported(): Boolean =
        localeManager.isEuRegion


    /**
     * Registers a watch waiting for registration
     *
     * @return a created SharedDevicesRegisteredEntity
     */
    fun registerWatch(watchSerialNumber: String): Single<SharedDevicesRegisteredEntity> =
        Single.defer {
            // Built inside defer, so the socket factory and sync URL are read on each
            // subscription, and failures here also end as SalesforceWatchException.
            val sslSocketFactoryTrustManager =
                userCertificateManager.createSslSocketFactory()

            sharedDevicesApiManager.registerWatch(
                syncEngine.getSync().thv3IotUrl.rootWithCert,
                sslSocketFactoryTrustManager.first,
                sslSocketFactoryTrustManager.second,
                SharedDevicesService.WatchWaitingRegistrationBody(
                    watchSerialNumber
                )
            )
        }
            .onErrorResumeNext { Single.error(SalesforceWatchException()) }

    /**
     * Getter for current running environment.
     *
     * @return the current environment
     */
    fun getEnvironment(): String =
        environmentEngine.getCurrentEnvironment()


    /**
     * Setter for analytics providers enabled values
     *
     * @param gdprPreferences providers with their booleans to know if they are enabled or not
     */
    fun setGdprPreferences(gdprPreferences: Map<String, Boolean>) =
        sharedPrefsManager.saveGdprPreferences(gdprPreferences)


    /** The current environment, read when subscribed. */
    fun getEnvironmentAsync(): Single<String> = Single.fromCallable { getEnvironment() }

    /** Switches to the environment named [newEnvironmentValue]; see switchEnvironment. */
    fun changeEnvironmentAsync(newEnvironmentValue: String): Completable = switchEnvironment(newEnvironmentValue)

    /**
     * Updates the current environment.
     * When switching, clears user credentials and local information
     *
     * @param newEnvironmentValue new environment value
     */
    fun switchEnvironment(newEnvironmentValue: String): Completable =
        Completable
        .fromAction { environmentEngine.setCurrentEnvironment(newEnvironmentValue) }
        .doOnComplete {
            // Runs only after the new environment was set without error; if setting it fails,
            // preferences, credentials and the database are kept.
            sharedPrefsManager.clearUserPreferences()
            sharedPrefsManager.clearConnectedObjectRevision()
            authStoreManager.deleteCredentials()
            dbManager.clearAll()
        }


    /**
     * If user is from china (based on locale) it will return true.
     * Otherwise, it tells whether the user profile has a Chinese locale
     *
     * @return true if user is from China, else true if the user profile has a Chinese locale
     */
    fun shouldDisplayAlipay(): Single<Boolean> {
        // When isFromChina is true the profile is never fetched; otherwise this may call the API
        // through fetchUserProfile, and its errors reach the subscriber.
        val shouldDisplay = Single
            .fromCallable { localeManager.isChina }
            .subscribeOn(Schedulers.io())
            .flatMap { isFromChina ->
                if (isFromChina) Single.just(true)
                else fetchUserProfile().map {
                    it.isChineseLocale
                }
            }

        // Debug messages are built, the source is returned unchanged
        val debugArgs = emptyArray<Pair<String, Any?>>()
        val typeName = Boolean::class.javaObjectType.simpleName
        val subscribedMessage =
            rx2DebugImplDefaultMessagePrefix("shouldDisplayAlipay", debugArgs, "Single", typeName) + "subscribed"
        val emittedMessage =
            rx2DebugImplDefaultMessagePrefix("shouldDisplayAlipay", debugArgs, "Single", typeName) + "emitted "
        val errorMessage =
            rx2DebugImplDefaultMessagePrefix("shouldDisplayAlipay", debugArgs, "Single", typeName) + "error "
        return shouldDisplay
    }

    /**
     * Analytics preferences check method.
     * If: region is not EU, return false and empty map.
     * Else: get the saved consent date. If 2 years minus 13 days have passed, return true and empty map.
     * Else: let the preferences compute the refresh state (2 years minus 3 days).
     * Without a saved date, return true and empty map.
     *
     * @return whether consent should be shown, with the preferences to refresh
     */
    fun getGdprConsentState(): Pair<Boolean, Map<String, Boolean>> {

        // Outside the EU region, consent is never requested and no provider preferences are
        // refreshed.
        if (!localeManager.isEuRegion) {
            return Pair(false, emptyMap())
        }

        val gdprDate = sharedPrefsManager.gdprSavedDate
        // A saved date of 0 means consent was never recorded, which falls through to requesting
        // it.
        if (gdprDate != 0L) {
            // The consent is requested again once the current date passes the saved date plus 2
            // years minus 13 days, so 13 days before its second anniversary.
            val showGdpr = DateUtils.isCurrentDateSuperiorToAnother(gdprDate - TimeUnit.DAYS.toMillis(13), Calendar.YEAR, -2)
            return if (showGdpr) {
                    Pair(true, emptyMap())
            } else {
                // Before that point, the preferences decide the result, using a deadline of 2
                // years minus 3 days from the same saved date.
                sharedPrefsManager.getGdprRefreshState(
                    lastGdprDateSaving = gdprDate - TimeUnit.DAYS.toMillis(3),
                    timeUnit = Calendar.YEAR,
                    nbTime = -2
                )
            }
        }
        return Pair(true, emptyMap())
    }

    /**
     * When necessary, set the user locale, and clear data based on locale value
     */
    fun syncLocale() {
        val newLocale = localeManager.getLocaleString()

        // Sync data is cleared only when the locale changed, so content is synced again for the
        // new locale.
        if (sharedPrefsManager.appLocale != newLocale) {
            sharedPrefsManager.clearConnectedObjectRevision()
            syncDBManager.clearSyncData()
            // The locale is saved last; if clearing throws, the stored locale still differs and
            // the next call retries the clearing.
            sharedPrefsManager.setAppLocale(newLocale)
        }
    }

    fun generateUserCertificate(): Completable {
        // Without stored credentials, this fails with OptionalMessageSecurityException instead of
        // provisioning a certificate.
        return if (authStoreManager.getCredentials() != null) {
            val certificateProvisioning = userCertificateManager.provisionPhoneCert(
                syncEngine.getSync(),
                credentials = authStoreManager.getCredentials()!!
            )

            // Debug messages are built, the source is returned unchanged
            val debugArgs = emptyArray<Pair<String, Any?>>()
            val subscribedMessage =
                rx2DebugImplDefaultMessagePrefix("generateUserCertificate", debugArgs, "Completable") + "subscribed"
            val completedMessage =
                rx2DebugImplDefaultMessagePrefix("generateUserCertificate", debugArgs, "Completable") + "completed"
            val errorMessage =
                rx2DebugImplDefaultMessagePrefix("generateUserCertificate", debugArgs, "Completable") + "error "
            certificateProvisioning
        } else {
            Completable.error(OptionalMessageSecurityException())
        }
    }

    companion object {
    }
}
