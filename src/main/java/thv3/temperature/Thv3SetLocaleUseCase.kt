/*
 * Sends a locale change to a device as a settings-tagged JSON write message and reports the
 * outcome either as a flow or as a single result with a timeout. On a Success send state the flow
 * stores the locale in the device's database entity and then emits a success result. Other send
 * states emit nothing, and upstream errors become an error result. The channel stays open until
 * its collector cancels, which is why setLocale takes only the first value.
 */
package thv3.temperature

import app.thv3.repository.Thv3DeviceRepository
import com.google.gson.Gson
import com.galtaren.android.arch.domain.extension.LvTimeoutException
import com.galtaren.android.arch.domain.extension.flowDebugImplDefaultMessagePrefix
import com.galtaren.android.arch.domain.extension.toJsonObject
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import com.galtaren.data.thv3.model.Thv3Locale
import com.galtaren.data.thv3.calvemex.calvemex.entity.HeaderTag
import com.galtaren.data.thv3.calvemex.calvemex.entity.MessageTopic
import com.galtaren.data.thv3.calvemex.thv3comm.LocaleCommObject
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import logging.AppLogger
import thv3.usecase2.Thv3SendUseCase

class Thv3SetLocaleUseCase(
    private val gson: Gson,
    private val thv3Repository: Thv3DeviceRepository,
    private val thv3SendUseCase: Thv3SendUseCase,
    private val dispatchersProvider: IDispatchersProvider,

    ) {
    suspend fun setLocale(deviceAddress: String, locale: Thv3Locale): Thv3LocaleResult {
        val localeFlow = setLocaleAsFlow(deviceAddress, locale)
        // Fails with LvTimeoutException when nothing is emitted within 10 seconds
        return withTimeoutOrNull(10000L) { localeFlow.first() }
            ?: throw LvTimeoutException
    }


    suspend fun setLocaleAsFlow(deviceAddress: String, locale: Thv3Locale): Flow<Thv3LocaleResult> {
        val localeFlow = channelFlow<Thv3LocaleResult> {
            // The map holds only the given locale under the same key as the message field, so the
            // lookup on Success always finds it.
            val localeMap: HashMap<String, Thv3Locale> =
                hashMapOf("system_settings_language" to locale)

            val localeCommObject = LocaleCommObject(
                MessageTopic.TOPIC_LOCALE_CHANGE.tag,
                "write",
                data = mapOf("system_settings_language" to locale.watchId.orEmpty()),
                )

            val jsonString = gson.toJson(localeCommObject.toJsonObject())
            // Collecting here suspends the channel producer until the send flow completes, and
            // only Success states have any effect.
            thv3SendUseCase.send(deviceAddress, HeaderTag.HEADER_TAG_SETTINGS, jsonString).collect { sentState ->
                when (sentState) {
                    is Thv3SendUseCase.SendState.Success -> {
                        val finalLocale = localeMap["system_settings_language"]
                        if (finalLocale != null) {
                            // The database write happens before the result is sent, so a collector
                            // that sees success can read the updated entity.
                            thv3Repository.run {
                                thv3Repository.insertDbEntity(
                                    thv3Repository.getDeviceEntity(deviceAddress)
                                        .copy(locale = finalLocale)
                                )
                            }
                            finalLocale.run {
                                // trySend never suspends, and its result is ignored here.
                                trySend(
                                    Thv3LocaleResult.Thv3LocaleSuccess(
                                        this
                                    )
                                )
                            }
                        }
                    }
                    else -> {}
                }
            }
            // Keeps the flow open after the send finishes, so it ends only when the collector
            // cancels, as first() does in setLocale.
            awaitClose {
                AppLogger.log("close setLocale")
            }
        }

        val debugParams = emptyArray<Pair<String, Any?>>()
        val subscribedMessage = flowDebugImplDefaultMessagePrefix(
            "setLocale", debugParams, "Flow", Thv3LocaleResult::class.java.simpleName
        ) + "subscribed"
        val emittedMessage = flowDebugImplDefaultMessagePrefix(
            "setLocale", debugParams, "Flow", Thv3LocaleResult::class.java.simpleName
        ) + "emitted "
        val completionMessage = flowDebugImplDefaultMessagePrefix(
            "setLocale", debugParams, "Flow", Thv3LocaleResult::class.java.simpleName
        ) + "completion "
        val errorMessage = flowDebugImplDefaultMessagePrefix(
            "setLocale", debugParams, "Flow", Thv3LocaleResult::class.java.simpleName
        ) + "error "

        // Flow debugging is disabled: the debug method is never called and the flow passes through unchanged
        val debugFlow: ((String, String, Throwable?) -> Unit) -> Flow<Thv3LocaleResult> = { localeFlow }

        return debugFlow { debugTag, message, e ->
            AppLogger.tag(debugTag).debug(e, message)
        }.catch { error ->
            emit(Thv3LocaleResult.Thv3LocaleError(error))
        }.flowOn(dispatchersProvider.io)
    }
}
