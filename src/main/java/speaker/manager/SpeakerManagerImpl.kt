/*
 * Keeps two maps keyed by Bluetooth address, controllers and connections, guarded together by the
 * controllers map's lock. Each change to the set of controllers is posted to controllersLiveData
 * through publish. Callback work runs on a scope built from a SupervisorJob and Dispatchers.IO, so
 * one failed job leaves the others running and callbacks may run on an IO thread. The upgrade
 * reads the cached image and sends it in acknowledged frames closed by a CRC32, then checks the
 * version the speaker reports. upgradeSpeaker and upgradeJob carry state across
 * establishUpgradeConnection, upgradeFirmware and cancelUpgrade.
 */
package speaker.manager

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.ble.speaker.SpeakerBleConnectionImpl
import app.ble2.BleScanManager
import app.cache.toModelList
import app.result.DeviceError
import app.result.Resource2
import app.result.ResourceStatus
import app.tws.AudioSource
import app.tws.SpeakerInformation
import app.update.AvailableUpdate
import app.update.DownloadProgress
import app.util.BluetoothAdapterProvider
import com.bradavio.dradefen.db.DradeFenDatabaseProvider
import app.ble.protocol.PacketCodec
import io.reactivex.rxjava3.disposables.Disposable
import java.io.File
import java.util.zip.CRC32
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import logging.AppLogger
import minovel.NewDradeFenController
import ui.BaseTask
import ui.DeviceInfo2
import ui.ReconnectAudioSourceTask
import ui.FirmwareUpgradeTask
import ui.FirmwareVersionTask
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * [SpeakerManager] over Android Bluetooth: one [NewDradeFenController] with its own
 * [SpeakerBleConnectionImpl] per speaker address, kept until the speaker is disposed. Commands go
 * through the controller, which sends them one after another.
 */
