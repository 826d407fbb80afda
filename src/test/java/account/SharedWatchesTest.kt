package account

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.di2.AppDatabaseProvider
import app.di2.AppDbBleDeviceProvider
import backend.BackendServer
import com.galtaren.data.thv3.entity.mapper.Thv3DeviceEntityMapper
import com.galtaren.data.thv3.model.Thv3Device
import kotlin.concurrent.thread
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import start.StartApp

/** The watches shared with the signed-in user (getwatches) and the start's check of the saved ones (iswatchregistered). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SharedWatchesTest {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private val store get() = AppDbBleDeviceProvider.provideBleDeviceStore(AppDatabaseProvider.provideAppDatabase(app))

    @Before fun start() { BackendServer.start(BackendServer.DEFAULT_PORT) }
    @After fun stop() { BackendServer.stop(); System.clearProperty("start.wait") }

    /** My devices (its link) lists the shared watch; it opens on its details, settings and unregister sheet. */
    @Test
    fun myDevicesOpensTheSharedWatch() {
        StartApp.run(taps = listOf("My profile", "Sign in"))
        val run = StartApp.run("lvconnect://user/mydevices", listOf("Claire's watch", "Settings", "Stop sharing this watch"))
        assertEquals("ShareDeviceActivity", run.screens.last())
        assertTrue(run.texts.toString(), "Stop sharing" in run.texts)
    }

    /** At the start, a saved watch that is not registered to the signed-in user is forgotten; hers stays. */
    @Test
    fun startForgetsSavedWatchesNotRegisteredToTheUser() {
        StartApp.run(taps = listOf("My profile", "Sign in"))
        thread {
            val mapper = Thv3DeviceEntityMapper()
            store.save(mapper.transformToDB(Thv3Device("AA:BB:CC:DD:EE:01", name = "Her watch", serialNumber = "TH3SHARED0001", lastUse = 2)))
            store.save(mapper.transformToDB(Thv3Device("AA:BB:CC:DD:EE:02", name = "Other watch", serialNumber = "TH3OTHER0002", lastUse = 1)))
        }.join()
        // forgetting waits for the other watch's connection to time out (10 s)
        System.setProperty("start.wait", "15000")
        StartApp.runStart(null)
        var left = emptyList<String>()
        thread { left = store.listDevices().map { it.bleAddress } }.join()
        assertEquals(listOf("AA:BB:CC:DD:EE:01"), left)
    }
}
