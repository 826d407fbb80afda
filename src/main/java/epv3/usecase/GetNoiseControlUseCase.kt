/*
 * Exposes the repository's noise-control stream as a Flow, unchanged.
 */
package epv3.usecase

import com.galtaren.epv3Data.model.Epv3NoiseControl
import com.galtaren.epv3Data.repository.Epv3Repository
import kotlinx.coroutines.flow.Flow

class GetNoiseControlUseCase(private val epv3Repository: Epv3Repository) {
fun getNoiseControl(): Flow<Epv3NoiseControl> {
    return epv3Repository.listenNoiseControl()
}
}
