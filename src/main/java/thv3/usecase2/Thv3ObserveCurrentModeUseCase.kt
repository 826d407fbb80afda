/*
 * Streams the watch's current mode for one device by sending a mode read request and listening for
 * replies. Only successful replies are used: each one's JSON is parsed, its raw mode string is
 * turned into a mode and an alert for the given firmware version, and replies that yield neither
 * are dropped. A scan then picks the mode to show. It carries the last known mode forward when a
 * reply has none, and it forces saver mode on a low alert. The work runs on the IO dispatcher, and
 * upstream failures are caught, so collectors see the flow complete rather than throw.
 */
package thv3.usecase2

import logging.AppLogger
import com.google.gson.Gson
import com.galtaren.android.arch.domain.extension.flowDebugImplDefaultMessagePrefix
import com.galtaren.android.arch.domain.extension.toJson
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import com.galtaren.data.thv3.model.Thv3Mode
import com.galtaren.data.thv3.model.Thv3ModeOrAlert
import com.galtaren.data.thv3.calvemex.calvemex.entity.HeaderTag
import com.galtaren.data.thv3.calvemex.calvemex.entity.MessageTopic
import com.galtaren.data.thv3.calvemex.thv3comm.mode.ModeRequestDto
import com.galtaren.data.thv3.calvemex.thv3comm.mode.ModeResponseDto
import app.thv3.repository.toAlert
import app.thv3.repository.toMode
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.scan

class Thv3ObserveCurrentModeUseCase(
    private val thv3SendAndListenUseCase: Thv3SendAndListenUseCase,
    private val thv3GetFirmwareVersionUseCase: Thv3GetFirmwareVersionUseCase,
    private val dispatcher: IDispatchersProvider
) {

    /**
     * Every emission after the first is built only from replies, so a value arrives only when the
     * watch answers.
     */
    fun observeCurrentMode(deviceAddress: String, firmwareVersion: String): Flow<Thv3ModeOrAlert> =
        thv3SendAndListenUseCase.sendAndListen(
            deviceAddress = deviceAddress,
            headerTag = HeaderTag.HEADER_TAG_HOME,
            topic = MessageTopic.TOPIC_MODE,
            jsonPayload = ModeRequestDto.read().toJson(),
            checkConnection = true,
        )
            .mapNotNull { sendAndListenState ->
                when (sendAndListenState) {
                    is Thv3SendAndListenUseCase.SendAndListenState.Success -> {
                        // A fresh parser is made for each reply. A null parse result, a missing
                        // data map or field, or a non-string value all give null, so that reply
                        // emits nothing.
                        Gson()
                            .fromJson(sendAndListenState.dataStringJson, ModeResponseDto::class.java)
                            ?.data
                            ?.get(MODE_FIELD_NAME)
                            ?.let { it as? String }
                            ?.let { rawMode -> rawMode.toMode(firmwareVersion) to rawMode.toAlert(firmwareVersion) }
                            ?.takeIf { (mode, alert) -> mode != null || alert != null }
                            ?.let { (mode, alert) -> Thv3ModeOrAlert(mode, alert) }
                    }

                    else -> null
                }
            }.scan(Thv3ModeOrAlert(null, null)) { accumulator, thv3ModeOrAlert ->
                val mode = when (val alert = thv3ModeOrAlert.alert) {
                    // The when has no else, so it covers every alert value. For example, after a
                    // reply of (X, no alert), a reply of (no mode, IS_CHARGING) falls through to
                    // the accumulator and emits (X, IS_CHARGING).
                    null -> thv3ModeOrAlert.mode
                    // A low alert always yields saver mode, whatever mode the reply held.
                    Thv3Mode.Alert.LOW -> Thv3Mode.SaverMode
                    Thv3Mode.Alert.IS_CHARGING -> thv3ModeOrAlert.mode
                } ?: accumulator.mode
                ?: run {
                    // This is reached only when neither this reply nor any earlier emission gave a
                    // mode. An example is a first reply that is IS_CHARGING with no mode.
                    AppLogger.warn("observeCurrentMode: unknown mode")
                    null
                }
                // Only the mode is replaced. The reply's alert is passed on as received.
                thv3ModeOrAlert.copy(mode = mode)
            }.let { modeFlow ->
                // Debug wrapper: the log messages are built, but the flow is handed back unchanged
                val params = arrayOf<Pair<String, Any?>>("deviceAddress" to deviceAddress)
                val subscribedMessage = flowDebugImplDefaultMessagePrefix(
                    "observeCurrentMode", params, "Flow", Thv3ModeOrAlert::class.java.simpleName
                ) + "subscribed"
                val emittedMessage = flowDebugImplDefaultMessagePrefix(
                    "observeCurrentMode", params, "Flow", Thv3ModeOrAlert::class.java.simpleName
                ) + "emitted "
                val completionMessage = flowDebugImplDefaultMessagePrefix(
                    "observeCurrentMode", params, "Flow", Thv3ModeOrAlert::class.java.simpleName
                ) + "completion "
                val errorMessage = flowDebugImplDefaultMessagePrefix(
                    "observeCurrentMode", params, "Flow", Thv3ModeOrAlert::class.java.simpleName
                ) + "error "
                val tag = "Thv3ObserveCurrentModeUseCase"
                val withDebug: ((String, String, Throwable?) -> Unit) -> Flow<Thv3ModeOrAlert> = { modeFlow }
                withDebug { debugTag, message, e -> AppLogger.tag(debugTag).log(e, message) }
            }.flowOn(dispatcher.io).catch {
                Thv3ModeOrAlert(null, null)
            }

    /**
     * The current mode as a screen takes it (null when unknown), or the failure that ended the
     * watch's replies.
     */
    sealed interface CurrentModeResult {
        data class Success(val mode: Thv3Mode?) : CurrentModeResult
        data class Error(val throwable: Throwable) : CurrentModeResult
    }

    companion object {

        /**
         * This is the key read from the response's data map.
         */
        private const val MODE_FIELD_NAME = "system_settings_watch_mode"
    }
}
