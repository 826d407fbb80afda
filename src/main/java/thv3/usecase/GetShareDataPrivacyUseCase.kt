/*
 * Reads a device's share-data privacy flag as a flow of booleans. Any value already stored for the
 * device comes out first, then a settings read request is sent to the device. The reply passes
 * through wrapping flows and collectors: loading states are dropped, a success is parsed, stored
 * in the database and backup and turned into a boolean, and any other state becomes false. The
 * first value from that chain is forwarded, and then the channel is closed.
 */
package thv3.usecase

import app.thv3.repository.Thv3DeviceRepository
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galtaren.android.arch.domain.extension.flowDebugImplDefaultMessagePrefix
import com.galtaren.android.arch.domain.extension.toJson
import com.galtaren.data.thv3.calvemex.calvemex.entity.HeaderTag
import com.galtaren.data.thv3.calvemex.calvemex.entity.MessageTopic
import com.galtaren.data.thv3.calvemex.calvemex.entity.system_settings.Thv3SystemSettingsEntity
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.channelFlow
import logging.AppLogger
import thv3.usecase2.Thv3SendAndListenUseCase
import thv3.usecase2.Thv3SendAndListenUseCase.SendAndListenState
import watchface.configurator.usecase.Thv3BackupUpdater

class GetShareDataPrivacyUseCase(
    private val thv3Repository: Thv3DeviceRepository,
    private val thv3SendAndListenUseCase: Thv3SendAndListenUseCase,
    private val thv3UpdateBackupUseCase: Thv3BackupUpdater
) {

    /**
     * Builds a cold channelFlow, so nothing is read or sent until it is collected, and each
     * collection repeats the stored lookup and the device request.
     */
    suspend fun getShareDataPrivacy(deviceAddress: String): Flow<Boolean> = channelFlow {
        // Emit the already known value first, if there is one
        thv3Repository.getDevice(deviceAddress).shareDataPrivacy?.let {
            // trySend does not suspend, and the buffer queues the stored value ahead of the device
            // answer. A subscriber can therefore receive two values, for example true from the
            // database and then false from the device.
            trySend(it)
        }

        val topic = MessageTopic.TOPIC_SHAREDATA_SYNC
        // The request asks the device to read the system_settings_privacy key under the share-data
        // sync topic, and this wrapper removes Loading states from the replies.
        val responses = FilteredResultFlow(
            thv3SendAndListenUseCase.sendAndListen(
                deviceAddress,
                HeaderTag.HEADER_TAG_SETTINGS,
                topic,
                Thv3SystemSettingsEntity(
                    topic.tag,
                    "read",
                    listOf("system_settings_privacy")
                ).toJson()
            )
        )
        val privacyFlow = PrivacyFlow(responses, this@GetShareDataPrivacyUseCase, deviceAddress)

        val debugParams = arrayOf("deviceAddress" to deviceAddress)
        // The four messages share one prefix built from the method name, device address and
        // Boolean's simple name, and they differ only in their suffix.
        val subscribedMessage = flowDebugImplDefaultMessagePrefix(
            "getShareDataPrivacy", debugParams, "Flow", Boolean::class.javaObjectType.simpleName
        ) + "subscribed"
        val emittedMessage = flowDebugImplDefaultMessagePrefix(
            "getShareDataPrivacy", debugParams, "Flow", Boolean::class.javaObjectType.simpleName
        ) + "emitted "
        val completionMessage = flowDebugImplDefaultMessagePrefix(
            "getShareDataPrivacy", debugParams, "Flow", Boolean::class.javaObjectType.simpleName
        ) + "completion "
        val errorMessage = flowDebugImplDefaultMessagePrefix(
            "getShareDataPrivacy", debugParams, "Flow", Boolean::class.javaObjectType.simpleName
        ) + "error "

        // The wrapper hands back privacyFlow itself. This collect sends the request and suspends
        // until the reply flow completes, even after BooleanCollector has closed the channel.
        FlowDebugWrapper(
            privacyFlow,
            subscribedMessage,
            "Thv3GetShareDataPrivacyUseCase",
            emittedMessage,
            completionMessage,
            errorMessage
        )
            .invoke(DebugLogger())
            .collect(BooleanCollector(this))

        // If a value has already closed the channel, this returns at once. If the reply flow ended
        // without any value, the flow stays open until the subscriber cancels.
        awaitClose()
    }

    private class DebugLogger : (String, String, Throwable?) -> Unit {
        override fun invoke(debugTag: String, message: String, e: Throwable?) {
            AppLogger.tag(debugTag).debug(e, message)
        }
    }

    // Passes the flow through unchanged; the messages are only kept for debugging
    private class FlowDebugWrapper(
        private val flow: Flow<Boolean>,
        private val subscribedMessage: String,
        private val tag: String,
        private val emittedMessage: String,
        private val completionMessage: String,
        private val errorMessage: String
    ) : ((String, String, Throwable?) -> Unit) -> Flow<Boolean> {
        override fun invoke(debugMethod: (String, String, Throwable?) -> Unit): Flow<Boolean> {
            return flow
        }
    }

    private class FilteredResultFlow(
        private val flow: Flow<SendAndListenState>
    ) : Flow<SendAndListenState> {
        override suspend fun collect(collector: FlowCollector<SendAndListenState>) {
            flow.collect(FilteredResultCollector(collector))
        }
    }

    // Drops the loading states
    private class FilteredResultCollector<T>(
        private val collector: FlowCollector<T>
    ) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            // Everything other than Loading is forwarded, including failure states, which
            // PrivacyCollector turns into false.
            if (value !is SendAndListenState.Loading) {
                collector.emit(value)
            }
        }
    }

    private class PrivacyFlow(
        private val flow: Flow<SendAndListenState>,
        private val useCase: GetShareDataPrivacyUseCase,
        private val deviceAddress: String
    ) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            flow.collect(PrivacyCollector(collector, useCase, deviceAddress))
        }
    }

    private class PrivacyCollector(
        private val collector: FlowCollector<Boolean>,
        private val useCase: GetShareDataPrivacyUseCase,
        private val deviceAddress: String
    ) : FlowCollector<SendAndListenState> {
        override suspend fun emit(value: SendAndListenState) {
            if (value is SendAndListenState.Success) {
                // Read the privacy flag from the device answer and keep the backup in sync
                val settings = Gson().fromJson<Thv3SystemSettingsEntity>(
                    value.dataStringJson,
                    SystemSettingsTypeToken().type
                )
                // True only when the answer carries the privacy value "1"; a missing or other
                // value gives false.
                val isPrivacyOn = settings.data?.isPrivacyEnabled() == true
                // Only the privacy flag of the stored entity is changed, and it is written back
                // before the backup update and the emit. A subscriber sees the value only after it
                // is stored.
                useCase.thv3Repository.insertDbEntity(
                    useCase.thv3Repository.getDeviceEntity(deviceAddress).copy(shareDataPrivacy = isPrivacyOn)
                )
                useCase.thv3UpdateBackupUseCase.updateThv3Backup(deviceAddress, null, null, null)
                collector.emit(isPrivacyOn)
            } else {
                // Any other state left after filtering maps to false, so a failed read reports
                // privacy off and, through BooleanCollector, ends the flow.
                collector.emit(false)
            }
        }
    }

    // Forwards the first value from the device and closes the channel
    private class BooleanCollector(
        private val producer: ProducerScope<Boolean>
    ) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            // After close, later trySend calls fail without throwing, so only the first
            // device-derived value reaches the subscriber while upstream collection goes on.
            producer.trySend(value)
            producer.close()
        }
    }

    /**
     * The subclass carries the full type for Gson's fromJson.
     */
    private class SystemSettingsTypeToken : TypeToken<Thv3SystemSettingsEntity>()

    companion object
}