@SuppressLint("MissingPermission")
@Suppress("TooManyFunctions")
class SpeakerManagerImpl(
    private val context: Context,
    private val bleScanManager: BleScanManager
) : SpeakerManager {

    /**
     * Insertion-ordered, so the published list and the first-connected lookup in transferFirmware
     * follow the order in which addresses were first added. Every access, including to
     * connections, holds this map's lock.
     */
    private val controllers = LinkedHashMap<String, NewDradeFenController>()
    /**
     * Has the same keys as controllers, and is only read or changed under controllers' lock.
     */
    private val connections = HashMap<String, SpeakerBleConnectionImpl>()
    /**
     * Starts as an empty list, so observers get a value before anything is posted.
     */
    private val controllersLiveData = MutableLiveData<List<NewDradeFenController>>(emptyList())
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val scannedSpeakersLiveData = MutableLiveData<List<SpeakerInformation>>(emptyList())
    /**
     * getScannedSpeakers starts a scan only while this is null or disposed.
     */
    private var scanDisposable: Disposable? = null

    /**
     * Set by establishUpgradeConnection on the caller's thread and read by the upgrade coroutine
     * on an IO thread, hence volatile.
     */
    @Volatile
    private var upgradeSpeaker: String? = null

    /**
     * A new upgradeFirmware cancels the job held here before launching its own.
     */
    @Volatile
    private var upgradeJob: Job? = null

    /**
     * Read on each use and may be null, which callers treat as Bluetooth being off or the device
     * being unknown.
     */
    private fun adapter() = BluetoothAdapterProvider.getAdapter(context)

    private fun controllerFor(macAddress: String): NewDradeFenController? = synchronized(controllers) { controllers[macAddress] }

    /**
     * getOrPut under the lock makes two concurrent connects to one address share one controller.
     * publish runs after the lock is released, even when the controller already existed.
     */
    private fun getOrCreateController(speakerInformation: SpeakerInformation): NewDradeFenController =
        synchronized(controllers) {
            controllers.getOrPut(speakerInformation.macAddress) {
                val connection = SpeakerBleConnectionImpl(context)
                // Kept apart from the controller so that cancelAllRequests can reach the
                // connection directly.
                connections[speakerInformation.macAddress] = connection
                NewDradeFenController(speakerInformation, connection, context)
            }
        }.also { publish() }

    /**
     * Copies the values under the lock and posts the copy, so observers never hold the live map.
     * postValue works from any thread, and several posts made before the main thread runs deliver
     * only the last.
     */
    private fun publish() {
        val all = synchronized(controllers) { controllers.values.toList() }
        controllersLiveData.postValue(all)
    }

    private fun notConnected(macAddress: String) = DeviceError(message = "speaker $macAddress is not connected")

    override fun stopScanning() {
        bleScanManager.stopScanning()
    }

    /**
     * Empties both maps under the lock, then disconnects each controller outside it and disposes
     * each one once its disconnect completes.
     */
    override fun clearAll() {
        val all = synchronized(controllers) {
            controllers.values.toList().also {
                controllers.clear()
                connections.clear()
            }
        }
        all.forEach { controller ->
            controller.disconnect(null, null) { controller.disposeAll() }
        }
        // Runs at once, so observers see an empty list before the disconnects finish.
        publish()
    }

    /**
     * The speakers that [BleScanManager]'s scan sees, newest list first; the scan starts with the first
     * call and runs until [stopScanning].
     */
    override fun getScannedSpeakers(): LiveData<List<SpeakerInformation>> {
        // The != false test makes a null disposable count the same as a disposed one.
        if (scanDisposable?.isDisposed != false) {
            // If startScanning gives null, scanDisposable stays null and the next call tries
            // again. Scan errors are only logged, and the LiveData keeps its last list.
            scanDisposable = bleScanManager.startScanning(SCAN_INTERVAL_MILLIS, "")?.subscribe(
                { scannedSpeakersLiveData.postValue(it) },
                { AppLogger.error("getScannedSpeakers ${"error" to it}") }
            )
        }
        return scannedSpeakersLiveData
    }

    override fun getSpeakerControllersLiveData(): LiveData<List<NewDradeFenController>> = controllersLiveData

    /**
     * Speakers whose controller exists but is disconnected are left out.
     */
    override fun getConnectedSpeakers(): List<SpeakerInformation> =
        synchronized(controllers) { controllers.values.filter { it.isConnected }.map { it.speakerInformation } }

    override fun loadSpeakers(onConnectedSpeakers: (List<SpeakerInformation>) -> Unit, onError: (DeviceError) -> Unit) {
        // A missing adapter counts as off, the same as a disabled one.
        if (adapter()?.isEnabled != true) {
            onError(DeviceError(message = "Bluetooth is off"))
        } else {
            // The speakers saved by the repository (cached with toCacheEntity), the connected ones
            // with their live state.
            scope.launch {
                // The connected speakers are keyed by address so each saved record can be swapped
                // for its live copy.
                val connected = getConnectedSpeakers().associateBy { it.macAddress }
                val saved = DradeFenDatabaseProvider.getDao(DradeFenDatabaseProvider.getDatabase(context)).loadSpeakers().toModelList()
                // The order and members follow the saved list. With A and B saved and only B
                // connected, the result is A as saved and B as live. A connected speaker that has
                // no saved record is left out. The callback runs on an IO thread.
                onConnectedSpeakers(saved.map { connected[it.macAddress] ?: it })
            }
        }
    }

    /**
     * Gives an empty string when there is no adapter.
     */
    override fun getBluetoothName(): String = adapter()?.name ?: ""

    /**
     * False when there is no adapter. getRemoteDevice throws IllegalArgumentException for a
     * malformed address.
     */
    override fun isBonded(macAddress: String): Boolean =
        adapter()?.getRemoteDevice(macAddress)?.bondState == BluetoothDevice.BOND_BONDED

    /**
     * Asks for bonding and waits for the bond state of the address to settle (bonded or none).
     * Returns at once when the request is refused.
     */
    override suspend fun bondDevice(macAddress: String) {
        // With no adapter it returns at once, as if bonding had ended.
        val device = adapter()?.getRemoteDevice(macAddress) ?: return
        suspendCancellableCoroutine { continuation ->
            val receiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    @Suppress("DEPRECATION")
                    val changed = intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)
                    val state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.ERROR)
                    // BONDING is only a passing state. BONDED and NONE both end the wait, so a
                    // failed bond also returns normally. Broadcasts for other devices are ignored.
                    if (changed?.address == macAddress && state != BluetoothDevice.BOND_BONDING) {
                        // Unregistering here makes the receiver act only once.
                        context.unregisterReceiver(this)
                        // The isActive check keeps a cancelled wait from being resumed.
                        if (continuation.isActive) continuation.resume(Unit)
                    }
                }
            }
            // Registered before createBond is called, so a state change that arrives quickly is
            // not missed.
            context.registerReceiver(receiver, IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED))
            // Wrapped in runCatching because onReceive or the early return may already have
            // unregistered the receiver, and a second unregister throws IllegalArgumentException.
            continuation.invokeOnCancellation { runCatching { context.unregisterReceiver(receiver) } }
            // An already bonded device also returns at once, since no state change would follow.
            if (device.bondState == BluetoothDevice.BOND_BONDED || !device.createBond()) {
                context.unregisterReceiver(receiver)
                continuation.resume(Unit)
            }
        }
    }

    /**
     * Re-posts the controller list on each emission so observers can read the new isConnected.
     */
    override fun connect(speakerInformation: SpeakerInformation): Flow<Unit> =
        getOrCreateController(speakerInformation).connect().onEach { publish() }

    override fun reconnectDevice(
        macAddress: String,
        onSuccess: () -> Unit,
        onError: (DeviceError) -> Unit,
        onComplete: () -> Unit
    ) {
        // Reuses the controller's SpeakerInformation when there is one. Otherwise it builds one
        // from the address, with a null bluetoothDevice when there is no adapter.
        val speakerInformation = controllerFor(macAddress)?.speakerInformation
            ?: SpeakerInformation(macAddress = macAddress, bluetoothDevice = adapter()?.getRemoteDevice(macAddress))
        scope.launch {
            try {
                var connected = false
                // Any emission sets connected; a flow that completes without emitting is reported
                // through onError, not onSuccess.
                connect(speakerInformation).collect { connected = true }
                if (connected) onSuccess() else onError(notConnected(macAddress))
            } catch (e: Exception) {
                onError(DeviceError(message = e.message, error = e))
            } finally {
                // Runs after onSuccess or onError in every outcome, including thrown failures.
                onComplete()
            }
        }
    }

    override fun disconnectSpeaker(
        speakerInformation: SpeakerInformation,
        onSuccess: (() -> Unit)?,
        onError: ((DeviceError) -> Unit)?,
        onComplete: (() -> Unit)?
    ) {
        val controller = controllerFor(speakerInformation.macAddress)
        // Without a controller, onError and then onComplete fire at once, and onSuccess never
        // does.
        if (controller == null) {
            onError?.invoke(notConnected(speakerInformation.macAddress))
            onComplete?.invoke()
            return
        }
        // The controller stays in the map after disconnecting, so a later connect reuses it; only
        // disposeSpeaker and clearAll remove controllers.
        controller.disconnect(onSuccess, onError) {
            publish()
            onComplete?.invoke()
        }
    }

    /** Forgets the speaker: its saved record goes, and its link and controller are released. */
    override fun disposeSpeaker(speakerInformation: SpeakerInformation, onComplete: () -> Unit) {
        // Removed under the lock first, so no command or lookup finds the controller while it is
        // torn down.
        val controller = synchronized(controllers) {
            connections.remove(speakerInformation.macAddress)
            controllers.remove(speakerInformation.macAddress)
        }
        scope.launch {
            val dao = DradeFenDatabaseProvider.getDao(DradeFenDatabaseProvider.getDatabase(context))
            // The record is deleted before the disconnect starts; an address with no saved record
            // is skipped.
            dao.getSpeakerByMac(speakerInformation.macAddress)?.let { dao.deleteSpeaker(it) }
            if (controller == null) {
                onComplete()
            } else {
                controller.disconnect(null, null) {
                    controller.disposeAll()
                    publish()
                    onComplete()
                }
            }
        }
    }

    override fun receiveResponses(speakerInformation: SpeakerInformation, onResponse: (DeviceInfo2) -> Unit) {
        // Does nothing when the address has no controller.
        controllerFor(speakerInformation.macAddress)?.let { controller ->
            controller.notificationHandler = onResponse
            controller.listenNotification()
        }
    }

    override fun sendCommand(
        requests: List<BaseTask>,
        speakerInformation: SpeakerInformation,
        onResponseReceived: (DeviceInfo2) -> Unit,
        onError: (DeviceError) -> Unit,
        onComplete: (() -> Unit)?
    ) {
        val controller = controllerFor(speakerInformation.macAddress)
        // A controller that exists but is disconnected is handled the same as a missing one.
        if (controller == null || !controller.isConnected) {
            // One error per request, as a send would give, so callers counting replies finish.
            requests.forEach { _ -> onError(notConnected(speakerInformation.macAddress)) }
            onComplete?.invoke()
            return
        }
        controller.sendCommand(
            requests = requests,
            response = onResponseReceived,
            onError = onError,
            onComplete = onComplete
        )
    }

    override fun requestAudioSource(
        audioSource: AudioSource,
        speakerInformation: SpeakerInformation,
        onSuccess: (DeviceInfo2) -> Unit,
        onError: (DeviceError) -> Unit,
        onComplete: () -> Unit
    ) {
        // A one-request command, so onSuccess receives the speaker's single reply to
        // ReconnectAudioSourceTask.
        sendCommand(listOf(ReconnectAudioSourceTask(audioSource)), speakerInformation, onSuccess, onError, onComplete)
    }

    override fun cancelAllRequests() {
        // Copies the connections under the lock and cancels outside it, on every connection
        // whether connected or not.
        synchronized(controllers) { connections.values.toList() }.forEach { it.cancelPendingRequests() }
    }

    /**
     * Makes sure the command link to the speaker is up before an upgrade.
     */
    override fun establishUpgradeConnection(
        speakerInformation: SpeakerInformation,
        onError: (DeviceError) -> Unit,
        onComplete: () -> Unit
    ) {
        // Recorded even if the reconnect later fails. transferFirmware then finds this controller
        // disconnected and fails, without falling back to another speaker.
        upgradeSpeaker = speakerInformation.macAddress
        if (controllerFor(speakerInformation.macAddress)?.isConnected == true) {
            onComplete()
        } else {
            // Passes an empty onSuccess. onComplete ends both the success and the error path, so
            // only onError tells a failure apart.
            reconnectDevice(speakerInformation.macAddress, {}, onError, onComplete)
        }
    }

    /**
     * Sends the downloaded image (FirmwareRemoteDataSourceImpl keeps it as lv_fota_<id>.bin in the
     * cache) to the speaker of the last [establishUpgradeConnection], else the connected one: UPGRADING
     * with the share sent, CONFIRMATION once the speaker has taken the whole image, COMPLETE when it
     * then reports the new version, ERROR on a refused frame, a lost link or another version.
     */
    override fun upgradeFirmware(availableUpdate: AvailableUpdate, onUpdate: (Resource2<DownloadProgress>) -> Unit) {
        // Cancels a transfer still running before launching the new one.
        upgradeJob?.cancel()
        upgradeJob = scope.launch {
            try {
                transferFirmware(availableUpdate, onUpdate)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                AppLogger.error("upgradeFirmware ${"error" to e}")
                onUpdate(
                    Resource2(
                        status = ResourceStatus.ERROR,
                        data = DownloadProgress(filePath = availableUpdate.filePath),
                        error = DeviceError(message = e.message, error = e)
                    )
                )
            }
        }
    }

    private suspend fun transferFirmware(update: AvailableUpdate, onUpdate: (Resource2<DownloadProgress>) -> Unit) {
        // The image is found by idFirmware in the cache directory. update.filePath is only copied
        // into the reports.
        val file = File(context.cacheDir, "lv_fota_${update.idFirmware}.bin")
        check(file.isFile) { "firmware ${update.idFirmware} is not downloaded" }
        // Read whole into memory; its size goes into the Start frame and its bytes into the CRC.
        val image = file.readBytes()
        // Takes the speaker from establishUpgradeConnection when it has a controller, else the
        // first connected controller in insertion order. Either one must be connected, or the
        // upgrade fails.
        val controller = (upgradeSpeaker?.let(::controllerFor)
            ?: synchronized(controllers) { controllers.values.firstOrNull { it.isConnected } })
            ?.takeIf { it.isConnected } ?: throw IllegalStateException("no speaker is connected for the upgrade")
        fun report(status: ResourceStatus, progress: Int) =
            onUpdate(Resource2(status = status, data = DownloadProgress(progressValue = progress, filePath = update.filePath)))
        report(ResourceStatus.UPGRADING, 0)
        // Each frame waits for the speaker's status reply before the next is sent, so frames never
        // overlap.
        sendFirmwareFrame(controller, FirmwareUpgradeTask.Start(image.size))
        var offset = 0
        while (offset < image.size) {
            // Slices the image into CHUNK_SIZE pieces, with the last one shorter. For a chunk size
            // of 200, a 450-byte image goes as offsets 0, 200 and 400 with 200, 200 and 50 bytes.
            val chunk = image.copyOfRange(offset, minOf(offset + FirmwareUpgradeTask.CHUNK_SIZE, image.size))
            sendFirmwareFrame(controller, FirmwareUpgradeTask.Data(offset, chunk))
            offset += chunk.size
            // Integer percent of bytes sent, rounded down: in the 450-byte case the reports are
            // 44, 88 and 100.
            report(ResourceStatus.UPGRADING, offset * 100 / image.size)
        }
        // The CRC32 covers the same bytes that were sent, read once at the start.
        sendFirmwareFrame(controller, FirmwareUpgradeTask.End(CRC32().apply { update(image) }.value))
        report(ResourceStatus.CONFIRMATION, 100)
        // A reply that is not a FirmwareVersion gives null, which fails the check below.
        val version = (request(controller, FirmwareVersionTask) as? DeviceInfo2.FirmwareVersion)?.firmwareVersion
        // check throws IllegalStateException, which upgradeFirmware turns into an ERROR update
        // carrying the message.
        check(version == update.version) { "the speaker reports firmware $version after the upgrade to ${update.version}" }
        report(ResourceStatus.COMPLETE, 100)
    }

    /** Sends one upgrade frame and fails unless the speaker accepts it. */
    private suspend fun sendFirmwareFrame(controller: NewDradeFenController, task: FirmwareUpgradeTask) {
        // The reply's data is parsed as a status frame, and a refusal stops the transfer through
        // check.
        val status = PacketCodec.parseStatus(request(controller, task).data)
        check(status.isSuccess) { "the speaker refused the upgrade frame: ${status.errorMessage}" }
    }

    /**
     * Turns one callback command into a suspend call. It resumes with the first response or the
     * first error, and the isActive checks drop any later callback. An error without a cause
     * becomes an IllegalStateException with its message. Cancelling the coroutine only ends the
     * wait; nothing here withdraws the command.
     */
    private suspend fun request(controller: NewDradeFenController, task: BaseTask): DeviceInfo2 =
        suspendCancellableCoroutine { continuation ->
            controller.sendCommand(
                requests = listOf(task),
                response = { if (continuation.isActive) continuation.resume(it) },
                onError = { if (continuation.isActive) continuation.resumeWithException(it.error ?: IllegalStateException(it.message)) },
                onComplete = null
            )
        }

    /** Stops a transfer under way: no further frame is sent. */
    override fun cancelUpgrade() {
        AppLogger.debug("cancelUpgrade")
        // No update is sent, because the rethrown CancellationException skips the ERROR report, so
        // onUpdate simply stops.
        upgradeJob?.cancel()
        upgradeJob = null
    }

    /**
     * Stops the background work of this manager; used when the app drops the instance.
     */
    fun release() {
        // clearAll's disconnects are called directly on the controllers, not launched on scope.
        clearAll()
        // Cancels pending loadSpeakers, reconnect, disposeSpeaker and upgrade jobs; the scope
        // cannot launch new work afterwards.
        scope.cancel()
    }

    private companion object {
        /**
         * Passed to startScanning as its interval in milliseconds.
         */
        const val SCAN_INTERVAL_MILLIS = 5000L
    }
}
