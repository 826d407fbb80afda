/*
 * Translates phone-side requests into JSON commands sent to a paired watch through Thv3ComHelper,
 * and turns watch messages back into Rx streams, Flows and model objects. Outgoing calls build a
 * comm object or command, serialise it with toJsonObject and send it under a header tag. Some of
 * them also wait for a reply on a given topic through sendAndListen. Incoming streams either wrap
 * listenTopic or register a raw message callback whose handler feeds an emitter. Four mutable
 * callback fields hold at most one live registration per kind, so each new subscription to the
 * matching listen method replaces the previous one. Connection status comes from the per-address
 * CompanionClientManager instance, and the reset paths tear that instance and the stored security
 * provider down.
 */
package app.companion2

import android.annotation.SuppressLint
import android.content.Context
import android.telephony.TelephonyManager
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.ixtanex.wearable.phone.companion.CompanionClientManager
import com.ixtanex.wearable.phone.companion.CompanionMessage
import com.galtaren.android.arch.domain.extension.companionDeviceManager
import com.galtaren.android.arch.domain.extension.flowDebugImpl
import com.galtaren.android.arch.domain.extension.versionName
import com.galtaren.android.arch.domain.extension.rx2.debugImpl
import com.galtaren.android.arch.domain.extension.toJsonObject
import com.galtaren.android.arch.domain.extension.toPrettyJson
import com.galtaren.data.thv3.model.Thv3BondState
import com.galtaren.data.thv3.model.Thv3ControlApp
import com.galtaren.data.thv3.model.Thv3Error
import com.galtaren.data.thv3.model.Thv3InfoField
import com.galtaren.data.thv3.model.Thv3MyDayService
import com.galtaren.data.thv3.model.Thv3OpenAppRequest
import com.galtaren.data.thv3.model.Thv3Source
import com.galtaren.data.thv3.model.Thv3SourcesMap
import com.galtaren.data.thv3.model.Thv3WifiReq
import com.galtaren.data.thv3.model.toWatchMap
import com.galtaren.data.thv3.calvemex.calvemex.entity.HeaderTag.HEADER_TAG_ERROR
import com.galtaren.data.thv3.calvemex.calvemex.entity.HeaderTag.HEADER_TAG_FOTA
import com.galtaren.data.thv3.calvemex.calvemex.entity.HeaderTag.HEADER_TAG_HOME
import com.galtaren.data.thv3.calvemex.calvemex.entity.HeaderTag.HEADER_TAG_OPEN_APP
import com.galtaren.data.thv3.calvemex.calvemex.entity.HeaderTag.HEADER_TAG_PAIRING
import com.galtaren.data.thv3.calvemex.calvemex.entity.HeaderTag.HEADER_TAG_SETTINGS
import com.galtaren.data.thv3.calvemex.calvemex.entity.MessageTopic.TOPIC_CONTROLS_CHANGE
import com.galtaren.data.thv3.calvemex.calvemex.entity.MessageTopic.TOPIC_GET_WATCHFACE_LIST
import com.galtaren.data.thv3.calvemex.calvemex.entity.MessageTopic.TOPIC_INFO
import com.galtaren.data.thv3.calvemex.calvemex.entity.MessageTopic.TOPIC_MODE_MYMODE_OPEN
import com.galtaren.data.thv3.calvemex.calvemex.entity.MessageTopic.TOPIC_MYDAY_ORDER_CHANGE
import com.galtaren.data.thv3.calvemex.calvemex.entity.MessageTopic.TOPIC_NOTIFICATION_NEW_UPDATE
import com.galtaren.data.thv3.calvemex.calvemex.entity.MessageTopic.TOPIC_OPEN_TRAVEL_REQ
import com.galtaren.data.thv3.calvemex.calvemex.entity.MessageTopic.TOPIC_PASSCODE_ACTIVATE
import com.galtaren.data.thv3.calvemex.calvemex.entity.MessageTopic.TOPIC_PASSCODE_CANCELLED_FROM_APP
import com.galtaren.data.thv3.calvemex.calvemex.entity.MessageTopic.TOPIC_PASSCODE_DEACTIVATE
import com.galtaren.data.thv3.calvemex.calvemex.entity.MessageTopic.TOPIC_PASSCODE_SECURITY
import com.galtaren.data.thv3.calvemex.calvemex.entity.MessageTopic.TOPIC_PING_STOP
import com.galtaren.data.thv3.calvemex.calvemex.entity.MessageTopic.TOPIC_READ_WATCH_INFO
import com.galtaren.data.thv3.calvemex.calvemex.entity.MessageTopic.TOPIC_RESET
import com.galtaren.data.thv3.calvemex.calvemex.entity.MessageTopic.TOPIC_RESET_AND_RESTART
import com.galtaren.data.thv3.calvemex.calvemex.entity.MessageTopic.TOPIC_SEND_WIFI_NAME
import com.galtaren.data.thv3.calvemex.calvemex.entity.MessageTopic.TOPIC_WATCHFACE_SELECTED
import com.galtaren.data.thv3.calvemex.calvemex.entity.MessageTopic.TOPIC_WIFI_CONNECT
import com.galtaren.data.thv3.calvemex.calvemex.entity.MessageTopic.TOPIC_WIFI_CURRENT
import com.galtaren.data.thv3.calvemex.calvemex.entity.MessageTopic.TOPIC_WIFI_SHARED
import com.galtaren.data.thv3.calvemex.calvemex.entity.MessageTopic.TOPIC_WIFI_SHARING
import com.galtaren.data.thv3.calvemex.calvemex.entity.MessageTopic.TOPIC_WRITE_SYSTEM_PAIRING_OS
import com.galtaren.data.thv3.calvemex.calvemex.entity.PairingMsgBean
import com.galtaren.data.thv3.calvemex.calvemex.entity.open_app.OpenAppRequest
import com.galtaren.data.thv3.calvemex.calvemex.entity.open_app.OpenAppRequestMapData
import com.galtaren.data.thv3.calvemex.calvemex.entity.open_app.OpenAppRequestPhoneCallData
import com.galtaren.data.thv3.calvemex.calvemex.entity.open_app.OpenAppWatchFaceActionRequest
import com.galtaren.data.thv3.calvemex.calvemex.entity.watchface.Thv3WatchFaceEntity
import com.galtaren.data.thv3.calvemex.calvemex.entity.watchface.Thv3WatchFaceListEntity
import com.galtaren.data.thv3.calvemex.calvemex.entity.watchface.mapper.Thv3WatchFaceEntityMapper
import com.galtaren.data.thv3.calvemex.thv3comm.MyDayCommObject
import com.galtaren.data.thv3.calvemex.thv3comm.NotificationNewUpdateObject
import com.galtaren.data.thv3.calvemex.thv3comm.PasscodeCommObject
import com.galtaren.data.thv3.calvemex.thv3comm.PhoneInfoUpdateCommObject
import com.galtaren.data.thv3.calvemex.thv3comm.PhoneOSCommObject
import com.galtaren.data.thv3.calvemex.thv3comm.PhoneOSHelper
import com.galtaren.data.thv3.calvemex.thv3comm.ReadWatchInfoObject
import com.galtaren.data.thv3.calvemex.thv3comm.ResetCommObject
import com.galtaren.data.thv3.calvemex.thv3comm.RetrieveInfoCommObject
import com.galtaren.data.thv3.calvemex.thv3comm.SendWifiNameCommObject
import com.galtaren.data.thv3.calvemex.thv3comm.WifiAlternativeCommObject
import com.galtaren.data.thv3.calvemex.thv3comm.WifiCommObject
import com.galtaren.data.thv3.watchface.model.Thv3WatchFace
import calvemex.commands.WatchFaceListCommand
import calvemex.commands.WatchFaceSelectedCommand
import exceptions.IoFailureException
import vr.Thv3FotaRemoteEntity
import fota.Thv3WatchInfo
import app.thv3.companion.Thv3ComHelper
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import thv3.security.Thv3SecurityProvider
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Keeps no per-watch state except the four callback slots and the connection subject. Every method
 * takes the watch address explicitly, so one instance can serve several addresses, while each
 * callback slot is shared across all of them.
 */
