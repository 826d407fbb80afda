/*
 * Picks the source of the Wi-Fi network list by device type: the user repository for
 * SPEAKER_HORIZON, the pairing repository for WATCH_TAMBOUR_3. Every other type gets an empty list
 * at once.
 */
package thv3.usecase

import app.thv3.repository.Thv3PairingRepository
import app.user.repository.UserRepository2
import com.galtaren.android.arch.domain.common.model.Wifi
import com.galtaren.android.arch.domain.model.DeviceType
import com.galtaren.android.arch.domain.usecase.base.parametrized.SingleParametrizedUseCase
import io.reactivex.Single

class WifiListUseCase(
    private val userRepository: UserRepository2,
    private val thv3PairingRepository: Thv3PairingRepository,
) : SingleParametrizedUseCase<List<Wifi>, WifiListUseCase.Params>() {

    override fun build(params: Params): Single<List<Wifi>> {
        return when (params.deviceType) {
            DeviceType.SPEAKER_HORIZON -> {
                userRepository.getWifiNetworks()
            }
            DeviceType.WATCH_TAMBOUR_3 -> {
                // A watch scan needs its BLE address; with a null address the result is an empty
                // list rather than an error, so callers cannot tell it from an empty scan.
                params.thv3BleAddress?.let {
                    thv3PairingRepository.getWifiNetworks(it)
                } ?: run {
                    Single.just(emptyList())
                }
            }
            else -> {
                Single.just(emptyList())
            }
        }
    }

    /**
     * thv3BleAddress is read only when deviceType is WATCH_TAMBOUR_3.
     */
    data class Params(val deviceType: DeviceType, val thv3BleAddress: String?)
}
