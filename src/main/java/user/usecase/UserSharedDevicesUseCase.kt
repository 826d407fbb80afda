/*
 * Fetches the user's shared devices once and emits Success when the repository returns them. It
 * emits Error when the result is null or the fetch throws. The work runs on the io dispatcher, and
 * an exception is logged before its Error is emitted.
 */
package user.usecase

import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import shared.devices.registry.SharedDevicesEntity
import logging.AppLogger
import app.user.repository.UserRepository3
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.runBlocking

class UserSharedDevicesUseCase(
    private val userRepository: UserRepository3,
    private val dispatcher: IDispatchersProvider,
) {

    sealed class UserSharedDevicesResult {
        /**
         * toString is fixed to "Error" so that log lines show a stable name.
         */
        data object Error : UserSharedDevicesResult() {
            override fun toString(): String {
                return "Error"
            }
        }

        data class Success(
            val sharedDevicesEntity: SharedDevicesEntity,
        ) : UserSharedDevicesResult()
    }

    fun userSharedDevices(): Flow<UserSharedDevicesResult> {
        return flow {

            // runBlocking holds the io thread until the fetch returns, and only then is one value
            // emitted.
            val sharedDevices = runBlocking {
                userRepository.fetchSharedDevices()
            }
            if (sharedDevices != null) {
                emit(UserSharedDevicesResult.Success(sharedDevices))
            } else {
                emit(UserSharedDevicesResult.Error)
            }

        }.catch {
            // The exception's string form is logged. The collector only ever sees Error, never the
            // throwable.
            AppLogger.logError("userSharedDevices $it")
            emit(UserSharedDevicesResult.Error)
        }.flowOn(dispatcher.io)
    }
}
