package earphones

import android.os.Looper
import backend.BackendServer
import com.qualcomm.qti.gaiaclient.core.GaiaClientService
import com.qualcomm.qti.gaiaclient.core.bluetooth.data.ConnectionState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import start.InRange
import start.StartApp

/** The earphones' settings and firmware update from the launcher, the stand-in earphones paired on the way. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Epv3JobsTest {
    private val paired = listOf("Connect a new device", "Pair", "OK")

    @Before
    fun start() {
        BackendServer.start(BackendServer.DEFAULT_PORT)
        // The scan reports what it found once nothing new has come for ten seconds.
        System.setProperty("start.wait", "15000")
    }

    @After
    fun stop() {
        System.clearProperty("start.wait")
        BackendServer.stop()
        // The run's end closes the link; its end reaches the GAIA core on the main looper, before the next test.
        val end = System.currentTimeMillis() + 5000
        while (GaiaClientService.getConnectionState() != ConnectionState.DISCONNECTED && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun settingsShowTheEarphonesStateAndChangeIt() {
        val run = StartApp.run(taps = paired + listOf("Settings", "Automatic switch"), devices = listOf("earphones"))
        assertEquals("Epv3Activity", run.screens.last())
        assertTrue(run.texts.toString(), "1.0.0" in run.texts)
        assertEquals(false, InRange.earphones!!.autoSwitch)
    }

    @Test
    fun firmwareUpdateFromTheFeedRunsOnTheEarphones() {
        val run = StartApp.run(taps = paired + listOf("Settings", "System version", "Start"), devices = listOf("earphones"))
        assertEquals("Epv3Activity", run.screens.last())
        assertEquals("1.1.0", InRange.earphones!!.firmwareVersion)
    }
}
