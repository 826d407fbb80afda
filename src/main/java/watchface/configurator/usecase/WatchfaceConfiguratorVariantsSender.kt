/*
 * Serializes the variant list with Gson, sends it through the send-and-listen use case, and turns
 * the first non-loading reply into a status. The reply flow runs on the IO dispatcher and is
 * logged with its inputs. Loading states are dropped, and a Success payload is parsed into
 * SendConfigResult. Its numeric code is then mapped to a SendStatus, and first() cancels the flow
 * after that one value. A non-Success state, or a payload that parses to null, becomes code -1 and
 * so UnknownFailureStatus.
 */
package watchface.configurator.usecase

import com.google.gson.Gson
import com.galtaren.android.arch.domain.extension.flowDebugImpl
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import com.galtaren.data.thv3.calvemex.calvemex.entity.HeaderTag
import com.galtaren.data.thv3.calvemex.calvemex.entity.MessageTopic
import com.galtaren.data.thv3.calvemex.thv3comm.wfconfigurator.Thv3MyWatchfaceConfiguratorSendVariantToWatchCommObject
import thv3.usecase2.Thv3SendAndListenUseCase
import timber.log.Timber
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * Used only as the tag given to flowDebugImpl and the Timber logger.
 */
private const val TAG = "Thv3SendMyWatchfaceConfiguratorVariantsToWatchUseCase"


/**
 * Sends the watchface configurator variants to the watch as a [HeaderTag.HEADER_TAG_HOME] /
 * [MessageTopic.TOPIC_WATCHFACE_CONFIGURATOR_SEND_LIST] command and maps the watch's reply to a [SendStatus].
 */
class WatchfaceConfiguratorVariantsSender(
    private val gson: Gson,
    private val thv3SendAndListenUseCase: Thv3SendAndListenUseCase,
    private val dispatchersProvider: IDispatchersProvider
) {
    /**
     * Suspends until a non-loading state arrives. If the flow ends without one, first() throws
     * NoSuchElementException, and malformed reply JSON makes Gson throw instead of returning a
     * status. Example: a Success reply that parses to sendConfigStatus 2 returns
     * VersionMismatchStatus.
     */
    suspend fun sendVariants(
        deviceAddress: String,
        watchfaceKey: String,
        watchfaceVersion: Int,
        configs: List<Map<String, Int>>
    ): SendStatus =
        thv3SendAndListenUseCase.sendAndListen(
            deviceAddress = deviceAddress,
            headerTag = HeaderTag.HEADER_TAG_HOME,
            topic = MessageTopic.TOPIC_WATCHFACE_CONFIGURATOR_SEND_LIST,
            jsonPayload = gson.toJson(
                Thv3MyWatchfaceConfiguratorSendVariantToWatchCommObject(
                    Thv3MyWatchfaceConfiguratorSendVariantToWatchCommObject.Data(
                        id = watchfaceKey,
                        version = watchfaceVersion,
                        configs = configs
                    )
                )
            )
        )
            .flowOn(dispatchersProvider.io)
            .flowDebugImpl(
                TAG,
                "sendMyWatchfaceConfiguratorVariantsToWatch",
                "deviceAddress" to deviceAddress,
                "watchfaceKey" to watchfaceKey,
                "watchfaceVersion" to watchfaceVersion,
                "configs" to configs,
                debugLogger = { tag, message, error -> Timber.tag(tag).d(error, message) }
            )
            .filter { sendAndListenState ->
                sendAndListenState !is Thv3SendAndListenUseCase.SendAndListenState.Loading
            }
            .map { sendAndListenState ->
                when (sendAndListenState) {
                    is Thv3SendAndListenUseCase.SendAndListenState.Success ->
                        gson.fromJson(
                            sendAndListenState.dataStringJson,
                            SendConfigResult::class.java
                        ) ?: SendConfigResult(-1)

                    else ->
                        SendConfigResult(-1)
                }
            }
            .map { sendConfigResult ->
                when (sendConfigResult.sendConfigStatus) {
                    // Only codes 0 to 3 have their own statuses. The local fallback -1, and any
                    // other number the watch sends, both become UnknownFailureStatus.
                    0 -> SendStatus.SuccessStatus
                    1 -> SendStatus.FailureStatus.WatchfaceNotFoundStatus
                    2 -> SendStatus.FailureStatus.VersionMismatchStatus
                    3 -> SendStatus.FailureStatus.WrongFormatStatus
                    else -> SendStatus.FailureStatus.UnknownFailureStatus
                }
            }
            .first()

    /**
     * sendVariants returns only SuccessStatus or a FailureStatus and never IdleStatus. Each object
     * overrides toString with a short label in place of the data object default.
     */
    sealed interface SendStatus {
        data object IdleStatus : SendStatus {
            override fun toString(): String {
                return "Idle"
            }
        }

        data object SuccessStatus : SendStatus {
            override fun toString(): String {
                return "Success"
            }
        }

        // Groups every non-success outcome, so a caller can branch on FailureStatus as a whole or
        // on each case.
        sealed interface FailureStatus : SendStatus {
            data object UnknownFailureStatus : FailureStatus {
                override fun toString(): String {
                    return "Unknown"
                }
            }

            data object WatchfaceNotFoundStatus : FailureStatus {
                override fun toString(): String {
                    return "WatchfaceNotFound"
                }
            }

            data object VersionMismatchStatus : FailureStatus {
                override fun toString(): String {
                    return "VersionMismatch"
                }
            }

            data object WrongFormatStatus : FailureStatus {
                override fun toString(): String {
                    return "WrongFormat"
                }
            }
        }
    }

    /**
     * Gson deserializes the reply payload into this class. The value -1 is built locally when
     * there is no usable Success reply.
     */
    data class SendConfigResult(
        val sendConfigStatus: Int
    )
}
