/*
 * Exposes user, locale, GDPR, environment, Wi-Fi and watch-registration operations as RxJava
 * Completable and Single values, plus one coroutine Flow, by wrapping calls on the injected
 * helpers. Most public methods wrap their work in defer, so the helper is called only when a
 * subscriber arrives and each subscription reads current values. The watch cleanup path checks
 * credentials and gathers the shared devices plus the locally stored devices that register. It
 * then reconnects and unpairs each stored watch whose serial number is absent. The class keeps no
 * fields of its own beyond the injected helpers.
 */
package app.user.repository

import app.connectivity.ConnectivityStatus
import app.locale2.LocaleSettings
import app.profile.mapping.UserProfileMapper
import app.thv3.repository.Thv3BusinessHelper
import app.thv3.repository.Thv3PairingBusinessHelper
import com.galtaren.android.arch.domain.common.model.UserProfile
import com.galtaren.android.arch.domain.common.model.Wifi
import com.galtaren.android.arch.domain.extension.flowDebugImplDefaultMessagePrefix
import com.galtaren.android.arch.domain.extension.rx2.rx2DebugImplDefaultMessagePrefix
import com.galtaren.data.auth.store.AuthStore
import com.galtaren.data.thv3.model.Thv3Device
import devicelist.DeviceListRepository
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import mapper.wifi.WifiMapper
import timber.log.Timber
import java.util.concurrent.TimeUnit

