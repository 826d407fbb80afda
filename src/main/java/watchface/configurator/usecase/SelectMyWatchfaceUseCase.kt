/*
 * Selects a watch face on a paired device and turns the device's numeric reply status into a
 * SelectResult. One path sends the face key, version and configuration map on a dedicated message
 * topic through the send-and-listen use case; the other sends a face-selected command through the
 * plain send use case. Both run their flows on the IO dispatcher, skip Loading states, treat any
 * other non-success state as status -1, map statuses 0 to 3 onto outcomes, and suspend until the
 * first non-loading state. The two short methods at the end only delegate to these paths.
 */
package watchface.configurator.usecase

import com.google.gson.Gson
import com.galtaren.android.arch.domain.extension.flowDebugImpl
import com.galtaren.android.arch.domain.extension.toJsonObject
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import com.galtaren.data.thv3.calvemex.calvemex.entity.HeaderTag
import com.galtaren.data.thv3.calvemex.calvemex.entity.MessageTopic
import com.galtaren.data.thv3.calvemex.calvemex.entity.watchface.Thv3WatchFaceEntity
import com.galtaren.data.thv3.calvemex.thv3comm.mywatchfaces.Thv3SelectMyWatchfaceCommObject
import calvemex.commands.WatchFaceSelectedCommand
import thv3.usecase2.Thv3SendAndListenUseCase
import thv3.usecase2.Thv3SendUseCase
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class SelectMyWatchfaceUseCase(
    private val gson: Gson,
    private val thv3SendAndListenUseCase: Thv3SendAndListenUseCase,
    private val thv3SendUseCase: Thv3SendUseCase,
    private val dispatchersProvider: IDispatchersProvider,
) {

    /**
     * Outcome of a selection; every device status outside 0 to 3, including the local -1 fallback,
     * lands on SelectFailure.Unknown.
     */
    sealed interface SelectResult {
        data object Success : SelectResult
        sealed interface SelectFailure : SelectResult {
            data object Unknown : SelectFailure
            data object WatchfaceNotFound : SelectFailure
            data object WatchfaceSelectButWrongFormat : SelectFailure
            data object WatchfaceSelectedButConfigurationVersionMismatch : SelectFailure
        }

        data object Idle : SelectResult
    }

    /**
     * Waits for the device's reply on TOPIC_SELECT_MY_WATCHFACE and reads the status from that
     * reply's JSON; the configuration map is serialized as given, so an empty map sends an empty
     * configuration.
     */
    suspend fun selectMyWatchfaceAfterConfigurator(
        deviceAddress: String,
        watchfaceKey: String,
        watchfaceVersion: Int,
        config: Map<String, Int>,
    ): SelectResult {
        // flowOn affects only the upstream send-and-listen flow, so the debug logging and the
        // filter and map steps below run in the caller's context.
        return thv3SendAndListenUseCase.sendAndListen(
            deviceAddress = deviceAddress,
            headerTag = HeaderTag.HEADER_TAG_HOME,
            topic = MessageTopic.TOPIC_SELECT_MY_WATCHFACE,
            jsonPayload = gson.toJson(
                Thv3SelectMyWatchfaceCommObject(
                    Thv3SelectMyWatchfaceCommObject.Data(watchfaceKey, watchfaceVersion, config)
                )
            ),
        )
            .flowOn(dispatchersProvider.io)
            .flowDebugImpl(
                "Thv3SelectMyWatchfaceUseCase",
                "selectMyWatchfaceAfterConfigurator",
                "deviceAddress" to deviceAddress,
                "watchfaceKey" to watchfaceKey,
                "watchfaceVersion" to watchfaceVersion,
                "config" to config,
            )
            .filter { it !is Thv3SendAndListenUseCase.SendAndListenState.Loading }
            .map {
                // The reply is parsed into WatchfaceConfiguratorVariantsSender.SendConfigResult,
                // not the nested class of this file; Gson returns null for empty JSON, which the
                // elvis turns into status -1.
                if (it is Thv3SendAndListenUseCase.SendAndListenState.Success) {
                    gson.fromJson(it.dataStringJson, WatchfaceConfiguratorVariantsSender.SendConfigResult::class.java)
                        ?: WatchfaceConfiguratorVariantsSender.SendConfigResult(-1)
                } else {
                    WatchfaceConfiguratorVariantsSender.SendConfigResult(-1)
                }
            }
            .map {
                // Example: a reply of {"sendConfigStatus":2} yields
                // WatchfaceSelectedButConfigurationVersionMismatch, while a failed send gives -1
                // and so Unknown.
                when (it.sendConfigStatus) {
                    0 -> SelectResult.Success
                    1 -> SelectResult.SelectFailure.WatchfaceNotFound
                    2 -> SelectResult.SelectFailure.WatchfaceSelectedButConfigurationVersionMismatch
                    3 -> SelectResult.SelectFailure.WatchfaceSelectButWrongFormat
                    else -> SelectResult.SelectFailure.Unknown
                }
            }
            .first()
    }

    /**
     * Sends only the face key, with no topic, version or configuration, and takes the status from
     * the plain send result's JSON.
     */
    suspend fun selectMyWatchfaceBeforeConfigurator(
        deviceAddress: String,
        watchfaceKey: String,
    ): SelectResult {
        // The command is converted to a JSON object before Gson serializes it, so the payload
        // follows that object's structure rather than the command class's fields.
        val watchfaceEntity = WatchFaceSelectedCommand(
            Thv3WatchFaceEntity(watchfaceKey, false, true, false)
        )
        return thv3SendUseCase.send(
            deviceAddress = deviceAddress,
            headerTag = HeaderTag.HEADER_TAG_HOME,
            jsonPayload = gson.toJson(watchfaceEntity.toJsonObject()),
        )
            .flowOn(dispatchersProvider.io)
            .flowDebugImpl(
                "Thv3SelectMyWatchfaceUseCase",
                "selectMyWatchfaceBeforeConfigurator",
                "deviceAddress" to deviceAddress,
                "watchfaceKey" to watchfaceKey,
            )
            .filter { it !is Thv3SendUseCase.SendState.Loading }
            .map {
                if (it is Thv3SendUseCase.SendState.Success) {
                    // Here the nested SendConfigResult is the target type; a null parse or any
                    // non-success state becomes status -1.
                    gson.fromJson(it.jsonString, SendConfigResult::class.java) ?: SendConfigResult(-1)
                } else {
                    SendConfigResult(-1)
                }
            }
            .map {
                // Same status table as the configurator path, so both methods report matching
                // codes as the same outcome.
                when (it.sendConfigStatus) {
                    0 -> SelectResult.Success
                    1 -> SelectResult.SelectFailure.WatchfaceNotFound
                    2 -> SelectResult.SelectFailure.WatchfaceSelectedButConfigurationVersionMismatch
                    3 -> SelectResult.SelectFailure.WatchfaceSelectButWrongFormat
                    else -> SelectResult.SelectFailure.Unknown
                }
            }
            .first()
    }

    /** Selects a face with its configuration, as a backup keeps it (entries without a value left out). */
    suspend fun selectWatchfaceWithConfiguration(
        bleAddress: String,
        watchfaceKey: String,
        watchfaceVersion: Int,
        watchfaceConfiguration: Map<String, Int?>?,
    ): SelectResult = selectMyWatchfaceAfterConfigurator(
        bleAddress, watchfaceKey, watchfaceVersion,
        watchfaceConfiguration.orEmpty().mapNotNull { (key, value) -> value?.let { key to it } }.toMap(),
    )

    /** Selects a face by its key alone. */
    suspend fun selectWatchface(bleAddress: String, watchfaceKey: String): SelectResult =
        selectMyWatchfaceBeforeConfigurator(bleAddress, watchfaceKey)

    /**
     * Holds the status code read from the device's JSON reply; -1 is used locally when no usable
     * reply is available.
     */
    data class SendConfigResult(val sendConfigStatus: Int)
}
