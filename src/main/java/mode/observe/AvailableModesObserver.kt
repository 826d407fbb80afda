/*
 * Turns the use case's stream of available modes for one device address into ModeResult values,
 * running that upstream work on the provider's io dispatcher.
 */
package mode.observe

import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import com.galtaren.data.thv3.model.Thv3Mode
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import thv3.usecase2.Thv3ObserveAvailableModesUseCase

class AvailableModesObserver(
  private val observeAvailableModesUseCase: Thv3ObserveAvailableModesUseCase,
  private val dispatchersProvider: IDispatchersProvider
) {

  fun observeModes(deviceAddress: String): Flow<ModeResult> = observeAvailableModesUseCase
    .observeAvailableModesAsync(deviceAddress)
    .map { state ->
      when (state) {
        is Thv3ObserveAvailableModesUseCase.AvailableModesState.Error -> ModeResult.Error(state.throwable)
        is Thv3ObserveAvailableModesUseCase.AvailableModesState.Success -> {
          // Keeps only the first CustomMyMode in the list; if there is none, this gives
          // Success(null), so a Success does not mean a custom mode exists.
          val myModeSettings = state.availableWatchModes
            .filterIsInstance<Thv3Mode.CustomMyMode>()
            .firstOrNull()
          ModeResult.Success(myModeSettings)
        }
      }
    }
    .flowOn(dispatchersProvider.io)

}
