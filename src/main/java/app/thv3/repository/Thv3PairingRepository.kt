/*
 * Turns pairing steps for a device, identified by its BLE address, into RxJava streams by
 * delegating to injected helpers. These steps are sending and applying sources, connecting,
 * pairing with the signed-in user, listing and joining Wi-Fi, and unbonding or forgetting. Flows
 * that change the set of devices end by reading the device list. Fetching by serial, joining Wi-Fi
 * and unbonding also clear stored mode settings through clearCustomSettingsSafely, whose errors
 * are swallowed.
 */
package app.thv3.repository

import com.galtaren.android.arch.domain.common.model.Device
import com.galtaren.android.arch.domain.common.model.Wifi
import com.galtaren.android.arch.domain.extension.rx2.rx2DebugImplDefaultMessagePrefix
import com.galtaren.data.auth.store.AuthStore
import com.galtaren.data.thv3.model.Thv3RemovedDeviceState
import com.galtaren.data.thv3.model.Thv3SourcesMap
import com.galtaren.data.thv3.model.Thv3UnbondDoneState
import com.galtaren.data.thv3.model.Thv3UnbondState
import com.galtaren.data.thv3.model.Thv3UserPairingStep
import app.connectivity.ConnectivityStatus
import devicelist.DeviceListRepository
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import thv3.modes.Thv3ModeRepository
import timber.log.Timber
import mapper.wifi.WifiMapper

/**
 * Holds no state of its own; every method reads only these injected collaborators.
 */
class Thv3PairingRepository(
    private val wifiEntityMapper: WifiMapper,
    private val thv3BusinessHelper: Thv3BusinessHelper,
    private val myDevicesBusinessHelper: DeviceListRepository,
    private val thv3PairingBusinessHelper: Thv3PairingBusinessHelper,
    private val authStoreManager: AuthStore,
    private val modeRepository: Thv3ModeRepository,
    private val connectivityBusinessHelper: ConnectivityStatus
) {

    fun sendServices(bleAddress: String, services: Thv3SourcesMap): Completable =
        thv3PairingBusinessHelper.sendServices(bleAddress, services)

    fun applySources(bleAddress: String, services: Thv3SourcesMap): Completable =
        thv3PairingBusinessHelper.applySources(bleAddress, services)

    /**
     * Settings for deviceAddress are cleared first, and the serial lookup is subscribed only after
     * that completes, even when the deletion failed.
     */
    fun getDevicesBySerial(deviceAddress: String, serialNumber: String): Single<List<Device>> =
        clearCustomSettingsSafely(deviceAddress).andThen(
            thv3PairingBusinessHelper.fetchDevicesBySerial(serialNumber)
        )

    /**
     * writeSystemPairingOs runs only after connectDevice completes, and its errors are dropped; a connectDevice
     * error still fails the connect.
     */
    fun connectDevice(bleAddress: String): Completable =
        Completable.defer {
            // Built inside defer, so the helper's connect is invoked anew for each subscriber
            // rather than once when connectDevice is called.
            thv3PairingBusinessHelper.connectDevice(bleAddress)
                .andThen(thv3BusinessHelper.writeSystemPairingOs(bleAddress).onErrorComplete())
        }

    // The app's unpair (link, bond, pairing state and stored device let go), then the devices left.
    fun forgetDevice(bleAddress: String, serialNumber: String?): Single<List<Device>> =
        thv3PairingBusinessHelper.unpair(bleAddress, serialNumber).andThen(myDevicesBusinessHelper.getAllDevices())

    fun getWifiNetworks(bleAddress: String): Single<List<Wifi>> =
        Single.defer {
            // Each emitted raw list is mapped, and then at most one entry is flagged as the
            // phone's current network.
            thv3PairingBusinessHelper.getWifiList(bleAddress).map { networks ->
                val wifiNetworks = wifiEntityMapper.toWifiList(networks)
                // When getNetworkName returns null, no entry is flagged and the mapped list is
                // returned as is.
                connectivityBusinessHelper.getNetworkName()?.let { networkName ->
                    val wifi = wifiNetworks.find { it.ssid == networkName }
                    // find stops at the first match, so with networks A, B, B and current SSID B
                    // only the first B is flagged; no match flags nothing.
                    wifi?.connectedNetwork = true
                }
                wifiNetworks
            }
        }

    /**
     * With no stored credentials the safe call yields null, and let still runs, so the helper
     * receives a null userId.
     */
    fun pairDeviceWithUser(bleAddress: String, serialNumber: String?): Completable =
        authStoreManager.getCredentials()?.userId
            .let { userId ->
                thv3PairingBusinessHelper.pairDeviceWithUser(
                    bleAddress,
                    serialNumber,
                    userId
                )
            }

    fun getPairingSteps(bleAddress: String): Observable<Thv3UserPairingStep> =
        Observable.defer { thv3PairingBusinessHelper.observePairingSteps(bleAddress) }

    fun joinWifiNetwork(bleAddress: String, serialNumber: String?): Single<List<Device>> {
        // The order is settings cleared with errors ignored, then the Wi-Fi connect, then the
        // device list; the inner defer keeps the connect call from being made until clearing
        // completes.
        return clearCustomSettingsSafely(bleAddress)
            .andThen(
                Single.defer {
                    thv3PairingBusinessHelper.connectWifiNetwork(
                        bleAddress,
                        serialNumber
                    ).andThen(myDevicesBusinessHelper.getAllDevices())
                }
            )
    }

    fun unbondDevice(bleAddress: String): Observable<Thv3UnbondState> {
        return Observable.defer {
            // A failed unbond is ignored, so subscribers get one Thv3RemovedDeviceState with the
            // current devices, then Thv3UnbondDoneState, unless reading devices fails; the
            // settings clearing chained after the defer runs only after both are emitted.
            thv3PairingBusinessHelper.removeBonding(bleAddress)
                .onErrorComplete()
                .andThen(
                    Observable.concat<Thv3UnbondState>(
                        myDevicesBusinessHelper.getAllDevices().flatMapObservable {
                            Observable.just(
                                Thv3RemovedDeviceState(
                                    it
                                )
                            )
                        },
                        Observable.just(
                            Thv3UnbondDoneState()
                        )
                    )
                )
        }.concatWith(
            clearCustomSettingsSafely(bleAddress)
        )
    }

    private fun clearCustomSettingsSafely(bleAddress: String): Completable {
        // deleteSettings errors become completion, so callers chained with andThen always proceed.
        val completable = modeRepository
            .deleteSettings(bleAddress)
            .onErrorComplete()
        val params = emptyArray<Pair<String, Any?>>()
        val subscribedMessage = rx2DebugImplDefaultMessagePrefix(
            "clearMyModeCustomSettingsSafe", params, "Completable"
        ) + "subscribed"
        val completedMessage = rx2DebugImplDefaultMessagePrefix(
            "clearMyModeCustomSettingsSafe", params, "Completable"
        ) + "completed"
        val errorMessage = rx2DebugImplDefaultMessagePrefix(
            "clearMyModeCustomSettingsSafe", params, "Completable"
        ) + "error "
        // Debug logging is off: the source is handed back without using the logging callback
        val debug: ((String, String, Throwable?) -> Unit) -> Completable = { completable }
        return debug { debugTag, message, e -> Timber.tag(debugTag).d(e, message) }
    }

    fun getResumedPairingSteps(bleAddress: String): Observable<Thv3UserPairingStep> =
        Observable.defer { thv3PairingBusinessHelper.observeResumedPairingSteps(bleAddress) }

    companion object
}
