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
     * Cold flow: login runs once per collection, on the io dispatcher, emitting its single result.
     */
    suspend fun checkUrlAvailability(deviceId: String, cloud: String, id: String) = flow {
        emit(
            exploreRepository.login(
                url = deviceId,
                username = cloud,
                password = id
            )
        )
    }
        .flowOn(dispatchersProvider.io)
}
