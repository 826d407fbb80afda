/*
 * Builds JSON messages for a companion watch, identified by its address, and sends them through
 * Thv3ComHelper, either waiting for a reply or not. Pairing and connect traffic goes under the
 * pairing header, and environment values go under the settings header. The only state shared
 * between methods is the Context and the helper, so each method stands alone. Most methods build
 * their message object when they are called; sendEnvVariables and unpair defer their work until
 * subscription.
 */
package app.locale

import android.content.Context
import android.os.Build
import android.text.format.DateFormat
import app.thv3.companion.Thv3ComHelper
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ixtanex.wearable.phone.companion.CompanionClientManager
import com.ixtanex.wearable.phone.companion.CompanionMessage
import com.galtaren.android.arch.domain.extension.rx2.rx2DebugImplDefaultMessagePrefix
import com.galtaren.android.arch.domain.extension.toJsonObject
import com.galtaren.android.arch.domain.extension.versionName
import com.galtaren.data.sync.model.Sync
import com.galtaren.data.thv3.model.Thv3SourcesMap
import com.galtaren.data.thv3.calvemex.calvemex.entity.HeaderTag
import com.galtaren.data.thv3.calvemex.calvemex.entity.MessageTopic
import com.galtaren.data.thv3.calvemex.thv3comm.AcceptPairingCommObject
import com.galtaren.data.thv3.calvemex.thv3comm.ConnectCommObject
import com.galtaren.data.thv3.calvemex.thv3comm.EnvironmentChangeCommObject
import com.galtaren.data.thv3.calvemex.thv3comm.GetWifiCommObject
import com.galtaren.data.thv3.calvemex.thv3comm.GetWifiResponseCommObject
import com.galtaren.data.thv3.calvemex.thv3comm.PhoneOSHelper
import io.reactivex.Completable
import io.reactivex.Single
import thv3.security.Thv3SecurityProvider
import timber.log.Timber
import wifi.WifiEntity
import java.util.ArrayList
import java.util.Locale
import java.util.TimeZone

/**
 * This class manage all Tc3com features to pair with watch:
 * * accept pairing
 * * get wifi list
 * * send configure connection
 * * send platform information
 */
