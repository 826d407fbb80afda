/*
 * Fetches a device's firmware version by asking the information-retrieval use case for the
 * firmware field alone and turning its result into a small sealed success or error type.
 * getFirmwareVersionFlow builds the mapped flow, and getFirmwareVersionAsync reuses it, suspending
 * until the first result arrives.
 */
package thv3.usecase2

import com.galtaren.android.arch.domain.extension.flowDebugImplDefaultMessagePrefix
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import com.galtaren.data.thv3.model.Thv3InfoField
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class Thv3GetFirmwareVersionUseCase(
    private val thv3RetrieveInformationUseCase: Thv3RetrieveInformationUseCase,
    private val dispatcher: IDispatchersProvider,
) {

    /**
     * first() stops collecting after one item, so later retrieval results are dropped; it throws
     * NoSuchElementException if the flow completes empty and rethrows any exception raised in the
     * mapping, such as the missing-version case.
     */
    suspend fun getFirmwareVersionAsync(deviceAddress: String): FirmwareVersionResult =
        getFirmwareVersionFlow(deviceAddress)
            .flowOn(dispatcher.io)
            .first()

    fun getFirmwareVersionFlow(deviceAddress: String): Flow<FirmwareVersionResult> {
        // Only FIRMWARE_VERSION is requested, so a Success is read for that single key and any
        // other keys in its map are ignored.
        val retrieveFlow = thv3RetrieveInformationUseCase.retrieveInformation(deviceAddress, setOf(Thv3InfoField.FIRMWARE_VERSION))

        // Debug messages for the retrieve flow; the debug wrapper hands the flow through unchanged
        val debugArgs = arrayOf<Pair<String, Any?>>("deviceAddress" to deviceAddress)
        val subscribedMessage = flowDebugImplDefaultMessagePrefix(
            "getFirmwareVersionAsync", debugArgs, "Flow",
            Thv3RetrieveInformationUseCase.RetrieveResult::class.java.simpleName
        ) + "subscribed"
        val emittedMessage = flowDebugImplDefaultMessagePrefix(
            "getFirmwareVersionAsync", debugArgs, "Flow",
            Thv3RetrieveInformationUseCase.RetrieveResult::class.java.simpleName
        ) + "emitted "
        val completionMessage = flowDebugImplDefaultMessagePrefix(
            "getFirmwareVersionAsync", debugArgs, "Flow",
            Thv3RetrieveInformationUseCase.RetrieveResult::class.java.simpleName
        ) + "completion "
        val errorMessage = flowDebugImplDefaultMessagePrefix(
            "getFirmwareVersionAsync", debugArgs, "Flow",
            Thv3RetrieveInformationUseCase.RetrieveResult::class.java.simpleName
        ) + "error "
        val debugImpl: ((String, String, Throwable?) -> Unit) -> Flow<Thv3RetrieveInformationUseCase.RetrieveResult> =
            { _ -> retrieveFlow }
        val debugFlow = debugImpl { debugTag, message, e ->
            timber.log.Timber.tag(debugTag).d(e, message)
        }

        // flowOn moves only the upstream retrieval onto the IO dispatcher, while the map below
        // runs in whatever context the caller collects in. The cast to String? throws
        // ClassCastException if the stored value is some other non-null type.
        return debugFlow
            .flowOn(dispatcher.io)
            .map { retrieveResult ->
                when (retrieveResult) {
                    is Thv3RetrieveInformationUseCase.RetrieveResult.Success -> {
                        // A missing key yields null and fails the flow rather than emitting Error.
                        // Every non-Success result maps to Error.
                        val firmwareVersion: String? = retrieveResult.informations[Thv3InfoField.FIRMWARE_VERSION] as String?

                        if (firmwareVersion == null) throw NoSuchFieldException("no fw version")
                        else FirmwareVersionResult.Success(firmwareVersion)
                    }
                    else -> FirmwareVersionResult.Error
                }
            }
    }


    /**
     * Error is an object with no cause, so callers can only tell that retrieval did not succeed,
     * not why.
     */
    sealed class FirmwareVersionResult {
        data class Success(
            val firmwareVersion: String,
        ): FirmwareVersionResult()
        data object Error: FirmwareVersionResult()
    }
}
