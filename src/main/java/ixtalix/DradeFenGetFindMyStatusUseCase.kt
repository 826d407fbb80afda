/*
 * Asks the speaker for its Find My status by sending a FindMyTask command, then waits for the
 * first matching reply. A channel flow turns each send result into a Success or logs it as an
 * error. It then retries thrown exceptions, turns any remaining failure into an Error result and
 * runs on the IO dispatcher.
 */
package ixtalix

import app.tws.SpeakerInformation
import com.galtaren.android.arch.domain.extension.LvTimeoutException
import com.galtaren.android.arch.domain.extension.flowDebugImplDefaultMessagePrefix
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.retry
import kotlinx.coroutines.withTimeoutOrNull
import logging.AppLogger
import ui.DeviceInfo2
import ui.FindMyTask

class DradeFenGetFindMyStatusUseCase(
    private val dradeFenSendCommandResult: DradeFenSendCommandUseCase,
    private val dispatcher: IDispatchersProvider,
) {
    companion object {}

    /**
     * Holds either the Boolean status the device reported or the throwable that ended the command
     * flow.
     */
    sealed class GetFindMyStatusResult {
        data class Success(val findMyStatus: Boolean) : GetFindMyStatusResult()
        data class Error(val throwable: Throwable) : GetFindMyStatusResult()
    }

    /**
     * Suspends until one result arrives. If an exception outlasts the retries, it comes back as
     * Error, but ten seconds with no result throws LvTimeoutException.
     */
    suspend fun getFindMyStatus(speakerInformation: SpeakerInformation): GetFindMyStatusResult {
        val commandFlow = channelFlow<GetFindMyStatusResult> {
            dradeFenSendCommandResult.sendCommand(
                speakerInformation,
                listOf(FindMyTask)
            ).collect { sendCommandResult ->
                when (sendCommandResult) {
                    is DradeFenSendCommandUseCase.DradeFenSendResult.Error -> {
                        AppLogger.error("getAudioSourceListAndMultiPointState Error: ${("sendCommandResult" to sendCommandResult).toString()}")
                    }
                    is DradeFenSendCommandUseCase.DradeFenSendResult.Success ->{
                        AppLogger.debug("getAudioSourceListAndMultiPointState Success: ${("sendCommandResult" to sendCommandResult).toString()}")
                        // Responses of any other type are skipped, so only a FindMyStatus reply
                        // produces a Success.
                        when (val result = sendCommandResult.dradeFenTaskResponse) {
                            is DeviceInfo2.FindMyStatus -> {
                                val audioSourceList = result.findMyStatus
                                trySend(GetFindMyStatusResult.Success(audioSourceList))
                            }
                            else -> Unit
                        }

                    }
                }
            }
            // Keeps the channel open after sendCommand finishes, so the flow never completes on
            // its own. It ends when first() cancels it after one item or when the timeout fires.
            awaitClose {

            }
        }

        val debugParams = arrayOf<Pair<String, Any?>>("speakerInformation" to speakerInformation)
        val resultName = GetFindMyStatusResult::class.java.simpleName
        val subscribedMessage = flowDebugImplDefaultMessagePrefix("getFindMyStatus", debugParams, "Flow", resultName) + "subscribed"
        val emittedMessage = flowDebugImplDefaultMessagePrefix("getFindMyStatus", debugParams, "Flow", resultName) + "emitted "
        val completionMessage = flowDebugImplDefaultMessagePrefix("getFindMyStatus", debugParams, "Flow", resultName) + "completion "
        val errorMessage = flowDebugImplDefaultMessagePrefix("getFindMyStatus", debugParams, "Flow", resultName) + "error "

        // Debug hook: hands the command flow on unchanged without calling the logger
        val debugFlow: ((String, String, Throwable?) -> Unit) -> Flow<GetFindMyStatusResult> = { commandFlow }

        // If every attempt fails, catch emits an Error result, and first() returns that result
        // instead of throwing.
        val resultFlow = debugFlow { debugTag, message, e ->
            AppLogger.tag(debugTag).log(e, message)
        }.retry(2) { e ->
            AppLogger.info("send retry $e ")
            // Only Exceptions are retried, each after a 1-second wait. With retry(2) the send runs
            // at most three times, spending 2 seconds in delays inside the 10-second limit.
            val goNext = e is Exception
            if (goNext) delay(1_000)
            goNext
        }.catch { e ->
            emit(GetFindMyStatusResult.Error(e))
        }.flowOn(dispatcher.io)

        // Waits up to 10 seconds for the first result
        return withTimeoutOrNull(10_000L) { resultFlow.first() } ?: throw LvTimeoutException
    }
}
