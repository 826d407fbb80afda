/*
 * Checks a URL with a username and password by wrapping the login delegate's result in a one-item
 * cold flow that runs on the IO dispatcher.
 */
package app.explore

import app.explore.domain.ExploreLoginDelegate
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class ExploreUseCase constructor(
    private val exploreRepository: ExploreLoginDelegate,
    private val dispatchersProvider: IDispatchersProvider
) {

    /**
     * Nothing runs until the flow is collected, each collection calls login again, and login's
     * exceptions reach the collector.
     */
    suspend fun checkUrlAvailability(url: String, username: String, password: String) = flow {
        emit(
            exploreRepository.login(
                url = url,
                username = username,
                password = password
            )
        )
    }
        .flowOn(dispatchersProvider.io)
}
