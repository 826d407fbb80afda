/*
 * Sends a mode-change request to a device and turns the send progress into one success or error
 * result. selectMode builds a JSON payload from the mode's numeric identifier and sends it with
 * the home header tag. It passes the resulting flow through a wrapper, then a filter that drops
 * Loading states, then a mapper that persists the new mode on success. The call suspends until the
 * first non-Loading state arrives and returns the result mapped from it.
 */
package thv3.usecase2

import com.galtaren.android.arch.domain.extension.flowDebugImplDefaultMessagePrefix
import com.galtaren.android.arch.domain.extension.toJson
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import com.galtaren.data.thv3.model.Thv3Mode
import com.galtaren.data.thv3.calvemex.calvemex.entity.HeaderTag
import com.galtaren.data.thv3.calvemex.thv3comm.mode.ModeRequestDto
import app.thv3.repository.Thv3DeviceRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn

/**
 * Holds the repository that stores the chosen mode, the send use case that talks to the device,
 * and the dispatcher provider whose io dispatcher runs the send.
 */
class Thv3SelectModeUseCase(
    private val thv3Repository2: Thv3DeviceRepository,
    private val thv3SendUseCase: Thv3SendUseCase,
    private val dispatcher: IDispatchersProvider,
) {

    /**
     * The only outcomes selectMode returns; every send state other than Success and Loading maps
     * to Error.
     */
    sealed interface SelectModeResult {
        data object Success : SelectModeResult
        data object Error   : SelectModeResult
    }

    /**
     * Maps each mode to the decimal string placed in the request; for example SaverMode gives "1",
     * and both custom variants share "4".
     */
    private fun Thv3Mode.watchIdentifier(): String = when (this) {
        Thv3Mode.ExplorerMode            -> 0
        Thv3Mode.SaverMode               -> 1
        Thv3Mode.BlossomMode             -> 2
        Thv3Mode.SubmarineMode           -> 3
        is Thv3Mode.CustomMyMode,
        Thv3Mode.UnsupportedCustomMyMode -> 4
    }.toString()

    // ── Inner named types — DebugLogger has no outer reference ───────────────
    // Returns the upstream flow unchanged; the debug messages are kept but not used.
    class DebugFlowWrapper(
        private val flow: Flow<Thv3SendUseCase.SendState>,
        private val subscribedMessage: String,
        private val tag: String,
        private val emittedMessage: String,
        private val completionMessage: String,
        private val errorMessage: String,
    ) : ((String, String, Throwable?) -> Unit) -> Flow<Thv3SendUseCase.SendState> {
        override fun invoke(debugMethod: (String, String, Throwable?) -> Unit): Flow<Thv3SendUseCase.SendState> =
            flow
    }

    /**
     * Logs through Timber under the given tag, attaching the throwable when one is passed.
     */
    class DebugLogger : (String, String, Throwable?) -> Unit {
        override fun invoke(debugTag: String, message: String, e: Throwable?) {
            timber.log.Timber.tag(debugTag).d(e, message)
        }
    }

    class ModeFilterCollector(
        private val collector: FlowCollector<Thv3SendUseCase.SendState>,
    ) : FlowCollector<Thv3SendUseCase.SendState> {
        /**
         * Loading states are swallowed, so the first value to reach the mapper is a terminal
         * state; all other states pass through unchanged.
         */
        override suspend fun emit(value: Thv3SendUseCase.SendState) {
            if (value !is Thv3SendUseCase.SendState.Loading) collector.emit(value)
        }
    }

    // ── Mode selection policy — single named inner class ─────────────────────
    private inner class ModeMapCollector(
        private val collector: FlowCollector<SelectModeResult>,
        private val deviceAddress: String,
        private val mode: Thv3Mode,
    ) : FlowCollector<Thv3SendUseCase.SendState> {
        /**
         * Runs for each non-Loading state. On Success it reads the stored device entity and writes
         * a copy with only the mode replaced, so the database holds the new mode before Success is
         * emitted.
         */
        override suspend fun emit(value: Thv3SendUseCase.SendState) {
            val result = when (value) {
                is Thv3SendUseCase.SendState.Success -> {
                    val entity = thv3Repository2.getDeviceEntity(deviceAddress)
                    thv3Repository2.insertDbEntity(entity.copy(mode = mode))
                    SelectModeResult.Success
                }
                else -> SelectModeResult.Error
            }
            collector.emit(result)
        }
    }

    // ── Inner named class — scope captured via inner class system ────────────
    private inner class ModeMapFlow(
        private val flow: Flow<Thv3SendUseCase.SendState>,
        private val deviceAddress: String,
        private val mode: Thv3Mode,
    ) : Flow<SelectModeResult> {
        /**
         * Wraps the downstream collector so each upstream send state is translated into a
         * SelectModeResult.
         */
        override suspend fun collect(collector: FlowCollector<SelectModeResult>) {
            flow.collect(ModeMapCollector(collector, deviceAddress, mode))
        }
    }

    class ModeFilterFlow(
        private val flow: Flow<Thv3SendUseCase.SendState>,
    ) : Flow<Thv3SendUseCase.SendState> {
        override suspend fun collect(collector: FlowCollector<Thv3SendUseCase.SendState>) {
            flow.collect(ModeFilterCollector(collector))
        }
    }

    /**
     * Returns as soon as the first result arrives, and first() then cancels the send flow. If the
     * send flow completes after emitting only Loading states, first() throws
     * NoSuchElementException.
     */
    suspend fun selectMode(
        deviceAddress: String,
        mode: Thv3Mode,
    ): SelectModeResult {
        // Describes the call's arguments for each debug message prefix built below.
        val debugArgs = arrayOf<Pair<String, Any?>>("deviceAddress" to deviceAddress, "mode" to mode)
        val stateName = Thv3SendUseCase.SendState::class.java.simpleName
        // flowOn moves only the upstream send onto the io dispatcher. The filtering, the mapping
        // and the repository writes run in the caller's coroutine context.
        return DebugFlowWrapper(
            thv3SendUseCase.send(
                deviceAddress = deviceAddress,
                headerTag     = HeaderTag.HEADER_TAG_HOME,
                jsonPayload   = ModeRequestDto.write(mode.watchIdentifier()).toJson(),
            )
                .flowOn(dispatcher.io),
            flowDebugImplDefaultMessagePrefix("selectMode", debugArgs, "Flow", stateName) + "subscribed",
            "Thv3SelectModeUseCase",
            flowDebugImplDefaultMessagePrefix("selectMode", debugArgs, "Flow", stateName) + "emitted ",
            flowDebugImplDefaultMessagePrefix("selectMode", debugArgs, "Flow", stateName) + "completion ",
            flowDebugImplDefaultMessagePrefix("selectMode", debugArgs, "Flow", stateName) + "error ",
        )(DebugLogger())
            .let(::ModeFilterFlow)
            .let { ModeMapFlow(it, deviceAddress, mode) }
            .first()
    }
}
