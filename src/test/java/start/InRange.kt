package start

import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothSocket
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.app.Activity
import android.app.PendingIntent
import android.companion.BluetoothLeDeviceFilter
import android.companion.CompanionDeviceManager
import android.content.pm.PackageManager
import android.content.Intent
import android.net.wifi.WifiManager
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import androidx.test.core.app.ApplicationProvider
import com.lv.bt.util.support.LV01
import java.io.InputStream
import java.io.OutputStream
import java.net.InetAddress
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.concurrent.thread
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBluetoothDevice
import org.robolectric.shadows.ShadowScanResult
import standin.earphones.EarphonesStandIn
import standin.horizon.HorizonSpeaker
import standin.minispeaker.MiniSpeakerStandIn
import standin.watch.WatchStandIn

/**
 * The phone's Bluetooth surroundings in a start run (-Dstart.devices): which stand-ins of
 * stubs/standin are in range. Each one's own advertisement reaches every BLE scan the app runs (a
 * few times a second, as a device advertises), a classic discovery finds it, a bond with it
 * succeeds (with the bond-state broadcast), and a link to its address reaches it: GATT for the mini
 * speaker, an RFCOMM socket for the watch and the earphones, the speaker library's BLE link for the
 * Horizon. Nothing else about the devices is set here.
 */
object InRange {
    const val WATCH = "A0:00:00:00:00:01"
    const val EARPHONES = "A0:00:00:00:00:02"
    const val HORIZON = "A0:00:00:00:00:03"
    const val HOME_WIFI = "Maison"
    const val HOME_WIFI_PASSWORD = "orelia1854"
    const val GUEST_WIFI = "Maison Guest"

    var watch: WatchStandIn? = null
    /** What a test sets on the watch before it comes in range (its faces, their version). */
    var watchSetUp: WatchStandIn.() -> Unit = {}
    var earphones: EarphonesStandIn? = null
    var horizon: HorizonSpeaker? = null
    var miniSpeaker: MiniSpeakerStandIn? = null

    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private val adapter get() = app.getSystemService(BluetoothManager::class.java)!!.adapter
    private val advertisements = ConcurrentHashMap<String, () -> ByteArray>()
    private val rfcomm = ConcurrentHashMap<String, (InputStream, OutputStream) -> Unit>()
    private val sockets = CopyOnWriteArrayList<BluetoothSocket>()
    private val bonds = HashMap<String, Int>()
    private var discoveryStart = 0L
    private var radio: Thread? = null

    /** Puts new stand-ins of the given names (watch, earphones, horizon, minispeaker) in range, and no others. */
    fun put(names: Collection<String>) {
        clear()
        watch = null; earphones = null; horizon = null; miniSpeaker = null
        for (name in names) when (name) {
            "watch" -> WatchStandIn().apply(watchSetUp).let { watch = it; rfcomm[WATCH] = it::attach; advertisements[WATCH] = it::scanRecord }
            "earphones" -> EarphonesStandIn(productId = LV01.deviceProductId()).let {
                earphones = it; rfcomm[EARPHONES] = it::attach; advertisements[EARPHONES] = it::scanRecord
            }
            "horizon" -> HorizonSpeaker("QAC010000001", HORIZON, "Horizon", "QAC010", InetAddress.getLoopbackAddress().hostAddress, "1.0.0").let {
                horizon = it; it.powerOn(); advertisements[HORIZON] = it::scanRecord
                // The home's networks, which the phone's Wi-Fi scan sees and the speaker can join.
                it.addNetwork(HOME_WIFI, HOME_WIFI_PASSWORD)
                it.addNetwork(GUEST_WIFI, "")
                shadowOf(app.getSystemService(WifiManager::class.java)).setScanResults(listOf(
                    ShadowScanResult.newInstance(HOME_WIFI, "02:00:00:00:01:01", "[WPA2-PSK-CCMP][ESS]", -40, 2437),
                    ShadowScanResult.newInstance(GUEST_WIFI, "02:00:00:00:01:02", "[ESS]", -55, 2462),
                ))
            }
            "minispeaker" -> MiniSpeakerStandIn().let { speaker ->
                miniSpeaker = speaker
                val address = speaker.macAddress.joinToString(":") { "%02X".format(it) }
                advertisements[address] = speaker::scanRecord
                shadowOf(adapter.getRemoteDevice(address)).setGattConnectionInterceptor { gatt ->
                    val link = shadowOf(gatt)
                    link.addDiscoverableService(speaker.service)
                    link.allowCharacteristicNotification(speaker.notifyCharacteristic)
                    link.setGattCallback(speaker.attach(gatt, link.gattCallback))
                    link.notifyConnection(address)
                }
            }
            else -> error("start.devices: no stand-in \"$name\" (watch, earphones, horizon, minispeaker)")
        }
        if (advertisements.isEmpty()) return
        // The phone offers the companion-device association, whose chooser answerChooser plays.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_COMPANION_DEVICE_SETUP, true)
        for (address in advertisements.keys) {
            val device = adapter.getRemoteDevice(address)
            shadowOf(device).setCreatedBond(true)
            bonds[address] = device.bondState
        }
        val main = Handler(Looper.getMainLooper())
        val pending = AtomicBoolean()
        radio = thread(isDaemon = true, name = "in-range") {
            try {
                while (true) {
                    if (pending.compareAndSet(false, true)) main.post { pending.set(false); step() }
                    Thread.sleep(300)
                }
            } catch (_: InterruptedException) {
                // out of range
            }
        }
    }

