/*
 * Turns incoming companion messages into separate RxJava streams: phone pairing details,
 * watch-face lists, a settings request, ping-my-phone start and stop, Wi-Fi connect requests and
 * travel-app open requests. Each stream subscribes to TundraAdapter's message source every time it
 * is itself subscribed, and passes that subscription to the observer, so disposing the observer
 * stops it. Messages are told apart either by their action or by a "topic" string read from the
 * JSON payload. Payloads are decoded as UTF-8 text and parsed with Gson or JsonParser. Only
 * pairing keeps state: currentPhone holds the most recently received phone.
 */
package app.companion2

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.ixtanex.wearable.phone.companion.CompanionMessage
import com.galtaren.android.arch.domain.extension.toPrettyJson
import com.galtaren.data.thv3.model.Thv3OpenAppRequest
import com.galtaren.data.thv3.model.Thv3WifiReq
import com.galtaren.data.thv3.calvemex.calvemex.entity.MessageTopic
import com.galtaren.data.thv3.calvemex.calvemex.entity.PairingMsgBean
import com.galtaren.data.thv3.watchface.model.Thv3WatchFace
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber

/**
 * Handles the messages received from the watch.
 */
class Thv3ManagerImpl(
    private val context: Context,
    private val gson: Gson
) {

    /**
     * Current phone.
     */
    private var currentPhone: Thv3Phone? = null

    /**
     * Pairing messages are handled here.
     */
    val pairingFlow = Observable.create<Thv3Phone> { observer ->
        observer.setDisposable(TundraAdapter.companionMessageFlowable(context)
            .doOnNext { message ->
                if (TundraAdapter.MSG_PAIRED_INFO == message.action) {

                    // The payload is decoded twice: once for the pretty-printed log line and once
                    // for Gson.
                    val payload = message.payload
                    Timber.d("PAIR_MSG ----------------------------------------------------------------> " + String(payload).toPrettyJson())
                    val pairingMessage = gson.fromJson<PairingMsgBean>(String(payload), object : TypeToken<PairingMsgBean>() {}.type)

                    val calvemexVersion = pairingMessage.calvemexVersion
                    val deviceName = pairingMessage.deviceName
                    val phoneModel = pairingMessage.modelCode
                    val phoneSystem = pairingMessage.phoneSystem
                    val osVersion = pairingMessage.systemVersion
                    val clientVersion = pairingMessage.softwareVersion
                    val phoneLanguage = pairingMessage.languageType

                    // Null text fields from the pairing JSON become empty strings.
                    // calvemexVersion is passed through as received.
                    currentPhone = Thv3Phone(
                        deviceName = deviceName.orEmpty(),
                        phoneModel = phoneModel.orEmpty(),
                        phoneSystem = phoneSystem.orEmpty(),
                        osVersion = osVersion.orEmpty(),
                        clientVersion = clientVersion.orEmpty(),
                        phoneLanguage = phoneLanguage.orEmpty(),
                        calvemexVersion = calvemexVersion,
                        timeZone = pairingMessage.timeZone.orEmpty()
                    )

                    // currentPhone was just assigned, so it is not null here; each later
                    // MSG_PAIRED_INFO message replaces it and emits again.
                    observer.onNext(currentPhone!!)
                }
            }
            .subscribe())
    }

    /**
     * Emits a parsed watch-face list whenever the topic is either the regular or the NFC
     * watch-face sync topic.
     */
    val watchFaceListFlow = Observable.create<List<Thv3WatchFace>> { observer ->
        observer.setDisposable(TundraAdapter.companionMessageFlowable(context)
            .doOnNext { message ->
                val topic = topicFromMessage(message)
                // topicFromMessage returns null when the payload is not a JSON object or has no
                // topic, so such messages are skipped.
                if (topic != null && (topic == MessageTopic.TOPIC_PHONE_SYNC_WATCH_FACE_INFO.tag ||
                    topic == MessageTopic.TOPIC_PHONE_SYNC_NFC_WATCH_FACE_INFO.tag)) {
                    observer.onNext(
                        gson.fromJson<List<Thv3WatchFace>>(
                            String(message.payload),
                            object : TypeToken<List<Thv3WatchFace>>() {}.type
                        )
                    )
                }
            }
            .subscribe())
    }

    /**
     * Every companion message, whatever its action or topic, is mapped to a request carrying the
     * same data string.
     */
    fun myModeSettingsRequestFlowable(data: String) = companionMessageFlowable(context) {
        Thv3OpenAppRequest.MyModeSettingsRequest(data)
    }

    /**
     * Start maps to true and stop to false; other topics emit nothing, and repeated start messages
     * emit true again.
     */
    val pingStartFlowable = Observable.create<Boolean> { observer ->
        observer.setDisposable(TundraAdapter.companionMessageFlowable(context)
            .doOnNext { message ->
                val topic = topicFromMessage(message)
                if (topic == MessageTopic.TOPIC_PING_START.tag) {
                    Timber.d("PingMyPhone start")
                    observer.onNext(true)
                } else if (topic == MessageTopic.TOPIC_PING_STOP.tag) {
                    Timber.d("PingMyPhone stop")
                    observer.onNext(false)
                }
            }
            .subscribe())
    }

    /**
     * Waits for the device list, then listens only to the first device's messages and tags each
     * request with that device's display name.
     */
    val wifiRequestFlowable = Observable.create<Thv3WifiReq> { observer ->
        val disposables = CompositeDisposable()
        // The composite is registered first, so disposing the observer also cancels the per-watch
        // subscription added later inside the device callback.
        observer.setDisposable(disposables)
        disposables.add(TundraAdapter.connector()
            .getDevices()
            .subscribe { devices ->
                devices.toList().firstOrNull()?.let { watch ->
                    val watchId = watch.displayName
                    disposables.add(TundraAdapter.messageFlowable(context, watch)
                        .doOnNext { message ->
                            val topic = topicFromMessage(message)
                            if (topic == MessageTopic.TOPIC_WIFI_CONNECT.tag) {
                                Timber.d("wifi req: ${String(message.payload).toPrettyJson()}")
                                val payloadDetails = payloadMap(message)
                                // Values come from the nested "payload" object built by
                                // payloadMap.
                                val wifi = payloadDetails["wifiname"] as String
                                // When Gson parses into Any, JSON numbers arrive as Double, so 2
                                // arrives as 2.0 and becomes "2".
                                val encrypt = (payloadDetails["encrypt"] as Double).toInt().toString()
                                observer.onNext(
                                    Thv3WifiReq(watchId, wifi, encrypt)
                                )
                            } else if (topic == MessageTopic.TOPIC_WIFI_CURRENT.tag) {
                                // The current-Wi-Fi topic is only logged and produces no emission.
                                Timber.d("wifi current")
                            }
                        }
                        .subscribe())
                }
            })
    }

    /**
     * Applies map to every message from the companion source, with no filtering.
     */
    private fun <T> companionMessageFlowable(context: Context, map: (CompanionMessage) -> T)=
        TundraAdapter.companionMessageFlowable(context)
            .map(map)

    /**
     * Message handling for travel is done here.
     */
    fun openTravelMessageFlowable() = Observable.create<Boolean> { observer ->
        val source = Source.TUNDRA.tag
        // Emits true for each MSG_OPEN_TRAVEL_APP message; the log names the source tag.
        observer.setDisposable(TundraAdapter.companionMessageFlowable(context)
            .filter { TundraAdapter.MSG_OPEN_TRAVEL_APP == it.action }
            .doOnNext {
                Timber.d("Open travel req from $source!")
                observer.onNext(true)
            }
            .subscribe())
    }

    /**
     * Reads the top-level "topic" field as a string.
     */
    private fun topicFromMessage(message: CompanionMessage) = payloadJsonElement(message)?.get("topic")?.asString

    /**
     * Converts the nested "payload" object into a map. Gson turns each value into a plain Java
     * value: numbers become Double, objects become maps and arrays become lists. A missing or
     * unparseable payload gives an empty map.
     */
    private fun payloadMap(message: CompanionMessage): Map<String, Any> =
        payloadJsonElement(message)?.get("payload")?.asJsonObject?.let { obj ->
            obj
                .keySet()
                .fold(initial = mutableMapOf<String, Any>()) { acc, key ->
                    acc[key] = gson.fromJson(obj[key], Any::class.java)
                    // The same mutable map is returned at each step, so all keys gather in one
                    // map.
                    acc
                }
        } ?: emptyMap()

    /**
     * Payload of the [CompanionMessage] as [JsonObject].
     */
    private fun payloadJsonElement(message: CompanionMessage): JsonObject? = try {
        // Any failure, such as invalid JSON or a top-level array, gives null instead of an
        // exception.
        JsonParser.parseString(String(message.payload)).asJsonObject
    } catch (e: Exception) {
        null
    }
}
