/*
 * Sends and receives companion-link messages for a device identified by its address string,
 * through the CompanionClientManager obtained for that address. sendMessage wraps a JSON payload
 * in a message that asks for an acknowledgement, then reports through success or error lambdas.
 * listenTopic registers connection and message callbacks under a header tag and returns the
 * message callback. The caller must pass that callback to unlistenTopic with the same address and
 * tag. Topics are read from the payload's "topic" field.
 */
package app.thv3.companion

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.ixtanex.wearable.phone.companion.CompanionClientManager
import com.ixtanex.wearable.phone.companion.CompanionMessage
import com.galtaren.data.thv3.calvemex.calvemex.entity.HeaderTag
import com.galtaren.data.thv3.calvemex.calvemex.entity.MessageTopic
import exceptions.TaggedCodeException
import thv3.security.Thv3SecurityProvider
import java.nio.charset.StandardCharsets
import logging.AppLogger

class Thv3ComDataSource(
    private val context: Context,
) {
    /**
     * Each use looks the manager up by the address string, so nothing is cached in this class.
     */
    private val String.companionClientMgr: CompanionClientManager
        get() = CompanionClientManager.getInstance(this)

    /**
     * Any Throwable is caught and logged, so the result is null for a payload that is not a JSON
     * object or has no readable "topic" string.
     */
    private fun parseTopic(msg: CompanionMessage): String? = try {
            Gson().fromJson(String(msg.payload), JsonObject::class.java)
                ?.get("topic")?.asString
        } catch (e: Throwable) {
            AppLogger.w("failed to parse JsonObject from ${String(msg.payload)}  $e")
            null
        }

    /**
     * The disconnected and connected-without-access statuses are false. Every status from
     * STATUS_CONNECTED through STATUS_KEY_EXCHANGED counts as connected. Any other value throws
     * instead of being treated as one of these.
     */
    fun CompanionClientManager.isConnected(): Boolean =
        when (connectionStatus) {
            CompanionClientManager.ConnectionCallback.STATUS_DISCONNECTED, CompanionClientManager.ConnectionCallback.STATUS_CONNECTED_NO_ACCESS -> false
            in CompanionClientManager.ConnectionCallback.STATUS_CONNECTED..CompanionClientManager.ConnectionCallback.STATUS_KEY_EXCHANGED -> true
            else -> throw NoWhenBranchMatchedException("unknown connection status \"$connectionStatus\"")
        }

    fun isConnected(deviceAddress: String): Boolean = deviceAddress.companionClientMgr.isConnected()

    fun sendMessage(
         deviceAddress: String,
         headerTag: HeaderTag,
         jsonPayload: String,
         onSuccess: (String) -> Unit,
         onError: (Throwable) -> Unit
    ) {
        AppLogger.d("Thv3ComDataSource deviceAddress.companionClientMgr.send")
        // The callback gets the message and a code. Only STATUS_SUCCESS leads to onSuccess, and
        // every other code leads to onError with the tag and JSON joined into the exception.
        deviceAddress.companionClientMgr.send(CompanionMessage(CompanionMessage.Header(headerTag.tag, CompanionMessage.Header.MESSAGE_FLAG_NEED_ACK), jsonPayload.toByteArray())) { msg, errorCode ->
            if (errorCode == CompanionClientManager.SendDataCallback.STATUS_SUCCESS) {
                AppLogger.d("topic ${parseTopic(msg)}: send success $msg")
                onSuccess(String(msg.payload, StandardCharsets.UTF_8))
                return@send
            }
            AppLogger.e("topic ${parseTopic(msg)}: error status, code $errorCode")
            onError(TaggedCodeException(headerTag.tag + jsonPayload, errorCode))
        }
    }

    fun listenTopic(
        deviceAddress: String,
        headerTag: HeaderTag,
        topic: MessageTopic?,
        onCallbackSuccess: (String) -> Unit,
        onDeviceConnected: (String) -> Unit,
        onDeviceDisconnected: (String) -> Unit
    ): CompanionClientManager.MessageCallback {

        val callback = CompanionClientManager.MessageCallback { msg ->
            val payload = String(msg.payload, StandardCharsets.UTF_8)
            // With no topic, every message under the header tag is forwarded. With a topic, a
            // payload whose topic cannot be parsed yields null and is dropped.
            val tag = topic?.tag
            // only messages of the requested topic are passed on
            if (tag != null && tag != parseTopic(msg)) {
                AppLogger.w("listenTopic not requested $topic != ${parseTopic(msg)}")
                return@MessageCallback
            }
            AppLogger.d("listenTopic onCallbackSuccess $msg")
            onCallbackSuccess(payload)
        }

        // The connection callback captures this flag, so onDeviceDisconnected fires only after
        // this registration has seen onConnected. A disconnect reported before any connect is
        // ignored.
        var initiallyConnected = false
        // Only the connect tag starts the manager, passing the security provider for this device.
        // Every other tag just registers on the manager.
        if (headerTag == HeaderTag.HEADER_TAG_CONNECT) {
            deviceAddress.companionClientMgr.start(
                context,
                deviceAddress,
                Thv3SecurityProvider.getProvider(context, deviceAddress)
            )
        }

        AppLogger.d("listen register $headerTag")
        deviceAddress.companionClientMgr.register(
            headerTag.tag,
            object : CompanionClientManager.ConnectionCallback {
                override fun onConnected() {
                    initiallyConnected = true
                    onDeviceConnected(deviceAddress)
                }

                override fun onConnectionStatus(status: Int) {
                    AppLogger.d("listenTopic ${headerTag.tag}: onConnectionStatus $status")
                }

                override fun onDisconnected() {
                    if (initiallyConnected) {
                        onDeviceDisconnected(deviceAddress)
                    }
                }
            },
            callback
        )
        return callback
    }

    fun unlistenTopic(
        deviceAddress: String,
        headerTag: HeaderTag,
        messageCallback: CompanionClientManager.MessageCallback
    ) {
        deviceAddress.companionClientMgr.unregister(headerTag.tag, messageCallback)
    }
}
