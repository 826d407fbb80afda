package earphones

import backend.BackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import start.InRange
import start.StartApp

/** The earphones' jobs from the launcher, the stand-in earphones paired on the way: one job a class below. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
abstract class Epv3JobsTest {
    protected val paired = listOf("Connect a new device", "Pair", "OK")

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
    }
}

class Epv3SettingsTest : Epv3JobsTest() {
    @Test
    fun settingsShowTheEarphonesStateAndChangeIt() {
        val run = StartApp.run(taps = paired + listOf("Audio sources", "Back", "Settings", "Automatic switch", "About"),
            devices = listOf("earphones"))
        assertEquals("Epv3Activity", run.screens.last())
        // The sources that the earphones remember are listed.
        assertTrue(run.shown.toString(), run.shown.any { it.containsAll(listOf("Phone", "Laptop")) })
        // About: the serial numbers and the version that the paired earphones reported.
        assertTrue(run.texts.toString(), run.texts.containsAll(listOf("QAB21L000001", "QAB21R000001", "1.0.0")))
        assertEquals(false, InRange.earphones!!.autoSwitch)
    }
}
