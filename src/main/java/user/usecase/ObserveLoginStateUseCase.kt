/*
 * Exposes the repository's isWifiEnabled Boolean flow and moves its upstream work onto the IO
 * dispatcher, while collectors keep their own context.
 */
package user.usecase

import app.user.repository.UserRepository2
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn

class ObserveLoginStateUseCase(
    private val userRepository: UserRepository2,
    private val dispatchersProvider: IDispatchersProvider,
) {

    fun observeWifiEnabled(): Flow<Boolean> = userRepository.isWifiEnabled
        .flowOn(dispatchersProvider.io)

}
