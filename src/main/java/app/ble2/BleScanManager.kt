/*
 * Runs a repeating Bluetooth LE scan, keeps the valid speaker advertisements in a cache keyed by
 * MAC address, and publishes a name-sorted list through a BehaviorSubject. startScanning clears
 * the cache and calls ensureScanning, which checks the adapter and location permission before
 * starting the scanner and the timer. Each callback handles a given address at most once per tick,
 * parses the record in a deferred Completable, stores it with a timestamp and republishes. Each
 * timer tick resets the seen set, evicts stale entries and schedules the next tick. stopScanning
 * publishes a last time, completes the subjects and stops the scanner and timer.
 */
package app.ble2

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import app.ble.scan.ScanRecordParser
import app.bluetooth.status.BluetoothState
import app.bluetooth.status.ScanState
import app.logging.Logger2
import app.tws.ScanInformation
import app.tws.Sku
import app.tws.SpeakerInformation
import app.util.AndroidVersion
import app.util.BluetoothAdapterProvider
import app.util.addDisposable
import app.util.ioToMainCompletable
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit

class BleScanManager(private val context: Context) {

    /**
     * Receives ENABLE or DISABLE from stateReceiver; emissions are skipped while it is null.
     */
    private var stateSubject: BehaviorSubject<BluetoothState>? = null
    /**
     * Created in ensureScanning, then completed and set to null by stopScanning, so each start
     * after a stop hands out a fresh subject.
     */
    private var resultsSubject: BehaviorSubject<List<SpeakerInformation>>? = null
    private var scanStateSubject: BehaviorSubject<ScanState>? = null
    /**
     * Stops the timer chain when false and keeps ensureScanning from starting the scanner twice.
     */
    private var scanning: Boolean = false
    /**
     * Delay between timer ticks; startScanning sets it, and a new value takes effect from the next
     * scheduling.
     */
    private var scanIntervalMillis: Long = 5000L
    /**
     * Both containers are replaced once disposed, because a disposed CompositeDisposable
     * immediately disposes anything added to it later.
     */
    private var scanTimerDisposable = CompositeDisposable()
    private var leScanDisposable = CompositeDisposable()
    /**
     * Maps a MAC string to its last-seen time in milliseconds and the speaker. The callback path
     * and the timer tick both touch it, so every access locks on the map itself.
     */
    private val scanResults = LinkedHashMap<String, Pair<Long, SpeakerInformation>>()
    private var scanMode = ScanSettings.SCAN_MODE_LOW_LATENCY
    private var nameFilter = ""

    // Periodic tick: forgets seen addresses, drops stale results and schedules the next tick
    private val restartTask = Runnable {
        // scheduleRestart is only called at the end of this task, so returning here ends the
        // chain.
        if (!scanning) return@Runnable
        // Letting each address through again once per tick refreshes its last-seen time, so a
        // speaker that keeps advertising does not expire.
        synchronized(seenAddresses) { seenAddresses.clear() }
        scanStateSubject?.onNext(ScanState.SCANNING)
        val currentTime = System.currentTimeMillis()
        synchronized(scanResults) {
            // With lastSeen 1000 and currentTime 7000, the age is 6000, which exceeds 5000, so
            // that entry is removed.
            val expiredKeys = scanResults.values.filter { (lastSeen, device) ->
                currentTime - lastSeen > SCAN_CACHE_TIMEOUT_MILLIS
            }.map { it.second.macAddress }
            expiredKeys.forEach { scanResults.remove(it) }
        }
        notifyResults()
        scheduleRestart()
    }

    /**
     * Addresses already handled during the current tick, guarded by their own lock.
     */
    private val seenAddresses = HashSet<String>()

