/*
 * Drives one GATT link to a speaker: connect installs a one-shot onReady callback and starts
 * connectGatt, and the gatt callbacks go from connection through service discovery to the
 * notification descriptor write before linkReady fires it. Requests from sendRequest wait in a
 * queue under lock, with at most one in flight; finish, abandon and the timeout each free the slot
 * and call writeNext. Notifications arrive on Bluetooth callback threads and either complete the
 * in-flight request through parseResponse or are pushed to the shared notifications subject.
 * linkLost tears everything down, failing pending requests and completing a waiting disconnect.
 */
package app.ble.speaker

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.os.Build
import app.ble.protocol.PacketCodec
import app.tws.SpeakerInformation
import app.util.BluetoothAdapterProvider
import app.util.ByteCodec.bytesToHex
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableEmitter
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.ArrayDeque
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import logging.AppLogger
import ui.AudioSourcesTask
import ui.BaseTask
import ui.BatteryTask
import ui.BoardSerialNumberTask
import ui.DeleteAudioSourcesTask
import ui.DeviceInfo2
import ui.DeviceNameTask
import ui.DisconnectAudioSourcesTask
import ui.FindMyTask
import ui.FirmwareUpgradeTask
import ui.FirmwareVersionTask
import ui.LedRGBTask
import ui.MacAddressTask
import ui.MultiPointAutoSwitchTask
import ui.MultiPointTask
import ui.ProductIdTask
import ui.ReconnectAudioSourceTask
import ui.ResetDeviceTask
import ui.RingLightsAnimationTask
import ui.SerialNumberTask
import ui.SetMultiPointAutoSwitchTask
import ui.SetRingLightsAnimationTask
import ui.SetStandByTimeTask
import ui.SetSystemSoundTask
import ui.StandByTimeTask
import ui.StereoTask
import ui.SystemSoundTask

/**
 * [SpeakerBleConnection] over Android GATT. After connecting it discovers the speaker's command
 * service, turns on notifications of its reply characteristic, and then writes one 0xAA frame at a
 * time: the next queued request is written only when the one in flight has its reply, has failed
 * or has timed out. A notification that answers the request in flight completes it; any other one
 * that PacketCodec accepts goes to [responseSubject].
 */
@SuppressLint("MissingPermission")
class SpeakerBleConnectionImpl(private val context: Context) : SpeakerBleConnection {

    /**
     * frame is built once, so the reply is matched against the very bytes written; request picks
     * the parser.
     */
    private class PendingRequest(val request: BaseTask, val frame: ByteArray, val emitter: SingleEmitter<DeviceInfo2>)

    /**
     * Guards queue, inFlight, onReady and onDisconnected; emitters and callbacks are invoked after
     * leaving it.
     */
    private val lock = Any()
    private val queue = ArrayDeque<PendingRequest>()
    /**
     * Null when no request awaits its reply; writeNext fills it only while it is null.
     */
    private var inFlight: PendingRequest? = null

    /**
     * Written on the Bluetooth callback thread and read by callers, hence volatile; connect and
     * onConnectionStateChange both set it.
     */
    @Volatile
    private var gatt: BluetoothGatt? = null

    @Volatile
    private var writeCharacteristic: BluetoothGattCharacteristic? = null

    /**
     * True from linkReady until linkLost; sendRequest checks it when subscribed, not when the
     * Single is created.
     */
    @Volatile
    private var ready = false

    /**
     * Set by connect and taken at most once by whichever of linkReady, connectionFailed or
     * linkLost runs first; awaitClose clears it when the collector stops.
     */
    private var onReady: ((Throwable?) -> Unit)? = null
    private var onDisconnected: CompletableEmitter? = null

    /**
     * One subject for the object's lifetime; responseSubject exposes it from the first linkReady
     * on, and linkLost does not clear it.
     */
    private val notifications = PublishSubject.create<DeviceInfo2>()

    override var responseSubject: Observable<DeviceInfo2>? = null
        private set

    override fun isConnected(): Boolean = ready

