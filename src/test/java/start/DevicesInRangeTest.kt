package start

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothManager
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.test.core.app.ApplicationProvider
import app.ble2.BleScanManager
import app.di.AppDispatchersProvider
import app.di.AppSchedulersProvider
import app.epv3.data.Epv3RoomDataSource
import app.thv3.companion.Thv3ComDataSource
import bluetooth.BleScanResult
import bluetooth.PairingDataSource
import com.galtaren.data.dradefen.model.DradeFenDevice
import com.galtaren.data.fendatro.model.DrateRoDevice
import com.galtaren.data.thv3.calvemex.calvemex.entity.HeaderTag
import com.galtaren.data.thv3.model.Thv3Device
import com.galtaren.epv3Data.db.Epv3Database
import com.galtaren.epv3Data.manager.Epv3SdkDataSource
import com.galtaren.epv3Data.model.Epv3Device
import com.galtaren.epv3Data.repository.Epv3Repository
import com.ixtanex.wearable.phone.companion.CompanionClientManager
import com.qualcomm.qti.gaiaclient.core.GaiaClientService
import com.qualcomm.qti.gaiaclient.core.bluetooth.data.ConnectionState
import device.mapper.Epv3DeviceDBEntityMapper
import device.scan.DradeFenScanner
import device.scan.DrateRoScanner
import device.scan.Epv3Scanner
import device.scan.ThvScanner
import dradefen.BluetoothDeviceMapper
import java.time.Duration
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import mapper.Epv3DeviceMapper
import mapper.Epv3NoiseControlMapper
import mapper.Epv3UpgradeStateMapper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import speaker.horizon.DrateRoDataSource
import speaker.manager.SpeakerManagerImpl
import ui.BatteryTask
import ui.DeviceInfo2

/** The stand-ins that a start run puts in range, reached the way the app's own classes reach devices. */
@RunWith(RobolectricTestRunner::class)
class DevicesInRangeTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val bluetooth = app.getSystemService(BluetoothManager::class.java)!!
    private val miniSpeaker = "10:20:30:40:50:60"

    @Before
    fun bluetoothOnAndAllowed() {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(bluetooth.adapter).setEnabled(true)
        InRange.put(listOf("watch", "earphones", "horizon", "minispeaker"))
    }

    @After
    fun outOfRange() {
        CompanionClientManager.getInstance(InRange.WATCH).stop()
        InRange.clear()
    }

    /** Runs the main looper, where the radio reports, with its clock going, until [condition] holds. */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        assertTrue(condition())
    }

    @Test
    fun theAppsScansFindEachStandInAsTheirParsersReadIt() {
        var found = emptyList<BleScanResult>()
        val scan = CoroutineScope(Dispatchers.Unconfined).launch { PairingDataSource(bluetooth).scanDevices().collect { found = it.toList() } }
        waitFor { found.size == 4 }
        scan.cancel()
        // The parsers in the order that UnifiedScanUseCase tries them.
        val devices = found.mapNotNull {
            DrateRoScanner().parseHorizonDevice(it) ?: Epv3Scanner().parseDevice(it) ?: DradeFenScanner().parseSpeaker(it)
                ?: ThvScanner().parseThvDevice(it)
        }.map {
            when (it) {
                is DrateRoDevice -> "${it.bleAddress} ${it.name} ${it.serialNumber} ${it.drateRoSku}"
                is Epv3Device -> "${it.bleAddress} ${it.name} ${it.sku}"
                is DradeFenDevice -> "${it.bleAddress} ${it.name} ${it.macAddress}"
                is Thv3Device -> "${it.bleAddress} ${it.name}"
                else -> "$it"
            }
        }
        assertEquals(setOf("${InRange.HORIZON} Horizon QAC010000001 SILVER", "${InRange.EARPHONES} Earphones EPV3SKU01",
            "$miniSpeaker Nanogram 0001 $miniSpeaker", "${InRange.WATCH} Tambour 0001"), devices.toSet())

        // The mini speaker's own scan reads the same advertisement.
        val speakers = BleScanManager(app).startScanning(5000, "")!!
        waitFor { speakers.value?.map { it.macAddress } == listOf(miniSpeaker) }
    }

    @Test
    fun aLinkToEachStandInReachesIt() = runBlocking {
        // Mini speaker: GATT, through the app's speaker manager.
        val device = DradeFenDevice(name = "Mini", bleAddress = miniSpeaker, serialNumber = null, lastUse = 0,
            macAddress = miniSpeaker, bluetoothDevice = bluetooth.adapter.getRemoteDevice(miniSpeaker), ringLightsAnimation = true, systemSound = true)
        val info = BluetoothDeviceMapper().mapToEntity(device)
        val manager = SpeakerManagerImpl(app, BleScanManager(app))
        manager.connect(info).first()
        val battery = CompletableDeferred<DeviceInfo2>()
        manager.sendCommand(listOf(BatteryTask), info, { battery.complete(it) }, { battery.completeExceptionally(Exception(it.message)) }) {}
        waitFor { battery.isCompleted }
        assertEquals(DeviceInfo2.Battery(80, false), battery.getCompleted())

        // Horizon: the speaker library's BLE link, through the app's data source.
        assertEquals(true, DrateRoDataSource(app).connectToSpeaker(InRange.HORIZON, false).first())

        // Watch: bonded as the app's pairing does, then its companion RFCOMM link, which the
        // watch opens to the app with an access code.
        assertTrue(bluetooth.adapter.getRemoteDevice(InRange.WATCH).createBond())
        var watchConnected = false
        Thv3ComDataSource(app).listenTopic(InRange.WATCH, HeaderTag.HEADER_TAG_CONNECT, null, {}, { watchConnected = true }, {})
        waitFor { watchConnected && CompanionClientManager.getInstance(InRange.WATCH).connectionStatus == 3 }

        // Earphones: GAIA over RFCOMM, through the app's repository.
        val dbMapper = Epv3DeviceDBEntityMapper()
        val dispatchers = AppDispatchersProvider()
        val earphones = Epv3Repository(Epv3SdkDataSource(app, dispatchers),
            Epv3RoomDataSource(Epv3Database.create(app).epv3Dao(), dbMapper, AppSchedulersProvider()),
            Epv3NoiseControlMapper(), dbMapper, Epv3DeviceMapper(), Epv3UpgradeStateMapper(), dispatchers)
        val owner = object : LifecycleOwner {
            override val lifecycle = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
        }
        var connected: Boolean? = null
        CoroutineScope(Dispatchers.IO).launch {
            earphones.connectDevice("EPV3", InRange.EARPHONES, { ok, _, _ -> connected = ok }, owner)
        }
        waitFor { connected != null }
        assertEquals(true, connected)
        // Leaves no link behind for the next test of this JVM.
        earphones.disconnectAll()
        waitFor { GaiaClientService.getConnectionState() != ConnectionState.CONNECTED }
        InRange.clear()
        waitFor { GaiaClientService.getConnectionState() == ConnectionState.DISCONNECTED }
    }
}
