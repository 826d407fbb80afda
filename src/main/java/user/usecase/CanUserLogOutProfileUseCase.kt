/*
 * Allows logout unless a saved device's model equals the watch type checked below, judging only
 * from the first Success state of the saved-device list.
 */
package user.usecase

import app.mydevices.GetAllSavedDevicesUseCase
import com.galtaren.android.arch.domain.model.DeviceType
import kotlinx.coroutines.flow.first

class CanUserLogOutProfileUseCase(
    private val getAllSavedDevicesUseCase: GetAllSavedDevicesUseCase,
) {
    suspend fun canUserLogOutProfile(): Boolean {
        // first skips every non-Success state and suspends until a Success arrives, so the cast
        // cannot fail; entries whose device is null never block logout.
        val devices = (
            getAllSavedDevicesUseCase
                .getAllSavedDevices()
                .first { it is GetAllSavedDevicesUseCase.DeviceListState.Success } as GetAllSavedDevicesUseCase.DeviceListState.Success
            ).devices

        // Logout is not allowed while a Tambour 3 watch is among the saved devices
        return !devices.any { it.device?.model == DeviceType.WATCH_TAMBOUR_3 }
    }
}