    @SuppressLint("MissingPermission")
    private val scanCallback: ScanCallback = object : ScanCallback() {
        override fun onScanResult(callbackType: Int, result: ScanResult?) {
            super.onScanResult(callbackType, result)
            result?.device?.let {
                // A result is skipped if it has no raw record bytes or its address was already
                // handled during this tick.
                if (result.scanRecord?.bytes == null || synchronized(seenAddresses) { seenAddresses.contains(result.device?.address) })
                    return

                synchronized(seenAddresses) { seenAddresses.add(result.device.address) }
                // Errors from parsing are only logged. The subscription goes into leScanDisposable
                // so that stopScan can cancel pending work.
                buildScanObservable(result.device!!, result.scanRecord?.bytes!!)
                    .ioToMainCompletable()
                    .subscribe({}) { error ->
                        Logger2.error("BLEScanManager onScanResult - handleScanItemSpeaker ${error.message}")
                    }
                    .addDisposable(leScanDisposable)
            }
        }
    }

    private val stateReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == BluetoothAdapter.ACTION_STATE_CHANGED) {
                // A missing extra yields -1, which matches neither branch, so nothing is emitted.
                val state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1)
                when (state) {
                    BluetoothAdapter.STATE_OFF -> {
                        stateSubject?.onNext(BluetoothState.DISABLE)
                        // Turning Bluetooth off empties the cache and publishes an empty list.
                        synchronized(scanResults) { scanResults.clear() }
                        notifyResults()
                    }

                    BluetoothAdapter.STATE_ON -> {
                        stateSubject?.onNext(BluetoothState.ENABLE)
                    }
                }
            } else if (intent.action == LocationManager.PROVIDERS_CHANGED_ACTION) {
                AndroidVersion.isQOrLater()
            }
        }
    }

    /**
     * Uses the serial number when it is present and not "0000". Otherwise it uses the last two MAC
     * octets: "AA:BB:CC:DD:EE:FF" gives the suffix "EEFF". With neither, the advertised name is
     * kept.
     */
    private fun buildDeviceName(deviceName: String, scanInformation: ScanInformation): String {
        var displayName = deviceName
        if (scanInformation.serialNumber != null && !(scanInformation.serialNumber.equals("0000"))) {
            displayName = "Nanogram ${scanInformation.serialNumber}"
        } else if (scanInformation.macAddress != null) {
            val mac = scanInformation.macAddress?.split(":")
            displayName = "Nanogram ${mac?.get(4)}${mac?.get(5)}"
        }
        return displayName
    }

    private fun buildScanSettings(): ScanSettings {
        return ScanSettings.Builder().setScanMode(scanMode).build()
    }

    @SuppressLint("MissingPermission")
    private fun buildScanObservable(device: BluetoothDevice, scanRecord: ByteArray): Completable {
        return Completable.defer {
            var completable: Completable
            try {
                val scanInformation = ScanRecordParser.parse(scanRecord, device.name.orEmpty())
                val mac = scanInformation.macAddress
                val isValidDevice = scanInformation.isValidDevice
                val skuId = scanInformation.skuID
                val isConnectBtClassic = scanInformation.isConnectBTClassic
                val name = device.name
                if (isValidDevice && name != null) {
                    val skuEnum = Sku.fromIdentifier(skuId)
                    val speaker = SpeakerInformation(
                        name = buildDeviceName(name, scanInformation),
                        macAddress = "$mac",
                        isConnected = false,
                        bluetoothDevice = device,
                        skuID = skuEnum,
                        isConnectClassic = isConnectBtClassic
                    )
                    synchronized(scanResults) {
                        // A repeat of the same address replaces its entry and refreshes its
                        // timestamp.
                        scanResults[speaker.macAddress] =
                            Pair(System.currentTimeMillis(), speaker)
                    }
                    notifyResults()
                }
                completable = Completable.complete()
            } catch (e: Exception) {
                Logger2.error("BLEScanManager handleScanItemSpeaker ${e.message}")
                completable = Completable.error(e)
            }
            completable
        }
    }

    /**
     * True only when both coarse and fine location are granted.
     */
    private fun hasLocationPermission(): Boolean {
        return context.hasPermissions(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
    }

    /**
     * Copies the values under the lock and sorts them by name outside it. Because of the safe
     * call, nothing is built when there is no subject.
     */
    private fun notifyResults() {
        resultsSubject?.onNext(
            synchronized(scanResults) {
                scanResults.values.map {
                    it.second
                }
            }.sortedWith { o1, o2 -> compareValues(o1.name, o2.name) }
        )
    }

    @SuppressLint("MissingPermission")
    private fun startScan() {
        if (leScanDisposable.isDisposed) {
            leScanDisposable = CompositeDisposable()
        }
        val adapter = BluetoothAdapterProvider.getAdapter(context) ?: return
        val scanner = adapter.bluetoothLeScanner ?: return
        // With no filters, every advertisement reaches the callback. The parser keeps only the
        // speakers' records.
        scanner.startScan(emptyList(), buildScanSettings(), scanCallback)
    }

    /**
     * Schedules a single delayed tick on RxJava's default computation scheduler. When it fires, it
     * clears and disposes its own container before running the task, so the next scheduling gets a
     * fresh one.
     */
    private fun scheduleRestart() {
        if (scanTimerDisposable.isDisposed) {
            scanTimerDisposable = CompositeDisposable()
        }
        Completable.complete()
            .delay(scanIntervalMillis, TimeUnit.MILLISECONDS)
            .subscribe {
                scanTimerDisposable.clear()
                scanTimerDisposable.dispose()
                restartTask.run()
            }
            .addDisposable(scanTimerDisposable)
    }

    @SuppressLint("MissingPermission")
    private fun stopScan() {
        // Disposing cancels parse subscriptions that are still in flight.
        leScanDisposable.dispose()
        leScanDisposable.clear()
        val adapter = BluetoothAdapterProvider.getAdapter(context) ?: return
        val scanner = adapter.bluetoothLeScanner ?: return
        scanner.stopScan(scanCallback)
    }

    /**
     * Returns the subject even when Bluetooth is off or permission is missing. That subject emits
     * nothing until a later call starts scanning. A null adapter passes the enabled check.
     */
    private fun ensureScanning(): BehaviorSubject<List<SpeakerInformation>>? {
        if (this.resultsSubject == null) {
            this.resultsSubject = BehaviorSubject.create<List<SpeakerInformation>>()
        }
        val adapter = BluetoothAdapterProvider.getAdapter(context)

        if  (adapter != null && !adapter.isEnabled ) {
            // Bluetooth is off
            return this.resultsSubject
        }

        if (!hasLocationPermission()) {
            // Location permission not granted
            return this.resultsSubject
        }

        if (!scanning) {
            startScan()
            scheduleRestart()
            // Set even when startScan returned early because no adapter or scanner was available.
            scanning = true
        }

        return this.resultsSubject
    }

    /**
     * Completes the scan-state subject and drops it, so later emissions into it are skipped.
     */
    fun clearScanState() {
        scanStateSubject?.let {
            if (it != null) {
                it.onComplete()
            }
            scanStateSubject = null
        }
    }

    /**
     * Clears the cache before ensureScanning, so the first list published after a start contains
     * only new results.
     */
    fun startScanning(intervalTime: Long, deviceName: String): BehaviorSubject<List<SpeakerInformation>>? {
        this.nameFilter = deviceName
        scanStateSubject?.let {
            it.onNext(ScanState.SCANNING)
        }
        synchronized(scanResults) { this.scanResults.clear() }
        this.scanIntervalMillis = intervalTime
        return this.ensureScanning()
    }

    /**
     * Subscribers see the current list before the cache is cleared and the subject completes.
     */
    fun stopScanning() {
        scanStateSubject?.let {
            it.onNext(ScanState.NOT_SCAN)
        }
        clearScanState()
        if (this.resultsSubject != null) {
            notifyResults()
            synchronized(scanResults) { this.scanResults.clear() }
            this.resultsSubject?.onComplete()
            this.resultsSubject = null
        }

        if (!hasLocationPermission()) {
            // Location permission not granted
            return
        }

        if (this.scanning) {
            this.stopScan()
            this.scanning = false
            // Cancels the pending tick so that restartTask does not run again.
            this.scanTimerDisposable.clear()
            this.scanTimerDisposable.dispose()
        }
    }

    companion object {
        /**
         * Maximum age in milliseconds since a speaker was last seen before the next tick evicts
         * it.
         */
        private const val SCAN_CACHE_TIMEOUT_MILLIS = 5000L
    }
}