class UserRepository2(
    private val wifiEntityMapper: WifiMapper,
    private val authStoreManager: AuthStore,
    private val userBusinessHelper: UserRepository,
    private val thv3BusinessHelper: Thv3BusinessHelper,
    private val localeBusinessHelper: LocaleSettings,
    private val userProfileEntityMapper: UserProfileMapper,
    private val myDevicesBusinessHelper: DeviceListRepository,
    private val thv3PairingBusinessHelper: Thv3PairingBusinessHelper,
    private val connectivityBusinessHelper: ConnectivityStatus,
) {

    companion object

    fun reloadUserDataAsync(): Completable =
        Completable.defer {
            // fromAction runs certificate generation once per subscription, and an exception
            // thrown by generateUserCertificate reaches the subscriber as onError.
            Completable.fromAction {
                reloadUserData()
            }
        }

    private fun reloadUserData() {
        userBusinessHelper.generateUserCertificate()
    }

    /**
     * Single.just reads the language eagerly when getLocaleCode runs, so defer moves that read to
     * subscription time and each subscriber sees the current language.
     */
    fun getLocaleCodeAsync(): Single<String> = Single.defer { getLocaleCode() }

    private fun getLocaleCode(): Single<String> =
        Single.just(localeBusinessHelper.language)

    fun getLocaleRegionAsync(): Single<String> = Single.defer { getLocaleRegion() }

    private fun getLocaleRegion(): Single<String> = Single.just(localeBusinessHelper.region)

    /**
     * Runs immediately on the caller's thread, unlike setGdprPreferencesAsync, which does nothing
     * until subscribed.
     */
    fun setGdprPreferencesNow(gdprPreferences: Map<String, Boolean>) {
        userBusinessHelper.setGdprPreferences(gdprPreferences)
    }

    fun setGdprPreferencesAsync(gdprPreferences: Map<String, Boolean>): Completable =
        Completable.defer { Completable.fromAction { setGdprPreferences(gdprPreferences) } }

    private fun setGdprPreferences(gdprPreferences: Map<String, Boolean>) {
        userBusinessHelper.setGdprPreferences(gdprPreferences)
    }

    fun isLocaleSupportedAsync(): Single<Boolean> = Single.defer { Single.fromCallable { isLocaleSupported() } }

    private fun isLocaleSupported(): Boolean = userBusinessHelper.isLocaleSupported()

    fun getUserProfileAsync(): Single<UserProfile> =
        Single.defer { getUserProfile() }

    /**
     * The profile fetch starts when the defer block runs, and each fetched value is converted by
     * the mapper before it is emitted.
     */
    private fun getUserProfile(): Single<UserProfile> =
        userBusinessHelper.fetchUserProfile()
            .map { userProfileEntityMapper.toUserProfile(it) }

    // Unpairs locally stored watches whose serial number is no longer registered for the user
    fun disconnectLocaleThv3IfNotRegistered(): Completable =
        Completable.defer {
            // Without credentials the cleanup completes at once and no stored device is touched.
            if (authStoreManager.hasCredentials()) {
                getRegisteredThv3Single().flatMapCompletable { registeredLocaleThv3List ->
                    val registeredSerialNumbers = registeredLocaleThv3List.map { it.serialNumber }
                    // Stored devices whose serial is missing from the combined registered list are
                    // selected. For example, stored serials A, B and C with registered A and C
                    // select only B.
                    val illegallyStoredWatches =
                        myDevicesBusinessHelper.thv3Devices.filter { it.serialNumber !in registeredSerialNumbers }
                    // concat processes the selected devices one after another, so the next connect
                    // starts only after the previous unpair has finished or its error has been
                    // swallowed.
                    Completable.concat(illegallyStoredWatches.map {
                        thv3BusinessHelper.connectDevice(it.bleAddress)
                            .timeout(10, TimeUnit.SECONDS)
                            .onErrorComplete { t ->
                                Timber.w("disconnectLocaleThv3IfNotRegistered failed to reconnect ${it.bleAddress}$t")
                                // Any connect error, including the 10-second timeout, deletes the
                                // stored device and completes, so the unpair below still runs.
                                thv3BusinessHelper.deleteDevice(it.bleAddress)
                                true
                            }
                            .andThen(
                                thv3PairingBusinessHelper.unpair(it.bleAddress, it.serialNumber)
                                    .onErrorComplete { t ->
                                        Timber.w("disconnectLocaleThv3IfNotRegistered failed to unpair ${it.bleAddress}$t")
                                        // An unpair failure is logged and swallowed so that one
                                        // failing watch does not stop the remaining ones.
                                        true
                                    }
                            )
                    })
                }
            } else {
                Completable.complete()
            }
        }

    fun syncLocale(): Completable =
        Completable.fromAction { userBusinessHelper.syncLocale() }

    fun changeEnvironmentAsync(newEnvironmentValue: String): Completable =
        Completable.defer {
            changeEnvironment(newEnvironmentValue)
        }

    private fun changeEnvironment(newEnvironmentValue: String): Completable =
        userBusinessHelper.switchEnvironment(newEnvironmentValue)

    fun isUserFlagEnabled(): Single<Boolean> = Single.defer { getUserFlagSingle() }

    private fun getUserFlagSingle(): Single<Boolean> = Single.fromCallable { getUserFlag() }

    private fun getUserFlag(): Boolean = userBusinessHelper.isGdprConsentGiven()

    fun getGdprPreferencesSingle(): Single<Map<String, Boolean>> = Single.defer { getGdprPreferencesAsync() }

    private fun getGdprPreferencesAsync(): Single<Map<String, Boolean>> = Single.fromCallable { getGdprPreferences() }

    private fun getGdprPreferences(): Map<String, Boolean> = userBusinessHelper.getGdprPreferences()

    fun getGdprConsentState(): Pair<Boolean, Map<String, Boolean>> = userBusinessHelper.getGdprConsentState()

    private fun getRegisteredThv3Single(): Single<List<Thv3Device>> =
        Single.defer {
            fetchRegisteredThv3()
        }


    private fun fetchRegisteredThv3(): Single<List<Thv3Device>> {
        // This repeats the credential check, so the Single is also guarded when reached without
        // the caller's check.
        return if (authStoreManager.hasCredentials()) {
            // The result is the shared devices followed by the locally registered ones. Duplicates
            // are kept, which is harmless because the list is used only for serial-number
            // membership.
            userBusinessHelper.fetchSharedDevices()
                .flatMap { salesForceWatch ->
                    fetchRegisteredLocaleThv3s().flatMap { locale ->
                        Single.just(salesForceWatch + locale)
                    }
                }
        } else {
            Timber.w("User is not connected, returning empty list")
            Single.just(emptyList())
        }
    }

    private fun fetchRegisteredLocaleThv3s(): Single<List<Thv3Device>> {
        // The list is created on each call, and this method is called inside a flatMap, so each
        // subscription gets a fresh list that the registration callbacks fill as a side effect.
        val registeredLocaleThv3 = mutableListOf<Thv3Device>()
        // flatMapSingle may run registrations concurrently, so the list order follows completion
        // order, not stored order. A single registerWatch error fails the whole Single.
        return Observable.fromIterable(myDevicesBusinessHelper.thv3Devices)
            .flatMapSingle { locale ->
                userBusinessHelper.registerWatch(locale.requireSerialNumber()).flatMap { result ->
                    if (result.isRegistered) {
                        registeredLocaleThv3.add(locale)
                    }
                    Single.just(locale)
                }
            }.toList().flatMap {
                Single.just(registeredLocaleThv3)
            }
    }

    val isWifiEnabled: Flow<Boolean>
        get() {
            // The flow is cold and emits one connectivity value per collection, read when
            // collection starts.
            val wifiEnabledFlow = flow { emit(connectivityBusinessHelper.isConnected()) }
            val debugArgs = arrayOf<Pair<String, Any?>>()
            // The built prefix strings are discarded.
            val typeName = Boolean::class.javaObjectType.simpleName
            // Debug message prefixes are built, the flow itself is returned unchanged
            flowDebugImplDefaultMessagePrefix("isWifiEnabled", debugArgs, "Flow", typeName) + "subscribed"
            flowDebugImplDefaultMessagePrefix("isWifiEnabled", debugArgs, "Flow", typeName) + "emitted "
            flowDebugImplDefaultMessagePrefix("isWifiEnabled", debugArgs, "Flow", typeName) + "completion "
            flowDebugImplDefaultMessagePrefix("isWifiEnabled", debugArgs, "Flow", typeName) + "error "
            return wifiEnabledFlow
        }

    fun getEnvironmentAsync(): Single<String> = Single.defer { getEnvironment() }

    private fun getEnvironment(): Single<String> = Single.just(userBusinessHelper.getEnvironment())

    fun getWifiNetworks(): Single<List<Wifi>> = Single.defer { loadWifiNetworks() }

    private fun loadWifiNetworks(): Single<List<Wifi>> {
        // Each available network is mapped to a Wifi before the connected network is marked.
        val wifiList = connectivityBusinessHelper.getAvailableNetworks().map {
            wifiEntityMapper.toWifi(it)
        }

        val connectedNetwork = connectivityBusinessHelper.getConnectionStatus()
        // first is the connected flag and second the SSID. For example, when connected to "Home",
        // the first Wifi whose ssid is "Home" is flagged, and if none matches, nothing is flagged.
        if (connectedNetwork.first) {
            val connectedSSID = connectedNetwork.second
            if (connectedSSID != null) {
                val connectedWifi = wifiList.firstOrNull { it.ssid == connectedSSID }
                connectedWifi?.connectedNetwork = true
            }
        }

        // The list is built when the defer block runs, so it reflects the networks at subscription
        // time.
        return Single.just(wifiList)
    }

    fun shouldDisplayAlipay(): Single<Boolean> {
        // The helper is called as soon as this method runs, not at subscription, and any error
        // from its Single becomes false.
        val shouldDisplayAlipaySingle = userBusinessHelper.shouldDisplayAlipay()
            .onErrorResumeNext {
                Single.just(false)
            }
        val debugArgs = arrayOf<Pair<String, Any?>>()
        // As with isWifiEnabled, the prefix strings below are built and discarded.
        val typeName = Boolean::class.javaObjectType.simpleName
        // Debug message prefixes are built, the single itself is returned unchanged
        rx2DebugImplDefaultMessagePrefix("shouldDisplayAlipay", debugArgs, "Single", typeName) + "subscribed"
        rx2DebugImplDefaultMessagePrefix("shouldDisplayAlipay", debugArgs, "Single", typeName) + "emitted "
        rx2DebugImplDefaultMessagePrefix("shouldDisplayAlipay", debugArgs, "Single", typeName) + "error "
        return shouldDisplayAlipaySingle
    }
}
