package app.companion2

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ixtanex.wearable.phone.companion.CompanionMessage
import com.galtaren.data.thv3.model.Thv3BondState
import com.galtaren.data.thv3.model.Thv3Device
import com.galtaren.data.thv3.model.Thv3Error
import com.galtaren.data.thv3.model.Thv3MyDayService
import com.galtaren.data.thv3.model.Thv3ResetAndRestartState
import com.galtaren.data.thv3.calvemex.calvemex.entity.ErrorCodeHistory
import com.galtaren.data.thv3.calvemex.calvemex.entity.open_app.OpenAppRequest
import com.galtaren.data.thv3.calvemex.calvemex.entity.open_app.OpenAppWatchFaceActionRequest
import com.galtaren.data.thv3.watchface.model.Thv3WatchFace
import exceptions.ImpossiblePhoneOsException
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.core.Emitter
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import java.util.Date
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import timber.log.Timber

class Thv3ManagerImpl(
    val context: Context,
    ) : Thv3Manager {

    // Cache for Emitter registration
    private val emitterCache = HashMap<String, Emitter<*>>()

    override fun init() {
    }

    override fun clear() {
    }

    /**
     *  THV3Error
     */
    override fun getErrorCode(deviceId: String): Observable<Thv3Error> {
        // Every subscription registers a new callback for the error-code message id. If
        // companionDeviceManager is null, nothing is registered and the Observable never emits or
        // terminates.
        return Observable.create<Thv3Error> { emitter ->
            // Register the emitter for 'thv3errorcode-$deviceId'
            val tag = "thv3errorcode-$deviceId"
            // The cache key is one per device, so a second subscription for the same deviceId
            // replaces the emitter stored by the first, since HashMap keeps one value per key.
            emitterCache[tag] = emitter
            emitter.setCancellable { if (emitterCache[tag] === emitter) emitterCache.remove(tag) }

            // Set up the onUpdateError callback

            onUpdateError(deviceId) { companionMessage ->
                Timber.e("Companion message : " + companionMessage)

                // String(ByteArray) decodes with the platform default charset, which is UTF-8 on
                // Android.
                val stringPayload = String(companionMessage.payload)
                Timber.e("stringPayload : " + stringPayload)

                // A fresh Gson instance is built for every incoming message, so handler calls
                // share no parser state.
                val gson = Gson()

                // Parse the ErrorCodeHistory from the payload and take the most recent item
                val codeHistory = gson.fromJson<ErrorCodeHistory>(
                    String(companionMessage.payload),
                    object : TypeToken<ErrorCodeHistory>() {}.type
                )
                // Only the newest entry by timestamp is reported. With items at timestamps 100,
                // 300 and 200, the item at 300 wins, and on a tie maxByOrNull keeps the first one
                // found. A null history or an empty list gives null here.
                val lastErrorCodeItem = (codeHistory?.errorCodeItems ?: emptyList()).maxByOrNull { it.timestamp }

                // When the history is empty nothing is emitted, and the stream stays open waiting
                // for the next error message.
                if (lastErrorCodeItem != null) {
                    // The raw payload text goes along with the chosen error code, so subscribers
                    // can still read the whole history.
                    emitter.onNext(
                        Thv3Error(Thv3Device(deviceId), lastErrorCodeItem.errorCode, stringPayload)
                    )
                }
            }
        }
    }

    /**
     * When error occurred, Conduit will send some error information, such as Error code
     */
    private fun onUpdateError(deviceId: String, currentErrorProxy: (companionMessage: CompanionMessage) -> Unit) {
        // Registers the error code callback with the companion device manager.
        companionDeviceManager?.registerMessageCallback(
            CompanionMessageId.ERROR_CODE_MSG_ID,
            currentErrorProxy
        )
    }

    /**
     * Open/Close My Day on Trillium watch
     */
    override fun openMyDay(deviceId: String): Observable<Thv3MyDayService> {
        // The reply handler is registered before the request is sent, so a reply that comes back
        // quickly still finds a handler. If companionDeviceManager is null, neither step runs and
        // the Observable never emits or ends.
        return Observable.create<Thv3MyDayService> { emitter ->
            // Prepare the payload to send to the Trillium watch
            val payload = "OpenApp".toByteArray()

            // Register the message type and handle responses
            companionDeviceManager?.registerMessageTypes(
                CompanionMessageIdRegister.CATEGORY_OPEN_APP, hashMapOf(
                    CompanionMessageIdRegister.CATEGORY_OPEN_APP to
                            mapOf(CompanionMessageIdRegister.MESSAGE_ID_OPEN_APP_TPYE_OPEN_MY_DAY to { message ->
                                try {
                                    // Parse the response payload
                                    val response = String(message.payload)

                                    // Format response based on the success/failure of the operation
                                    val formattedResponse = when (response) {
                                        "Succeed, action completed" -> "open_my_day: $payload succeed"
                                        "Failed, app not installed" -> "Failure: App not installed"
                                        "Failed, Watch Face not installed" -> "Failure: Watch Face not installed"
                                        "Failed, current app don't support closeWatchFaceOnly" -> "Failure: App does not support closeWatchFaceOnly"
                                        else -> "Failure: $response"
                                    }

                                    // Parse the JSON response when it is JSON
                                    val gson = Gson()
                                    // The mapped reply text is parsed here, not the raw payload.
                                    // Text that is not JSON gives null rather than an error.
                                    val openAppResponse = runCatching {
                                        gson.fromJson<OpenAppRequest>(
                                            formattedResponse,
                                            object : TypeToken<OpenAppRequest>() {}.type
                                        )
                                    }.getOrNull()

                                    // Check if the operation was successful
                                    if (response == "Succeed, action completed") {
                                        // If successful, emit a new MyDay service for this watch
                                        emitter.onNext(object : Thv3MyDayService {
                                            // The watch id is the deviceId captured when this
                                            // stream was subscribed, not a value read from the
                                            // reply.
                                            override fun watchId(): String = deviceId
                                            // A new Date is built on each call, so this reports
                                            // the time of the call, not the time the reply
                                            // arrived.
                                            override fun lastUpdate(): Date = Date()
                                        })
                                    } else {
                                        // Handle failure by emitting an error
                                        emitter.onError(Exception("Failed to open My Day: $formattedResponse"))
                                    }
                                } catch (e: Exception) {
                                    // Handle any exceptions and emit them as errors
                                    emitter.onError(e)
                                }
                            })
                )
            )

            // Send a message to the Trillium watch to open/close the MyDay service
            companionDeviceManager?.sendMessage(payload, CompanionMessageIdRegister.CATEGORY_OPEN_APP, CompanionMessageIdRegister.MESSAGE_ID_OPEN_APP_TPYE_OPEN_MY_DAY, 0)
        }
    }

    override fun closeMyDay(deviceId: String): Completable {
        TODO("not implemented")
    }

    /**
     * Open/Close Watch Face
     */
    override fun openWatchFace(deviceId: String): Completable {
        // Like openMyDay, the handler is registered before the send. A Completable ends at most
        // once, so a later reply to the same subscription has no effect after the first onComplete
        // or onError.
        return Completable.create { emitter ->
            // Prepare the payload for the open action
            val payload = "OpenWatchFace".toByteArray()
            // Register the message type and handle responses
            companionDeviceManager?.registerMessageTypes(
                CompanionMessageIdRegister.CATEGORY_OPEN_APP_WATCH_FACE_ACTION, hashMapOf(
                    CompanionMessageIdRegister.CATEGORY_OPEN_APP_WATCH_FACE_ACTION to
                            mapOf(CompanionMessageIdRegister.MESSAGE_ID_OPEN_APP_WATCH_FACE_ACTION_TYPE_OPEN to { message ->
                                try {
                                    // Parse the response payload
                                    val response = String(message.payload)

                                    // Format response based on the success/failure of the operation
                                    val formattedResponse = when (response) {
                                        "action-execute-success" -> "open_watch_face: $payload succeed"
                                        "action-execute-failure" -> "Failure: unknow reason"
                                        "app-not-installed" -> "Failure: App not installed"
                                        "watch-face-not-installed" -> "Failure: Watch Face not installed"
                                        "app-not-support-close-watch-face" -> "Failure: App does not support closeWatchFaceOnly"
                                        else -> "Failure: $response"
                                    }

                                    // Parse the JSON response when it is JSON
                                    val gson = Gson()
                                    // Failures to parse the mapped text give null rather than
                                    // being thrown to the manager.
                                    val openAppResponse = runCatching {
                                        gson.fromJson<OpenAppWatchFaceActionRequest>(
                                            formattedResponse,
                                            object : TypeToken<OpenAppWatchFaceActionRequest>() {}.type
                                        )
                                    }.getOrNull()

                                    // Check if the operation was successful
                                    if (response == "action-execute-success") {
                                        // If successful, complete
                                        emitter.onComplete()
                                    } else {
                                        // Handle failure by emitting an error
                                        emitter.onError(Exception("Failed to open Watch Face: $formattedResponse"))
                                    }
                                } catch (e: Exception) {
                                    // Handle any exceptions and emit them as errors
                                    emitter.onError(e)
                                }
                            })
                )
            )

            // Send a message to the Trillium watch to open/close Watch Face
            companionDeviceManager?.sendMessage(payload, CompanionMessageIdRegister.CATEGORY_OPEN_APP_WATCH_FACE_ACTION, CompanionMessageIdRegister.MESSAGE_ID_OPEN_APP_WATCH_FACE_ACTION_TYPE_OPEN, 0)
        }
    }

    override fun closeWatchFace(deviceId: String): Completable {
        TODO("not implemented")
    }

    override fun openMyDayAndWatchFace(deviceId: String): Completable {
        TODO("not implemented")
    }

    /**
     * Elapsed Time(Second) on My Day, or close my day if Elasped Time is zero
     */
    override fun setElapsedTimeToCloseApp(deviceId: String, timeInSeconds: Int): Completable {
        // A timeInSeconds of zero sends the close message. Any other value, negative ones
        // included, sends the modify-timer message. Both paths send the same serialized payload
        // with a final argument of 1.
        return Completable.create { emitter ->
            // Prepare the payload with the elapsed time
            val payload = ObjectSerialHelper.objectToByteArray(timeInSeconds)!!
            // This zero check is the only thing that chooses between the close and modify-timer
            // message ids.
            if (timeInSeconds == 0 ) {
                // Register the message type and handle responses
                companionDeviceManager?.registerMessageTypes(
                    CompanionMessageIdRegister.CATEGORY_OPEN_APP_WATCH_FACE_ACTION, hashMapOf(
                        CompanionMessageIdRegister.CATEGORY_OPEN_APP_WATCH_FACE_ACTION to
                                mapOf(CompanionMessageIdRegister.MESSAGE_ID_OPEN_APP_WATCH_FACE_ACTION_TYPE_CLOSE to
                                        { message ->
                                            try {
                                                // Parse the response payload
                                                val response = String(message.payload)
                                                // Check if the operation was successful
                                                if (response.isNotEmpty()) {
                                                    // Any non-empty reply counts as success, because the
                                                    // reply text is never compared with an expected
                                                    // value.
                                                    emitter.onComplete()
                                                } else {
                                                    // Handle failure by emitting an error
                                                    emitter.onError(Exception("Failed to close My Day "))
                                                }
                                            } catch (e: Exception) {
                                                // Handle any exceptions and emit them as errors
                                                emitter.onError(e)
                                            }
                                        })
                    )
                )

                // Send a message to the Trillium watch to close My Day
                companionDeviceManager?.sendMessage(payload, CompanionMessageIdRegister.CATEGORY_OPEN_APP_WATCH_FACE_ACTION, CompanionMessageIdRegister.MESSAGE_ID_OPEN_APP_WATCH_FACE_ACTION_TYPE_CLOSE, 1)

            } else {
                // Register the message type and handle responses
                companionDeviceManager?.registerMessageTypes(
                    CompanionMessageIdRegister.CATEGORY_OPEN_APP_WATCH_FACE_ACTION, hashMapOf(
                        CompanionMessageIdRegister.CATEGORY_OPEN_APP_WATCH_FACE_ACTION to
                                mapOf(CompanionMessageIdRegister.MESSAGE_ID_OPEN_APP_WATCH_FACE_ACTION_TYPE_MODIFY_TIMER to
                                        { message ->
                                            try {
                                                // Parse the response payload
                                                val response = String(message.payload)
                                                // Check if the operation was successful
                                                if (response.isNotEmpty()) {
                                                    // As in the close branch, any non-empty reply
                                                    // completes the call.
                                                    emitter.onComplete()
                                                } else {
                                                    // Handle failure by emitting an error
                                                    emitter.onError(Exception("Failed to set ElapsedTime to My Day "))
                                                }
                                            } catch (e: Exception) {
                                                // Handle any exceptions and emit them as errors
                                                emitter.onError(e)
                                            }
                                        })
                    )
                )

                // Send a message to the Trillium watch to set the elapsed time
                companionDeviceManager?.sendMessage(payload, CompanionMessageIdRegister.CATEGORY_OPEN_APP_WATCH_FACE_ACTION, CompanionMessageIdRegister.MESSAGE_ID_OPEN_APP_WATCH_FACE_ACTION_TYPE_MODIFY_TIMER, 1)
            }
        }
    }

    override fun getElapsedTimeToCloseApp(deviceId: String): Single<Int> {
        TODO("not implemented")
    }

    /**
     * Reset&Restart
     */
    override fun getBondStateInfo(deviceId: String): Flow<Thv3BondState> {
        // The flow stays open until the collector cancels or onError closes it with the reported
        // throwable. Every message on the next-page id is reported as a reset for this deviceId,
        // whatever its content. trySend does not suspend, so it can be called from the manager's
        // callback.
        return callbackFlow<Thv3BondState> {
            // Close the flow with the reported error
            val onError: (Throwable) -> Unit = { error ->
                close(error)
            }

            // Define an onMsgReceive lambda to process the reset message from the Trillium watch
            val onMsgReceive: (CompanionMessage) -> Unit = { message ->
                Timber.d("listenBondState reset watch from watch " + ("message" to message))
                trySend(Thv3ResetAndRestartState(deviceId))
            }

            // Register the callbacks to listen for reset events from the Trillium watch
            companionDeviceManager?.registerMessageCallback(
                CompanionMessageIdRegister.MESSAGE_ID_SEND_NEXTPAGE_ACTION,
                onMsgReceive,
                onError
            )

            // Wait for the flow to be closed
            awaitClose { }
        }
    }

    override fun sendResetAndRestart(deviceId: String): Completable {
        // This sends the same "OpenApp" bytes on the same category and message id as openMyDay.
        // Any reply on that id completes the call, whatever its payload.
        return Completable.create { emitter ->
            val msgType = "OpenApp"
            companionDeviceManager?.registerMessageTypes(
                CompanionMessageIdRegister.CATEGORY_OPEN_APP, hashMapOf(
                    CompanionMessageIdRegister.CATEGORY_OPEN_APP to
                            mapOf(CompanionMessageIdRegister.MESSAGE_ID_OPEN_APP_TPYE_OPEN_MY_DAY to { message ->
                                LogUtil.loge(msgType,"")
                                // Completion does not depend on the message content, so an error
                                // reply also counts as done.
                                emitter.onComplete()
                            })
                )
            )
            // Send a message to the Trillium watch to reset and restart
            companionDeviceManager?.sendMessage(msgType.toByteArray(),CompanionMessageIdRegister.CATEGORY_OPEN_APP, CompanionMessageIdRegister.MESSAGE_ID_OPEN_APP_TPYE_OPEN_MY_DAY, 0)
        }
    }

    override fun sendSuccess(deviceId: String): Completable {
        TODO("not implemented")
    }

    /**
     * Trigger Context
     */
    override fun getTriggerContext(deviceId: String): Observable<Thv3TriggerContext> {
        TODO("not implemented")
    }

    override fun setTriggerContext(deviceId: String, trigger: Thv3TriggerContext.TriggerContext): Completable {
        TODO("not implemented")
    }

    /**
     *   Some settings
     */
    override fun getLanguage(deviceId: String): Observable<Thv3Language> {
        TODO("not implemented")
    }

    override fun setLanguage(deviceId: String, language: Thv3Language.Language): Completable {
        TODO("not implemented")
    }

    override fun getWeather(deviceId: String): Observable<Thv3Weather> {
        TODO("not implemented")
    }

    override fun setWeather(deviceId: String, weather: Thv3Weather): Completable {
        TODO("not implemented")
    }

    override fun getBatteryLevel(deviceId: String): Observable<Thv3BatteryLevel> {
        TODO("not implemented")
    }

    override fun setBatteryLevel(deviceId: String, thv3BatteryLevel: Thv3BatteryLevel): Completable {
        TODO("not implemented")
    }

    override fun getMobileNetworkAvailable(): Observable<Boolean> {
        TODO("not implemented")
    }

    override fun setMobileNetworkSignalStrength(enableMobileNetworkSignal: Boolean): Completable {
        TODO("not implemented")
    }

    override fun setBluetoothNetworkSignalStrength(enableBluetoothNetworkSignal: Boolean): Completable {
        TODO("not implemented")
    }

    override fun getSelectedWatchFace(deviceId: String): Observable<Thv3WatchFace> {
        TODO("not implemented")
    }

    override fun setSelectedWatchFace(deviceId: String, watchFaceId: String): Completable {
        TODO("not implemented")
    }

    override fun getRalreNia(deviceId: String, estimateWatchFaceWidth: Int, estimateWatchFaceHeight: Int): Observable<List<Thv3WatchFace>> {
        TODO("not implemented")
    }

    override fun locked(deviceId: String, isLocked: Boolean): Completable {
        TODO("not implemented")
    }

    private companion object {
        /**
         * The throwable may be null. The tag, throwable and message are passed through in that
         * order.
         */
        val debugLog: (String, String, Throwable?) -> Unit = { tag, message, e ->
            Timber.tag(tag).d(e, message)
        }
    }
}

/**
 * Every upstream error, whatever its type, is replaced by ImpossiblePhoneOsException, so the
 * original cause is not kept.
 */
private val errorToCompletable: (Throwable) -> CompletableSource = {
    Completable.error(ImpossiblePhoneOsException())
}

// Picks the selected watch face, falling back to the first one
private val getSelectedWatchFace: (List<Thv3WatchFace>) -> Thv3WatchFace = { watchFaceList ->
    watchFaceList.find { it.isSelected } ?: watchFaceList.firstOrNull()
        ?: throw IllegalStateException("no selected watchface found")
}

// Matches pairs whose first value equals the given name, ignoring case
private fun nameMatches(name: String): (Pair<String, Boolean>) -> Boolean = { (first, _) ->
    first.equals(name, ignoreCase = true)
}

/**
 * Returns the Boolean half of the pair and ignores the name, as a filter to pair with nameMatches.
 */
private val resultProp: (Pair<String, Boolean>) -> Boolean = { (_, result) ->
    result
}

/**
 * Widened to CharSequence so it can be used where a CharSequence selector is expected, such as
 * joinToString.
 */
private val watchIdProp: (Thv3MyDayService) -> CharSequence = {
    it.watchId()
}
