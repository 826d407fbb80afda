/*
 * Reads the language a device reports, turns it into a Thv3Locale, stores it on the device's saved
 * entity and emits it to the caller. listenLocale sends a locale "read" request through
 * Thv3SendAndListenUseCase and passes each resulting state to LocaleResultCollector, which writes
 * into the channelFlow's producer. A Success reply is parsed, its "system_settings_language" value
 * is matched against the locales from LocaleRawLoader, and the repository entity is re-inserted
 * with that locale before a success result is sent.
 */
package thv3.temperature

import app.locale.LocaleRawLoader
import logging.AppLogger
import app.thv3.repository.Thv3DeviceRepository
import com.google.gson.Gson
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import com.galtaren.data.thv3.entity.mapper.Thv3LocaleRawMapper
import com.galtaren.data.thv3.model.Thv3Locale
import com.galtaren.data.thv3.calvemex.calvemex.entity.HeaderTag
import com.galtaren.data.thv3.calvemex.calvemex.entity.MessageTopic
import com.galtaren.data.thv3.calvemex.thv3comm.LocaleCommObject
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flowOn
import thv3.usecase2.Thv3SendAndListenUseCase
import thv3.usecase2.Thv3SendAndListenUseCase.SendAndListenState

class Thv3GetLocaleUseCase(
    private val gson: Gson,
    private val thv3Repository: Thv3DeviceRepository,
    private val thv3SendAndListenUseCase: Thv3SendAndListenUseCase,
    private val dispatchersProvider: IDispatchersProvider,
    private val thv3LocaleRawMapper: Thv3LocaleRawMapper,
    private val thv3ConfManager: LocaleRawLoader
) {
    suspend fun listenLocale(deviceId: String): Flow<Thv3LocaleResult> {

        // Nothing is sent until the returned flow is collected; the work runs on the io
        // dispatcher. Exceptions thrown upstream, including from the collector, are caught and
        // emitted as one Thv3LocaleError, after which the flow completes.
        return channelFlow {
            thv3SendAndListenUseCase.sendAndListen(
                deviceAddress = deviceId,
                headerTag = HeaderTag.HEADER_TAG_SETTINGS,
                topic = MessageTopic.TOPIC_LOCALE_SYNC,
                jsonPayload = gson.toJson(
                    LocaleCommObject(
                        MessageTopic.TOPIC_LOCALE_SYNC.tag, "read"
                    )
                )
            ).collect(
                LocaleResultCollector(this, deviceId)
            )
            // Reached only after the send-and-listen flow finishes; it keeps the channel open
            // until the downstream collector cancels.
            awaitClose {
                AppLogger.debug("close listenLocale")
            }
        }.catch { error ->
            emit(Thv3LocaleResult.Thv3LocaleError(error))
        }.flowOn(dispatchersProvider.io)
    }

    private inner class LocaleResultCollector(
        private val producer: ProducerScope<Thv3LocaleResult>,
        private val deviceId: String
    ) : FlowCollector<SendAndListenState> {
        override suspend fun emit(sendAndListenState: SendAndListenState) {
            AppLogger.debug("listenLocale result $sendAndListenState")
            when (sendAndListenState) {
                is SendAndListenState.Error -> {
                    // trySend does not suspend; if the channel is already closed the error is
                    // dropped rather than thrown.
                    producer.trySend(Thv3LocaleResult.Thv3LocaleError(sendAndListenState.throwable))
                }

                SendAndListenState.ErrorNotConnected, SendAndListenState.Loading -> {
                    // No result to forward yet
                }

                is SendAndListenState.Success -> {
                    AppLogger.debug("listenLocale success ${sendAndListenState.dataStringJson}")

                    val result =
                        Gson().fromJson(sendAndListenState.dataStringJson, LocaleCommObject::class.java)
                    result?.let { localeResult ->
                        val deviceContentData = localeResult.data
                        // When the key is absent the lookup gives null, and toString turns that
                        // into the text "null".
                        val localeId = deviceContentData["system_settings_language"].toString()
                        // singleOrNull gives null for zero matches and also for several locales
                        // sharing one watchId, so both cases throw.
                        val locale: Thv3Locale = thv3LocaleRawMapper.asModelList(
                            thv3ConfManager.loadLocales()
                        ).singleOrNull {
                            it.watchId == localeId
                        } ?: throw NoSuchElementException()

                        // The stored entity is read first so that copy keeps all of its other
                        // fields.
                        val oldEntity = thv3Repository.getDeviceEntity(deviceId)
                        thv3Repository.insertDbEntity(
                            oldEntity.copy(
                                locale = locale,
                            )
                        )
                        // Sent only after the database write has returned.
                        producer.trySend(Thv3LocaleResult.Thv3LocaleSuccess(locale))
                    }
                }
            }
        }
    }
}
