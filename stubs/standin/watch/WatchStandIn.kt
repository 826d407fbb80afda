// Stands in for the THV3 watch: its end of the companion RFCOMM link (framing, key exchange, access code) and the topics the app sends, answered from a small state of its own; the requests its wearer makes.
package standin.watch

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.protobuf.ByteString
import com.ixtanex.wearable.phone.companion.proto.Companion as Proto
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.math.BigInteger
import java.security.KeyFactory
import java.security.KeyPairGenerator
import java.security.GeneralSecurityException
import java.security.SecureRandom
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.util.Base64
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger
import javax.crypto.Cipher
import javax.crypto.KeyAgreement
import javax.crypto.SecretKey
import javax.crypto.spec.DHParameterSpec
import javax.crypto.spec.DHPublicKeySpec
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * The watch's end of one companion RFCOMM link. [attach] reads the app's frames from [fromApp] on a
 * thread of its own: 0xFD 0xFE, a 2-byte big-endian length, then a flag byte (bit0: more fragments
 * follow) and a piece of a protobuf Companion.Message. Whole messages are handled by header tag:
 * the key exchange (temporary AES over Diffie-Hellman, then the access code), and the JSON topics
 * of the settings, home and fota tags. A "read" (the phone's services asked for under their group's field) is answered on the same tag and topic with the
 * values the watch keeps; a "write" changes them; watch faces and control apps are kept the same
 * way, and the battery level is pushed on the home tag by [setBattery]. The features topic is
 * answered with [features], and a My Mode design written on the home tag is kept ([myModeDesign]).
 * Each watch face has a [watchFaceVersion], the configuration it shows
 * ([configs]), the configurations a configurator sent for it ([userConfigs]) and, like the watch
 * as a whole, [gradients] with one [selectedGradient]. The user sync that the pairing tag reports is acknowledged and kept
 * ([syncedUser]), the pairing's setup is kept (initials and time zone in the values, the gradient as [selectedGradient], which the settings tag's gradient field reads and writes); health data requests are answered from [healthSamples]. Answers are encrypted with the temporary key when the app's message was, and
 * go out after [latencyMs], the time the radio and the watch take. The settings tag also carries the
 * notification settings (a sync read answered with [notificationVibration] and [notificationPrivacy],
 * the phone's dispatches) and the passcode, which the watch's wearer types ([typedPasscode]) when
 * the phone activates it; the [notificationApps] list has a tag of its own. Each message the app
 * sends is kept ([received]); told that the phone's calendar changed, the watch asks for its
 * events ([requestCalendar]), and [requestLocation] asks where the phone is. Not done: the formal AES key (it needs the phone certificate's key pair) and
 * gzip (the watch never offers it, so the app never uses it).
 */
class WatchStandIn(
    /** Values the watch keeps, by the field ids of the topics (profile, infos, settings). */
    initialValues: Map<String, String> = mapOf(
        "system_user_name" to "",
        "system_user_timezone" to "Paris&Europe/Paris",
        "system_user_timezone_name" to "Paris",
        "system_profile_temperature" to "0",
        "system_profile_distance" to "0",
        "name" to "THV3",
        "serial number" to "SN0000000001",
        "firmware version" to "1.3.6",
        "sku" to "3",
        "model name" to "tambour_horizon_watch_v3",
        "component version" to "1.0.0",
        "locale" to "en_US",
        "system_settings_language" to "en_US",
        "system_settings_quick_access" to "0",
        "system_myday_tiles_order" to "steps,heartrate,weather",
        SCREEN_LOCK to "0",
        "system_settings_privacy" to "1",
        // the watch mode it runs (0 Explorer, 1 Saver, 2 Blossom, 3 Submarine, 4 My Mode)
        "system_settings_watch_mode" to "4",
        // the phone's services that the watch may use (permissions), 1 allowed
        "calendar" to "1", "contact" to "0", "notification" to "1", "location" to "0", "media" to "0",
        "reminder" to "0", "health" to "0",
    ),
    initialWatchFaces: List<String> = listOf("watchface_1", "watchface_2"),
    /** The names the watch shows its faces under, by id (the id where none is given). */
    private val watchFaceNames: Map<String, String> = mapOf("watchface_1" to "Monogram", "watchface_2" to "Tambour"),
    /** The control apps shown on the watch, by watch id: 1 shown, 0 hidden. */
    initialControls: Map<String, Int> = mapOf("chrono" to 1, "timer" to 1, "alarm" to 1, "ping" to 1),
) {
    val controls: MutableMap<String, Int> = ConcurrentHashMap(initialControls)
    val values: MutableMap<String, String> = ConcurrentHashMap(initialValues)
    @Volatile var batteryLevel = 80
    /** A phone without an access code is given one only while the watch accepts a new pairing. */
    @Volatile var pairingOpen = true
    /** The access code given to the paired phone; null until a phone has paired. */
    @Volatile var accessCode: String? = null
    @Volatile var latencyMs = 100L
    /** The watch faces in the watch's order, each with its flags (name, isNew, isSelect, isHide). */
    val watchFaces = CopyOnWriteArrayList(initialWatchFaces.mapIndexed { index, name ->
        JsonObject().apply {
            addProperty("name", name)
            addProperty("isNew", 0)
            addProperty("isSelect", if (index == 0) 1 else 0)
            addProperty("isHide", 0)
        }
    })

    /** The version of the watch faces' configurations the watch takes. */
    @Volatile var watchFaceVersion = 1
    /** The configuration each watch face shows, by name; a face without one shows its defaults. */
    val configs: MutableMap<String, JsonObject> = ConcurrentHashMap()
    /** The configurations last sent for each watch face, by name. */
    val userConfigs: MutableMap<String, JsonArray> = ConcurrentHashMap()
    /** The gradients the watch offers (id, name, singleToneColor, angle, colors). */
    val gradients = CopyOnWriteArrayList(listOf(gradient(1, "Gold", "#C8A165", listOf("#C8A165", "#F2D9A6")),
        gradient(2, "Blue", "#3A6EA5", listOf("#3A6EA5", "#9CC3E6"))))
    @Volatile var selectedGradient = 1

    /** Notifications: their vibration (watch id) and privacy (0: content hidden), as the watch keeps them. */
    @Volatile var notificationVibration = 0
    @Volatile var notificationPrivacy = 1
    /** The apps whose notifications reach the watch, as the watch lists them, each allowed or not. */
    val notificationApps: MutableList<JsonObject> = CopyOnWriteArrayList(listOf("Mail", "Chat").mapIndexed { index, name ->
        JsonObject().apply {
            addProperty("appId", "com.example.${name.lowercase()}")
            addProperty("appName", name)
            addProperty("allowNotification", true)
            addProperty("index", index + 1)
            addProperty("order", index)
            addProperty("version", 1)
        }
    })
    /** The passcode the watch keeps; null while none is set. */
    @Volatile var passcode: String? = null
    /**
     * What the watch's wearer types when the phone asks the watch for a passcode: the code, then
     * its confirmation.
     */
    @Volatile var typedPasscode: List<String> = listOf("1234", "1234")

    /** The features the watch reports on the home tag's features topic. */
    val features: MutableList<String> = CopyOnWriteArrayList(listOf(FEATURE_MY_MODE))
    /** The My Mode design the phone last wrote on the home tag (its modeBean); null before it writes one. */
    @Volatile var myModeDesign: JsonObject? = null
    /** The user whose sync the app last told the watch succeeded (pairing tag); null before. */
    @Volatile var syncedUser: String? = null
    /** The app's link has passed the access code: the watch's wearer may ask the phone things ([request]). */
    @Volatile var linked = false
    /**
     * Every message the app sent, by tag, in order, each payload as it came, decrypted (the app's
     * answers to [request] and the bridges' messages among them).
     */
    val received: MutableList<Pair<String, ByteArray>> = CopyOnWriteArrayList()
    @Volatile private var requestId = 0L
    /** The watch's health records by data type (1 heart rate, 2 steps): (time in ms, value), as it measured them. */
    val healthSamples: MutableMap<Int, MutableList<Pair<Long, Double>>> = ConcurrentHashMap()

    /** The fields that a read of a topic without a field list answers: what it wrote, the permissions for their sync. */
    private val topicFields = ConcurrentHashMap<String, MutableSet<String>>().apply {
        put(TOPIC_PERMISSIONS_SYNC, ConcurrentHashMap.newKeySet<String>().apply { addAll(PERMISSION_FIELDS) })
    }
    @Volatile private var temporaryKey: SecretKey? = null
    private var output: OutputStream? = null
    /** The links that the phone holds open: each [attach] opens one, the phone's close ends it. */
    val openLinks = AtomicInteger()

    fun attach(fromApp: InputStream, toApp: OutputStream) {
        output = toApp
        openLinks.incrementAndGet()
        Thread({
            val message = ByteArrayOutputStream()
            try {
                while (true) {
                    val sync = fromApp.read()
                    if (sync < 0) throw IOException("closed")
                    if (sync != 0xFD || fromApp.read() != 0xFE) continue
                    val length = readFully(fromApp, 2).let { ((it[0].toInt() and 0xFF) shl 8) or (it[1].toInt() and 0xFF) }
                    val packet = readFully(fromApp, length)
                    message.write(packet, 1, packet.size - 1)
                    if (packet[0].toInt() and 1 == 0) {
                        onMessage(Proto.Message.parseFrom(message.toByteArray()))
                        message.reset()
                    }
                }
            } catch (_: IOException) {
                openLinks.decrementAndGet() // link closed
            }
        }, "watch-stand-in").apply { isDaemon = true }.start()
    }

    /** What the watch advertises: flags and its name, "Tambour" and the end of its serial number. */
    fun scanRecord(): ByteArray {
        val name = "Tambour ${values["serial number"].orEmpty().takeLast(4)}".toByteArray()
        return byteArrayOf(2, 0x01, 0x18, (name.size + 1).toByte(), 0x09) + name
    }

    /** The watch asks the phone for its calendar events of the coming week; the phone answers on the same tag. */
    fun requestCalendar() {
        val now = System.currentTimeMillis()
        send(TAG_CALENDAR, Gson().toJson(mapOf("topic" to "request", "requestId" to ++requestId, "data" to "calendar",
            "start" to now.toString(), "end" to (now + 7 * 24 * 3600_000L).toString())), encrypted = false)
    }

    /** The watch asks the phone where it is, for one fix; the phone answers on the same tag. */
    fun requestLocation() = send(TAG_LOCATION, Gson().toJson(mapOf("topic" to "request",
        "data" to mapOf("id" to ++requestId, "numUpdates" to 1))), encrypted = false)

    /** The watch's battery changes: it tells the app on the home tag. */
    fun setBattery(level: Int) {
        batteryLevel = level
        send(TAG_HOME, topicJson(TOPIC_BATTERY, mapOf(BATTERY_FIELD to level.toString())), encrypted = false)
    }

    private fun onMessage(message: Proto.Message) {
        val flag = message.header.messageFlag
        val encrypted = flag and TEMPORARY_ENCRYPT != 0
        val payload = if (encrypted) decrypt(message.payload.toByteArray()) ?: return else message.payload.toByteArray()
        val tag = message.header.messageTag
        received += tag to payload
        // the phone's calendar changed: the watch asks for its events again
        if (tag == TAG_CALENDAR_UPDATE) return requestCalendar()
        val json = try {
            Gson().fromJson(String(payload), JsonObject::class.java)
        } catch (_: JsonParseException) {
            null
        } ?: return
        Thread.sleep(latencyMs)
        when (tag) {
            TAG_KEY_EXCHANGE_REQ -> onKeyExchange(json)
            TAG_SETTINGS, TAG_HOME -> onTopic(tag, json, encrypted)
            TAG_APP_LIST -> onAppList(json, encrypted)
            TAG_FOTA -> if (json.get("topic")?.asString == TOPIC_READ_WATCH_INFO) send(TAG_FOTA, watchInfoJson(), encrypted)
            // the app tells the watch that the user's sync succeeded; the watch acknowledges it
            TAG_PAIRING -> when (json.get("topic")?.asString) {
                TOPIC_SYNC_SUCCESS -> {
                    syncedUser = json.get("userid")?.takeUnless { it.isJsonNull }?.asString
                    send(TAG_PAIRING, Gson().toJson(mapOf("topic" to TOPIC_SYNC_SUCCESS, "userid" to syncedUser)), encrypted)
                }
                // the pairing's setup: initials, time zone (city id & zone id) and gradient theme
                TOPIC_SYNC_START -> {
                    values["system_user_name"] = json.get("name").asString
                    values["system_user_timezone"] = json.get("gmt").asString
                    json.get("gradient").asString.toIntOrNull()?.let { selectedGradient = it }
                }
            }
            TAG_HEALTH -> if (json.get("topic")?.asString == TOPIC_HEALTH_REQUEST) onHealthRequest(json.getAsJsonObject("data"), encrypted)
        }
    }

    private fun onKeyExchange(req: JsonObject) {
        val extra = req.getAsJsonObject("mExtra")
        when (req.get("mType")?.asInt) {
            TYPE_TEMPORARY_AES -> {
                // The app's group and public value come as base-10 strings; the shared secret's
                // first 32 bytes are the AES key, and the watch's public key goes back X.509 encoded.
                fun big(name: String) = BigInteger(extra.get(name).asString, 10)
                val group = DHParameterSpec(big("dh_p"), big("dh_g"))
                val keyPair = KeyPairGenerator.getInstance("DH").apply { initialize(group) }.generateKeyPair()
                val appKey = KeyFactory.getInstance("DH").generatePublic(DHPublicKeySpec(big("dh_y"), group.p, group.g))
                val secret = KeyAgreement.getInstance("DH").run {
                    init(keyPair.private)
                    doPhase(appKey, true)
                    generateSecret()
                }
                temporaryKey = SecretKeySpec(secret.copyOf(32), "AES")
                sendResponse(TYPE_TEMPORARY_AES, CODE_SUCCESS,
                    mapOf("content" to Base64.getEncoder().encodeToString(keyPair.public.encoded)), encrypted = false)
            }
            TYPE_ACCESS_CODE -> {
                val content = req.get("mContent")?.takeUnless { it.isJsonNull }?.asString
                val pairing = extra?.get("pairing_flag")?.asString == "true"
                val code = when {
                    pairing && !pairingOpen -> CODE_NOT_PAIRED
                    pairing -> CODE_SUCCESS.also { accessCode = newAccessCode() }
                    content != null && content == accessCode -> CODE_SUCCESS
                    else -> CODE_ACCESS_CODE_NOT_MATCH
                }
                linked = code == CODE_SUCCESS
                val extras = if (code == CODE_SUCCESS) mapOf("access_code" to accessCode!!) else emptyMap()
                sendResponse(TYPE_ACCESS_CODE, code, extras, encrypted = true)
            }
            // the phone's user info: its phone-watch chain must hold from the phone's certificate up to a root
            TYPE_CERT_CHAIN -> sendResponse(TYPE_CERT_CHAIN,
                if (chainHolds(req.get("mContent")?.takeUnless { it.isJsonNull }?.asString)) CODE_SUCCESS else CODE_REFUSED,
                emptyMap(), encrypted = true)
        }
    }

    /**
     * The phone-watch chain of the user info: PEM blocks, each certificate in its validity and
     * signed by the next one, the last signed by itself.
     */
    private fun chainHolds(userInfo: String?): Boolean {
        val pem = try {
            Gson().fromJson(userInfo, JsonObject::class.java)?.get("phoneWatchChain")?.asString
        } catch (_: JsonParseException) {
            null
        } ?: return false
        val chain = try {
            CertificateFactory.getInstance("X.509").generateCertificates(pem.byteInputStream()).map { it as X509Certificate }
        } catch (_: GeneralSecurityException) {
            return false
        }
        if (chain.isEmpty()) return false
        return chain.indices.all { i ->
            try {
                chain[i].checkValidity()
                chain[i].verify(chain.getOrElse(i + 1) { chain[i] }.publicKey)
                true
            } catch (_: GeneralSecurityException) {
                false
            }
        }
    }

    /** A health data request: the records of its type between its start and end, in one part. */
    private fun onHealthRequest(request: JsonObject, encrypted: Boolean) {
        val start = request.get("startTime").asLong
        val end = request.get("endTime").asLong
        val records = healthSamples[request.get("type").asInt].orEmpty().filter { (time, _) -> time in start..end }
        val answer = mapOf(
            "id" to request.get("id").asLong, "total" to 1, "current" to 0,
            "data" to records.map { (time, value) -> mapOf("timestamp" to time, "value" to value) },
        )
        send(TAG_HEALTH, Gson().toJson(mapOf("topic" to TOPIC_HEALTH_RESPONSE, "data" to answer)), encrypted)
    }

    private fun onTopic(tag: String, json: JsonObject, encrypted: Boolean) {
        val topic = json.get("topic")?.asString ?: return
        if (tag == TAG_SETTINGS && (topic == TOPIC_NOTIFICATION_SYNC || topic == TOPIC_NOTIFICATION_DISPATCH)) return onNotification(topic, json, encrypted)
        if (tag == TAG_SETTINGS && topic in PASSCODE_WRITES) return onPasscode(topic, encrypted)
        if (topic == TOPIC_WATCHFACE_LIST || topic == TOPIC_WATCHFACE_SELECTED) return onWatchFaces(topic, json, encrypted)
        if (topic in CONFIGURATOR_TOPICS) return send(tag, Gson().toJson(onConfiguratorTopic(topic, json)), encrypted)
        // the app's control apps come as watch id to 1 or 0 beside the topic; a sync asks for them
        if (topic == TOPIC_CONTROLS_CONTENT) return json.entrySet().forEach { (id, value) ->
            if (id != "topic" && value.isJsonPrimitive && value.asJsonPrimitive.isNumber) controls[id] = value.asInt
        }
        if (topic == TOPIC_CONTROLS_SYNC) return send(tag, Gson().toJson(controls + ("topic" to TOPIC_CONTROLS_CONTENT)), encrypted)
        if (topic == TOPIC_FEATURES) return send(tag, Gson().toJson(mapOf("topic" to topic, "features" to features)), encrypted)
        if (topic == TOPIC_MY_MODE_DESIGN) return run { myModeDesign = json.getAsJsonObject("modeBean") }
        val data = json.getAsJsonObject("data")
        when (json.get("action")?.asString) {
            "write" -> data?.entrySet()?.forEach { (field, value) ->
                if (field == GRADIENT_FIELD) selectedGradient = value.asString.toInt()
                else values[field] = if (value.isJsonPrimitive) value.asString else value.toString()
                topicFields.getOrPut(topic) { ConcurrentHashMap.newKeySet() }.add(field)
            }
            "read" -> {
                // the phone's services (permissions) are asked for under the field of their group
                val asked = json.getAsJsonArray("fields")?.flatMap { if (it.asString == SHARE_SERVICES) PERMISSION_FIELDS else listOf(it.asString) }
                    ?: topicFields[topic].orEmpty().toList()
                val answer = asked.mapNotNull { field ->
                    when {
                        topic == TOPIC_BATTERY && field == BATTERY_FIELD -> field to batteryLevel.toString()
                        field == GRADIENT_FIELD -> field to selectedGradient.toString()
                        else -> values[field]?.let { field to it }
                    }
                }.toMap()
                send(tag, topicJson(topic, answer), encrypted)
            }
        }
    }

    /**
     * The notification settings: the sync read is answered with the vibration and privacy the watch
     * keeps; what the phone dispatches (either of them) replaces it.
     */
    private fun onNotification(topic: String, json: JsonObject, encrypted: Boolean) {
        if (topic == TOPIC_NOTIFICATION_SYNC) return send(TAG_SETTINGS, notificationJson(topic), encrypted)
        json.get("vibrate")?.let { notificationVibration = it.asInt }
        json.get("privacy")?.let { notificationPrivacy = it.asInt }
    }

    /**
     * The notification app list: a read (type 0) is answered with the watch's list, a write
     * (type 1) sets whether each app it names is allowed, and is answered with the list then.
     */
    private fun onAppList(json: JsonObject, encrypted: Boolean) {
        val id = json.get("id")?.asLong ?: return
        if (json.get("type")?.asInt == 1) json.getAsJsonArray("appList")?.map { it.asJsonObject }?.forEach { asked ->
            notificationApps.find { it.get("appId") == asked.get("appId") }?.add("allowNotification", asked.get("allowNotification"))
        }
        send(TAG_APP_LIST, Gson().toJson(mapOf("id" to id, "responseCode" to 1, "appList" to notificationApps)), encrypted)
    }

    /**
     * What the wearer does on the watch, which asks the phone on the topic the watch uses for it:
     * "pingmyphone" rings the phone, "wifi" asks for the password of the home network (WPA2), "openapp"
     * has the app open the watch's permissions, "quickaccess" its quick access, "error" reports error
     * 820 (the watch cannot be paired), "reset" resets the watch, which then forgets the phone.
     */
    fun request(name: String) {
        val (tag, message) = when (name) {
            "pingmyphone" -> TAG_HOME to mapOf("topic" to "startping")
            "wifi" -> TAG_SETTINGS to mapOf("topic" to "reqwificonnect", "wifiname" to "Maison", "encrypt" to 2)
            "openapp" -> TAG_OPEN_APP to mapOf("category" to "permission", "action" to "open")
            "quickaccess" -> TAG_HOME to mapOf("topic" to "openQuickAccess")
            "error" -> TAG_ERROR to mapOf("errorCodeItems" to listOf(mapOf("errorCode" to 820, "timestamp" to System.currentTimeMillis())))
            "reset" -> TAG_SETTINGS to mapOf("topic" to "topic_resetAndRestart")
            else -> error("no watch request \"$name\" (pingmyphone, wifi, openapp, quickaccess, error, reset)")
        }
        send(tag, Gson().toJson(message), encrypted = false)
        if (name == "reset") {
            accessCode = null
            linked = false
        }
    }

    private fun notificationJson(topic: String) =
        Gson().toJson(mapOf("topic" to topic, "vibrate" to notificationVibration, "privacy" to notificationPrivacy))

    /**
     * The passcode: asked to activate it, the watch has its wearer type a code and confirm it; the
     * same code twice sets it (screen lock on), two different ones cancel on the watch. Asked to
     * deactivate it, the watch drops it. Each outcome goes back to the phone on its topic.
     */
    private fun onPasscode(topic: String, encrypted: Boolean) {
        val answer = when (topic) {
            TOPIC_PASSCODE_ACTIVATE -> typedPasscode.let { typed ->
                if (typed.size == 2 && typed[0] == typed[1]) TOPIC_PASSCODE_ACTIVATE.also { passcode = typed[0] }
                else TOPIC_PASSCODE_CANCELED_ON_WATCH
            }
            TOPIC_PASSCODE_DEACTIVATE -> topic.also { passcode = null }
            else -> topic
        }
        values[SCREEN_LOCK] = if (passcode != null) "1" else "0"
        send(TAG_SETTINGS, topicJson(answer, mapOf(SCREEN_LOCK to values[SCREEN_LOCK]!!)), encrypted)
    }

    /**
     * A list with faces replaces the watch's list, an empty one asks for it; the answer is the list
     * kept. A selection of a face the watch has marks it alone as selected and is answered with it
     * and status 0; a face it doesn't have leaves the selection and is answered with status 1.
     */
    private fun onWatchFaces(topic: String, json: JsonObject, encrypted: Boolean) {
        val faces = json.getAsJsonArray(FIELD_WATCHFACE_LIST)?.map { it.asJsonObject }.orEmpty()
        if (topic == TOPIC_WATCHFACE_LIST) {
            if (faces.isNotEmpty()) watchFaces.apply { clear(); addAll(faces) }
            send(TAG_HOME, Gson().toJson(mapOf("topic" to topic, FIELD_WATCHFACE_LIST to watchFaces)), encrypted)
        } else {
            val selected = faces.firstOrNull()?.get("name")?.asString ?: return
            val found = face(selected) != null
            if (found) select(selected)
            val answer = watchFaces.filter { it.get("isSelect").asInt == 1 }
            send(TAG_HOME, Gson().toJson(mapOf("topic" to topic, FIELD_WATCHFACE_LIST to answer,
                "sendConfigStatus" to if (found) STATUS_OK else STATUS_NOT_FOUND)), encrypted)
        }
    }

    /**
     * The configurator's topics: the faces with their configurations; a configuration list sent
     * for a face (kept, and the last one shown when the face is to be selected); a face selected
     * with a configuration; the gradients of the face shown and the choice of one. A face the
     * watch doesn't have answers status 1, another configuration version 2, a configuration
     * that isn't names to numbers 3.
     */
    private fun onConfiguratorTopic(topic: String, json: JsonObject): Map<String, Any?> {
        val data = json.getAsJsonObject("data")
        return when (topic) {
            TOPIC_RALRENIA_WITH_CONFIGURATIONS -> mapOf("topic" to topic, "ralrenia" to watchFaces.map { face ->
                val name = face.get("name").asString
                mapOf("id" to name, "version" to watchFaceVersion, "name" to (watchFaceNames[name] ?: name), "isSelected" to (face.get("isSelect").asInt == 1),
                    "isNew" to (face.get("isNew").asInt == 1), "isHidden" to (face.get("isHide").asInt == 1),
                    "config" to (configs[name] ?: JsonObject()), "userConfigs" to userConfigs[name])
            })
            TOPIC_CONFIGURATOR_SEND_LIST -> {
                val list = data?.get("configs")?.takeIf { it.isJsonArray }?.asJsonArray
                val status = configStatus(data, list?.takeIf { it.all { config -> isConfig(config) } })
                if (status == STATUS_OK) {
                    val name = data!!.get("id").asString
                    userConfigs[name] = list!!
                    if (data.get("selectWatchface")?.asBoolean != false) {
                        select(name)
                        list.lastOrNull()?.let { configs[name] = it.asJsonObject }
                    }
                }
                mapOf("topic" to topic, "sendConfigStatus" to status)
            }
            TOPIC_SELECT_MY_WATCHFACE -> {
                val config = data?.get("config")
                val status = configStatus(data, config?.takeIf { it.isJsonNull || isConfig(it) })
                if (status == STATUS_OK) {
                    val name = data!!.get("id").asString
                    select(name)
                    if (!config!!.isJsonNull) configs[name] = config.asJsonObject
                }
                mapOf("topic" to topic, "sendConfigStatus" to status)
            }
            TOPIC_GRADIENTS_FOR_CURRENT_WATCHFACE -> mapOf("topic" to topic, "watchface" to mapOf(
                "watchfaceId" to watchFaces.firstOrNull { it.get("isSelect").asInt == 1 }?.get("name")?.asString,
                "watchfaceVersion" to watchFaceVersion, "gradients" to gradients,
                "selectedGradient" to gradients.firstOrNull { it.get("id").asInt == selectedGradient }))
            else -> { // select_gradient
                val id = json.getAsJsonObject("gradient")?.get("id")?.asInt
                val found = gradients.any { it.get("id").asInt == id }
                if (found) selectedGradient = id!!
                mapOf("topic" to topic, "StatusValue" to if (found) STATUS_OK else STATUS_NOT_FOUND)
            }
        }
    }

    /** Status of a configuration sent for the face data names: [config] is null when it is malformed. */
    private fun configStatus(data: JsonObject?, config: JsonElement?): Int = when {
        data?.get("id")?.takeIf { it.isJsonPrimitive }?.let { face(it.asString) } == null -> STATUS_NOT_FOUND
        data!!.get("version")?.takeIf { it.isJsonPrimitive }?.asInt != watchFaceVersion -> STATUS_VERSION_MISMATCH
        config == null -> STATUS_WRONG_FORMAT
        else -> STATUS_OK
    }

    private fun isConfig(element: JsonElement) = element.isJsonObject &&
        element.asJsonObject.entrySet().all { (_, value) -> value.isJsonPrimitive && value.asJsonPrimitive.isNumber }

    private fun face(name: String) = watchFaces.firstOrNull { it.get("name")?.asString == name }

    private fun select(name: String) =
        watchFaces.forEach { it.addProperty("isSelect", if (it.get("name")?.asString == name) 1 else 0) }

    private fun gradient(id: Int, name: String, tone: String, colors: List<String>) = JsonObject().apply {
        addProperty("id", id)
        addProperty("name", name)
        addProperty("singleToneColor", tone)
        addProperty("angle", 90)
        add("colors", JsonArray().apply { colors.forEach { add(it) } })
    }

    private fun topicJson(topic: String, data: Map<String, String>) =
        Gson().toJson(mapOf("topic" to topic, "fields" to data.keys.toList(), "data" to data))

    /** What the firmware update check reads: model, serial number, versions and locale. */
    private fun watchInfoJson() = Gson().toJson(mapOf(
        "topic" to TOPIC_READ_WATCH_INFO,
        "model" to values["model name"],
        "serialNumber" to values["serial number"],
        "firmwareVersion" to values["firmware version"],
        "componentVersion" to values["component version"],
        "locale" to values["locale"],
    ))

    private fun sendResponse(type: Int, code: Int, extra: Map<String, String>, encrypted: Boolean) =
        send(TAG_KEY_EXCHANGE_RESP, Gson().toJson(mapOf("mType" to type, "mCode" to code, "mExtra" to extra)), encrypted)

    private fun newAccessCode() = BigInteger(64, SecureRandom()).toString(16)

    @Synchronized
    private fun send(tag: String, json: String, encrypted: Boolean) {
        val payload = if (encrypted) encrypt(json.toByteArray()) else json.toByteArray()
        val bytes = Proto.Message.newBuilder()
            .setHeader(Proto.Header.newBuilder().setMessageTag(tag)
                .setMessageFlag(if (encrypted) TEMPORARY_ENCRYPT else 0)
                .setTimestamp(System.currentTimeMillis()))
            .setPayload(ByteString.copyFrom(payload))
            .setSequence(++sequence)
            .build().toByteArray()
        try {
            val out = output ?: return
            bytes.toList().chunked(MAX_PACKET).forEachIndexed { index, piece ->
                val more = (index + 1) * MAX_PACKET < bytes.size
                val length = piece.size + 1
                out.write(byteArrayOf(0xFD.toByte(), 0xFE.toByte(), (length shr 8).toByte(), length.toByte(),
                    if (more) 1 else 0) + piece.toByteArray())
            }
            out.flush()
        } catch (_: IOException) {
            // link closed
        }
    }

    private var sequence = 0L

    private fun encrypt(text: ByteArray): ByteArray {
        val iv = ByteArray(16).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding").apply { init(Cipher.ENCRYPT_MODE, temporaryKey, IvParameterSpec(iv)) }
        return iv + cipher.doFinal(text)
    }

    private fun decrypt(text: ByteArray): ByteArray? {
        val key = temporaryKey ?: return null
        if (text.size <= 16) return null
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            .apply { init(Cipher.DECRYPT_MODE, key, IvParameterSpec(text.copyOfRange(0, 16))) }
        return cipher.doFinal(text, 16, text.size - 16)
    }

    private fun readFully(input: InputStream, length: Int): ByteArray {
        val buffer = ByteArray(length)
        var read = 0
        while (read < length) {
            val n = input.read(buffer, read, length - read)
            if (n < 0) throw IOException("closed")
            read += n
        }
        return buffer
    }

    private companion object {
        const val MAX_PACKET = 499
        const val TEMPORARY_ENCRYPT = Int.MIN_VALUE
        const val TAG_KEY_EXCHANGE_REQ = "SYSTEM.KEY_EXCHANGE.REQ"
        const val TAG_KEY_EXCHANGE_RESP = "SYSTEM.KEY_EXCHANGE.RESP"
        const val TAG_SETTINGS = "com.ixtanex.wearable.ble.tag.settings"
        const val TAG_HOME = "com.ixtanex.wearable.ble.tag.watchhome"
        const val TAG_FOTA = "com.ixtanex.wearable.ble.tag.fota"
        const val TAG_APP_LIST = "com.ixtanex.wearable.notification.applist"
        const val TAG_PAIRING = "com.ixtanex.wearable.ble.tag.pairing"
        const val TAG_HEALTH = "com.ixtanex.wearable.health"
        const val TAG_CALENDAR = "com.ixtanex.wearable.sync.calendar"
        const val TAG_CALENDAR_UPDATE = "com.ixtanex.wearable.update.calendar"
        const val TAG_LOCATION = "com.ixtanex.wearable.location"
        const val TAG_OPEN_APP = "companion_open_app"
        const val TAG_ERROR = "com.ixtanex.wearable.ERROR_CODE"
        const val TOPIC_SYNC_SUCCESS = "syncsuccess"
        const val TOPIC_SYNC_START = "syncstart"
        const val TOPIC_HEALTH_REQUEST = "dataRequest"
        const val TOPIC_HEALTH_RESPONSE = "dataResponse"
        const val TOPIC_BATTERY = "syncbattery"
        const val TOPIC_READ_WATCH_INFO = "topic_read_watch_info"
        const val TOPIC_WATCHFACE_LIST = "watchfacelist"
        const val TOPIC_WATCHFACE_SELECTED = "watchfaceselected"
        const val FIELD_WATCHFACE_LIST = "watchFaceBeanList"
        const val TOPIC_CONTROLS_CONTENT = "controlsappcontent"
        const val TOPIC_CONTROLS_SYNC = "controlsappsync"
        const val BATTERY_FIELD = "battery_level"
        /** The gradient theme the watch shows ([selectedGradient]), as the settings tag reads and writes it. */
        const val GRADIENT_FIELD = "system_user_gradient"
        const val TOPIC_FEATURES = "watch_features"
        const val FEATURE_MY_MODE = "mymode"
        const val TOPIC_MY_MODE_DESIGN = "ModeDesign"
        const val TOPIC_RALRENIA_WITH_CONFIGURATIONS = "ralrenia_with_configurations"
        const val TOPIC_CONFIGURATOR_SEND_LIST = "wf_configurator_send_list"
        const val TOPIC_SELECT_MY_WATCHFACE = "select_wf"
        const val TOPIC_GRADIENTS_FOR_CURRENT_WATCHFACE = "gradients_for_current_watchface"
        const val TOPIC_SELECT_GRADIENT = "select_gradient"
        val CONFIGURATOR_TOPICS = setOf(TOPIC_RALRENIA_WITH_CONFIGURATIONS, TOPIC_CONFIGURATOR_SEND_LIST,
            TOPIC_SELECT_MY_WATCHFACE, TOPIC_GRADIENTS_FOR_CURRENT_WATCHFACE, TOPIC_SELECT_GRADIENT)
        const val STATUS_OK = 0
        const val STATUS_NOT_FOUND = 1
        const val STATUS_VERSION_MISMATCH = 2
        const val STATUS_WRONG_FORMAT = 3
        const val TOPIC_NOTIFICATION_SYNC = "syncnotification"
        const val TOPIC_NOTIFICATION_DISPATCH = "dispatchnotification"
        const val TOPIC_PASSCODE_ACTIVATE = "activepasscode"
        const val TOPIC_PASSCODE_DEACTIVATE = "disactivepasscode"
        const val TOPIC_PASSCODE_CANCELED_ON_WATCH = "passcodeCanceledTopic"
        val PASSCODE_WRITES = setOf(TOPIC_PASSCODE_ACTIVATE, TOPIC_PASSCODE_DEACTIVATE, "cancleactivepasscode")
        const val SCREEN_LOCK = "system_settings_security_screen_lock"
        const val TOPIC_PERMISSIONS_SYNC = "syncpermissions"
        const val SHARE_SERVICES = "system_share_services"
        val PERMISSION_FIELDS = listOf("calendar", "contact", "notification", "location", "media", "reminder", "health")
        const val TYPE_CERT_CHAIN = 0
        const val TYPE_ACCESS_CODE = 2
        const val TYPE_TEMPORARY_AES = 3
        const val CODE_SUCCESS = 0
        const val CODE_REFUSED = 1
        const val CODE_NOT_PAIRED = 2
        const val CODE_ACCESS_CODE_NOT_MATCH = 4
    }
}
