/*
 * Builds a flow of available watch modes for one device. A support check decides whether
 * custom-mode settings are observed, and each result becomes either a five-mode list or an Error.
 * The first overload turns the check into a boolean and starts the second overload for each value.
 * The second overload maps settings into Success lists, turns settings failures into Error, and
 * runs its upstream on the io dispatcher. Both overloads write the latest state into one shared
 * field.
 */
package thv3.usecase2

import com.galtaren.android.arch.domain.extension.flowDebugImplDefaultMessagePrefix
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import com.galtaren.data.thv3.model.Thv3Mode
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import logging.AppLogger
import thv3.modes.Thv3ModeFlowRepository

class Thv3ObserveAvailableModesUseCase(
    private val thv3ModeRepository2: Thv3ModeFlowRepository,
    private val thv3DoesSupportsCustomMyModeUseCase: Thv3DoesSupportsCustomMyModeUseCase,
    private val dispatcher: IDispatchersProvider
) {
    /**
     * Shared by every call and device address, so it holds whatever state any running flow wrote
     * last.
     */
    private var currentState: AvailableModesState? = null

    fun observeAvailableModesAsync(deviceAddress: String): Flow<AvailableModesState> =
        thv3DoesSupportsCustomMyModeUseCase
            .doesThv3SupportsCustomMyModeAsync(deviceAddress)
            .catch {
                // After this catch the upstream completes, so nothing reaches map and the returned
                // flow completes without emitting.
                AppLogger.log("observeAvailableModesAsync: ${"throwable" to it}")
                currentState = AvailableModesState.Error(it)
            }
            .map { doesThv3SupportResult ->
                AppLogger.log("observeAvailableModesAsync: ${"doesThv3SupportResult" to doesThv3SupportResult}")
                // Only a Success result that reports support yields true; a Success with false, or
                // any other result, yields false.
                doesThv3SupportResult is Thv3DoesSupportsCustomMyModeUseCase.SupportResult.Success &&
                    doesThv3SupportResult.thv3DoesSupportsCustomMyMode
            }.flatMapMerge { doesSupportsCustomMyMode ->
                observeAvailableModesAsync(deviceAddress, doesSupportsCustomMyMode)
            }

    fun observeAvailableModesAsync(deviceAddress: String, doesSupportsCustomMyMode: Boolean): Flow<AvailableModesState> {
        var stateFlow =
            if (doesSupportsCustomMyMode) {
                thv3ModeRepository2
                    .observeSettings(deviceAddress)
                    .map<_, Thv3Mode.CustomMyMode> { Thv3Mode.CustomMyMode(it) }
            } else {
                // Emits a single null, which yields one Success with UnsupportedCustomMyMode in
                // the first slot, then completes.
                flowOf(null)
            }

        stateFlow = stateFlow
            .catch {
                // A settings failure is logged, recorded in currentState and passed on so that it
                // is emitted as Error.
                AppLogger.log("observeAvailableModesAsync: ${"throwable" to it}")
                currentState = AvailableModesState.Error(it)
                throw it
            }
        // The catch below also covers failures inside this map, emitting one Error before the flow
        // completes.
        val modesFlow = stateFlow
            .map<Thv3Mode.CustomMyMode?, AvailableModesState> {
                // Example: settings s give [CustomMyMode(s), BlossomMode, ExplorerMode,
                // SubmarineMode, SaverMode]; the list always has five entries and only the first
                // depends on support.
                currentState =
                    AvailableModesState.Success(
                        listOf(
                            it ?: Thv3Mode.UnsupportedCustomMyMode,
                            Thv3Mode.BlossomMode,
                            Thv3Mode.ExplorerMode,
                            Thv3Mode.SubmarineMode,
                            Thv3Mode.SaverMode
                        )
                    )
                currentState!!
            }
            .catch { emit(AvailableModesState.Error(it)) }

        // All four messages share one prefix built from the method name, deviceAddress and the
        // state class name, and differ only in their suffix.
        val debugParams = arrayOf<Pair<String, Any?>>("deviceAddress" to deviceAddress)
        val subscribedMessage = flowDebugImplDefaultMessagePrefix(
            "observeAvailableModesAsync", debugParams, "Flow", AvailableModesState::class.java.simpleName
        ) + "subscribed"
        val emittedMessage = flowDebugImplDefaultMessagePrefix(
            "observeAvailableModesAsync", debugParams, "Flow", AvailableModesState::class.java.simpleName
        ) + "emitted "
        val completionMessage = flowDebugImplDefaultMessagePrefix(
            "observeAvailableModesAsync", debugParams, "Flow", AvailableModesState::class.java.simpleName
        ) + "completion "
        val errorMessage = flowDebugImplDefaultMessagePrefix(
            "observeAvailableModesAsync", debugParams, "Flow", AvailableModesState::class.java.simpleName
        ) + "error "

        // flowOn moves collection of the repository and the mapping onto the io dispatcher; the
        // collector keeps its own context.
        return DebugFlowWrapper(
            modesFlow,
            subscribedMessage,
            "Thv3ObserveAvailableModesUseCase",
            emittedMessage,
            completionMessage,
            errorMessage
        ).invoke(DebugLogFunction())
            .flowOn(dispatcher.io)
    }

    /**
     * A settings failure is emitted as Error; a failed support check is written only to currentState.
     */
    sealed class AvailableModesState {
        data class Error(val throwable: Throwable?) : AvailableModesState()

        data class Success(val availableWatchModes: List<Thv3Mode>) : AvailableModesState()
    }
}