class Thv3ManagerImpl (
    private val context: Context,
    private val thv3ComHelper: Thv3ComHelper,
    private val watchFaceEntityMapper: Thv3WatchFaceEntityMapper
) {

    /*---------------------------------------------------
    properties
    ---------------------------------------------------*/

    private val connectionSubject: Subject<Pair<String, Boolean>> = PublishSubject.create()

    /**
     * Current travel-request registration. Each registerTravelCallback call replaces it, and it is
     * cleared only when the emitter that created it is cancelled.
     */
    private var travelCallback: CompanionClientManager.MessageCallback? = null

    /**
     * Current home-header registration used by listenHomeEvents; it follows the same
     * replace-and-clear rule as travelCallback.
     */
    private var homeCallback: CompanionClientManager.MessageCallback? = null

    /**
     * Current settings-header registration used by listenSettingsEvents; it is replaced by each
     * new subscription.
     */
    private var settingsCallback: CompanionClientManager.MessageCallback? = null

    /**
     * Current error-header registration used by listenErrors; it is replaced by each new
     * subscription.
     */
    private var errorCallback: CompanionClientManager.MessageCallback? = null

    /*---------------------------------------------------
    functions
    ---------------------------------------------------*/

    fun setSource(
        deviceAddress: String,
        source: Thv3Source,
        value: Boolean
    ): Completable = Completable
        .fromAction { thv3ComHelper.setSource(deviceAddress, source, value) }
        .subscribeOn(AndroidSchedulers.mainThread())
        .observeOn(Schedulers.io())

    /**
     * Tells the watch that the passcode flow was cancelled on the phone by writing "3" to the
     * screen-lock key. setPasscodeActive writes "1" or "0" to the same key, so all three values
     * share one field.
     */
    fun cancelPasscode(deviceAddress: String): Completable {
        return thv3ComHelper.sendMessage(
            deviceAddress,
            HEADER_TAG_SETTINGS,
            PasscodeCommObject(
                topic = TOPIC_PASSCODE_CANCELLED_FROM_APP.tag,
                action = "write",
                data = mapOf("system_settings_security_screen_lock" to "3")
            ).toJsonObject()
        )
    }

    /**
     * Applies a whole source map in one action that runs on the main thread. A null map completes
     * without sending anything.
     */
    fun applySourcesAsync(
        deviceAddress: String,
        sourceMap: Thv3SourcesMap?
    ): Completable =
        Completable
            .fromAction {
                // Entries are applied one by one in the map's iteration order, each as its own
                // setSource call.
                sourceMap?.forEach { (source, enabled) ->
                    try {
                        // Catching per entry means a failing source is only logged and the loop
                        // goes on with the rest. As a result, the Completable still completes
                        // rather than failing.
                        thv3ComHelper.setSource(
                            deviceAddress,
                            source,
                            enabled
                        )
                    } catch (e: Exception) {
                        timber.log.Timber.w("sendServices setSource exception: $e")
                    }
                }
            }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(Schedulers.io())

    /**
     * Sends a read request under the FOTA header and waits for the reply on the same topic. The
     * whole reply payload, not a "data" sub-object, is parsed as Thv3WatchInfo.
     */
    fun readWatchInfo(deviceAddress: String): Single<Thv3WatchInfo> =
        thv3ComHelper
            .sendAndListen(
                deviceAddress,
                HEADER_TAG_FOTA,
                TOPIC_READ_WATCH_INFO,
                ReadWatchInfoObject(
                    TOPIC_READ_WATCH_INFO.tag
                ).toJsonObject()
            )
            .map { message ->
                Gson().fromJson<Thv3WatchInfo>(
                    String(message.payload),
                    object : TypeToken<Thv3WatchInfo>() {}.type
                )
            }

    /**
     * Uploads the full watch-face list and completes only after the watch reports a list back; the
     * returned list is not compared with what was sent. observeWatchFaceList sends its own list
     * request when subscribed, so the andThen step issues a second message after the upload. It
     * then takes the first list that arrives on TOPIC_GET_WATCHFACE_LIST.
     */
    fun setWatchFaceList(
        deviceAddress: String,
        watchFaceList: List<Thv3WatchFace>

    ): Completable {

        // Each model is converted to its entity form with the mapper before serialising, keeping
        // the caller's order.
        val entityList = watchFaceList.map { watchFace -> watchFaceEntityMapper.asEntity(watchFace) }
        //send first
        return thv3ComHelper.sendMessage(
            deviceAddress,
            HEADER_TAG_HOME,
            WatchFaceListCommand(
                entityList
            ).toJsonObject())
            //then wait for the updated watch face list
            .andThen(
                observeWatchFaceList(deviceAddress).firstElement().ignoreElement()
            )
            .debugImpl(
                "Thv3ManagerImpl",
                "setWatchFaceListConfiguration",
                nameAndArgs = *arrayOf(
                    "deviceAddress" to deviceAddress,
                    "watchFaceList" to watchFaceList.toPrettyJson()
                )
            )
    }

    /**
     * Connects only when isConnected reports false. Calling it on a connected watch therefore
     * returns an already-completed Completable without touching the link.
     */
    fun connectDevice(deviceAddress: String):Completable {
        // The check runs when connectDevice is called, not when the Completable is subscribed. A
        // status change in between is not seen, and an unknown status throws here synchronously
        // from isConnected.
        if (isConnected(deviceAddress = deviceAddress).not())
        {
            return thv3ComHelper.connect(deviceAddress)
        }
        return  Completable.complete()
    }

    /**
     *
     * Send Wi-Fi information to watch to establish alternative connexion
     */
    fun sharePairingWifi(
        deviceAddress: String,
        ssid: String,
        password: String
    ): Completable {
        // The credentials go out on TOPIC_WIFI_SHARING, but the reply is awaited on
        // TOPIC_WIFI_SHARED, so the request topic and the reply topic differ.
        return thv3ComHelper
            .sendAndListen(
                deviceAddress,
                HEADER_TAG_PAIRING,
                TOPIC_WIFI_SHARED,
                WifiAlternativeCommObject(
                    topic = TOPIC_WIFI_SHARING.tag,
                    wifiname = ssid,
                    wifipw = password
                ).toJsonObject()
            )
            .map { message ->
                val pairingMsgBean = Gson().fromJson<PairingMsgBean>(
                    String(message.payload),
                    object : TypeToken<PairingMsgBean?>() {}.type
                )
                // Only isConnect == 1 counts as success. A value of 0, any other number, or a null
                // bean (Gson returns null for an empty payload) throws IoFailureException, which
                // fails the Completable after ignoreElement.
                if (pairingMsgBean?.isConnect == 1) true else throw IoFailureException()
            }
            .ignoreElement()
    }

    /**
     * Each subscription registers a fresh error callback. A second subscriber replaces the first
     * one's callback, so only the newest subscriber keeps receiving errors.
     */
    fun listenErrors(
        deviceAddress: String
    ): Observable<Thv3Error> =
        Observable
            .create<Thv3Error> { emitter ->
                registerErrorCallback(deviceAddress, emitter)
            }

    /**
     * Completes once the connect request is sent, with no wait for the watch to report whether the
     * Wi-Fi join worked.
     */
    fun connectWifi(
        deviceAddress: String,
        ssid: String,
        password: String,
        encrypt: String
    ): Completable {
        return thv3ComHelper.sendMessage(
            deviceAddress,
            HEADER_TAG_SETTINGS,
            WifiCommObject(
                topic = TOPIC_WIFI_CONNECT.tag,
                wifiname = ssid,
                wifipw = password,
                encrypt = encrypt
            ).toJsonObject()
        )
    }

    /**
     * Asks for the watch's current Wi-Fi with an empty command for that topic. This Completable
     * carries no reply data.
     */
    fun getCurrentWifi(deviceAddress: String): Completable {
        return thv3ComHelper.sendMessage(
            deviceAddress,
            HEADER_TAG_SETTINGS,
            TOPIC_WIFI_CURRENT.toEmptyCommand().toJsonObject()
        )
    }

    /**
     * Send failures are swallowed by onErrorComplete, so the local teardown still runs when the
     * watch cannot be reached. The three-second delay sits between the send and the teardown,
     * which gives the command that long before the client is stopped.
     */
    fun reset(deviceAddress: String): Completable {
        //send the command
        return thv3ComHelper.sendMessage(
            deviceAddress,
            HEADER_TAG_SETTINGS,
            ResetCommObject(
                topic = TOPIC_RESET.tag,
                action = "write"
            ).toJsonObject()
        )
            .onErrorComplete()
            .delay(3, TimeUnit.SECONDS)
            //then disconnect and reset
            .andThen(
                Completable.fromCallable { resetAndDisconnect(deviceAddress) }
            )
            .debugImpl(
                "Thv3ManagerImpl",
                "reset",
                nameAndArgs = *arrayOf("deviceAddress" to deviceAddress)
            )
    }

    /**
     * Runs only the local teardown, with no message to the watch and no delay.
     */
    fun resetFromWatch(deviceAddress: String): Completable {
        return Completable
            .fromCallable { resetAndDisconnectFromWatch(deviceAddress) }
            .debugImpl(
                "Thv3ManagerImpl",
                "resetFromWatch",
                nameAndArgs = *arrayOf("deviceAddress" to deviceAddress)
            )
    }

    /**
     * Stops the per-address client before disconnectAndReset on the same instance, then clears the
     * security provider stored for that address. Each getInstance call looks the client up again
     * by address.
     */
    private fun resetAndDisconnect(deviceAddress: String) {
        CompanionClientManager.getInstance(deviceAddress).stop()
        CompanionClientManager.getInstance(deviceAddress).disconnectAndReset()
        Thv3SecurityProvider.getProvider(context, deviceAddress).clear()
    }

    /**
     * Performs the same three steps in the same order as resetAndDisconnect.
     */
    private fun resetAndDisconnectFromWatch(deviceAddress: String) {
        CompanionClientManager.getInstance(deviceAddress).stop()
        CompanionClientManager.getInstance(deviceAddress).disconnectAndReset()
        Thv3SecurityProvider.getProvider(context, deviceAddress).clear()
    }

    /**
     * Requests several info fields in one message, each translated with watchId. It then maps the
     * reply's "data" object back to the caller's enum keys.
     */
    fun readInfoFields(
        deviceAddress: String,
        fields: Set<Thv3InfoField>
    ): Single<Map<Thv3InfoField, String>> =
        thv3ComHelper
            .sendAndListen(
                deviceAddress,
                HEADER_TAG_SETTINGS,
                TOPIC_INFO,
                RetrieveInfoCommObject(
                    fields = fields.map { field -> field.watchId() }
                ).toJsonObject()
            )
            .map { message ->
                val map =
                    getPayloadData<Map<String, String>>(
                        message
                    )

                // Example: for fields {A, B}, where the reply data holds only A's id mapped to
                // "1.2", the result is {A: "1.2", B: null}. Fields absent from the reply therefore
                // become null values, and a missing "data" object makes the map lookup fail.
                fields.associateWith { field -> map[field.watchId()] } as Map<Thv3InfoField, String>
            }

    /**
     * Forwards the remote update's code and newComponentVersion unchanged as the write payload
     * under the FOTA header.
     */
    fun sendNewUpdateNotification(
        deviceAddress: String,
        fotaRemoteEntity: Thv3FotaRemoteEntity
    ): Completable =
        thv3ComHelper.sendMessage(
            deviceAddress,
            HEADER_TAG_FOTA,
            NotificationNewUpdateObject(
                topic = TOPIC_NOTIFICATION_NEW_UPDATE.tag,
                action = "write",
                data = mapOf(
                    "code" to fotaRemoteEntity.code,
                    "newComponentVersion" to fotaRemoteEntity.newComponentVersion
                )
            ).toJsonObject()
        )

    /**
     * Builds the language field as language-country_SIMCOUNTRY. For example, locale fr_FR with SIM
     * country "be" gives "fr-fr_BE", and the same locale with no usable SIM or network country
     * gives "fr-fr_UNKNOWN". The companion version and the phone OS id are sent alongside it.
     */
    fun sendPhoneInfoUpdate(deviceAddress: String): Completable {
        // Both log lines run when this method is called, around obtaining the Completable, not
        // when a subscriber runs it.
        timber.log.Timber.d("sendPhoneInfoUpdate begin")
        val sendMessage = thv3ComHelper.sendMessage(
            deviceAddress,
            HEADER_TAG_SETTINGS,
            PhoneInfoUpdateCommObject(
                data = mapOf(
                    "field_language_changed" to "${Locale.getDefault().language.lowercase()}-${Locale.getDefault().country.lowercase()}_${getSimCountry(
                        context
                    )?.uppercase() ?: "UNKNOWN"}",
                    "field_companion_version" to context.versionName,
                    "field_setting_os_detail" to PhoneOSHelper.getPhoneOsCommId(context),
                )
            ).toJsonObject()
        )
        timber.log.Timber.d("sendPhoneInfoUpdate end")
        return sendMessage
    }

    /**
     * Send errors are swallowed, so the Completable that stops the ping always completes.
     */
    fun sendStopPing(deviceAddress: String): Completable =
        thv3ComHelper.sendMessage(
            deviceAddress,
            HEADER_TAG_HOME,
            TOPIC_PING_STOP.toEmptyCommand().toJsonObject()
        ).onErrorComplete()
            .debugImpl(
                "Thv3ManagerImpl",
                "sendStopPing",
                nameAndArgs = *arrayOf("deviceAddress" to deviceAddress)
            )

    /**
     * Sends the phone's Wi-Fi name as a settings write under the "phone_wifi_name" key.
     */
    fun sendWifiName(
        deviceAddress: String,
        wifiName: String
    ): Completable {
        return thv3ComHelper.sendMessage(
            deviceAddress,
            HEADER_TAG_SETTINGS,
            SendWifiNameCommObject(
                topic = TOPIC_SEND_WIFI_NAME.tag,
                action = "write",
                data = mapOf(
                    "phone_wifi_name" to wifiName
                )
            ).toJsonObject()
        )
    }

    /**
     * Converts the app toggles with toWatchMap and then adds the topic key. Map.plus lets this
     * "topic" entry win over any key of the same name produced by toWatchMap.
     */
    fun setControlApps(
        deviceAddress: String,
        map: Map<Thv3ControlApp, Boolean>
    ): Completable =
        thv3ComHelper
            .sendMessage(
                deviceAddress,
                HEADER_TAG_HOME,
                (map
                    .toWatchMap()
                    .plus("topic" to TOPIC_CONTROLS_CHANGE.tag))
                    .toJsonObject()
            )
            .debugImpl(
                "Thv3ManagerImpl",
                "setControlApps",
                nameAndArgs = *arrayOf(
                    "deviceAddress" to deviceAddress,
                    "map" to map
                )
            )

    /**
     * Declares the phone OS with the literal "Android". Any send error is passed to
     * WatchExceptionToThv3ErrMapper, and the Completable it returns replaces the failed one.
     */
    fun writeSystemPairingOs(
        deviceAddress: String
    ): Completable =
        thv3ComHelper
            .sendMessage(
                deviceAddress,
                HEADER_TAG_SETTINGS,
                PhoneOSCommObject(
                    topic = TOPIC_WRITE_SYSTEM_PAIRING_OS.tag,
                    action = "write",
                    data = mapOf("system_pairing_os" to "Android")
                ).toJsonObject()
            )
            .onErrorResumeNext(WatchExceptionToThv3ErrMapper)

    /**
     * Only enabled services are sent, in list order, as one comma-separated string of ids produced
     * by WatchIdMapper. For example, services A (on), B (off) and C (on) send A's id and C's id
     * joined as "idA,idC". Disabled services are left out entirely rather than sent with a flag.
     */
    fun sendMyDayOrder(
        deviceAddress: String,
        allOrderedServices: List<Thv3MyDayService>
    ): Completable {

        // enabled services, comma separated
        val services = allOrderedServices
            .filter { it.enabled }
            .joinToString(separator = ",", transform = WatchIdMapper)

        // send
        return thv3ComHelper.sendMessage(
            deviceAddress,
            HEADER_TAG_SETTINGS,
            MyDayCommObject(
                topic = TOPIC_MYDAY_ORDER_CHANGE.tag,
                action = "write",
                data = mapOf("system_myday_tiles_order" to services)
            ).toJsonObject()
        )
    }

    /**
     * activate = true writes the activate topic with lock value "1", and false writes the
     * deactivate topic with "0". Both the topic and the value come from the same boolean, so they
     * cannot disagree.
     */
    fun setPasscodeActive(deviceAddress: String, activate: Boolean): Completable =
        thv3ComHelper.sendMessage(
            deviceAddress,
            HEADER_TAG_SETTINGS,
            PasscodeCommObject(
                topic = if (activate) TOPIC_PASSCODE_ACTIVATE.tag else TOPIC_PASSCODE_DEACTIVATE.tag,
                action = "write",
                data = mapOf("system_settings_security_screen_lock" to if (activate) "1" else "0")
            ).toJsonObject()
        )

    /**
     * Only the id comes from the caller. The entity's three flags are fixed literals and are not
     * read from any stored watch face.
     */
    fun setSelectedWatchFace(
        deviceAddress: String,
        watchFaceId: String
    ): Completable {

        val watchFaceEntity: Thv3WatchFaceEntity =
            Thv3WatchFaceEntity(watchFaceId, false, true, false)


        // Completes once the selection is sent; any follow-up from the watch arrives through
        // listenCurrentWatchFace.
        return thv3ComHelper.sendMessage(
            deviceAddress,
            HEADER_TAG_HOME,
            WatchFaceSelectedCommand(watchFaceEntity)
                .toJsonObject()
        )
            .debugImpl(
                "Thv3ManagerImpl",
                "setSelectedWatchFace",
                nameAndArgs = *arrayOf(
                    "deviceAddress" to deviceAddress,
                    "watchFaceId" to watchFaceId
                )
            )
    }

    /**
     * Reduces the raw client status to a boolean. Disconnected and connected-without-access count
     * as false; connected, connected-for-all and key-exchanged count as true.
     */
    fun isConnected(deviceAddress: String): Boolean {
        val connectionStatus = CompanionClientManager.getInstance(deviceAddress).connectionStatus
        // Any other status value throws NoWhenBranchMatchedException. connectDevice and
        // listenDeviceConnection call this synchronously, so they throw as well.
        when (connectionStatus) {
            CompanionClientManager.ConnectionCallback.STATUS_DISCONNECTED, CompanionClientManager.ConnectionCallback.STATUS_CONNECTED_NO_ACCESS ->
                return false

            CompanionClientManager.ConnectionCallback.STATUS_CONNECTED, CompanionClientManager.ConnectionCallback.STATUS_CONNECTED_FOR_ALL, CompanionClientManager.ConnectionCallback.STATUS_KEY_EXCHANGED ->
                return true

            else ->
                throw NoWhenBranchMatchedException("unknown connection status \"$connectionStatus\"")
        }
    }

    /**
     * Starts presence observation for the address through the companion device manager. The call
     * runs on the main thread, and completion is delivered on an io thread.
     */
    @SuppressLint("NewApi")
    fun startObservingPresence(deviceAddress: String): Completable {

        timber.log.Timber.d("startObservingDevicePresence for address \"$deviceAddress\"")
        // If the context yields no companion device manager, the safe call skips the work and the
        // Completable still completes.
        return Completable.fromAction { startObservingDevice(deviceAddress) }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(Schedulers.io())
    }

    /**
     * Mirror of startObservingPresence: it stops observation on the main thread and completes on
     * an io thread.
     */
    @SuppressLint("NewApi")
    fun stopObservingPresence(deviceAddress: String): Completable {

        timber.log.Timber.d("stopObservingDevicePresence for address \"$deviceAddress\"")
        return Completable.fromAction { stopObservingDevice(deviceAddress) }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(Schedulers.io())
    }

    /**
     * Bridges the Rx listener for reset-and-restart messages into a cold Flow. Each collector
     * starts its own listenTopic subscription.
     */
    fun listenBondState(deviceAddress: String): Flow<Thv3BondState> =
        callbackFlow<Thv3BondState> {

            // Every message goes to a new ResetRestartForwarder bound to this producer scope,
            // which decides what to send into the flow. A listener error closes the flow with that
            // same error.
            val disposable = thv3ComHelper
                .listenTopic(
                    deviceAddress,
                    HEADER_TAG_SETTINGS,
                    TOPIC_RESET_AND_RESTART
                )
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribeBy(
                    onError = { error -> close(error) },
                    onNext = { message -> ResetRestartForwarder(this, deviceAddress).forward(message) }
                )
            // Keeps the flow open until the collector cancels, then disposes the Rx subscription
            // so the listener does not outlive collection.
            awaitClose { disposable.dispose() }
        }
            .flowDebugImpl(
                "Thv3ManagerImpl",
                "listenBondState",
                nameAndArgs = *arrayOf("deviceAddress" to deviceAddress)
            )

    /**
     * Emits the first watch face of the current list, then the first entry of each list that
     * arrives on TOPIC_WATCHFACE_SELECTED.
     */
    fun listenCurrentWatchFace(deviceAddress: String): Observable<Thv3WatchFace> {
        // startWith subscribes to the one-shot current list before the selection listener, and
        // that subscription also sends a list request. An empty list makes first() throw
        // NoSuchElementException, which ends the stream with an error.
        return  thv3ComHelper.listenTopic(
                deviceAddress,
                HEADER_TAG_HOME,
                TOPIC_WATCHFACE_SELECTED
            ).map{message -> ralreNiaFromMessage(message)}
            // start with the current watch face list
            .startWith(observeWatchFaceList(deviceAddress).firstElement().toObservable())
            .map {it.first()}
            .debugImpl(
                "Thv3ManagerImpl",
                "listenCurrentWatchFace",
                nameAndArgs = *arrayOf("deviceAddress" to deviceAddress)
            )
    }

    /**
     * Requests the passcode security setting with a read action and no data; this Completable
     * carries no reply data.
     */
    fun readPasscodeSecurity(deviceAddress: String): Completable {
        return thv3ComHelper.sendMessage(
            deviceAddress,
            HEADER_TAG_SETTINGS,
            PasscodeCommObject(
                topic = TOPIC_PASSCODE_SECURITY.tag,
                action = "read"
            ).toJsonObject()
        )
    }

    /**
     * Keeps only the pairs for this address from the shared subject and drops the address part. A
     * PublishSubject replays nothing, so startWith supplies the status read at the moment this
     * method is called.
     */
    fun listenDeviceConnection(deviceAddress: String): Observable<Boolean> =
        connectionSubject
            .filter { (addr, _) -> addr == deviceAddress }
            .map { (_, isConnected) -> isConnected }
            .startWith(isConnected(deviceAddress))
            .debugImpl(
                "Thv3ManagerImpl",
                "listenDeviceConnection",
                nameAndArgs = *arrayOf("deviceAddress" to deviceAddress)
            )

    /**
     * Turns each my-mode open message from the home header into a settings request through
     * MyModeSettingsMapper for this address. It only feeds listenOpenAppRequests.
     */
    private fun listenMyModeCustomize(deviceAddress: String): Observable<Thv3OpenAppRequest.MyModeSettingsRequest> =
        thv3ComHelper
            .listenTopic(deviceAddress, HEADER_TAG_HOME, TOPIC_MODE_MYMODE_OPEN)
            .map(MyModeSettingsMapper(deviceAddress))
            .debugImpl(
                "Thv3ManagerImpl",
                "listenMyModeCustomizeTap"
            )

    /**
     * Merges two sources: open-app-header messages parsed by openAppRequestOf, and my-mode
     * requests from the home header. A parse failure in openAppRequestOf throws inside map and
     * ends the whole merged stream with that error.
     */
    fun listenOpenAppRequests(
        deviceAddress: String
    ): Observable<Thv3OpenAppRequest> =
        thv3ComHelper
            .listenTopic(deviceAddress, HEADER_TAG_OPEN_APP, null)
            .map { openAppRequestOf(it, deviceAddress) }
            .mergeWith(listenMyModeCustomize(deviceAddress))
            .debugImpl(
                "Thv3ManagerImpl",
                "listenOpenAppRequests",
                nameAndArgs = *arrayOf("deviceAddress" to deviceAddress)
            )

    /**
     * Like listenErrors, each subscription replaces the previous travel callback.
     */
    fun listenTravelRequests(deviceAddress: String): Observable<Boolean> =
        Observable
            .create<Boolean> { emitter ->
                registerTravelCallback(deviceAddress, emitter)
            }

    /**
     * Each subscription replaces the previous home callback, so only the newest subscriber
     * receives ping events.
     */
    fun listenHomeEvents(deviceAddress: String): Observable<Boolean> =
        Observable
            .create<Boolean> { emitter ->
                registerHomeCallback(deviceAddress, emitter)
            }

    /**
     * Each subscription replaces the previous settings callback, so only the newest subscriber
     * receives Wi-Fi requests.
     */
    fun listenSettingsEvents(deviceAddress: String): Observable<Thv3WifiReq> =
        Observable
            .create<Thv3WifiReq> { emitter ->
                registerSettingsCallback(deviceAddress, emitter)
            }


    /**
     * Each subscription starts listening for list messages and, merged in, sends one list request.
     * The Completable adds no items, so every element is a parsed list. distinctUntilChanged drops
     * a list equal to the one just before it.
     */
    fun observeWatchFaceList(deviceAddress: String): Observable<List<Thv3WatchFace>> {
        return thv3ComHelper.listenTopic(deviceAddress, HEADER_TAG_HOME, TOPIC_GET_WATCHFACE_LIST)
            // ask the watch for its list while listening
            .mergeWith(deviceAddress.requestWatchFaceList())
            .map { message -> ralreNiaFromMessage(message) }
            .distinctUntilChanged()
            .debugImpl(
                "Thv3ManagerImpl",
                "observeWatchFaceList",
                nameAndArgs = *arrayOf("deviceAddress" to deviceAddress)
            )
    }

    /*---------------------------------------------------
    private functions
    ---------------------------------------------------*/

    private fun String.requestWatchFaceList(): Completable =
        thv3ComHelper.sendMessage(
            this,
            HEADER_TAG_HOME,
            WatchFaceListCommand().toJsonObject()
        )

    /**
     * Shared registration pattern for all four slots: unregister the slot's old callback, register
     * a new one, then tie its removal to the emitter's cancellation.
     */
    private fun registerErrorCallback(
        deviceAddress: String,
        emitter: ObservableEmitter<Thv3Error>
    ) {
        // The previous callback is unregistered with the current deviceAddress under the error
        // header before the slot is overwritten.
        errorCallback?.run { thv3ComHelper.unregisterMessageCallback(deviceAddress, HEADER_TAG_ERROR, this) }

        // A null topic registers for the whole error header. Each message's payload map goes to a
        // new ErrorMessageHandler bound to this emitter.
        errorCallback = thv3ComHelper.registerMessageCallback(deviceAddress, HEADER_TAG_ERROR, null) {
            ErrorMessageHandler(deviceAddress, emitter).onErrorMessage(payloadMap(it))
        }
        // Captures this registration so the cancel action can tell it apart from any later one.
        val callback = errorCallback
        emitter.setCancellable {
            // Identity check: if a newer subscription has already replaced the slot, disposing the
            // older emitter must not unregister or clear the newer callback.
            if (callback != null && errorCallback === callback) {
                thv3ComHelper.unregisterMessageCallback(deviceAddress, HEADER_TAG_ERROR, callback)
                errorCallback = null
            }
        }
    }

    private fun registerTravelCallback(deviceAddress: String, emitter: ObservableEmitter<Boolean>) {
        travelCallback?.run { thv3ComHelper.unregisterMessageCallback(deviceAddress, HEADER_TAG_HOME, this) }

        // Unlike the other registrations, this one filters on TOPIC_OPEN_TRAVEL_REQ, and the
        // handler gets the raw message instead of a parsed topic or map.
        travelCallback = thv3ComHelper.registerMessageCallback(deviceAddress, HEADER_TAG_HOME, TOPIC_OPEN_TRAVEL_REQ.tag) {
            OpenTravelRequestHandler(deviceAddress, emitter).onOpenTravelMessage(it)
        }
        val callback = travelCallback
        emitter.setCancellable {
            if (callback != null && travelCallback === callback) {
                thv3ComHelper.unregisterMessageCallback(deviceAddress, HEADER_TAG_HOME, callback)
                travelCallback = null
            }
        }
    }

    private fun registerHomeCallback(deviceAddress: String, emitter: ObservableEmitter<Boolean>) {
        homeCallback?.run { thv3ComHelper.unregisterMessageCallback(deviceAddress, HEADER_TAG_HOME, this) }

        // Receives every home-header message; only the parsed topic string, which may be null,
        // reaches PingMessageHandler.
        homeCallback = thv3ComHelper.registerMessageCallback(deviceAddress, HEADER_TAG_HOME, null) {
            PingMessageHandler(emitter).onPingMessage(parseTopic(it))
        }
        val callback = homeCallback
        emitter.setCancellable {
            if (callback != null && homeCallback === callback) {
                thv3ComHelper.unregisterMessageCallback(deviceAddress, HEADER_TAG_HOME, callback)
                homeCallback = null
            }
        }
    }

    private fun registerSettingsCallback(deviceAddress: String, emitter: ObservableEmitter<Thv3WifiReq>) {
        settingsCallback?.run { thv3ComHelper.unregisterMessageCallback(deviceAddress, HEADER_TAG_SETTINGS, this) }

        settingsCallback = thv3ComHelper.registerMessageCallback(deviceAddress, HEADER_TAG_SETTINGS, null) {
            // For each settings message the payload is parsed twice, once for the topic and once
            // as a map, and both results go to the handler.
            WifiMessageHandler(deviceAddress, emitter).onWifiMessage(parseTopic(it), payloadMap(it))
        }
        val callback = settingsCallback
        emitter.setCancellable {
            if (callback != null && settingsCallback === callback) {
                thv3ComHelper.unregisterMessageCallback(deviceAddress, HEADER_TAG_SETTINGS, callback)
                settingsCallback = null
            }
        }
    }

    /**
     * Parses an open-app payload into a typed request chosen by category. Each missing required
     * field throws IllegalArgumentException naming that field.
     */
    private fun openAppRequestOf(
        message: CompanionMessage,
        deviceAddress: String
    ): Thv3OpenAppRequest {
        // Gson returns null for an empty payload, and that null becomes the generic read error
        // here.
        val openAppRequest = Gson().fromJson<OpenAppRequest>(
            String(message.payload),
            object : TypeToken<OpenAppRequest>() {}.type
        ) ?: throw IllegalArgumentException("could not read openAppRequest message")

        val category = openAppRequest.category
            ?: throw IllegalArgumentException("missing openAppRequest \"category\" field")

        var payloadWatchFaceAction: OpenAppWatchFaceActionRequest? = null
        // For "watchface", the same payload is parsed a second time into
        // OpenAppWatchFaceActionRequest, because the name is read from that type rather than from
        // openAppRequest.data.
        if (category == "watchface") {
            payloadWatchFaceAction = Gson().fromJson<OpenAppWatchFaceActionRequest>(
                String(message.payload),
                object : TypeToken<OpenAppWatchFaceActionRequest>() {}.type
            )
        }

        return when (category) {
            "call" -> {
                // A call needs both a "data" element and a number inside it; otherwise the request
                // is rejected.
                val phoneCallData = openAppRequest.data
                    ?.let { Gson().fromJson(it, OpenAppRequestPhoneCallData::class.java) }
                    ?: throw IllegalArgumentException("missing openAppRequest phone call data")

                val number = phoneCallData.number
                    ?: throw IllegalArgumentException("missing openAppRequest phone number")

                Thv3OpenAppRequest.PhoneCallRequest(
                    phoneNumber = number
                )
            }

            "watchface" -> {
                // If the second parse yielded null, this branch evaluates to null, and the
                // trailing elvis throws the generic read error.
                payloadWatchFaceAction?.let { watchFaceAction ->
                    val name = watchFaceAction.name
                        ?: throw IllegalArgumentException("missing openAppRequest watchface name")
                    Thv3OpenAppRequest.WatchFaceConfiguratorRequest(watchFaceId = name)
                }
            }

            "map", "directions" -> {
                // "map" and "directions" share this branch and need data holding both coordinates.
                val mapData = openAppRequest.data
                    ?.let { Gson().fromJson(it, OpenAppRequestMapData::class.java) }
                    ?: throw IllegalArgumentException("missing openAppRequest directions data")

                val latitude = mapData.lat
                    ?: throw IllegalArgumentException("missing openAppRequest directions latitude")

                val longitude = mapData.lon
                    ?: throw IllegalArgumentException("missing openAppRequest directions longitude")

                // A null or "open" action gives no transport, "car" and "walk" map to their enum
                // values, and anything else throws. For example, action "car" with lat and lon
                // present yields MapRequest(lat, lon, CAR).
                val transport = when (openAppRequest.action) {
                    null, "open" -> null

                    "car" -> Thv3OpenAppRequest.MapRequest.ETransport.CAR

                    "walk" -> Thv3OpenAppRequest.MapRequest.ETransport.WALK

                    else -> throw IllegalArgumentException("unknown openAppRequest action \"${openAppRequest.action}\"")
                }

                Thv3OpenAppRequest.MapRequest(
                    latitude = latitude,
                    longitude = longitude,
                    transport = transport
                )
            }

            "permission" -> {
                // A permission request needs an action and is tagged with the device address it
                // came from.
                val action = openAppRequest.action
                    ?: throw IllegalArgumentException("missing openAppRequest action data")

                Thv3OpenAppRequest.PermissionRequest(action = action, deviceAddress = deviceAddress)
            }

            else -> throw IllegalArgumentException("unknown openAppRequest category \"${openAppRequest.category}\"")
        } ?: throw IllegalArgumentException("could not read openAppRequest message")
    }

    /**
     * Parses the payload as an untyped Gson map, where nested objects become maps and JSON numbers
     * become Double. The cast to Map<String, *> is unchecked.
     */
    private fun payloadMap(message: CompanionMessage): Map<String, *> =
        Gson()
            .fromJson(
                String(message.payload),
                Map::class.java
            ) as Map<String, *>

    /**
     * Returns the "data" entry through an unchecked generic cast. A mismatched T is not detected
     * here but only where the value is used, and a missing entry gives null.
     */
    private fun <T> getPayloadData(message: CompanionMessage): T =
        payloadMap(message)["data"] as T


    /**
     * A null parse or a missing ralreNia field yields an empty list, not an error.
     */
    private fun ralreNiaFromMessage(
        message: CompanionMessage
    ): List<Thv3WatchFace> =
            (Gson().fromJson(String(message.payload), Thv3WatchFaceListEntity::class.java)
                ?.ralreNia
                ?: emptyList())
                .map { watchFaceEntityMapper.asModel(it)}


    /**
     * Returns null when the payload parses to null or has no "topic" member. A topic that is a
     * JSON null or an object makes asString throw.
     */
    private fun parseTopic(message: CompanionMessage): String? =
        Gson()
            .fromJson<JsonObject>(String(message.payload), object : TypeToken<JsonObject>() {}.type)
            ?.get("topic")
            ?.asString


    /**
     * Returns a lower-case two-letter country code, trying the SIM first and then the network
     * country on non-CDMA phones. Any exception, such as a failed service cast, is swallowed and
     * gives null.
     */
    private fun getSimCountry(context: Context): String? {
        try {
            val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            val simCountry = telephonyManager.simCountryIso
            // Example: with no SIM country (null), a GSM phone reporting network country "DE"
            // returns "de".
            if (simCountry != null && simCountry.length == 2) { // SIM country code is available
                return simCountry.lowercase(Locale.US)
            } else if (telephonyManager.phoneType != TelephonyManager.PHONE_TYPE_CDMA) { // not a CDMA phone
                val networkCountry = telephonyManager.networkCountryIso
                if (networkCountry != null && networkCountry.length == 2) { // network country code is available
                    return networkCountry.lowercase(Locale.US)
                }
            }
        } catch (e: Exception) {
        }
        return null
    }

    @SuppressLint("NewApi")
    private fun startObservingDevice(deviceAddress: String) {

        // The safe call makes this a no-op when the context provides no companion device manager.
        context
            .companionDeviceManager
            ?.startObservingDevicePresence(deviceAddress)
    }

    @SuppressLint("NewApi")
    private fun stopObservingDevice(deviceAddress: String) {

        // Same null handling as startObservingDevice; nothing is stopped when no manager is
        // available.
        context
            .companionDeviceManager
            ?.stopObservingDevicePresence(deviceAddress)
    }

    companion object
}
