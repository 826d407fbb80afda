package speaker.manager

import android.bluetooth.BluetoothManager
import android.content.Context
import app.ble2.BleScanManager
import app.firmware.usecase.CheckUpdateUseCase
import app.firmware.usecase.DownloadFirmwareUseCase
import app.firmware.usecase.FetchFirmwareUseCase
import app.firmware2.FileDownloadService
import app.firmware2.FirmwareUpdateApi
import app.tws.Interval
import app.tws.ResultCommand
import com.bradavio.dradefen.db.DradeFenDatabaseProvider
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import com.galtaren.data.dradefen.model.DradeFenDevice
import com.galtaren.data.dradefen.model.DradeFenStandbyTimerMinutes
import dradefen.BluetoothDeviceMapper
import dradefen.repository.DradeFenRepository
import firmware.FirmwareRemoteDataSourceImpl
import firmware.update.FirmwareUpdateUseCase
import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins
import io.reactivex.rxjava3.schedulers.Schedulers
import ixtalix.DradeFenConnectDeviceUseCase
import ixtalix.DradeFenGetBatteryLevelUseCase
import ixtalix.DradeFenGetBatteryLevelUseCase.BatteryLevelResult.GetBatteryLevelLevel
import ixtalix.DradeFenSendCommandUseCase
import ixtalix.DradeFenSetStandbyTimerUseCase
import ixtalix.StandbyMinutesUseCase
import ixtalix.StandbyMinutesUseCase.SpeakerState
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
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
    private val dispatchers = object : IDispatchersProvider {
        override val io = Dispatchers.IO
        override val ui = Dispatchers.Unconfined
        override val computation = Dispatchers.Default
    }

    @Before
    fun linkStandIn() {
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
        RxAndroidPlugins.reset()
    }

    private fun repository(manager: SpeakerManager): DradeFenRepository {
        val retrofit = Retrofit.Builder().baseUrl("http://127.0.0.1:8089/").build()
        val firmware = FirmwareUpdateUseCase(
            FirmwareRemoteDataSourceImpl(retrofit.create(FirmwareUpdateApi::class.java), retrofit.create(FileDownloadService::class.java), context)
        )
        val dataSource = telteren.DradeFenDataSource(
            manager, BleScanManager(context), BluetoothDeviceMapper(), DownloadFirmwareUseCase(firmware),
            CheckUpdateUseCase(firmware), FetchFirmwareUseCase(firmware), OkHttpClient(), environment.EnvironmentStore(context)
        )
        val dao = DradeFenDatabaseProvider.getDao(DradeFenDatabaseProvider.getDatabase(context))
        return DradeFenRepository(dataSource, app.speaker2.DradeFenRepository(dao), BluetoothDeviceMapper(), dispatchers)
    }

    @Test
    fun connectReadAndSetStandbyThroughRepository() = runBlocking {
        val repository = repository(SpeakerManagerImpl(context, BleScanManager(context)))
        val send = DradeFenSendCommandUseCase(repository, dispatchers)
        val connected = DradeFenConnectDeviceUseCase(repository, BluetoothDeviceMapper(), dispatchers).connectDradeFenDevice(device)
        assertEquals(DradeFenConnectDeviceUseCase.ConnectResult.Success, connected)
        // The connection stores the speaker without waiting; replies for an unstored speaker are dropped.
        withTimeout(20_000) { while (repository.getAllMiniSpeakers().isEmpty()) delay(20) }
        assertEquals(GetBatteryLevelLevel(80, false), DradeFenGetBatteryLevelUseCase(send, dispatchers).getBatteryLevel(info).first())
        assertTrue(SpeakerState.FirmwareVersion("1.2.0A") in StandbyMinutesUseCase(send, dispatchers)(info).take(4).toList())
        assertTrue(DradeFenSetStandbyTimerUseCase(send).setStandbyTimer(info, DradeFenStandbyTimerMinutes(2)))
        val states = StandbyMinutesUseCase(send, dispatchers)(info).take(4).toList()
        assertTrue(SpeakerState.StandbyMinutes(DradeFenStandbyTimerMinutes(2)) in states)
        // The firmware reply was written to the stored speaker.
        withTimeout(20_000) { while (repository.getAllMiniSpeakers().singleOrNull()?.currentFirmware != "1.2.0A") delay(20) }
    }

    @Test
    fun queueDropsRepeatedTasksAndAnswersInOrder() = runBlocking {
        val manager = SpeakerManagerImpl(context, BleScanManager(context))
        manager.connect(info).first()
        val replies = mutableListOf<DeviceInfo2>()
        val done = CompletableDeferred<Unit>()
        val tasks = listOf(BatteryTask, SetStandByTimeTask(Interval.NEVER), BatteryTask, StandByTimeTask)
        manager.sendCommand(tasks, info, { replies += it }, { done.completeExceptionally(Exception(it.message)) }) { done.complete(Unit) }
        withTimeout(20_000) { done.await() }
        val expected = listOf(DeviceInfo2.Battery(80, false), DeviceInfo2.SetStandbyTimer(ResultCommand(true)), DeviceInfo2.StandbyTimer(Interval.NEVER))
        assertEquals(expected, replies)
        assertEquals(3, speaker.receivedFrames.size)
    }
}
