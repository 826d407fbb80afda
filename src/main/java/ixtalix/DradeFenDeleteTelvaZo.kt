/*
 * Deletes a speaker by disconnecting it first if it reports being connected, then asking the
 * repository to remove it, and returns one result. The work runs in a channel flow on the IO
 * dispatcher. A failed disconnect or a thrown delete is sent as an Error result rather than
 * thrown. Exceptions that escape the flow are retried twice with a one-second pause. The whole
 * wait is capped at ten seconds.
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
import dradefen.repository.DradeFenRepository
import logging.AppLogger
import ixtalix.Result2 as Result

internal class DradeFenDeleteTelvaZo(
  private val dradeFenRepository: DradeFenRepository,
  private val dradeFenDisconnectDeviceUseCase: DradeFenDisconnectDeviceUseCase,
  private val dispatcher: IDispatchersProvider
) {

  @Throws(LvTimeoutException::class)
  suspend fun deleteSpeaker(speakerInformation: SpeakerInformation): UseCaseResult {
    val speakerFlow = channelFlow<UseCaseResult> {
      // A speaker that is not connected skips the disconnect and goes on as if the disconnect had
      // succeeded.
      val disconnectDeviceResult = if (speakerInformation.isConnected) {
        dradeFenDisconnectDeviceUseCase.disconnectSpeaker(speakerInformation)
      } else {
        Result.Success
      }

      AppLogger.d("deleteSpeaker: ${"disconnectDeviceResult" to disconnectDeviceResult}")
      when (disconnectDeviceResult) {
        is Result.Error -> {
          trySend(UseCaseResult.Error(disconnectDeviceResult.throwable))
        }
        Result.Success -> {
          AppLogger.d("disconnectSpeaker onSuccess")
          try {
            dradeFenRepository.deleteSpeaker(speakerInformation)
            AppLogger.d("deleteSpeaker onSuccess")
            trySend(UseCaseResult.Success)
          } catch (error: Throwable) {
            AppLogger.w("deleteSpeaker: ${"error" to error}")
            trySend(UseCaseResult.Error(error))
          }
        }
      }
      // awaitClose keeps the channel open after the single send. Collection still ends because
      // first() cancels the flow as soon as one value arrives.
      awaitClose { }
    }.flowOn(dispatcher.io)

    val debugArgs = arrayOf<Pair<String, Any?>>("speakerInformation" to speakerInformation)
    val subscribedMessage = flowDebugImplDefaultMessagePrefix("deleteSpeaker", debugArgs, "Flow", UseCaseResult::class.java.simpleName) + "subscribed"
    val emittedMessage = flowDebugImplDefaultMessagePrefix("deleteSpeaker", debugArgs, "Flow", UseCaseResult::class.java.simpleName) + "emitted "
    val completionMessage = flowDebugImplDefaultMessagePrefix("deleteSpeaker", debugArgs, "Flow", UseCaseResult::class.java.simpleName) + "completion "
    val errorMessage = flowDebugImplDefaultMessagePrefix("deleteSpeaker", debugArgs, "Flow", UseCaseResult::class.java.simpleName) + "error "
    // The debug wrapper hands the flow back unchanged.
    val debugFlow: Flow<UseCaseResult> = { debugMethod: (String, String, Throwable?) -> Unit ->
      speakerFlow
    }.invoke { debugTag, message, e -> AppLogger.tag(debugTag).d(e, message) }

    val resultFlow = debugFlow
      .retry(2) { error ->
        AppLogger.i("deleteSpeaker retry $error ")
        // Only Exception subtypes are retried, so there are at most three attempts. Any other
        // Throwable, or a failure after the last retry, reaches catch and is emitted as an Error
        // result.
        val shouldRetry = error is Exception
        if (shouldRetry) {
          delay(1000L)
        }
        shouldRetry
      }
      .catch { emit(UseCaseResult.Error(it)) }

    // The result can only be null here on timeout, because catch always emits a value. For
    // example, if the repository call hangs past 10000 ms, LvTimeoutException is thrown.
    return withTimeoutOrNull(10000L) { resultFlow.first() } ?: throw LvTimeoutException
  }

  companion object

}
