/*
 * Deletes the account through a blocking request that runs on the IO dispatcher and turns the
 * outcome into one Success or Error emission.
 */
package user.usecase

import app.user.repository.UserRepository3
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class DeleteUserProfileUseCase(
    private val userRepository: UserRepository3,
    private val dispatcher: IDispatchersProvider,
) {

    fun deleteUserProfile(): Flow<DeleteUserProfileResult> {
        return flow {
            // A null call gives a null response and so Error; exceptions thrown by execute are not
            // caught and end the flow with that exception.
            val deleteUserResponse = userRepository.deleteAccount()?.execute()
            // Only status 201 counts as success; any other code, such as 200 or 204, emits Error.
            if (deleteUserResponse?.code() == 201) {
                emit(DeleteUserProfileResult.Success)
            } else {
                emit(DeleteUserProfileResult.Error)
            }
        }.flowOn(dispatcher.io)
    }

    sealed class DeleteUserProfileResult {
        data object Error : DeleteUserProfileResult()
        data object Success : DeleteUserProfileResult()
    }

}
