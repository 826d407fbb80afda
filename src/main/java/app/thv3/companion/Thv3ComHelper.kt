/*
 * Wraps the per-address CompanionClientManager in RxJava types so JSON payloads can be sent to a
 * device, replies filtered by the "topic" field of their JSON payload, and the connection started.
 * sendMessage hands the payload to sendPayload, then adds retries and a timeout. sendAndListen
 * subscribes to the send and to listenTopic at the same time, so the listener is registered while
 * the message goes out. When a pairing-tagged call fails, connect runs before the error reaches
 * the retry, so the next attempt may find the link up. setSource goes through the separate device
 * feature manager instead.
 */
package app.thv3.companion

import android.annotation.SuppressLint
import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.ixtanex.wearable.phone.companion.CompanionClientManager
import com.ixtanex.wearable.phone.companion.CompanionClientManager.ConnectionCallback
import com.ixtanex.wearable.phone.companion.CompanionClientManager.MessageCallback
import com.ixtanex.wearable.phone.companion.CompanionMessage
import com.galtaren.android.arch.domain.extension.rx2.asResultSingle
import com.galtaren.android.arch.domain.extension.rx2.rx2DebugImplDefaultMessagePrefix
import com.galtaren.android.arch.domain.extension.toJson
import com.galtaren.android.arch.domain.extension.toPrettyJson
import com.galtaren.data.thv3.model.Thv3Source
import com.galtaren.data.thv3.calvemex.calvemex.entity.HeaderTag
import com.galtaren.data.thv3.calvemex.calvemex.entity.MessageTopic
import app.companion.ServiceType
import exceptions.TaggedCodeException
import exceptions.TaggedException
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import wearable.manager.DeviceFeatureManager as DeviceManager
import thv3.security.Thv3SecurityProvider
import timber.log.Timber

class Thv3ComHelper(private val context: Context) {
    /**
     * Used only by setSource; every other method looks up a CompanionClientManager by address
     * through getManager.
     */
    private val bleManager = DeviceManager.getInstance(context)

    fun sendMessage(deviceAddress: String, headerTag: HeaderTag, jsonObject: JsonObject): Completable =
        Single.create<CompanionMessage> { emitter ->
            val jsonPayload = jsonObject.toJson()
            val topic = jsonObject.get("topic")?.asString
            // If the link is down, the Single never emits, so only the outer 10 second timeout
            // ends it, as a TaggedException.
            val manager = getManager(deviceAddress)
            if (manager.isConnected()) {
                Timber.d("send ${if (topic == null) "without topic" else "topic $topic"}")
                // The send callback resolves the Single, with the acknowledged message on success
                // or a TaggedCodeException carrying the status code on failure.
                sendPayload(
                    deviceAddress,
                    headerTag,
                    jsonPayload,
                    onSuccess = emitter::onSuccess,
                    onError = emitter::onError,
                )
            } else {
                Timber.w("send $headerTag: not connected, ignoring")
            }
        }.onErrorResumeNext { e: Throwable ->
            if (headerTag == HeaderTag.HEADER_TAG_PAIRING) {
                // connect must complete before the original error is re-emitted, so the retry
                // below resubscribes only once connect has completed.
                connect(deviceAddress).andThen(Single.error<CompanionMessage>(e))
            } else {
                Single.error<CompanionMessage>(e)
            }
        }.retry(2)
            .applyTimeout(seconds = 10, headerTag = headerTag.tag + jsonObject.toPrettyJson())
            .ignoreElement()

