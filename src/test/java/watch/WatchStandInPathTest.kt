package watch

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.di.AppDispatchersProvider
import app.di2.AppDatabaseProvider
import app.di2.AppDbBleDeviceProvider
import app.thv3.companion.Thv3ComDataSource
import app.thv3.mapper.Thv3DeviceMapper
import app.thv3.repository.Thv3DeviceRepository
import com.galtaren.data.thv3.entity.mapper.Thv3DeviceEntityMapper
import com.galtaren.data.thv3.model.Thv3Device
import com.galtaren.data.thv3.model.Thv3SystemField
import com.ixtanex.wearable.phone.companion.BaseNetwork
import com.ixtanex.wearable.phone.companion.CompanionClientManager
import com.ixtanex.wearable.phone.companion.RfcommNetwork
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
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class WatchStandInPathTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val dispatchers = AppDispatchersProvider()
    /**
     * One data source under both listen and send, so requests and replies share the one link.
     */
    private val com = Thv3ComDataSource(app)
    private val listen = ListenUseCase(com, dispatchers)
    private val send = Thv3SendUseCase(com, dispatchers)
    /**
     * Built from the same send and listen, so a request's reply is read from the link it went out
     * on.
     */
    private val sendAndListen = Thv3SendAndListenUseCase(send, listen, dispatchers)
    private val store = AppDbBleDeviceProvider.provideBleDeviceStore(AppDatabaseProvider.provideAppDatabase(app))
    /**
     * connect saves the device through this repository, and the connection status use case is
     * given it as well.
     */
    private val repository = Thv3DeviceRepository(DeviceRepository(store), Thv3DeviceEntityMapper(), Thv3DeviceMapper())
    private val watch = WatchStandIn()

    private fun connect(address: String) = runBlocking {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        val adapter = app.getSystemService(BluetoothManager::class.java)!!.adapter
        shadowOf(adapter).setEnabled(true)
        // The same address is saved below, so the link and the stored row match; getRemoteDevice
        // rejects an address not in MAC form.
        val device = adapter.getRemoteDevice(address)
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED)
        // Any UUID serves: only the shadow socket's two streams are used.
        val socket = device.createRfcommSocketToServiceRecord(UUID.randomUUID())
        watch.attach(shadowOf(socket).outputStreamSink, shadowOf(socket).inputStreamFeeder)
        // Room refuses the main thread, which a test runs on.
        thread { SaveDeviceUseCase(repository).save(Thv3Device(bleAddress = address)) }.join()
        // Collected on the io dispatcher so this thread stays free to drive the main looper in
        // waitFor.
        val connected = async(dispatchers.io) {
            Thv3ListenConnectionStatusUseCase(listen, repository, dispatchers).listenConnectionStatus(address)
                .first { it == ConnectionStatus2.Connected }
        }
        waitFor { connected.isCompleted }
    }

    /** Waits with the device clock running, so the link's delayed steps (bond check) take place. */
    private fun waitFor(condition: () -> Boolean) {
        // A 20-second wall-clock limit; past it the loop stops and the final assertion fails.
        val end = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < end) {
            // Each round sleeps 20 ms and moves the paused looper on 20 ms, so a step posted one
            // second ahead runs after about 50 rounds.
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
        // Checked once more after the loop, so a condition met right at the deadline still passes.
        assertEquals(true, condition())
    }

    @Test
    fun aMessageLongerThanOnePacketGoesInPiecesBothWays() = runBlocking {
        val address = "00:11:22:33:44:02"
        connect(address)
        val name = "N".repeat(1500)
        Thv3SetSystemInfosUseCase(send, dispatchers).setSystemInfos(address, mapOf(Thv3SystemField.USER_NAME to name))
        waitFor { watch.values["system_user_name"] == name }
        // Watch to phone: the reply carries the same 1500 characters back and must be rejoined on
        // the phone's side.
        assertEquals(name, Thv3GetSystemInfosUseCase(sendAndListen, dispatchers)
            .getSystemInfos(address, listOf(Thv3SystemField.USER_NAME))[Thv3SystemField.USER_NAME])
    }

    @Test
    fun batteryPushedOnTheHomeTagReachesTheListener() = runBlocking {
        val address = "00:11:22:33:44:03"
        connect(address)
        val levels = BatteryLevelUseCase(listen, sendAndListen, dispatchers).listenBatteryLevel(address)
        val pushed = async(dispatchers.io) {
            // filterIsInstance skips every result but Success; with no push within 10 s the test
            // fails on the timeout.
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
    fun aPacketCutByALinkDropIsNotJoinedToTheNextLinksData() {
        // Each message the link hands its callback, in arrival order.
        val got = ArrayList<List<Byte>>()
        val device = app.getSystemService(BluetoothManager::class.java)!!.adapter.getRemoteDevice("00:11:22:33:44:05")
        val link = RfcommNetwork(app, device, object : BaseNetwork.Callback {
            override fun onIncoming(msg: ByteArray) { got += msg.toList() }
            override fun onNetworkChange(state: Int) {}
            override fun onSessionChange(peerActive: Boolean, peerActiveWrite: Boolean) {}
        })
        // Takes the first declared method with that name and argument count, makes it accessible
        // and invokes it on link.
        fun call(name: String, vararg args: Any) = RfcommNetwork::class.java.declaredMethods
            .first { it.name == name && it.parameterCount == args.size }.apply { isAccessible = true }.invoke(link, *args)
        // the link drops two bytes into an eight-byte packet; the next link then brings a whole one
        call("onIncoming", byteArrayOf(0xFD.toByte(), 0xFE.toByte(), 0, 8, 1, 2))
        call("cleanupOnDemandBtSocket")
        call("onIncoming", byteArrayOf(0xFD.toByte(), 0xFE.toByte(), 0, 2, 7, 9))
        // Exactly one message, [7, 9]: the cut packet's bytes 1 and 2 are dropped rather than put
        // ahead of the next link's data.
        assertEquals(listOf(listOf<Byte>(7, 9)), got)
    }
}