    /** Takes every stand-in out of range and closes the links to them; they stay readable here. */
    fun clear() {
        radio?.apply { interrupt(); join() }
        radio = null
        horizon?.powerOff()
        shadowOf(app.getSystemService(WifiManager::class.java)).setScanResults(emptyList())
        sockets.forEach { runCatching { shadowOf(it).inputStreamFeeder.close() } }
        sockets.clear()
        advertisements.clear()
        rfcomm.clear()
        bonds.clear()
        discoveryStart = 0
    }

    /** A new socket to [address] that reaches the stand-in there, or null for an address no stand-in has. */
    fun rfcommSocket(address: String): BluetoothSocket? {
        val attach = rfcomm[address] ?: return null
        return Shadow.newInstanceOf(BluetoothSocket::class.java).also {
            attach(shadowOf(it).outputStreamSink, shadowOf(it).inputStreamFeeder)
            sockets += it
        }
    }

    private var chooserShownFor: CompanionDeviceManager.Callback? = null
    private val chooserAnswered = HashSet<Any>()

    /**
     * The system's companion-device chooser: once the app asks to associate, the chooser comes up
     * (its intent sender), and when the app shows it, the user picks the device in range whose
     * name the request's filter looks for; the association is then the system's.
     */
    fun answerChooser(activities: List<Activity>) {
        val manager = app.getSystemService(CompanionDeviceManager::class.java) ?: return
        val callback = shadowOf(manager).lastAssociationCallback ?: return
        if (callback !== chooserShownFor) {
            chooserShownFor = callback
            val chooser = PendingIntent.getActivity(app, 0, Intent("android.companion.chooser"), PendingIntent.FLAG_IMMUTABLE)
            callback.onAssociationPending(chooser.intentSender)
            return
        }
        val pattern = shadowOf(manager).lastAssociationRequest?.deviceFilters
            ?.firstNotNullOfOrNull { (it as? BluetoothLeDeviceFilter)?.namePattern }
        for (activity in activities) {
            val shown = shadowOf(activity).lastIntentSenderRequest ?: continue
            if (!chooserAnswered.add(shown)) continue
            val device = advertisements.keys.map { adapter.getRemoteDevice(it) }
                .firstOrNull { pattern == null || pattern.matcher(it.name.orEmpty()).matches() } ?: continue
            shadowOf(manager).addAssociation(device.address)
            shadowOf(activity).callOnActivityResult(shown.requestCode, Activity.RESULT_OK,
                Intent().putExtra(CompanionDeviceManager.EXTRA_DEVICE, device))
        }
    }

    /** What the radio does on the main thread, as the phone's Bluetooth stack would. */
    private fun step() {
        val adapter = adapter
        if (!adapter.isEnabled) return
        val devices = advertisements.keys.associateWith { adapter.getRemoteDevice(it) }
        val callbacks = adapter.bluetoothLeScanner?.let { shadowOf(it).scanCallbacks }.orEmpty()
        for ((address, device) in devices) {
            val record = ScanRecord.parseFromBytes(advertisements[address]?.invoke() ?: continue)
            shadowOf(device).setName(record.deviceName)
            val result = ScanResult(device, record, -50, SystemClock.elapsedRealtimeNanos())
            callbacks.forEach { it.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result) }
        }
        when {
            !adapter.isDiscovering -> discoveryStart = 0
            discoveryStart == 0L -> {
                discoveryStart = System.currentTimeMillis()
                devices.values.forEach {
                    app.sendBroadcast(Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, it)
                        .putExtra(BluetoothDevice.EXTRA_NAME, it.name))
                }
            }
            System.currentTimeMillis() - discoveryStart > 12_000 -> {
                adapter.cancelDiscovery()
                app.sendBroadcast(Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED))
            }
        }
        for ((address, device) in devices) {
            val state = device.bondState
            val before = bonds.put(address, state) ?: continue
            if (before != state) app.sendBroadcast(Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, device).putExtra(BluetoothDevice.EXTRA_BOND_STATE, state)
                .putExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, before))
        }
    }
}

/**
 * Robolectric hands out one shared socket for every device; a socket to a stand-in in range is a
 * link of its own that reaches it (robolectric.properties names this shadow).
 */
@Implements(BluetoothDevice::class)
class InRangeBluetoothDevice : ShadowBluetoothDevice() {
    @RealObject
    private lateinit var device: BluetoothDevice

    @Implementation
    override fun createRfcommSocketToServiceRecord(uuid: UUID): BluetoothSocket =
        InRange.rfcommSocket(device.address) ?: super.createRfcommSocketToServiceRecord(uuid)
}
