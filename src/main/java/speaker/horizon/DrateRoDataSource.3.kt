/*
 * Turns a speaker SDK's BLE and Wi-Fi listener callbacks into coroutine flows and suspend calls.
 * Each request method opens a callbackFlow, stores its producer in a sink field, then sends a
 * command through BleManager or IoTSysManager. The matching listener callback later pushes the
 * reply into that sink and, for one-shot requests, closes it. Suspend wrappers take the first
 * value under a timeout and turn a missing reply into an exception. initSdk registers this object
 * as listener once, guarded by bleInitialized, and releaseSdk and release undo that setup.
 */
package speaker.horizon

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import app.speaker5.SpeakerBatteryLevel
import com.example.controllerlibrary.manager.IoTSysManager
import com.example.controllerlibrary.manager.bleonboarding.BleManager
import com.example.controllerlibrary.manager.bleonboarding.bean.TASystem
import com.example.controllerlibrary.manager.bleonboarding.bean.WifiBean
import com.qualcomm.qti.iotcontrollersdk.controller.IoTDiscovery
import com.qualcomm.qti.iotcontrollersdk.controller.IoTService
import com.qualcomm.qti.iotcontrollersdk.repository.IoTDevice
import com.galtaren.android.arch.domain.extension.LvTimeoutException
import com.galtaren.android.arch.domain.extension.flowDebugImplDefaultMessagePrefix
import com.galtaren.android.arch.domain.values.DrateRoConnectionStatusValues
import com.galtaren.android.arch.domain.values.DrateRoSourcesValues
import com.galtaren.data.fendatro.entity.DrateRoDeviceEntity
import com.galtaren.data.fendatro.entity.DrateRoLedPatternAndAnimation
import app.exception.DefaultException
import app.exception.ServerException
import app.exception.ValidationException
import io.reactivex.ObservableEmitter
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.retry
import kotlinx.coroutines.withTimeoutOrNull
import app.product.ProductColor
import timber.log.Timber
import kotlin.reflect.KClass
import kotlin.reflect.typeOf

/**
 * Acts as the one listener for BLE, OTA and source-switch callbacks, so every reply lands in the
 * override methods below. Each reply is routed to whichever sink field is set at that moment.
 * appContext is used for SDK init, permission checks and starting the IoT service.
 */
