/*
 * Drives an Epv3Repository over a Robolectric RFCOMM socket whose streams are attached to an
 * EarphonesStandIn, then checks the connect outcome, both battery levels and a noise-control
 * change. connect builds the repository and starts the connection. later runs each suspending call
 * on Dispatchers.IO and returns a reader of its result. waitFor polls that reader while stepping
 * the main looper, so work posted there with delays gets to run. Each test ends by calling the
 * closer that connect returns. The closer disconnects and waits for GaiaClientService to report
 * DISCONNECTED before closing the socket's input feeder.
 */
package earphones

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothManager
import android.os.Looper
import java.time.Duration
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.test.core.app.ApplicationProvider
import app.di.AppDispatchersProvider
import app.di.AppSchedulersProvider
import app.epv3.data.Epv3RoomDataSource
import com.galtaren.epv3Data.db.Epv3Database
import com.galtaren.epv3Data.manager.Epv3SdkDataSource
import com.galtaren.epv3Data.model.Epv3NoiseControl
import com.galtaren.epv3Data.repository.Epv3Repository
import com.lv.bt.util.support.LV01
import com.qualcomm.qti.gaiaclient.core.GaiaClientService
import com.qualcomm.qti.gaiaclient.core.bluetooth.data.ConnectionState
import com.qualcomm.qti.gaiaclient.core.transport.RfcommTransport
import device.mapper.Epv3DeviceDBEntityMapper
import epv3.usecase.Epv3RegisterBatteryLevelUseCase
import epv3.usecase.Epv3RegisterBatteryLevelUseCase.Epv3RegisterBatteryLevelResult
import epv3.usecase.SetNoiseControlUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import mapper.Epv3DeviceMapper
import mapper.Epv3NoiseControlMapper
import mapper.Epv3UpgradeStateMapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.earphones.EarphonesStandIn

@RunWith(RobolectricTestRunner::class)
class Epv3RepositoryTest {
    /**
     * Polls condition until it holds or millis pass, 8000 by default. On timeout the loop itself
     * throws nothing; the final assertTrue checks condition once more and fails there.
     */
    private fun waitFor(millis: Long = 8000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + millis
        while (!condition() && System.currentTimeMillis() < end) {
            // Advances the main looper's clock too: the engine schedules its steps with delays.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            // Each round covers 10 ms of looper time and at least 10 ms of wall time, which gives
            // the IO-thread coroutines real time to make progress between looper steps.
            Thread.sleep(10)
        }
        assertTrue(condition())
    }

    /** Runs [block] off the main thread (the test idles the main looper meanwhile). */
    private fun <T> later(block: suspend () -> T): () -> T? {
        // The IO thread writes result and the test thread reads it through the returned lambda.
        // Until block returns, the lambda gives null, so a block whose own value is null looks
        // unfinished to waitFor.
        var result: T? = null
        CoroutineScope(Dispatchers.IO).launch { result = block() }
        return { result }
    }

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val dispatchers = AppDispatchersProvider()
    private val owner = object : LifecycleOwner {
        override val lifecycle = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
    }

    /**
     * Connects a repository to [earphones] at [address]; gives the repository, the connect
     * outcome and a closer that leaves no link behind for the next test of this JVM.
     */
    private fun connect(earphones: EarphonesStandIn, address: String): Triple<Epv3Repository, Boolean?, () -> Unit> {
        // Granted first so that the adapter, device and socket calls below run with the connect
        // permission.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        val adapter = app.getSystemService(BluetoothManager::class.java)!!.adapter
        val socket = adapter.getRemoteDevice(address).createRfcommSocketToServiceRecord(RfcommTransport.GAIA_UUID)
        // The earphones read what is written to this socket through its shadow's output sink and
        // answer through its input feeder.
        earphones.attach(shadowOf(socket).outputStreamSink, shadowOf(socket).inputStreamFeeder)
        val dbMapper = Epv3DeviceDBEntityMapper()
        // The repository is built on a database from Epv3Database.create on the test application
        // and on real mappers, so connecting runs through its SDK and Room data sources.
        val repository = Epv3Repository(
            Epv3SdkDataSource(app, dispatchers),
            Epv3RoomDataSource(Epv3Database.create(app).epv3Dao(), dbMapper, AppSchedulersProvider()),
            Epv3NoiseControlMapper(), dbMapper, Epv3DeviceMapper(), Epv3UpgradeStateMapper(), dispatchers,
        )
        // Stays null until the callback fires, so waitFor blocks up to 8 s. The Triple then
        // carries true or false, or the test fails on timeout.
        var connected: Boolean? = null
        later { repository.connectDevice("EPV3", address, { ok, _, _ -> connected = ok }, owner) }
        waitFor { connected != null }
        return Triple(repository, connected) {
            // Closing the link ends it at once; the earphones' side closes too, ending their reader.
            repository.disconnectAll()
            // Waiting for DISCONNECTED in GaiaClientService's connection state, before closing the
            // feeder, keeps a later test in this JVM from meeting a link that is still open.
            waitFor { GaiaClientService.getConnectionState() == ConnectionState.DISCONNECTED }
            shadowOf(socket).inputStreamFeeder.close()
        }
    }

    @Test
    fun connectsReadsBothBatteriesAndChangesNoiseControl() {
        // Left 64 and right 31 differ, so a result with left and right swapped would fail the
        // equality below.
        val earphones = EarphonesStandIn(productId = LV01.deviceProductId()).apply { batteryLeft = 64; batteryRight = 31 }
        val (repository, connected, close) = connect(earphones, "00:11:22:33:44:66")
        assertEquals(true, connected)

        // first() takes only the listener's first emission, which must already hold both levels.
        val battery = later { Epv3RegisterBatteryLevelUseCase(repository, dispatchers).registerBatteryLevelListener().first() }
        waitFor { battery() != null }
        assertEquals(Epv3RegisterBatteryLevelResult(64, 31), battery())

        val set = later { SetNoiseControlUseCase(repository).setNoiseControl(Epv3NoiseControl.ANC.High).first() }
        waitFor { set() != null }
        assertEquals(true, set())
        // The test expects Epv3NoiseControl.ANC.High to reach the earphones as noiseControl value
        // 2.
        assertEquals(2, earphones.noiseControl)
        close()
    }

    @Test
    fun refusesEarphonesOfAnotherProduct() {
        // A product id other than LV01's makes connectDevice report false. close is still called
        // so the link is torn down before the next test.
        val (_, connected, close) = connect(EarphonesStandIn(productId = byteArrayOf(0x00, 0x01)), "00:11:22:33:44:77")
        assertEquals(false, connected)
        close()
    }
}
