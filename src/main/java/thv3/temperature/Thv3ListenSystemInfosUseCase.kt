/*
 * Turns a device's settings listen stream into maps keyed by known system fields. The listen
 * results are first narrowed to their JSON string, with null for either error kind. That string
 * flow passes through a debug wrapper that hands it back as is. Each string is then parsed with
 * Gson, and its "data" object is filtered to the keys that Thv3SystemField.fromWatchId recognises.
 * Every upstream result produces exactly one map downstream, which is empty for errors or JSON
 * without usable data. All the wrappers are cold, so the device is only listened to once the
 * returned flow is collected.
 */
package thv3.temperature

import com.google.gson.Gson
import com.galtaren.android.arch.domain.extension.flowDebugImplDefaultMessagePrefix
import com.galtaren.data.thv3.model.Thv3SystemField
import com.galtaren.data.thv3.calvemex.calvemex.entity.HeaderTag
import com.galtaren.data.thv3.calvemex.calvemex.entity.MessageTopic
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import logging.AppLogger
import thv3.usecase2.ListenUseCase

class Thv3ListenSystemInfosUseCase(
    private val thv3ListenUseCase: ListenUseCase,
) {
    fun listenSystemInfos(
        deviceAddress: String,
        topic: MessageTopic?
    ): Flow<Map<Thv3SystemField, String>> {
        // Shared by all four debug message prefixes so that each log line names the call's
        // arguments.
        val params = arrayOf<Pair<String, Any?>>(
            "deviceAddress" to deviceAddress,
            "topic" to topic
        )
        // Wrapping runs inside out: listen, then JSON extraction, then debug, then map parsing. A
        // null topic falls back to TOPIC_PROFILE_SYNC, and the header tag is always the settings
        // one.
        return SystemInfoMapFlow(
            flow = DebugFlowBuilder(
                flow = SystemInfoJsonFlow(
                    flow = thv3ListenUseCase.listen(
                        deviceAddress = deviceAddress,
                        headerTag = HeaderTag.HEADER_TAG_SETTINGS,
                        topic = topic ?: MessageTopic.TOPIC_PROFILE_SYNC
                    )
                ),
                subscribedMessage = flowDebugImplDefaultMessagePrefix(
                    "listenSystemInfos",
                    params,
                    "Flow",
                    String::class.java.simpleName
                ) + "subscribed",
                tag = "Thv3ListenSystemInfosUseCase",
                emittedMessage = flowDebugImplDefaultMessagePrefix(
                    "listenSystemInfos",
                    params,
                    "Flow",
                    String::class.java.simpleName
                ) + "emitted ",
                completionMessage = flowDebugImplDefaultMessagePrefix(
                    "listenSystemInfos",
                    params,
                    "Flow",
                    String::class.java.simpleName
                ) + "completion ",
                errorMessage = flowDebugImplDefaultMessagePrefix(
                    "listenSystemInfos",
                    params,
                    "Flow",
                    String::class.java.simpleName
                ) + "error "
            ).invoke(DebugLogger)
        )
    }

    /**
     * Adapts each ListenResult into a nullable JSON string without filtering, so the count of
     * emissions is preserved.
     */
    private class SystemInfoJsonFlow(private val flow: Flow<ListenUseCase.ListenResult>) :
        Flow<String?> {
        override suspend fun collect(collector: FlowCollector<String?>) {
            flow.collect(
                SystemInfoJsonCollector(collector)
            )
        }

        private inner class SystemInfoJsonCollector(private val collector: FlowCollector<String?>) :
            FlowCollector<ListenUseCase.ListenResult> {
            override suspend fun emit(value: ListenUseCase.ListenResult) {
                collector.emit(
                    when (value) {
                        // Both error kinds become null rather than being thrown, which the map
                        // step later turns into an empty map.
                        ListenUseCase.ListenResult.ErrorNotConnected -> null
                        is ListenUseCase.ListenResult.Error -> null
                        is ListenUseCase.ListenResult.Success -> value.jsonString
                    }
                )
            }
        }
    }

    private class SystemInfoMapFlow(private val flow: Flow<String?>) :
        Flow<Map<Thv3SystemField, String>> {
        override suspend fun collect(collector: FlowCollector<Map<Thv3SystemField, String>>) {
            flow.collect(
                SystemInfoMapCollector(collector)
            )
        }

        /**
         * Turns one nullable JSON string into one field map and forwards it.
         */
        private inner class SystemInfoMapCollector(private val collector: FlowCollector<Map<Thv3SystemField, String>>) :
            FlowCollector<String?> {
            override suspend fun emit(value: String?) {
                // Logs the raw value first, so an error shows up here as "(systemInfos, null)".
                AppLogger.log(
                    ("systemInfos" to value).toString()
                )

                // A null value skips parsing entirely and yields an empty map. Gson throws on
                // malformed JSON, and that exception leaves collect and ends the flow.
                val systemInfos = value?.let {
                    Gson().fromJson(it, Map::class.java)
                } ?: emptyMap<String, String>()

                // A missing "data" key, or one that is not an object, falls back to an empty map,
                // so the emission is empty.
                val systemInfoData =
                    (systemInfos["data"] as? Map<String, String>) ?: emptyMap()

                // Keys for which fromWatchId returns null are dropped. If two keys resolve to the
                // same field, toMap keeps the later entry.
                val systemInfo = systemInfoData.mapNotNull {
                    Thv3SystemField.fromWatchId(it.key)?.let { systemInfoField ->
                        systemInfoField to it.value
                    }
                }.toMap()

                collector.emit(systemInfo)
            }
        }
    }

    // Debug wrapper; in this build it hands the flow back unchanged.
    private class DebugFlowBuilder(
        private val flow: Flow<String?>,
        private val subscribedMessage: String,
        private val tag: String,
        private val emittedMessage: String,
        private val completionMessage: String,
        private val errorMessage: String
    ) {
        /**
         * The debugMethod argument is not used here; the inner flow is returned as the result.
         */
        operator fun invoke(debugMethod: (tag: String, message: String, throwable: Throwable?) -> Unit): Flow<String?> =
            flow
    }

    /**
     * Forwards the tag, message and optional throwable to AppLogger under that tag.
     */
    private object DebugLogger : (String, String, Throwable?) -> Unit {
        override fun invoke(debugTag: String, message: String, throwable: Throwable?) {
            AppLogger.forTag(debugTag).log(throwable, message)
        }
    }
}
