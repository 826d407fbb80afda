/*
 * Exposes the repository's stream of source-switch updates for one speaker as a Flow. The upstream
 * work runs on the provider's io dispatcher, while the collector keeps its own context.
 */
package dratero.usecase

import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import com.galtaren.android.arch.domain.values.DrateRoSourcesValues
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import speaker.horizon.DrateRoRepository

class ObserveDrateRoSources(
    private val drateRoRepository2: DrateRoRepository,
    private val dispatchersProvider: IDispatchersProvider,
) {
    fun observeSources(speakerSerialNumber: String): Flow<DrateRoSourcesValues> =
        drateRoRepository2.observeSwitchSourceUpdates(speakerSerialNumber)
            .flowOn(dispatchersProvider.io)
}