class PairingManager(
    private val context: Context,
    private val thv3ComHelper: Thv3ComHelper
) {

    /**
     * Sends the phone's details and waits for the watch's reply with sendAndListen. The reply's
     * payload is only logged, and the caller sees completion or the error from the reply Single.
     */
    fun acceptPairing(deviceAddress: String, time: String): Completable {
        // Values are read at call time. For example, SDK 33 gives version "33", a 24-hour clock
        // gives time1224 "24", and an English/US locale gives language "en_US". A locale with no
        // country gives "en_".
        val message = AcceptPairingCommObject(
            topic = MessageTopic.TOPIC_ACCEPT_PAIRING.tag,
            os = "Android",
            version = Build.VERSION.SDK_INT.toString(),
            time = time,
            timezone = TimeZone.getDefault().id,
            osDetail = PhoneOSHelper.getPhoneOsCommId(context),
            time1224 = if (DateFormat.is24HourFormat(context)) "24" else "12",
            phonemodel = Build.MODEL,
            bundleid = context.packageName,
            companionVersion = context.versionName,
            language = Locale.getDefault().let { "${it.language}_${it.country}" }
        )
        // Kotlin's String(ByteArray) decodes the payload as UTF-8 for the log line.
        val response = thv3ComHelper.sendAndListen(
            deviceAddress,
            HeaderTag.HEADER_TAG_PAIRING,
            MessageTopic.TOPIC_ACCEPT_PAIRING,
            message.toJsonObject()
        ).doOnSuccess {
            Timber.d("acceptPairing response: ${String(it.payload)}")
        }
        // Trace messages of the Rx debug wrapper; this build does not log them
        val debugArgs = arrayOf<Pair<String, Any?>>()
        val subscribedMessage = rx2DebugImplDefaultMessagePrefix("acceptPairing", debugArgs, "Single", CompanionMessage::class.java.simpleName) + "subscribed"
        val emittedMessage = rx2DebugImplDefaultMessagePrefix("acceptPairing", debugArgs, "Single", CompanionMessage::class.java.simpleName) + "emitted "
        val errorMessage = rx2DebugImplDefaultMessagePrefix("acceptPairing", debugArgs, "Single", CompanionMessage::class.java.simpleName) + "error "
        // Drops the CompanionMessage value, so completion means only that a reply arrived.
        return response.ignoreElement()
    }

    /**
     * All steps run inside fromAction, so nothing happens until subscription. If any step throws,
     * the later steps are skipped and the Completable fails with that error.
     */
    fun unpair(deviceAddress: String): Completable {
        // The link is closed and the bond removed (stop), then the watch's keys and access are forgotten.
        return Completable.fromAction {
            CompanionClientManager.getInstance(deviceAddress).stop()
            // Each call looks the client up by address again rather than keeping a reference.
            CompanionClientManager.getInstance(deviceAddress).disconnectAndReset()
            Thv3SecurityProvider.getProvider(context, deviceAddress).clear()
        }
    }

    /**
     * Asks the watch for the Wi-Fi networks it sees and turns the reply into WifiEntity objects.
     */
    fun getWifiList(deviceAddress: String): Single<List<WifiEntity>> {
        val message = GetWifiCommObject()
        val wifiList = thv3ComHelper.sendAndListen(
            deviceAddress,
            HeaderTag.HEADER_TAG_PAIRING,
            MessageTopic.TOPIC_GET_WIFI,
            message.toJsonObject()
        ).map {
            val response = String(it.payload)
            // Gson returns null for an empty payload, and malformed JSON throws inside map, which
            // turns into an error of the returned Single.
            val getWifiResponseObject = Gson().fromJson<GetWifiResponseCommObject>(
                response,
                object : TypeToken<GetWifiResponseCommObject>() {}.type
            )
            // A null response object or a null wifiList both give an empty list. Otherwise each
            // model becomes one WifiEntity, in the reply's order.
            getWifiResponseObject?.wifiList?.map { wifiModel ->
                WifiEntity(wifiModel)
            } ?: emptyList()
        }
        // Trace messages of the Rx debug wrapper; this build does not log them
        val debugArgs = arrayOf<Pair<String, Any?>>("deviceAddress" to deviceAddress)
        val subscribedMessage = rx2DebugImplDefaultMessagePrefix("getWifiList", debugArgs, "Single", List::class.java.simpleName) + "subscribed"
        val emittedMessage = rx2DebugImplDefaultMessagePrefix("getWifiList", debugArgs, "Single", List::class.java.simpleName) + "emitted "
        val errorMessage = rx2DebugImplDefaultMessagePrefix("getWifiList", debugArgs, "Single", List::class.java.simpleName) + "error "
        return wifiList
    }

    /**
     * Sends the connect topic and the current locale without waiting for any reply from the watch.
     */
    fun sendConnect(deviceAddress: String): Completable {
        val message = ConnectCommObject(
            topic = MessageTopic.TOPIC_CONNECT.tag,
            language = Locale.getDefault().let { "${it.language}_${it.country}" }
        )

        // The topic travels only inside the JSON body here, whereas sendAndListen also receives it
        // as an argument.
        val completable = thv3ComHelper.sendMessage(
            deviceAddress,
            HeaderTag.HEADER_TAG_PAIRING,
            message.toJsonObject()
        )
        // Trace messages of the Rx debug wrapper; this build does not log them
        val debugArgs = arrayOf<Pair<String, Any?>>(
            "deviceAddress" to deviceAddress,
            "language" to Locale.getDefault().let { "${it.language}_${it.country}" }
        )
        val subscribedMessage = rx2DebugImplDefaultMessagePrefix("sendConnect", debugArgs, "Completable") + "subscribed"
        val completedMessage = rx2DebugImplDefaultMessagePrefix("sendConnect", debugArgs, "Completable") + "completed"
        val errorMessage = rx2DebugImplDefaultMessagePrefix("sendConnect", debugArgs, "Completable") + "error "
        return completable
    }

    fun sendEnvVariables(deviceAddress: String, sync: Sync): Completable {
        // The map is built on subscription, so the Sync URLs are read when the Completable runs,
        // not when it is created.
        val completable = Single.fromCallable {
            // Registration and service base URLs use rootWithCert, while crash, event and
            // bug-report URLs use rootWithoutCert. For example, a rootWithCert of R gives
            // R/watchpairing and R/services/. mapOf keeps this order, so the fields list names the
            // five keys in the same order.
            mapOf(
                WATCH_REGISTER_URL to "${sync.thv3IotUrl.rootWithCert}/watchpairing",
                ANNOTATION_URL_CRASH to "${sync.thv3IotUrl.rootWithoutCert}/monitoring/api/logs/addcrash/v1",
                ANNOTATION_URL_EVENT to "${sync.thv3IotUrl.rootWithoutCert}/monitoring/api/analytics/addtags/v1",
                BUGREPORT_URL_CRASH to "${sync.thv3IotUrl.rootWithoutCert}/monitoring/api/logs/uploadbugreport/v1",
                LV_BASE_URL to "${sync.thv3IotUrl.rootWithCert}/services/"
            )
        }.flatMapCompletable { envVariables ->
            thv3ComHelper.sendMessage(
                deviceAddress,
                HeaderTag.HEADER_TAG_SETTINGS,
                EnvironmentChangeCommObject(
                    topic = MessageTopic.TOPIC_ENV_CHANGE.tag,
                    action = "write",
                    fields = ArrayList(envVariables.keys),
                    data = envVariables
                ).toJsonObject()
            )
        }
        // Trace messages of the Rx debug wrapper; this build does not log them
        val debugArgs = arrayOf<Pair<String, Any?>>()
        val subscribedMessage = rx2DebugImplDefaultMessagePrefix("sendEnvVariables", debugArgs, "Completable") + "subscribed"
        val completedMessage = rx2DebugImplDefaultMessagePrefix("sendEnvVariables", debugArgs, "Completable") + "completed"
        val errorMessage = rx2DebugImplDefaultMessagePrefix("sendEnvVariables", debugArgs, "Completable") + "error "
        return completable
    }

    /**
     * Each source key is renamed to its tcKey. If two entries share a tcKey, the later one wins in
     * toMap. The "topic" pair is added last, so it replaces any entry whose tcKey is "topic".
     */
    fun sendServices(deviceAddress: String, services: Thv3SourcesMap): Completable {
        val message = services
            .map { it.key.tcKey to it.value }
            .toMap()
            .plus("topic" to MessageTopic.TOPIC_SERVICES.tag)
        return thv3ComHelper.sendMessage(
            deviceAddress,
            HeaderTag.HEADER_TAG_PAIRING,
            message.toJsonObject()
        )
    }

    /**
     * Applies each source locally through the helper, with nothing sent over a reply channel here.
     */
    fun applySources(deviceAddress: String, services: Thv3SourcesMap): Completable {
        return services
            .map { entry ->
                Completable.fromAction {
                    // Each setSource call is wrapped on its own, so one failing source is dropped
                    // without stopping the others.
                    thv3ComHelper.setSource(deviceAddress, entry.key, entry.value)
                }
                    .onErrorComplete()
            }
            .let { Completable.merge(it) }
            .onErrorComplete()
    }

    /**
     * Key names of the environment variables written to the watch; each one appears both in fields
     * and as a key in data.
     */
    companion object {
        const val WATCH_REGISTER_URL = "watch_register_url"
        const val ANNOTATION_URL_CRASH = "annotation_url_crash"
        const val ANNOTATION_URL_EVENT = "annotation_url_event"
        const val BUGREPORT_URL_CRASH = "bugreport_url_crash"
        const val LV_BASE_URL = "lv_base_url"
    }
}
