package speaker.manager

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import app.ble2.BleScanManager
import app.tws.Interval
import app.tws.ResultCommand
import com.galtaren.data.dradefen.model.DradeFenDevice
import dradefen.BluetoothDeviceMapper
import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.minispeaker.MiniSpeakerStandIn
import ui.BatteryTask
import ui.DeviceInfo2
import ui.SetStandByTimeTask
import ui.StandByTimeTask

@RunWith(RobolectricTestRunner::class)
class MiniSpeakerLinkTest {
    private val mac = "10:20:30:40:50:60"
    private val context: Context = RuntimeEnvironment.getApplication()
    private val speaker = MiniSpeakerStandIn()
    private val bluetoothDevice = context.getSystemService(BluetoothManager::class.java)!!.adapter.getRemoteDevice(mac)
    private val device = DradeFenDevice(name = "Mini", bleAddress = mac, serialNumber = null, lastUse = 0, macAddress = mac, bluetoothDevice = bluetoothDevice, ringLightsAnimation = true, systemSound = true)
    private val info = BluetoothDeviceMapper().mapToEntity(device)

    @Before
    fun linkStandIn() {
        // Work posted to the Rx main-thread scheduler runs at once on the posting thread instead
        // of waiting for the main looper.
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        shadowOf(bluetoothDevice).setGattConnectionInterceptor { gatt ->
            val shadowGatt = shadowOf(gatt)
            shadowGatt.addDiscoverableService(speaker.service)
            shadowGatt.allowCharacteristicNotification(speaker.notifyCharacteristic)
            shadowGatt.setGattCallback(speaker.attach(gatt, shadowGatt.gattCallback))
            shadowGatt.notifyConnection(mac)
        }
    }

    @After
    fun resetRx() {
        // Removes the trampoline override so it does not carry into other tests.
        RxAndroidPlugins.reset()
    }

    @Test
    fun queueDropsRepeatedTasksAndAnswersInOrder() = runBlocking {
        val manager = SpeakerManagerImpl(context, BleScanManager(context))
        // Waits only for the first value the connection flow emits.
        manager.connect(info).first()
        val replies = mutableListOf<DeviceInfo2>()
        val done = CompletableDeferred<Unit>()
        val tasks = listOf(BatteryTask, SetStandByTimeTask(Interval.NEVER), BatteryTask, StandByTimeTask)
        // Replies are collected in arrival order; an error fails the await below with the error's
        // message, and the completion callback releases it.
        manager.sendCommand(tasks, info, { replies += it }, { done.completeExceptionally(Exception(it.message)) }) { done.complete(Unit) }
        // Fails after 20 s instead of hanging if neither callback ever fires.
        withTimeout(20_000) { done.await() }
        val expected = listOf(DeviceInfo2.Battery(80, false), DeviceInfo2.SetStandbyTimer(ResultCommand(true)), DeviceInfo2.StandbyTimer(Interval.NEVER))
        assertEquals(expected, replies)
        assertEquals(3, speaker.receivedFrames.size)
    }

    /** The scan reads the stand-in's advertisement: the checksum of its advertised name marks a classic link. */
    @Test
    fun scanFlagsAClassicLinkFromTheAdvertisedName() {
        shadowOf(context as Application).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        val adapter = context.getSystemService(BluetoothManager::class.java)!!.adapter.also { shadowOf(it).setEnabled(true) }
        val results = BleScanManager(context).startScanning(5000, "")!!
        val record = ScanRecord.parseFromBytes(speaker.scanRecord())
        // The shadow device is given the advertised name, so a name read from the device matches
        // the one in the record.
        shadowOf(bluetoothDevice).setName(record.deviceName)
        val result = ScanResult(bluetoothDevice, record, -50, 0)
        // Calls every callback registered with the shadow scanner, including the one the scan
        // above registered.
        shadowOf(adapter.bluetoothLeScanner).scanCallbacks.forEach { it.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result) }
        // Empty lists are skipped; single() fails unless exactly one device was found.
        val found = results.filter { it.isNotEmpty() }.timeout(10, TimeUnit.SECONDS).blockingFirst().single()
        assertTrue(found.isConnectClassic)
        assertFalse(found.isCharging)
    }
}
