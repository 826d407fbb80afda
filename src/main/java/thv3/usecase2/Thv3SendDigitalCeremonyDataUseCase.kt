/*
 * Sends the digital ceremony settings (theme id, initials and time zone) to the watch as one
 * pairing-header message and waits for the first non-loading outcome. SyncCommHelper bundles the
 * values under the sync-start topic and is serialized to JSON. Thv3SendUseCase.send then performs
 * the transfer on the io dispatcher.
 */
package thv3.usecase2

import app.exception.ConnectionException
import com.galtaren.android.arch.domain.extension.toJson
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import com.galtaren.data.thv3.calvemex.calvemex.entity.HeaderTag
import com.galtaren.data.thv3.calvemex.calvemex.entity.MessageTopic
import com.galtaren.data.thv3.calvemex.thv3comm.SyncCommHelper
import com.galtaren.data.timezone.model.TimeZoneCity
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class Thv3SendDigitalCeremonyDataUseCase(
    thv3SendUseCase: Thv3SendUseCase,
    private val dispatcher: IDispatchersProvider
) {

    private val sendUseCase: Thv3SendUseCase = thv3SendUseCase

    suspend fun sendDigitalCeremonyData(
        deviceAddress: String,
        gradientThemeId: String,
        initials: String,
        timeZone: TimeZoneCity
    ): SendResult {
        // The time zone is packed as cityId and timeZoneId joined by "&": cityId 12 with
        // timeZoneId "Europe/Paris" gives "12&Europe/Paris". The arguments are positional, so
        // their order must match SyncCommHelper's constructor.
        val scc = SyncCommHelper(
            MessageTopic.TOPIC_SYNC_START.tag,
            initials,
            "${timeZone.cityId}&${timeZone.timeZoneId}",
            gradientThemeId
        )

        // Loading states are skipped, and first() returns the first settled state. A watch that is
        // not connected counts as an Error, any other state as Success. If the flow completes with
        // only Loading, first() throws NoSuchElementException.
        return sendUseCase.send(
            deviceAddress,
            HeaderTag.HEADER_TAG_PAIRING,
            scc.toJson()
        ).flowOn(dispatcher.io)
            .filter { it !is Thv3SendUseCase.SendState.Loading }
            .map { thvSendState ->
                if (thvSendState is Thv3SendUseCase.SendState.Error) SendResult.Error(thvSendState.throwable)
                else if (thvSendState is Thv3SendUseCase.SendState.ErrorNotConnected) SendResult.Error(ConnectionException())
                else SendResult.Success
            }.first()
    }

    /**
     * Error carries the send's own throwable, or a new ConnectionException when the watch was not
     * connected. Exceptions thrown by the flow itself are not wrapped and reach the caller.
     */
    sealed interface SendResult {
        data object Success : SendResult
        data class Error(val throwable: Throwable) : SendResult
    }
}