    fun sendAndListen(
        deviceAddress: String,
        headerTag: HeaderTag,
        listenTopic: MessageTopic,
        jsonObject: JsonObject,
    ): Single<CompanionMessage> {
        // The completion becomes a true value so it can be zipped with the reply.
        val sendMessage = sendMessage(deviceAddress, headerTag, jsonObject).toSingleDefault(true)
        // firstOrError takes the first message that passes the topic filter; if the listener
        // completes on disconnect before any match, RxJava signals NoSuchElementException instead.
        val listenMessage = listenTopic(deviceAddress, headerTag, listenTopic).firstOrError()
        // Both sides are wrapped as Result values. sent is unwrapped first, so a failed send is
        // rethrown before the listen result is looked at, and only the received message is
        // returned.
        val response = Single.zip(
            sendMessage.asResultSingle,
            listenMessage.asResultSingle,
        ) { sent: Result<Boolean>, received: Result<CompanionMessage> ->
            (sent.getOrThrow() to received.getOrThrow()).second
        }
            .onErrorResumeNext { e: Throwable ->
                if (headerTag == HeaderTag.HEADER_TAG_PAIRING) {
                    connect(deviceAddress).andThen(Single.error<CompanionMessage>(e))
                } else {
                    Single.error<CompanionMessage>(e)
                }
            }
            .retry(2)
            .applyTimeout(seconds = 10, headerTag = headerTag.tag)

        val debugArgs = arrayOf<Pair<String, Any?>>(
            "headerTag" to headerTag,
            "listenTopic" to listenTopic,
            "jsonObject" to jsonObject.toString(),
        )
        val subscribedMessage = rx2DebugImplDefaultMessagePrefix(
            "sendAndListen", debugArgs, "Single", CompanionMessage::class.java.simpleName
        ) + "subscribed"
        val emittedMessage = rx2DebugImplDefaultMessagePrefix(
            "sendAndListen", debugArgs, "Single", CompanionMessage::class.java.simpleName
        ) + "emitted "
        val errorMessage = rx2DebugImplDefaultMessagePrefix(
            "sendAndListen", debugArgs, "Single", CompanionMessage::class.java.simpleName
        ) + "error "
        // no debug hooks are attached, the source is handed back unchanged
        val debugWrapper: ((String, String, Throwable?) -> Unit) -> Single<CompanionMessage> = { response }
        return debugWrapper { debugTag, message, e -> Timber.tag(debugTag).d(e, message) }
    }

    fun listenTopic(
        deviceAddress: String,
        headerTag: HeaderTag,
        topic: MessageTopic? = null,
    ): Observable<CompanionMessage> {
        // Each subscription registers its own callbacks under headerTag.tag on the address's
        // manager and stays open until disposal or a disconnect.
        val observable = Observable.create<CompanionMessage> { emitter ->
            val manager = getManager(deviceAddress)
            // A disconnect ends the stream only after onConnected has been seen during this
            // subscription, so a disconnect report before the link comes up is ignored.
            var connected = false
            val messageCallback = MessageCallback { message ->
                if (topic?.tag?.let { it == message.parseTopic() } != false) {
                    emitter.onNext(message)
                } else {
                    logIgnoredTopic("listenTopic", headerTag, message.parseTopic())
                }
            }
            // Set before register, so disposing removes the message callback this subscription
            // added.
            emitter.setCancellable {
                manager.unregister(headerTag.tag, messageCallback)
            }
            manager.register(headerTag.tag, object : ConnectionCallback {
                override fun onConnected() {
                    connected = true
                }

                override fun onDisconnected() {
                    if (connected) {
                        emitter.onComplete()
                    }
                }

                override fun onConnectionStatus(status: Int) {
                    Timber.d("listenTopic ${headerTag.tag}: onConnectionStatus $status")
                }
            }, messageCallback)
        }

        val debugArgs = arrayOf<Pair<String, Any?>>(
            "headerTag" to headerTag.tag,
            "topic" to topic?.tag,
        )
        val subscribedMessage = rx2DebugImplDefaultMessagePrefix(
            "listenTopic", debugArgs, "Observable", CompanionMessage::class.java.simpleName
        ) + "subscribed"
        val emittedMessage = rx2DebugImplDefaultMessagePrefix(
            "listenTopic", debugArgs, "Observable", CompanionMessage::class.java.simpleName
        ) + "emitted "
        val completedMessage = rx2DebugImplDefaultMessagePrefix(
            "listenTopic", debugArgs, "Observable", CompanionMessage::class.java.simpleName
        ) + "completed "
        val errorMessage = rx2DebugImplDefaultMessagePrefix(
            "listenTopic", debugArgs, "Observable", CompanionMessage::class.java.simpleName
        ) + "error "
        // no debug hooks are attached, the source is handed back unchanged
        val debugWrapper: ((String, String, Throwable?) -> Unit) -> Observable<CompanionMessage> = { observable }
        return debugWrapper { debugTag, message, e -> Timber.tag(debugTag).d(e, message) }
    }

