/*
 * Coordinates device teardown and privacy-policy state for device setup. disconnectAllDevices
 * loads all devices and builds a list of Completables, one set per device, then runs them in
 * order. The privacy-policy methods defer their work to subscription time.
 */
package devicesetup

import com.galtaren.android.arch.domain.model.DeviceType
import devicelist.DeviceListRepository
import io.reactivex.Completable
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import privacy.PrivacyPolicyController
import speaker.horizon.DrateRoRoomDataSource
import app.thv3.repository.Thv3PairingBusinessHelper

class DeviceSetupCoordinator(
    private val myDevicesBusinessHelper: DeviceListRepository,
    private val thv3PairingBusinessHelper: Thv3PairingBusinessHelper,
    private val privacyPolicyBusinessHelper: PrivacyPolicyController,
    private val drateRoRoomDataSource: DrateRoRoomDataSource,
) {

    fun disconnectAllDevices(): Completable =
        myDevicesBusinessHelper.getAllDevices().flatMapCompletable { devices ->
            val unpairCompletables = mutableListOf<Completable>()
            for (device in devices) {
                when (device.model) {
                    // Watch unpairing is added only when both the BLE address and the serial
                    // number are present. It is capped at 10 seconds, and any error or timeout
                    // counts as completion, so one watch cannot stop the chain.
                    DeviceType.WATCH_TAMBOUR_3 -> {
                        val bleAddress = device.bleAddress
                        val serialNumber = device.serialNumber
                        if (bleAddress != null && serialNumber != null) {
                            unpairCompletables += thv3PairingBusinessHelper.unpair(bleAddress, serialNumber)
                                .timeout(10, TimeUnit.SECONDS)
                                .onErrorComplete()
                        }
                    }
                    DeviceType.SPEAKER_HORIZON -> device.serialNumber?.let { drateRoRoomDataSource.deleteSpeaker(it) }
                    else -> Unit
                }
                // These two steps are added inside the loop, so with three devices each runs three
                // times. With no devices the list is empty and concat completes without running
                // them.
                unpairCompletables += myDevicesBusinessHelper.clearAllCaches()
                unpairCompletables += Completable.fromAction {
                    privacyPolicyBusinessHelper.resetPrivacyPolicy()
                }
            }
            // concat subscribes to each Completable only after the previous one completes. An
            // error from clearAllCaches or resetPrivacyPolicy therefore ends the chain, and later
            // steps are skipped.
            Completable.concat(unpairCompletables)
        }

    fun shouldDisplayPrivacyPolicy(deviceType: DeviceType): Single<Boolean> =
        Single.defer {
            // Single.just evaluates its argument immediately, so defer is what delays the helper
            // query until each subscription.
            queryShouldDisplayPrivacyPolicy(deviceType)
        }

    private fun queryShouldDisplayPrivacyPolicy(deviceType: DeviceType): Single<Boolean> =
        Single.just(privacyPolicyBusinessHelper.shouldDisplayPrivacyPolicy(deviceType))

    fun acceptPrivacyPolicy(deviceType: DeviceType): Completable =
        Completable.defer {
            // With defer, each subscription builds a new fromAction, so acceptPrivacyPolicy runs
            // once per subscription and not when this method is called.
            acceptPrivacyPolicyDeferred(deviceType)
        }

    private fun acceptPrivacyPolicyDeferred(deviceType: DeviceType) = Completable.fromAction { acceptPrivacyPolicyAction(deviceType) }

    private fun acceptPrivacyPolicyAction(deviceType: DeviceType) {
        privacyPolicyBusinessHelper.acceptPrivacyPolicy(deviceType)
    }
}
