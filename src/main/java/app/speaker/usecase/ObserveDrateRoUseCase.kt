package app.speaker.usecase

import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import com.galtaren.data.fendatro.model.DrateRoDevice
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import speaker.horizon.DrateRoRepository

/**
 * Use case to observe a speaker horizon.
 */
class ObserveDrateRoUseCase(
    private val drateRoRepository2: DrateRoRepository,
    private val dispatchersProvider: IDispatchersProvider,
) {

    /**
     * Observe a speaker associated with the [p15SpeakerSerialNumber].
     */
    fun observeSpeaker(p15SpeakerSerialNumber: String): Flow<DrateRoDevice> =
        drateRoRepository2
            .observeSpeakerWithSerialNumber(p15SpeakerSerialNumber)
            .flowOn(dispatchersProvider.io)
}
