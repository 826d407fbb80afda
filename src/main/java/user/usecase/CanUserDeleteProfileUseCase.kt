/*
 * Decides whether profile deletion is allowed from the first shared-devices result: an Error
 * yields false, and a Success yields true only when its watches list is empty.
 */
package user.usecase

import logging.AppLogger
import kotlinx.coroutines.flow.first

class CanUserDeleteProfileUseCase(
    private val userSharedDevicesUseCase: UserSharedDevicesUseCase,
) {
    suspend fun canUserDeleteProfile(): Boolean {
        // first() suspends until one result arrives and then cancels collection, so later updates
        // to the shared devices are not seen.
        val sharedDevicesResult = userSharedDevicesUseCase.userSharedDevices().first()
        return when (sharedDevicesResult) {
            UserSharedDevicesUseCase.UserSharedDevicesResult.Error -> {
                AppLogger.log("canUserLogOutOrDeleteProfile Error")
                false
            }

            is UserSharedDevicesUseCase.UserSharedDevicesResult.Success -> {
                AppLogger.log("canUserLogOutOrDeleteProfile Success ${sharedDevicesResult.sharedDevicesEntity.watches.isEmpty()}")
                sharedDevicesResult.sharedDevicesEntity.watches.isEmpty()
            }
        }
    }
}