    private val gattCallback = object : BluetoothGattCallback() {

        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
            AppLogger.debug("onConnectionStateChange status=$status newState=$newState")
            if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                // Stored here because this callback can arrive before connectGatt has returned its
                // handle.
                this@SpeakerBleConnectionImpl.gatt = gatt
                if (!gatt.discoverServices()) {
                    connectionFailed(IllegalStateException("service discovery could not start"))
                }
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                linkLost(gatt)
            }
        }

        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
            val service = gatt.getService(SERVICE_UUID)
            val write = service?.getCharacteristic(WRITE_CHARACTERISTIC_UUID)
            val notify = service?.getCharacteristic(NOTIFY_CHARACTERISTIC_UUID)
            // The status and both characteristics are checked together; any one missing fails the
            // pending connect.
            if (status != BluetoothGatt.GATT_SUCCESS || write == null || notify == null) {
                connectionFailed(IllegalStateException("speaker command service not found (status $status)"))
                return
            }
            writeCharacteristic = write
            // This only enables delivery on the phone side; readiness waits for the configuration
            // descriptor write to be confirmed in onDescriptorWrite.
            if (!gatt.setCharacteristicNotification(notify, true)) {
                connectionFailed(IllegalStateException("notifications refused"))
                return
            }
            val descriptor = notify.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG_UUID)
            if (descriptor == null) {
                // Without a configuration descriptor the notifications are already on.
                linkReady()
            } else if (!writeDescriptor(gatt, descriptor, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) {
                connectionFailed(IllegalStateException("notification descriptor write failed"))
            }
        }

        override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) {
            // Other descriptor writes are ignored; only the configuration descriptor finishes
            // setup.
            if (descriptor.uuid != CLIENT_CHARACTERISTIC_CONFIG_UUID) return
            if (status == BluetoothGatt.GATT_SUCCESS) {
                linkReady()
            } else {
                connectionFailed(IllegalStateException("notification descriptor write failed (status $status)"))
            }
        }

        override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
            // With WRITE_TYPE_DEFAULT each write is acknowledged; success needs no action here
            // because the reply notification completes the request.
            if (status != BluetoothGatt.GATT_SUCCESS) {
                val pending = synchronized(lock) { inFlight }
                // finish checks identity again, so a request that ended between the read and this
                // call is not failed twice.
                pending?.let { finish(it, null, IllegalStateException("write failed (status $status)")) }
            }
        }

        override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, value: ByteArray) {
            if (characteristic.uuid == NOTIFY_CHARACTERISTIC_UUID) handleNotification(value)
        }

        @Deprecated("Called instead of the three-argument form before Android 13")
        override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {
            // Before Android 13 the value lives on the characteristic object; a null value is
            // dropped.
            @Suppress("DEPRECATION")
            val value = characteristic.value ?: return
            if (characteristic.uuid == NOTIFY_CHARACTERISTIC_UUID) handleNotification(value)
        }
    }

    /**
     * Emits once the command service is ready, then completes; the link stays open. Fails when the
     * link drops or the speaker lacks the service before that.
     */
    override fun connect(speakerInformation: SpeakerInformation): Flow<Unit> = callbackFlow {
        // Already ready: one value and a normal completion, without touching the link.
        if (ready) {
            trySend(Unit)
            close()
        } else {
            // A known BluetoothDevice is preferred; otherwise it is looked up by MAC address, and
            // the throw here fails the flow.
            val device: BluetoothDevice = speakerInformation.bluetoothDevice
                ?: BluetoothAdapterProvider.getAdapter(context)?.getRemoteDevice(speakerInformation.macAddress)
                ?: throw IllegalStateException("Bluetooth is not available")
            synchronized(lock) {
                // Installed before connectGatt, so a link that comes up during that call still
                // finds it; close() after trySend ends the flow normally, so the collector gets
                // one Unit.
                onReady = { error ->
                    if (error == null) {
                        trySend(Unit)
                        close()
                    } else {
                        close(error)
                    }
                }
            }
            // Any earlier handle is closed before a new connectGatt.
            gatt?.close()
            gatt = null
            // autoConnect false makes a direct attempt, and TRANSPORT_LE keeps it on the LE
            // transport.
            val newGatt = device.connectGatt(context, false, gattCallback, BluetoothDevice.TRANSPORT_LE)
            if (newGatt == null) {
                close(IllegalStateException("GATT connection could not start"))
            } else if (gatt == null && synchronized(lock) { onReady != null }) {
                // Still connecting; a link that came up inside connectGatt has set it already.
                gatt = newGatt
            }
        }
        awaitClose {
            // Dropping the callback when the collector stops keeps later setup events from
            // reaching a finished flow.
            synchronized(lock) { onReady = null }
        }
    }

    override fun disconnect(speakerInformation: SpeakerInformation): Completable = Completable.create { emitter ->
        val current = gatt
        if (current == null) {
            emitter.onComplete()
        } else {
            // linkLost completes this emitter when the link goes down.
            synchronized(lock) { onDisconnected = emitter }
            current.disconnect()
            // A link that was never up reports no state change: close it here.
            if (!ready) linkLost(current)
        }
    }

    override fun sendRequest(request: BaseTask): Single<DeviceInfo2> = Single.create<DeviceInfo2> { emitter ->
        if (!ready) {
            emitter.onError(IllegalStateException("speaker not connected"))
            return@create
        }
        val pending = PendingRequest(request, request.buildRequest(), emitter)
        // Registered before enqueueing, so disposal at any stage, the timeout below included,
        // removes the request or frees the slot.
        emitter.setCancellable { abandon(pending) }
        synchronized(lock) { queue.add(pending) }
        // Starts this request at once only if nothing is in flight; otherwise finishing the
        // current one reaches it.
        writeNext()
    }.timeout(RESPONSE_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)

    /**
     * Fails every queued request and the one in flight.
     */
    fun cancelPendingRequests() {
        val cancelled = synchronized(lock) {
            // The in-flight request first, then the queue in order; tryOnError does nothing for an
            // emitter already disposed.
            val all = listOfNotNull(inFlight) + queue
            queue.clear()
            inFlight = null
            all
        }
        cancelled.forEach { it.emitter.tryOnError(IllegalStateException("request cancelled")) }
    }

    private fun writeNext() {
        val next = synchronized(lock) {
            // These returns leave writeNext itself, since synchronized is inline.
            if (inFlight != null) return
            val polled = queue.poll() ?: return
            inFlight = polled
            polled
        }
        val currentGatt = gatt
        val characteristic = writeCharacteristic
        AppLogger.debug("write ${next.request} ${next.frame.bytesToHex()}")
        // A write refused at once, or a missing gatt or characteristic, fails the request
        // immediately; finish then calls writeNext, so on a dead link each queued request fails in
        // turn.
        val written = currentGatt != null && characteristic != null && writeFrame(currentGatt, characteristic, next.frame)
        if (!written) finish(next, null, IllegalStateException("write of ${next.request} failed"))
    }

    private fun finish(pending: PendingRequest, info: DeviceInfo2?, error: Throwable?) {
        synchronized(lock) {
            // A request already finished, cancelled, abandoned or timed out no longer matches
            // inFlight, so a late reply or write error for it is dropped here.
            if (inFlight !== pending) return
            inFlight = null
        }
        if (info != null) pending.emitter.onSuccess(info) else pending.emitter.tryOnError(error ?: IllegalStateException())
        writeNext()
    }

    private fun abandon(pending: PendingRequest) {
        val wasInFlight = synchronized(lock) {
            // Removes it from the queue if it is still waiting; only a request that held the slot
            // triggers the next write.
            queue.remove(pending)
            (inFlight === pending).also { if (it) inFlight = null }
        }
        if (wasInFlight) writeNext()
    }

    private fun handleNotification(value: ByteArray) {
        val pending = synchronized(lock) { inFlight }
        // Tried first: a notification that answers the in-flight request completes it and goes
        // nowhere else.
        val reply = pending?.let { parseResponse(it.request, it.frame, value) }
        if (pending != null && reply != null) {
            finish(pending, reply, null)
            return
        }
        // Other notifications are checked by PacketCodec against the in-flight frame, or
        // getEmptyBytes when none is in flight, and only accepted ones are published, with the
        // bytes it returns.
        val (accepted, bytes) = PacketCodec.validateResponse(pending?.frame ?: PacketCodec.getEmptyBytes(), value)
        if (accepted) {
            // Each listed task builds its own request frame, and the first whose command the bytes
            // answer parses them; if none does, Unknown carrying the bytes is sent.
            val info = NOTIFICATION_TASKS.firstNotNullOfOrNull { parseResponse(it, it.buildRequest(), bytes) }
            notifications.onNext(info ?: DeviceInfo2.Unknown.also { it.data = bytes })
        }
    }

    private fun linkReady() {
        // ready is set before the callback runs, so a request sent as soon as connect emits is
        // accepted.
        ready = true
        responseSubject = notifications
        // Taking and clearing under lock lets only one of linkReady, connectionFailed and linkLost
        // report to connect.
        val callback = synchronized(lock) { onReady.also { onReady = null } }
        callback?.invoke(null)
    }

    private fun connectionFailed(error: Throwable) {
        AppLogger.error("connection failed $error")
        val callback = synchronized(lock) { onReady.also { onReady = null } }
        gatt?.disconnect()
        // Because the callback is cleared first, a later linkLost cannot fail connect a second
        // time.
        callback?.invoke(error)
    }

    private fun linkLost(lostGatt: BluetoothGatt) {
        // ready drops first, so new sendRequest calls are rejected while pending ones are failed
        // below.
        ready = false
        writeCharacteristic = null
        lostGatt.close()
        // Cleared only if it is still the current handle, so a newer connection's gatt is kept.
        if (gatt === lostGatt) gatt = null
        cancelPendingRequests()
        val (readyCallback, disconnectEmitter) = synchronized(lock) {
            (onReady to onDisconnected).also {
                onReady = null
                onDisconnected = null
            }
        }
        readyCallback?.invoke(IllegalStateException("speaker disconnected"))
        disconnectEmitter?.onComplete()
    }

    @Suppress("DEPRECATION")
    private fun writeFrame(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, frame: ByteArray): Boolean =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From Android 13 the call returns a status code rather than a boolean.
            gatt.writeCharacteristic(characteristic, frame, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT) == BluetoothGatt.GATT_SUCCESS
        } else {
            characteristic.writeType = BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
            // Earlier versions read the frame from the characteristic object itself.
            characteristic.value = frame
            gatt.writeCharacteristic(characteristic)
        }

    @Suppress("DEPRECATION")
    private fun writeDescriptor(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, value: ByteArray): Boolean =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            gatt.writeDescriptor(descriptor, value) == BluetoothGatt.GATT_SUCCESS
        } else {
            descriptor.value = value
            gatt.writeDescriptor(descriptor)
        }

    companion object {
        /**
         * No UUID of the speaker's command service is named anywhere in the app, so the link uses
         * the Nordic UART layout: one service, a write characteristic for the 0xAA frames and a
         * notify characteristic for the replies.
         */
        val SERVICE_UUID: UUID = UUID.fromString("6E400001-B5A3-F393-E0A9-E50E24DCCA9E")
        val WRITE_CHARACTERISTIC_UUID: UUID = UUID.fromString("6E400002-B5A3-F393-E0A9-E50E24DCCA9E")
        val NOTIFY_CHARACTERISTIC_UUID: UUID = UUID.fromString("6E400003-B5A3-F393-E0A9-E50E24DCCA9E")
        val CLIENT_CHARACTERISTIC_CONFIG_UUID: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")

        /**
         * The timer starts at subscription, so queue time counts: behind a request that takes 4000
         * ms, the next has 1000 ms left for its own reply; on timeout the source is disposed,
         * which runs abandon.
         */
        const val RESPONSE_TIMEOUT_MILLIS = 5000L

        /**
         * The read tasks whose replies the speaker may also send on its own (PacketCodec's table).
         */
        private val NOTIFICATION_TASKS: List<BaseTask> = listOf(
            AudioSourcesTask, MultiPointAutoSwitchTask, RingLightsAnimationTask, StandByTimeTask, SystemSoundTask,
            DeviceNameTask, FindMyTask, MultiPointTask, BatteryTask, StereoTask
        )

        /**
         * The reply to a frame carries the request's command byte plus one (0x44 -> 0x45).
         */
        private fun isReplyTo(frame: ByteArray, value: ByteArray): Boolean =
            frame.size >= 2 && value.size >= 2 && value[0] == frame[0] && value[1] == (frame[1] + 1).toByte()

        /**
         * Reads [value] with the parser of [request]'s task; null when it is no reply to [frame].
         * Status-only replies without a type of their own come back as Unknown with the bytes in
         * data.
         */
        fun parseResponse(request: BaseTask, frame: ByteArray, value: ByteArray): DeviceInfo2? {
            if (!isReplyTo(frame, value)) return null
            // The when has no else branch, so every BaseTask subtype must appear and a new task
            // type needs a branch here; MacAddressTask hex-encodes the bytes from index 5 on, so
            // an 11-byte reply gives its last six.
            val info: DeviceInfo2 = when (request) {
                is AudioSourcesTask -> DeviceInfo2.AudioSources(AudioSourcesTask.parseAudioSources(value))
                is BatteryTask -> BatteryTask.parseBatteryLevel(value).let { DeviceInfo2.Battery(it.first, it.second) }
                is BoardSerialNumberTask -> DeviceInfo2.BoardSerialNumber(SerialNumberTask.parseSerialNumber(value))
                is DeviceNameTask -> DeviceInfo2.DeviceName(DeviceNameTask.parseDeviceName(value))
                is FindMyTask -> DeviceInfo2.FindMyStatus(FindMyTask.isFindMyActive(value))
                is FirmwareVersionTask -> DeviceInfo2.FirmwareVersion(FirmwareVersionTask.parseVersion(value).first)
                is MacAddressTask -> DeviceInfo2.MacAddress(value.copyOfRange(minOf(5, value.size), value.size).bytesToHex())
                is MultiPointAutoSwitchTask -> DeviceInfo2.MultiPointAutoSwitch(MultiPointAutoSwitchTask.isEnabled(value))
                is MultiPointTask -> DeviceInfo2.MultiPoint(MultiPointTask.isEnabled(value))
                is ProductIdTask -> DeviceInfo2.ProductId(ProductIdTask.parseProductId(value))
                is ResetDeviceTask -> DeviceInfo2.ResetDevice(PacketCodec.parseStatus(value))
                is RingLightsAnimationTask -> DeviceInfo2.RingLightsAnimation(RingLightsAnimationTask.isEnabled(value))
                is SerialNumberTask -> DeviceInfo2.SerialNumber(SerialNumberTask.parseSerialNumber(value))
                is SetMultiPointAutoSwitchTask -> DeviceInfo2.SetMultiPointAutoSwitch(PacketCodec.parseStatus(value))
                is SetRingLightsAnimationTask -> DeviceInfo2.SetRingLightsAnimation(PacketCodec.parseStatus(value))
                is SetStandByTimeTask -> DeviceInfo2.SetStandbyTimer(PacketCodec.parseStatus(value))
                is SetSystemSoundTask -> DeviceInfo2.SetSystemSound(PacketCodec.parseStatus(value))
                is StandByTimeTask -> DeviceInfo2.StandbyTimer(StandByTimeTask.parseStandByTime(value))
                is StereoTask -> StereoTask.parseStereoInfo(value)?.let { DeviceInfo2.Stereo(it.first, it.second) }
                    ?: DeviceInfo2.Unknown
                is SystemSoundTask -> DeviceInfo2.SystemSound(SystemSoundTask.isSoundEnabled(value))
                is DeleteAudioSourcesTask, is DisconnectAudioSourcesTask, is ReconnectAudioSourceTask,
                is LedRGBTask, is FirmwareUpgradeTask -> DeviceInfo2.Unknown
            }
            // Every result, Unknown included, carries the full raw reply.
            info.data = value
            return info
        }
    }
}
