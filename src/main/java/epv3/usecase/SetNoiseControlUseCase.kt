/*
 * Passes a noise control setting straight to the repository and returns its Boolean flow, with no
 * waiting, dispatcher switch or timeout.
 */
package epv3.usecase

import com.galtaren.epv3Data.model.Epv3NoiseControl
import com.galtaren.epv3Data.repository.Epv3Repository
import kotlinx.coroutines.flow.Flow

class SetNoiseControlUseCase(private val epv3Repository: Epv3Repository) {
    fun setNoiseControl(epv3NoiseControl: Epv3NoiseControl): Flow<Boolean> =
            epv3Repository.setNoiseControl(epv3NoiseControl)
}