class DrateRoDataSource(
    private val appContext: Context,
) :
    BleManager.onBleListener,
    IoTSysManager.onOtaListener,
    IoTSysManager.onSourceSwitchListener {

    companion object {
        private const val TAG = "DrateRoDataSource"
    }

    /**
     * Each sink holds the producer of the latest collector of one callbackFlow. It is set when
     * collection starts and set back to null in awaitClose, so a callback that arrives with no
     * collector is dropped by the safe call. A second concurrent collector replaces the first
     * one's producer, and when either of them closes the field becomes null.
     */
    private var deviceSink: ProducerScope<DrateRoDeviceEntity>? = null
    private var connectSink: ProducerScope<Boolean>? = null
    private var wifiConnectSink: ProducerScope<Unit>? = null
    private var bleAddressSink: ProducerScope<String>? = null
    private var sourceSink: ProducerScope<DrateRoSourcesValues>? = null
    private var sourceSwitchSink: ProducerScope<DrateRoSourcesValues>? = null
    private var batterySink: ProducerScope<SpeakerBatteryLevel>? = null
    private var ledSink: ProducerScope<DrateRoLedPatternAndAnimation>? = null
    private var firmwareSink: ProducerScope<String>? = null
    private var chargeSink: ProducerScope<Int>? = null
    private var otaDownloadSink: ProducerScope<Int>? = null
    private var otaUpdateSink: ProducerScope<Int>? = null
    private var spotifySink: ProducerScope<Pair<String, Boolean>>? = null
    private var airplaySink: ProducerScope<Boolean>? = null

    /**
     * Pattern and animation arrive in separate callbacks, and each update copies one half into a
     * new value. The setter forwards every new value to ledSink if one is open.
     */
    private var ledState: DrateRoLedPatternAndAnimation =
        DrateRoLedPatternAndAnimation(null, null)
        set(value) {
            field = value
            ledSink?.trySend(value)
        }
    private var bleInitialized = false
    private var scanEmitter: ObservableEmitter<DrateRoDeviceEntity>? = null
    /**
     * Holds the last connection state reported by the BLE or Wi-Fi status callbacks. Null means
     * nothing has been reported since the last initSdk.
     */
    private val connectionStateFlow = MutableStateFlow<DrateRoConnectionStatus?>(null)
    /**
     * didUpdateLeDevices compares each scanned serial number against this one to finish
     * scanForSpecificSpeaker.
     */
    private var searchedSerialNumber: String? = null

    // Logs subscription, emissions, completion and errors of the flow
    private inline fun <reified T> Flow<T>.flowDebug(
        functionName: String,
        vararg params: Pair<String, Any?>,
    ): Flow<T> {
        // The type label comes from the reified T as its boxed Java class, so Flow<Int> is logged
        // as Integer and Flow<Boolean> as Boolean.
        val messagePrefix = flowDebugImplDefaultMessagePrefix(
            functionName,
            params,
            "Flow",
            (typeOf<T>().classifier as KClass<*>).javaObjectType.simpleName,
        )
        return this
            .onStart { Timber.tag(TAG).d(messagePrefix + "subscribed") }
            .onEach { Timber.tag(TAG).d(messagePrefix + "emitted " + it) }
            .onCompletion { Timber.tag(TAG).d(messagePrefix + "completion " + it) }
            .catch { error ->
                Timber.tag(TAG).d(messagePrefix + "error " + error)
                // The error is rethrown so it still reaches the collector; logging here does not
                // swallow it.
                throw error
            }
    }

    /**
     * Maps the SDK's source int to the enum by comparing it with each enum's intValue. Any other
     * value makes error() throw IllegalStateException, which didUpdateSourceType catches to drop
     * the update.
     */
    private fun convertSourceType(sourceType: Int): DrateRoSourcesValues {
        return when (sourceType) {
            DrateRoSourcesValues.SOURCE_BLUETOOTH.intValue ->
                DrateRoSourcesValues.SOURCE_BLUETOOTH

            DrateRoSourcesValues.SOURCE_WIFI.intValue ->
                DrateRoSourcesValues.SOURCE_WIFI

            else -> error("toSourceValue" to sourceType)
        }
    }

    /**
     * Returns a cold flow that emits the matching IoTDevice once. The IoT service is started when
     * this method is called, before anyone collects the flow.
     */
    @Throws(NoSuchElementException::class)
    private fun findCurrentIotDevice(speakerSerialNumber: String): Flow<IoTDevice> {
        Timber.d("findCurrentIotDevice: ${("speakerSerialNumber" to speakerSerialNumber)}")
        IoTService.getInstance().start(appContext)
        // The lookup is tried up to 21 times (the first attempt plus 20 retries) with a short
        // delay between them. Only NoSuchElementException triggers a retry; any other error goes
        // straight to the collector. The IoTService start call above runs once per call to this
        // method, not once per retry.
        return flow {
            // Each retry runs this block again, so the device list is read afresh on every
            // attempt. With the 500 ms pause, the lookup gives up after about 10 seconds of
            // waiting (20 × 500 ms) plus the time taken by the 21 reads.
            emit(findIotDevice(speakerSerialNumber = speakerSerialNumber))
        }.retry(20L) { cause ->
            (cause is NoSuchElementException).also { if (it) delay(500) }
        }
    }

    @Throws(NoSuchElementException::class)
    private fun findIotDevice(speakerSerialNumber: String): IoTDevice {
        // The device list is read on each call. The first device whose serialNumber equals the
        // argument exactly is the one returned.
        val allDevices: List<IoTDevice> = IoTService.getInstance().allDevices
        val foundIotDevice = allDevices.find { it.serialNumber == speakerSerialNumber }
        Timber.d(
            "findIotDevice: ${("speakerSerialNumber" to speakerSerialNumber)}\n" +
                    "${("foundIotDevice" to foundIotDevice?.describeDevice())}\n" +
                    "${("allDevices" to allDevices.map { it.serialNumber })}",
        )
        // Absence is signalled by NoSuchElementException so that the retry predicate in
        // findCurrentIotDevice can recognise it.
        return foundIotDevice ?: throw NoSuchElementException()
    }

    private fun initSdk() {
        Timber.d("initSDK")
        // Locks on this object, as releaseSdk does, so the check and set of bleInitialized and the
        // listener registration happen as one step across threads.
        synchronized(this) {
            // On Android 12 and later nothing is set up until BLUETOOTH_CONNECT is granted; the
            // call then returns quietly and a later call can try again. Once set up, further calls
            // do nothing until releaseSdk clears the flag.
            if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.S ||
                        ContextCompat.checkSelfPermission(
                            appContext,
                            Manifest.permission.BLUETOOTH_CONNECT
                        ) == PackageManager.PERMISSION_GRANTED) &&
                !bleInitialized
            ) {
                // Reset so that observers do not see a state left over from before the previous
                // release.
                connectionStateFlow.value = null
                bleInitialized = true

                val bleManager = BleManager.getInstance()
                Timber.i("--- Speaker - Init BLE Listener ---")
                bleManager.addBleListener(this)
                Timber.i("--- Speaker - Enable BLE Manager ---")
                bleManager.init(appContext)
                Timber.i("--- Speaker - Initialisation IoTService ---")
                IoTService.init(arrayListOf("qti.d.iotsys"), IoTDiscovery.getInstance())
                Timber.i("--- Speaker - Initialisation IotSysManager ---")
                IoTSysManager.init(appContext)
                IoTSysManager.getInstance().apply {
                    start()
                    Timber.i("--- Speaker - Add source switch listener ---")
                    addSourceSwitchListener(this@DrateRoDataSource)
                    Timber.i("--- Speaker - Add ota listener ---")
                    IoTSysManager.getInstance().addOtaListener(this@DrateRoDataSource)
                }
                // Setup ends with stopScan, which also stops the IoT stack. findCurrentIotDevice
                // starts it again when a Wi-Fi lookup is needed.
                stopScan()
            }
        }
    }

    fun observeBatteryLevel(): Flow<SpeakerBatteryLevel> {
        return callbackFlow {
            Timber.d("observeBatteryLevel")
            // The sink is stored before the read request so the didUpdateBatteryLevel reply has
            // somewhere to go. The flow stays open and emits every later battery callback, not
            // just the reply to this read.
            batterySink = this
            BleManager.getInstance().readBatteryLevel()

            awaitClose { batterySink = null }
        }.flowDebug("observeBatteryLevel")
    }

    fun observeConnectionStatus(): Flow<DrateRoConnectionStatus?> {
        // A StateFlow replays its current value on collection, so a new collector first gets null
        // or the last status. Values equal to the current one are not emitted again.
        return connectionStateFlow.flowDebug("observeConnectionStatus")
    }

    fun observeLedPatternAndAnimation(): Flow<DrateRoLedPatternAndAnimation> {
        return callbackFlow {
            ledSink = this
            // Because of the debounce below, a pattern callback and an animation callback arriving
            // 200 ms apart give one emission of the combined state 500 ms after the second, not
            // two partial states.
            BleManager.getInstance().readLedPatternAndAnimation()

            awaitClose { ledSink = null }
        }.flowDebug("observeLedPatternAndAnimation").debounce(500)
    }

    fun observeSpotifySourceUpdates(
        speakerSerialNumber: String,
    ): Flow<Pair<String, Boolean>> {
        return callbackFlow {
            spotifySink = this

            // Polls the speaker over Wi-Fi until the flow is closed
            while (isClosedForSend.not()) {
                // When the speaker is not on the network, each lookup can wait about 10 seconds
                // for its retries. It then yields null, and nothing is sent for this round.
                val iotDevice = getSpeakerViaWifi(speakerSerialNumber = speakerSerialNumber)
                if (iotDevice != null) {
                    val sourceType = IoTSysManager.getInstance().getSourceType(iotDevice)
                    // Sends the serial number paired with whether the current source is Spotify.
                    // deviceDidChangeSourceType pushes the same pair shape between polls.
                    spotifySink?.trySend(
                        speakerSerialNumber to (sourceType == IoTDevice.SourceType.spotify)
                    )
                }
                // With this 5-second pause, a reachable speaker is polled about every 5 seconds
                // plus lookup time. awaitClose below is reached only after the loop sees that the
                // channel is closed.
                delay(5000)
            }

            awaitClose { spotifySink = null }
        }.flowDebug("observeSpotifySourceUpdates", "speakerSerialNumber" to speakerSerialNumber)
    }

    fun observeSwitchSourceUpdates(): Flow<DrateRoSourcesValues> {
        return callbackFlow {
            // initSdk runs when the flow is collected, not when this method is called, because a
            // callbackFlow body runs only on collection.
            initSdk()
            // This sink stays open: every didUpdateSourceType callback is forwarded here,
            // including the reply to the read below.
            sourceSwitchSink = this
            BleManager.getInstance().readSourceType()

            awaitClose {
                sourceSwitchSink = null
            }
        }.flowDebug("observeSwitchSourceUpdates")
    }

    /**
     * Builds a multi-line description for logs, with one label/value Pair per line, each printed
     * as (label, value).
     */
    fun IoTDevice.describeDevice(): String {
        return listOf(
            "name" to name,
            "firmwareVersion" to firmwareVersion,
            "wifiSSID" to accessWifiSSID,
            "ledColor" to ledPattern,
            "ledAnimation" to ledAnimation,
            "sku" to sku,
        ).joinToString(separator = "\n")
    }

    @Throws(LvTimeoutException::class)
    suspend fun readAutoShutdownSetting(): Int {
        // first() cancels the callbackFlow after the first reply, which clears chargeSink. If no
        // reply arrives within 5 seconds, withTimeoutOrNull yields null and LvTimeoutException is
        // thrown.
        return withTimeoutOrNull(5000L) {
            readAutoShutdownFlow().first()
        } ?: throw LvTimeoutException
    }

    private fun readAutoShutdownFlow(): Flow<Int> {
        return callbackFlow {
            // One-shot: didUpdateChargeSwitchOnOff sends the status and closes this sink.
            chargeSink = this
            BleManager.getInstance().readChargeSwitchStatus()

            awaitClose {
                chargeSink = null
            }
        }.flowDebug("readAutoShutdownSetting")
    }

    suspend fun readBatteryLevel() {
        Timber.d("readBatteryLevel")
        // This only sends the request. The value comes back through didUpdateBatteryLevel into
        // batterySink, so it is seen only while observeBatteryLevel is being collected.
        BleManager.getInstance().readBatteryLevel()
    }

    suspend fun readLedPatternAndAnimation() {
        Timber.d("readLedPatternAndAnimation")
        // This only sends the request. Both halves come back through the LED callbacks into
        // ledState, and they reach a caller only while observeLedPatternAndAnimation is being
        // collected.
        BleManager.getInstance().readLedPatternAndAnimation()
    }

    fun rebootSpeaker(speakerSerialNumber: String): Flow<Boolean> {
        return callbackFlow {
            // The lookup may retry for about 10 seconds; if the speaker is still not found,
            // NoSuchElementException ends this flow with that error. On success the reboot is
            // sent, true is emitted and the channel is closed, so the flow completes after one
            // value.
            findCurrentIotDevice(speakerSerialNumber = speakerSerialNumber).collect { iotDevice ->
                IoTSysManager.getInstance().rebootDevice(iotDevice)
                trySend(true)
                close()
            }

            // Suspends until close() or cancellation; once close() above has run, it returns at
            // once.
            awaitClose()
        }.flowDebug("rebootSpeaker", "speakerSerialNumber" to speakerSerialNumber)
    }

    fun reconnectSpeaker(speakerBleAddress: String, autoSwitchToBluetooth: Boolean): Flow<Boolean> {
        // initSdk runs eagerly here when the method is called. The initSdk inside connectToSpeaker
        // then finds bleInitialized set and does nothing.
        initSdk()
        Timber.d("reconnectSpeaker: ${("speakerBleAddress" to speakerBleAddress)}")
        return connectToSpeaker(
            speakerBleAddress = speakerBleAddress,
            autoSwitchToBluetooth = autoSwitchToBluetooth
        ).flowDebug(
            "reconnectSpeaker",
            "speakerBleAddress" to speakerBleAddress,
            "autoSwitchToBluetooth" to autoSwitchToBluetooth,
        )
    }

    fun releaseSdk() {
        Timber.d("releaseDrateRoSDK")
        // Uses the same lock as initSdk. Only an SDK that was set up is torn down, so calls after
        // the first do nothing until initSdk runs again.
        synchronized(this) {
            if (bleInitialized) {
                // Cleared first so that a later initSdk runs the full setup again.
                bleInitialized = false
                val bleManager = BleManager.getInstance()
                Timber.i("--- Speaker - Remove BLE Listener ---")
                bleManager.removeBleListener(this)
                Timber.i("--- Speaker - Remove BLE Manager ---")
                bleManager.disConnect()
                bleManager.stopScan()
                bleManager.close()
                Timber.i("--- Speaker - Dispose IoTService ---")
                // connectionStateFlow is left as it is here; the next initSdk sets it back to
                // null.
                IoTService.getInstance().stopStack()
                IoTSysManager.getInstance().apply {
                    Timber.i("--- Speaker - Remove source switch listener ---")
                    removeSourceSwitchListener(this@DrateRoDataSource)
                    Timber.i("--- Speaker - Remove ota listener ---")
                    IoTSysManager.getInstance().removeOtaListener(this@DrateRoDataSource)
                }
            }
        }
    }

    fun release() {
        releaseSdk()
        // Closing a sink without a cause ends its collector normally rather than with an error.
        deviceSink?.close()
        deviceSink = null
        connectSink?.close()
        connectSink = null
        wifiConnectSink?.close()
        wifiConnectSink = null
        bleAddressSink?.close()
        bleAddressSink = null
        sourceSink?.close()
        sourceSink = null
        sourceSwitchSink?.close()
        sourceSwitchSink = null
        batterySink?.close()
        batterySink = null
        ledSink?.close()
        ledSink = null
        firmwareSink?.close()
        firmwareSink = null
        chargeSink?.close()
        chargeSink = null
        otaDownloadSink?.close()
        otaDownloadSink = null
        otaUpdateSink?.close()
        otaUpdateSink = null
        spotifySink?.close()
        spotifySink = null
        airplaySink?.close()
        airplaySink = null
        // ledSink was set to null above, so the setter sends nothing and no collector sees this
        // empty state.
        ledState = DrateRoLedPatternAndAnimation(null, null)
        scanEmitter = null
        searchedSerialNumber = null
    }

    @Throws(LvTimeoutException::class)
    suspend fun retrieveAirPlayHomeStatus(): Boolean {
        // The limit here is 3 seconds. A reply of 1 maps to true and any other value to false.
        return withTimeoutOrNull(3000L) {
            airPlayFlow().first()
        } ?: throw LvTimeoutException
    }

    private fun airPlayFlow(): Flow<Boolean> {
        return callbackFlow {
            // One-shot: didUpdateAirplayHomeStatus sends the status and closes this sink.
            airplaySink = this
            BleManager.getInstance().readAirplayHomeStatus()

            awaitClose {
                airplaySink = null
            }
        }.flowDebug("retrieveAirPlayHomeStatus")
    }

    fun scanForSpecificSpeaker(p15SpeakerSerialNumber: String):
            Flow<DrateRoDeviceEntity> {
        // initSdk runs when this method is called, not when the flow is collected.
        initSdk()
        Timber.d("scanForSpecificSpeaker: ${("p15SpeakerSerialNumber" to p15SpeakerSerialNumber)}")
        return callbackFlow {
            // Set before the scan starts so that every advertisement is compared with this serial
            // number. The flow completes after the first matching device; closing it does not stop
            // the BLE scan, which only stopScan does.
            searchedSerialNumber = p15SpeakerSerialNumber
            deviceSink = this

            BleManager.getInstance().startScan()
            awaitClose { deviceSink = null }
        }.flowDebug("scanForSpecificSpeaker", "p15SpeakerSerialNumber" to p15SpeakerSerialNumber)
    }

    suspend fun setAutoShutdownSetting(newAutoShutdownSetting: Int) {
        BleManager.getInstance().setChargeSwitchStatus(newAutoShutdownSetting)
    }

    fun setLedAnimation(animation: Int) {
        BleManager.getInstance().setLedAnimation(animation)
    }

    fun setLedPattern(pattern: Int) {
        BleManager.getInstance().setLedPattern(pattern)
    }

    suspend fun setDeviceName(newName: String) {
        BleManager.getInstance().setDeviceName(newName)
    }

    @Throws(ValidationException::class)
    suspend fun setSpeakerSource(destinationSource: DrateRoSourcesValues): DrateRoSourcesValues {
        // The result is the first source the speaker reports after the command, not the requested
        // value echoed back. If no report arrives within 5 seconds, ValidationException is thrown.
        return withTimeoutOrNull(5000L) {
            setSourceFlow(destinationSource).first()
        } ?: throw ValidationException()
    }

    private fun setSourceFlow(destinationSource: DrateRoSourcesValues): Flow<DrateRoSourcesValues> {
        return callbackFlow {
            sourceSink = this
            // Any value other than SOURCE_WIFI, SOURCE_BLUETOOTH included, selects Bluetooth.
            if (destinationSource == DrateRoSourcesValues.SOURCE_WIFI) {
                Timber.d("setSpeakerSource: setSourceToWifi")
                BleManager.getInstance().setSourceToWifi()
            } else {
                Timber.d("setSpeakerSource: setSourceToBt")
                BleManager.getInstance().setSourceToBt()
            }

            awaitClose { sourceSink = null }
        }.flowDebug("setSpeakerSource", "destinationSource" to destinationSource)
    }

    @Throws(ServerException::class)
    fun startFirmwareDownload(
        speakerSerialNumber: String,
        firmware: String,
        crc32Check: String,
        username: String,
        password: String,
        firmwareVersion: String,
        otaPackage: String,
    ): Flow<Int> {
        return callbackFlow {
            // deviceDidChangeOtaStatus emits progress ints into this sink. The flow completes on a
            // successful download and fails with ServerException on a failed one.
            otaDownloadSink = this

            // collect returns once the single device is found and the command is sent; awaitClose
            // then keeps the flow alive for the OTA callbacks. The password is masked as *** in
            // the debug log.
            findCurrentIotDevice(speakerSerialNumber = speakerSerialNumber).collect { iotDevice ->
                IoTSysManager.getInstance().startFirmwareDownload(
                    iotDevice,
                    firmware,
                    crc32Check,
                    username,
                    password,
                    firmwareVersion,
                    otaPackage,
                )
            }

            awaitClose { otaDownloadSink = null }
        }.flowDebug(
            "startFirmwareDownload",
            "speakerSerialNumber" to speakerSerialNumber,
            "firmware" to firmware,
            "crc32Check" to crc32Check,
            "username" to username,
            "password" to "***",
            "firmwareVersion" to firmwareVersion,
            "otaPackage" to otaPackage,
        )
    }

    fun startOtaUpdate(
        speakerSerialNumber: String,
        otaPackage: String,
        crc32Check: String,
    ): Flow<Int> {
        return callbackFlow {
            // deviceDidChangeOtaStatus emits update progress into this sink. The flow completes on
            // a successful update and fails with ServerException on a failed one.
            otaUpdateSink = this

            findCurrentIotDevice(speakerSerialNumber = speakerSerialNumber).collect { iotDevice ->
                IoTSysManager.getInstance().startOtaUpdate(iotDevice, otaPackage, crc32Check)
            }

            awaitClose { otaUpdateSink = null }
        }.flowDebug(
            "startOtaUpdate",
            "speakerSerialNumber" to speakerSerialNumber,
            "otaPackage" to otaPackage,
            "crc32Check" to crc32Check,
        )
    }

    /**
     * Besides stopping the BLE scan, this also stops the IoT service stack, so any later Wi-Fi
     * lookup depends on findCurrentIotDevice starting it again.
     */
    fun stopScan() {
        Timber.d("stopScan")
        scanEmitter = null
        BleManager.getInstance().stopScan()
        IoTService.getInstance().stopStack()
    }

    override fun deviceDidChangeOtaStatus(
        ioTDevice: IoTDevice,
        ioTOtaStatus: IoTDevice.IoTOtaStatus,
        progress: Int,
        version: String,
    ) {
        Timber.d(
            "deviceDidChangeOtaStatus : ${("ioTDevice" to ioTDevice.describeDevice())}\n" +
                    "${("ioTOtaStatus" to ioTOtaStatus)}\n" +
                    "${("progress" to progress)}\n" +
                    "${("version" to version)}",
        )
        // Statuses are not filtered by device: progress from any IoTDevice goes to whichever sink
        // is open. For example, Downloading with progress 40 sends 40 to otaDownloadSink, and
        // DownloadSuccessful then completes that flow. All other statuses are ignored.
        when (ioTOtaStatus) {
            IoTDevice.IoTOtaStatus.IoTOtaStatusDownloading -> {
                otaDownloadSink?.trySend(progress)
            }

            IoTDevice.IoTOtaStatus.IoTOtaStatusUpdating -> {
                otaUpdateSink?.trySend(progress)
            }

            IoTDevice.IoTOtaStatus.IoTOtaStatusDownloadFailed -> {
                otaDownloadSink?.close(ServerException())
            }

            IoTDevice.IoTOtaStatus.IoTOtaStatusUpdateFailed -> {
                otaUpdateSink?.close(ServerException())
            }

            IoTDevice.IoTOtaStatus.IoTOtaStatusDownloadSuccessful -> {
                otaDownloadSink?.close()
            }

            IoTDevice.IoTOtaStatus.IoTOtaStatusUpdateSuccessful -> {
                otaUpdateSink?.close()
            }

            else -> {}
        }
    }

    override fun deviceDidChangeSourceType(
        ioTDevice: IoTDevice,
        sourceType: IoTDevice.SourceType,
    ) {
        Timber.d(
            "deviceDidChangeSourceType: ${("ioTDevice" to ioTDevice.describeDevice())}\n" +
                    "${("sourceType" to sourceType)}",
        )
        // Pushed to the same sink that the Spotify poll uses, so a change shows up between the
        // 5-second polls.
        spotifySink?.trySend(
            ioTDevice.serialNumber to (sourceType == IoTDevice.SourceType.spotify),
        )
    }

    override fun didUpdateAirplayHomeStatus(airplayHomeStatus: Int) {
        Timber.i("didUpdateAirplayHomeStatus: ${("airplayHomeStatus" to airplayHomeStatus)}")
        // Only 1 counts as true. Closing the sink afterwards makes retrieveAirPlayHomeStatus a
        // one-shot read.
        airplaySink?.trySend(airplayHomeStatus == 1)
        airplaySink?.close()
    }

    override fun didUpdateAptxStatus(aptxStatus: Int) {
        Timber.i("didUpdateAptxStatus : ${("aptxStatus" to aptxStatus)}")
    }

    override fun didUpdateBTConnectStatus(btConnectStatus: Int) {
        Timber.i("didUpdateBTConnectStatus: ${("btConnectStatus" to btConnectStatus)}")
    }

    override fun didUpdateBTMacAddressAndDeviceName(
        btMacAddress: String,
        listName: ArrayList<String>,
    ) {
        Timber.i(
            "didUpdateBTMacAddressAndDeviceName: ${("btMacAddress" to btMacAddress)}\n" +
                    "${("listName" to listName)}",
        )
        // The first reported MAC address is sent and bleAddressSink is closed; listName is only
        // logged.
        bleAddressSink?.trySend(btMacAddress)
        bleAddressSink?.close()
    }

    override fun didUpdateBatteryLevel(batteryLevel: Int) {
        Timber.i("didUpdateBatteryLevel: ${("batteryLevel" to batteryLevel)}")
        // The sink is not closed, so the battery flow keeps receiving every level update.
        batterySink?.trySend(SpeakerBatteryLevel(batteryLevel))
    }

    override fun didUpdateBleConnectStatus(status: Int) {
        Timber.d("didUpdateBleConnectStatus: ${("status" to status)}")
        // Status 2 is treated as connected and 0 as disconnected, and both complete a pending
        // connectToSpeaker. Any other value leaves connectSink open.
        when (status) {
            2 -> {
                connectSink?.trySend(true)
                connectSink?.close()
            }

            0 -> {
                connectSink?.trySend(false)
                connectSink?.close()
            }
        }

        // Updated for every status. For example, status 1 publishes Bluetooth with isConnected
        // false even though connectSink stays open.
        connectionStateFlow.value = DrateRoConnectionStatus(
            source = DrateRoSourcesValues.SOURCE_BLUETOOTH,
            isConnected = status == 2
        )
    }

    override fun didUpdateChargeSwitchOnOff(chargeStatus: Int) {
        Timber.i("didUpdateChargeSwitchOnOff: ${("chargeStatus" to chargeStatus)}")
        chargeSink?.trySend(chargeStatus)
        chargeSink?.close()
    }

    override fun didUpdateDeviceName(deviceName: String) {
        Timber.i("didUpdateDeviceName: ${("deviceName" to deviceName)}")
    }

    override fun didUpdateFirmwareVersion(firmwareVersion: String) {
        Timber.i("didUpdateFirmwareVersion: ${("firmwareVersion" to firmwareVersion)}")
        firmwareSink?.trySend(firmwareVersion)
        firmwareSink?.close()
    }

    override fun didUpdateLeDevices(taSystem: TASystem, rssi: Int) {
        Timber.i(
            "didUpdateLeDevices: ${("taSystem" to taSystem)}\n" +
                    "${("rssi" to rssi)}\n" +
                    "${("searchedSpeakerSerialNumber" to searchedSerialNumber)}",
        )
        // Advertisements without a serial number are skipped entirely, so they never reach
        // scanEmitter either.
        val serialNumber = taSystem.serialNumber ?: return

        val entity = DrateRoDeviceEntity(
            serialNumber = serialNumber,
            sourceType = taSystem.sourceType,
            bleAddress = taSystem.deviceAddress,
            name = taSystem.deviceName,
            drateRoSku = ProductColor.fromSkuStringValue(taSystem.sku),
        )
        scanEmitter?.onNext(entity)
        // The match must be exact. When no search serial is set, nothing matches, because
        // serialNumber is non-null by this point.
        if (taSystem.serialNumber == searchedSerialNumber) {
            deviceSink?.trySend(entity)
            deviceSink?.close()
        }
    }

    override fun didUpdateLedAnimation(ledAnimation: Int) {
        Timber.i("didUpdateLedAnimation: ${("ledAnimation" to ledAnimation)}")
        // copy keeps the last pattern, so the emitted state combines both halves.
        ledState = ledState.copy(ledAnimation = ledAnimation)
    }

    override fun didUpdateLedPattern(ledPattern: Int) {
        Timber.i("didUpdateLedPattern: ${("ledPattern" to ledPattern)}")
        ledState = ledState.copy(ledPattern = ledPattern)
    }

    override fun didUpdateSerialNumber(serialNumber: String?) {
        Timber.i("didUpdateSerialNumber: ${("serialNumber" to serialNumber)}")
    }

    override fun didUpdateSku(sku: String?) {
        Timber.i("didUpdateSku: ${("sku" to sku)}")
    }

    override fun didUpdateSourceType(sourceType: Int) {
        // Any source int other than the Bluetooth or Wi-Fi value is ignored.
        val convertedSourceType = try {
            convertSourceType(sourceType)
        } catch (e: IllegalStateException) {
            return
        }
        Timber.i("didUpdateSourceType: ${("convertedSourceType" to convertedSourceType)}")
        // sourceSwitchSink stays open for further changes, while sourceSink is closed so that
        // setSpeakerSource gets exactly one reply.
        sourceSwitchSink?.trySend(convertedSourceType)
        sourceSink?.trySend(convertedSourceType)
        sourceSink?.close()
    }

    override fun didUpdateWifi(wifiBean: WifiBean) {
        Timber.i("didUpdateWifi: ${("wifiBean" to wifiBean)}")
    }

    override fun didUpdateWifiConnectStatus(status: Int) {
        Timber.i("didUpdateWifiConnectStatus: ${("status" to status)}")
        // Unlike the BLE handler, values other than 2 and 0 change nothing here. Only status 2
        // finishes connectToWifi; status 0 leaves it waiting until its timeout.
        when (status) {
            2 -> {
                connectionStateFlow.value = DrateRoConnectionStatus(
                    source = DrateRoSourcesValues.SOURCE_WIFI,
                    isConnected = true
                )
                wifiConnectSink?.trySend(Unit)
                wifiConnectSink?.close()
            }

            0 -> {
                connectionStateFlow.value = DrateRoConnectionStatus(
                    source = DrateRoSourcesValues.SOURCE_WIFI,
                    isConnected = false
                )
            }
        }
    }

    fun connectToSpeaker(speakerBleAddress: String, autoSwitchToBluetooth: Boolean):
            Flow<Boolean> {
        return callbackFlow {
            initSdk()
            Timber.d(
                "connectToSpeaker: ${("speakerBleAddress" to speakerBleAddress)}\n" +
                        ("autoSwitchToBluetooth" to autoSwitchToBluetooth)
            )
            // connectSink is set before the connect request so the status callback has somewhere
            // to send. The callback closes the sink, so this flow emits one Boolean and then
            // completes.
            connectSink = this
            BleManager.getInstance().connect(speakerBleAddress)
            awaitClose { connectSink = null }
        }
            .onEach { isConnected ->
                Timber.d("connectToSpeaker: ${("isConnected" to isConnected)}")
            }
            .onEach { isConnected ->
                if (isConnected && autoSwitchToBluetooth) {
                    // This runs inside onEach, so the collector does not see true until the
                    // speaker confirms a source change. If 5 seconds pass first,
                    // ValidationException ends the flow instead.
                    setSpeakerSource(DrateRoSourcesValues.SOURCE_BLUETOOTH)
                }
            }
            .flowDebug(
                "connectToSpeaker",
                "speakerBleAddress" to speakerBleAddress,
                "autoSwitchToBluetooth" to autoSwitchToBluetooth,
            )
    }

    @Throws(DefaultException::class)
    suspend fun connectToWifi(ssid: String, password: String) {
        val connectFlow = callbackFlow {
            wifiConnectSink = this
            BleManager.getInstance().connectWifi(ssid, password)
            awaitClose { wifiConnectSink = null }
        }.flowDebug("connectToWifi", "ssid" to ssid, "password" to "***")
        // The flow emits Unit, so first() never yields null itself, and only the 30-second timeout
        // leads to DefaultException.
        withTimeoutOrNull(30000L) {
            connectFlow.first()
        } ?: throw DefaultException()
    }

    @Throws(LvTimeoutException::class)
    suspend fun doFactoryReset(
        speakerSerialNumber: String,
        currentConnectionType: DrateRoConnectionStatusValues
    ): Boolean {
        // Over Wi-Fi, the 30-second limit covers both the device lookup and the wait for the reset
        // callback.
        return withTimeoutOrNull(30000L) {
            factoryResetFlow(speakerSerialNumber, currentConnectionType)
                .flowDebug(
                    "doFactoryReset",
                    "speakerSerialNumber" to speakerSerialNumber,
                    "currentConnectionType" to currentConnectionType,
                )
                .first()
        } ?: throw LvTimeoutException
    }

    private fun factoryResetFlow(
        speakerSerialNumber: String,
        currentConnectionType: DrateRoConnectionStatusValues,
    ): Flow<Boolean> {
        return callbackFlow {
            // Over Wi-Fi the IoT device's callback gives the result; over BLE true is reported as
            // soon as the command is sent.
            if (currentConnectionType == DrateRoConnectionStatusValues.CONNECTED_WIFI) {
                // trySend and close run inside the SDK's reset callback, and awaitClose keeps the
                // flow waiting for it after collect returns. If the lookup fails,
                // NoSuchElementException ends the flow before the timeout.
                findCurrentIotDevice(speakerSerialNumber = speakerSerialNumber).collect { iotDevice ->
                    IoTSysManager.getInstance().factoryReset(iotDevice) {
                        trySend(it)
                        close()
                    }
                }
            } else {
                BleManager.getInstance().factoryReset()
                trySend(true)
                close()
            }
            awaitClose()
        }
    }

    @Throws(LvTimeoutException::class)
    suspend fun getSpeakerFirmwareVersion(): String {
        // The limit here is 5 seconds; didUpdateFirmwareVersion sends the version and closes
        // firmwareSink.
        return withTimeoutOrNull(5000L) {
            firmwareVersionFlow().first()
        } ?: throw LvTimeoutException
    }

    private fun firmwareVersionFlow(): Flow<String> {
        return callbackFlow {
            firmwareSink = this
            BleManager.getInstance().readFirmwareVersion()

            awaitClose {
                firmwareSink = null
            }
        }.flowDebug("getSpeakerFirmwareVersion")
    }

    suspend fun getSpeakerViaWifi(speakerSerialNumber: String): IoTDevice? {
        // runCatching turns a failed lookup, after its roughly 10 seconds of retries, into null
        // instead of an exception.
        return runCatching {
            Timber.d("getSpeakerViaWifi: ${("speakerSerialNumber" to speakerSerialNumber)}")
            findCurrentIotDevice(speakerSerialNumber = speakerSerialNumber).first()
        }.getOrNull().also {
            Timber.d("getSpeakerViaWifi: ${("IoTDevice" to it?.describeDevice())}")
        }
    }
}
