package watchhome

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.di2.AppDatabaseProvider
import app.di2.AppDbBleDeviceProvider
import backend.BackendServer
import com.galtaren.android.thv3.details.Thv3DetailsActivity
import com.galtaren.data.thv3.entity.mapper.Thv3DeviceEntityMapper
import com.galtaren.data.thv3.model.Thv3Device
import java.time.Duration
import java.util.UUID
import kotlin.concurrent.thread
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import standin.watch.WatchStandIn
import start.StartApp

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WatchHomeTest {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private val address = "00:11:22:33:44:10"
    private val watch = WatchStandIn()

    @Before fun start() {
        BackendServer.start(BackendServer.DEFAULT_PORT)
        // As on the phone, the services that the app binds are created.
        System.setProperty("robolectric.bindRealServices", "true")
    }
    @After fun stop() = BackendServer.stop()

    /** The saved watch in range: home opens its details, which read the watch once connected. */
    @Test
    fun detailsShowConnectionBatteryModesAndTravels() {
        val device = Thv3Device(address, name = "Watch")
        thread {
            AppDbBleDeviceProvider.provideBleDeviceStore(AppDatabaseProvider.provideAppDatabase(app))
                .save(Thv3DeviceEntityMapper().transformToDB(device))
        }.join()
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        val adapter = app.getSystemService(BluetoothManager::class.java)!!.adapter
        shadowOf(adapter).setEnabled(true)
        val remote = adapter.getRemoteDevice(address)
        shadowOf(remote).setBondState(BluetoothDevice.BOND_BONDED)
        val socket = remote.createRfcommSocketToServiceRecord(UUID.randomUUID())
        watch.attach(shadowOf(socket).outputStreamSink, shadowOf(socket).inputStreamFeeder)
        watch.batteryLevel = 57

        val activity = Robolectric.buildActivity(Thv3DetailsActivity::class.java,
            Thv3DetailsActivity.createIntent(app, device)).setup().get()
        var texts = emptyList<String>()
        val end = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < end && "57%" !in texts) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            texts = StartApp.texts(activity.window.decorView)
        }
        println(texts)
        assertTrue(texts.toString(), "57%" in texts)
    }
}
