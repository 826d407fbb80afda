package earphones

import backend.BackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import start.InRange
import start.StartApp

/** The earphones' firmware update from the launcher: the feed's image goes to the stand-in earphones, which then run it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Epv3UpdateTest {
    @Before
    fun start() {
        BackendServer.start(BackendServer.DEFAULT_PORT)
        System.setProperty("start.wait", "15000")
    }

    @After
    fun stop() {
        System.clearProperty("start.wait")
        BackendServer.stop()
    }

    @Test
    fun updateFromSettingsInstallsTheFeedsFirmware() {
        val run = StartApp.run(taps = listOf("Connect a new device", "Pair", "OK", "Settings", "System version", "Start"), devices = listOf("earphones"))
        assertEquals("1.1.0", InRange.earphones!!.firmwareVersion)
        println("update texts: ${run.texts}")
    }
}
