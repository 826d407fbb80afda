package watch

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.ble.BleDeviceStore
import app.di.AppDispatchersProvider
import app.companion2.Thv3ManagerImpl
import app.thv3.companion.Thv3ComDataSource
import app.thv3.companion.Thv3ComHelper
import app.thv3.db.Thv3DeviceDbEntity
import app.thv3.mapper.Thv3DeviceMapper
import app.thv3.repository.Thv3DeviceRepository
import com.galtaren.data.thv3.calvemex.calvemex.entity.watchface.mapper.Thv3WatchFaceEntityMapper
import com.galtaren.data.thv3.entity.mapper.Thv3DeviceEntityMapper
import com.galtaren.data.thv3.watchface.model.Thv3WatchFace
import com.galtaren.data.thv3.model.Thv3InfoField
import com.galtaren.data.thv3.model.Thv3ControlApp
import com.galtaren.data.thv3.model.Thv3Device
import com.galtaren.data.thv3.model.Thv3SystemField
import com.galtaren.data.thv3.model.Thv3UnitDistance
import com.galtaren.data.thv3.model.Thv3UnitTemperature
import com.google.gson.Gson
import com.ixtanex.wearable.phone.companion.CompanionClientManager
import device.storage.DeviceRepository
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.watch.WatchStandIn
import thv3.temperature.ControlAppsResult
import thv3.temperature.GetControlAppsUseCase
import thv3.temperature.Thv3SetDistanceUseCase
import thv3.temperature.Thv3SetTemperatureResult
import thv3.temperature.Thv3SetTemperatureUseCase
import thv3.usecase.SaveDeviceUseCase
import thv3.usecase.Thv3GetSystemInfosUseCase
import thv3.usecase.Thv3SetSystemInfosUseCase
import thv3.usecase2.BatteryLevelUseCase
import thv3.usecase2.BatteryLevelUseCase.BatteryLevelResult
import thv3.usecase2.ListenUseCase
import thv3.usecase2.Thv3ListenConnectionStatusUseCase
import thv3.usecase2.Thv3ListenConnectionStatusUseCase.ConnectionStatus2
import thv3.usecase2.Thv3SendAndListenUseCase
import thv3.usecase2.Thv3SendUseCase
import java.time.Duration
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class WatchStandInPathTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val dispatchers = AppDispatchersProvider()
    private val com = Thv3ComDataSource(app)
    private val listen = ListenUseCase(com, dispatchers)
    private val send = Thv3SendUseCase(com, dispatchers)
    private val sendAndListen = Thv3SendAndListenUseCase(send, listen, dispatchers)
    private val rows = HashMap<String, Thv3DeviceDbEntity>()
    private val store = object : BleDeviceStore {
        override fun save(device: Thv3DeviceDbEntity) { rows[device.bleAddress] = device }
        override fun setFlag(address: String, isFlagOn: Boolean) = Unit
        override fun setTimestamp(address: String, timestamp: Long) = Unit
        override fun listDevices() = rows.values.toList()
        override fun findDevice(bleAddress: String) = rows[bleAddress]
        override fun remove(address: String) { rows.remove(address) }
        override fun clear() = rows.clear()
    }
    private val repository = Thv3DeviceRepository(DeviceRepository(store), Thv3DeviceEntityMapper(), Thv3DeviceMapper())
    private val watch = WatchStandIn()

    private fun connect(address: String) = runBlocking {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        val adapter = app.getSystemService(BluetoothManager::class.java)!!.adapter
        shadowOf(adapter).setEnabled(true)
        val device = adapter.getRemoteDevice(address)
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED)
        val socket = device.createRfcommSocketToServiceRecord(UUID.randomUUID())
        watch.attach(shadowOf(socket).outputStreamSink, shadowOf(socket).inputStreamFeeder)
        SaveDeviceUseCase(repository).save(Thv3Device(bleAddress = address))
        val connected = async(dispatchers.io) {
            Thv3ListenConnectionStatusUseCase(listen, repository, dispatchers).listenConnectionStatus(address)
                .first { it == ConnectionStatus2.Connected }
        }
        waitFor { connected.isCompleted }
    }

    /** Waits with the device clock running, so the link's delayed steps (bond check) take place. */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
        assertEquals(true, condition())
    }

    @Test
    fun connectsReadsBatteryAndKeepsASetting() = runBlocking {
        val address = "00:11:22:33:44:01"
        connect(address)
        // the watch gave the phone an access code: connected for all
        waitFor { CompanionClientManager.getInstance(address).connectionStatus == 3 }
        val manager = Thv3ManagerImpl(app, Thv3ComHelper(app), Thv3WatchFaceEntityMapper())
        assertEquals(mapOf(Thv3InfoField.SERIAL_NUMBER to "SN0000000001"),
            manager.readInfoFields(address, setOf(Thv3InfoField.SERIAL_NUMBER)).blockingGet())
        assertEquals("1.3.6", manager.readWatchInfo(address).blockingGet().firmwareVersion)

        watch.batteryLevel = 64
        val battery = BatteryLevelUseCase(listen, sendAndListen, dispatchers)
        assertEquals(64, withTimeout(10_000) {
            battery.getBatteryLevel(address).filterIsInstance<BatteryLevelResult.Success>().first().batteryLevel
        })

        val set = Thv3SetTemperatureUseCase(Gson(), repository, send, dispatchers)
            .setTemperature(address, Thv3UnitTemperature.FAHRENHEIT)
        assertEquals(Thv3SetTemperatureResult.Success(Thv3UnitTemperature.FAHRENHEIT), withTimeout(10_000) { set.first() })
        assertEquals(Thv3UnitTemperature.FAHRENHEIT, repository.getDevice(address).unitTemperature)
        val distance = Thv3SetDistanceUseCase(Gson(), repository, send, dispatchers).setDistance(address, Thv3UnitDistance.MILES)
        assertEquals(ControlAppsResult.Success(Thv3UnitDistance.MILES), withTimeout(10_000) { distance.first() })
        waitFor { watch.values["system_profile_temperature"] == "1" && watch.values["system_profile_distance"] == "1" }
        val read = Thv3GetSystemInfosUseCase(sendAndListen, dispatchers)
            .getSystemInfos(address, listOf(Thv3SystemField.TEMPERATURE, Thv3SystemField.DISTANCE))
        assertEquals(mapOf(Thv3SystemField.TEMPERATURE to "1", Thv3SystemField.DISTANCE to "1"), read)
    }

    @Test
    fun aMessageLongerThanOnePacketGoesInPiecesBothWays() = runBlocking {
        val address = "00:11:22:33:44:02"
        connect(address)
        val name = "N".repeat(1500)
        Thv3SetSystemInfosUseCase(send, dispatchers).setSystemInfos(address, mapOf(Thv3SystemField.USER_NAME to name))
        waitFor { watch.values["system_user_name"] == name }
        assertEquals(name, Thv3GetSystemInfosUseCase(sendAndListen, dispatchers)
            .getSystemInfos(address, listOf(Thv3SystemField.USER_NAME))[Thv3SystemField.USER_NAME])
    }

    @Test
    fun batteryPushedOnTheHomeTagReachesTheListener() = runBlocking {
        val address = "00:11:22:33:44:03"
        connect(address)
        val levels = BatteryLevelUseCase(listen, sendAndListen, dispatchers).listenBatteryLevel(address)
        val pushed = async(dispatchers.io) {
            withTimeout(10_000) { levels.filterIsInstance<BatteryLevelResult.Success>().first().batteryLevel }
        }
        Thread.sleep(500)
        watch.setBattery(17)
        assertEquals(17, pushed.await())
    }

    @Test
    fun aWatchClosedToPairingGivesNoAccessCode() {
        val address = "00:11:22:33:44:04"
        watch.pairingOpen = false
        connect(address)
        // refused as not paired; with access control off the link stays merely connected
        waitFor { CompanionClientManager.getInstance(address).accessErrorCode == 2 }
        assertEquals(2, CompanionClientManager.getInstance(address).connectionStatus)
    }

    @Test
    fun homeTopicsSentByTheManagerAreKept() {
        val address = "00:11:22:33:44:05"
        connect(address)
        val manager = Thv3ManagerImpl(app, Thv3ComHelper(app), Thv3WatchFaceEntityMapper())
        manager.setWatchFaceList(address, listOf(Thv3WatchFace("a"), Thv3WatchFace("b"))).blockingAwait()
        manager.setSelectedWatchFace(address, "b").blockingAwait()
        waitFor { watch.watchFaces.any { it.get("name").asString == "b" && it.get("isSelect").asInt == 1 } }
        assertEquals(listOf("a" to false, "b" to true),
            manager.observeWatchFaceList(address).blockingFirst().map { it.id to it.isSelected })

        manager.setControlApps(address, mapOf(Thv3ControlApp.TIMER to false)).blockingAwait()
        waitFor { watch.controls["timer"] == 0 }
        val controls = GetControlAppsUseCase(repository, sendAndListen, dispatchers).getControlsApp(address)
        assertEquals(false, runBlocking { withTimeout(10_000) { controls.first() } }[Thv3ControlApp.TIMER])
    }
}
