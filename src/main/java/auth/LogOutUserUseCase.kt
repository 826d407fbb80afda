/*
 * Clears the stored credentials and reports the outcome as a single LogOutResult from a cold flow
 * that runs on the io dispatcher. An exception thrown while clearing becomes Error instead of
 * reaching the collector.
 */
package auth

import account.AccountManager
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class LogOutUserUseCase(
    private val authRepository: AccountManager,
    private val dispatcher: IDispatchersProvider
) {

    fun logOutUser(): Flow<LogOutResult> {
        return flow<LogOutResult> {
            authRepository.clearCredentials()
            emit(LogOutResult.Success)
        }.catch {
            emit(LogOutResult.Error)
        }
            .flowOn(dispatcher.io)
    }

    sealed class LogOutResult {
        data object Success : LogOutResult()

        data object Error : LogOutResult()
    }
}