    fun setSource(deviceAddress: String, sourceKey: Thv3Source, enable: Boolean) {
        // REMINDER and CONTACT map to no module, so they only log a warning and touch no device
        // state.
        toCompanionModule(sourceKey)?.let { companionModule ->
            bleManager.enableModule(deviceAddress, companionModule, enable)
        } ?: Timber.w("setSource: no module associated with $sourceKey")
    }

    fun unregisterMessageCallback(
        deviceAddress: String,
        headerTag: HeaderTag,
        messageCallback: MessageCallback
    ) {
        // Callers must pass the same header tag and callback instance they registered, for example
        // the one returned by registerMessageCallback.
        getManager(deviceAddress).apply {
            unregister(headerTag.tag, messageCallback)
        }
    }

    fun connect(deviceAddress: String): Completable {

        // Incoming messages on the connect tag are not needed; the callback exists only to satisfy
        // register.
        fun ignoreMessage(msg: CompanionMessage) {
            // ignore
        }

        return Completable.create { completable ->

            val callBack = MessageCallback(::ignoreMessage)
            val manager = getManager(deviceAddress)
            // The manager is started with the security provider for this address before the
            // connection callback is registered.
            manager.start(context, deviceAddress, Thv3SecurityProvider.getProvider(context, deviceAddress))
            completable.setCancellable {
                manager.unregister(HeaderTag.HEADER_TAG_CONNECT.tag, callBack)
            }
            manager.register(HeaderTag.HEADER_TAG_CONNECT.tag, object : ConnectionCallback {
                @SuppressLint("CheckResult")
                override fun onConnected() {
                    Timber.d("connect: onConnected")
                    // The connect-tag callback is removed once connected, so repeated connect
                    // calls do not keep old callbacks around.
                    manager.unregister(HeaderTag.HEADER_TAG_CONNECT.tag, callBack)
                    completable.onComplete()
                }

                // A disconnect does not fail the Completable, so it keeps waiting until a later
                // onConnected, or until a caller's timeout or disposal.
                override fun onDisconnected() {
                    Timber.d("connect: onDisconnected")
                }

                override fun onConnectionStatus(status: Int) {
                    // ignore
                }

            }, callBack)
        }
    }

    fun registerMessageCallback(
        bleAddress: String,
        headerTag: HeaderTag,
        ignoreTopic: String? = null,
        onMessage: (CompanionMessage) -> Unit,
    ): MessageCallback {
        val callBack = MessageCallback { message ->
            val payload = String(message.payload).toJson()
            Timber.d("OnMessage: ${message.header} $payload")
            // messages whose topic is set and differs from the given one are dropped
            if (ignoreTopic?.let { message.parseTopic()?.equals(it) == false } != true) {
                onMessage(message)
            } else {
                logIgnoredTopic("registerMessageCallback", headerTag, message.parseTopic())
            }
        }
        // The connection callbacks are empty, so this registration only delivers messages; it
        // neither tracks nor reports the link state.
        getManager(bleAddress).register(headerTag.tag, object : ConnectionCallback {
            override fun onConnected() {
            }

            override fun onDisconnected() {
            }

            override fun onConnectionStatus(status: Int) {
                // ignore
            }

        }, callBack)
        // The caller keeps this instance to remove it later with unregisterMessageCallback.
        return callBack
    }

