/*
 * getLedPatternAndAnimation returns the repository's Flow of LED pattern and animation for one
 * speaker, chosen by serial number. flowOn moves only the upstream work to the io dispatcher, so
 * the collector keeps its own context. readLedPatternAndAnimation only asks the repository to read
 * and returns nothing.
 */
package speaker2

import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import com.galtaren.data.fendatro.entity.DrateRoLedPatternAndAnimation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import speaker.horizon.DrateRoRepository

class DrateRoLedUseCase(
    private val drateRoRepository2: DrateRoRepository,
    private val dispatchersProvider: IDispatchersProvider
) {
    fun getLedPatternAndAnimation(p15SpeakerSerialNumber: String): Flow<DrateRoLedPatternAndAnimation> {
        return drateRoRepository2.observeLedPatternAndAnimation(p15SpeakerSerialNumber)
            .flowOn(dispatchersProvider.io)
    }

    suspend fun readLedPatternAndAnimation() {
        drateRoRepository2.readLedPatternAndAnimation()
    }
}