    private fun sendPayload(
        deviceAddress: String,
        tag: HeaderTag,
        payload: String,
        onSuccess: (CompanionMessage) -> Unit,
        onError: (Throwable) -> Unit
    ) {
        // The header asks for an acknowledgement, and the send callback reports a status code that
        // decides between success and failure.
        getManager(deviceAddress).send(
            CompanionMessage(
                CompanionMessage.Header(tag.tag, CompanionMessage.Header.MESSAGE_FLAG_NEED_ACK),
                payload.toByteArray(),
            ),
            { message, status ->
                when (status) {
                    CompanionClientManager.SendDataCallback.STATUS_SUCCESS -> {
                        Timber.d("topic ${message.parseTopic()}: send success")
                        onSuccess(message)
                    }
                    else -> {
                        Timber.e("topic ${message.parseTopic()}: error status, code $status")
                        // The exception text is the header tag joined directly to the payload,
                        // followed by the status code.
                        onError(TaggedCodeException(tag.tag + payload, status))
                    }
                }
            }
        )
    }

    private fun getManager(deviceAddress: String): CompanionClientManager {
        // The manager is fetched by address on every call rather than stored in a field.
        return CompanionClientManager.getInstance(deviceAddress)
    }

    /**
     * Only a TimeoutException is replaced, by a TaggedException holding the given tag string; any
     * other error passes through unchanged after being logged.
     */
    private fun <T : Any> Single<T>.applyTimeout(seconds: Long, headerTag: String) =
        timeout(seconds, TimeUnit.SECONDS)
            .onErrorResumeNext {
                when (it) {
                    is TimeoutException -> {
                        Timber.w("sendMessage timeout with tag $headerTag")
                        Single.error(TaggedException(headerTag))
                    }
                    else -> {
                        Timber.e("sendMessage error with tag $headerTag $it")
                        Single.error(it)
                    }
                }
            }

    /**
     * Returns null for sources that have no companion module, and setSource checks for that.
     */
    private fun toCompanionModule(sourceKey: Thv3Source) = when(sourceKey) {
        Thv3Source.HEALTH -> ServiceType.Health
        Thv3Source.LOCATION -> ServiceType.Location
        Thv3Source.NOTIFICATION -> ServiceType.Notification
        Thv3Source.MEDIA -> ServiceType.Media
        Thv3Source.CALENDAR -> ServiceType.Calendar

        // no associated modules
        Thv3Source.REMINDER,
        Thv3Source.CONTACT,
        -> null
    }

    private fun CompanionMessage.parseTopic(): String? = try {
        // A payload that is not a JSON object, or whose topic is not a primitive, throws and is
        // caught below; a missing "topic" field gives null without an exception.
        Gson().fromJson(String(payload), JsonObject::class.java)?.get("topic")?.asString
    } catch (e: Throwable) {
        Timber.w("failed to parse JsonObject from ${String(payload)}  $e")
        null
    }

    // statuses 0 and 1 count as not connected, 2 to 4 as connected
    private fun CompanionClientManager.isConnected() = when(connectionStatus) {
        ConnectionCallback.STATUS_DISCONNECTED,
        ConnectionCallback.STATUS_CONNECTED_NO_ACCESS -> false
        ConnectionCallback.STATUS_CONNECTED,
        ConnectionCallback.STATUS_CONNECTED_FOR_ALL,
        ConnectionCallback.STATUS_KEY_EXCHANGED,
        -> true
        else -> throw NotImplementedError("unknown connection status \"$connectionStatus\"")
    }

    private fun logIgnoredTopic(methodName: String, headerTag: HeaderTag, topic: String?) {
        // A null topic is logged at debug level and a named topic as a warning.
        topic?.let{
            Timber.w("$methodName ${headerTag.tag}: ignored topic $it")
        } ?: Timber.d("$methodName ${headerTag.tag}: ignored empty topic")
    }

}
