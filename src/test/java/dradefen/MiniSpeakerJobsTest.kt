package dradefen

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.bradavio.dradefen.db.DradeFenDatabaseProvider
import com.galtaren.android.dradefen.DradeFenActivity
import com.galtaren.android.dradefen.pairing.DradeFenPairingActivity
import com.galtaren.data.dradefen.model.DradeFenDevice
import dradefen.model.DradeFenEntity
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import start.InRange
import start.StartApp

/**
 * The mini speaker's jobs, from the screens the app opens for it, with the stand-in speaker in range:
 * one job a class below, each in a JVM of its own (the app's singletons outlive a test).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
abstract class MiniSpeakerJobsTest {
    protected val app get() = ApplicationProvider.getApplicationContext<Application>()
    protected val mac = "10:20:30:40:50:60"
    protected val dao get() = DradeFenDatabaseProvider.getDao(DradeFenDatabaseProvider.getDatabase(app))
    protected val saved = DradeFenDevice(name = "Nanogram 0001", bleAddress = null, serialNumber = "SN0000000001", lastUse = 1,
        macAddress = mac, ringLightsAnimation = true, systemSound = true)
    protected val speaker get() = InRange.miniSpeaker!!

    @Before fun start() { BackendServer.start(BackendServer.DEFAULT_PORT) }

    /**
     * Lets the app's pending main-thread work run before Robolectric drops it: a Compose snapshot
     * notice dropped halfway would leave the next test's screens without recomposition.
     */
    @After
    fun stop() {
        repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
        BackendServer.stop()
    }

    /** The speaker the home lists, and its details opened as the home opens them. */
    protected fun details(vararg taps: String): StartApp.Run {
        runBlocking { dao.updateSpeaker(DradeFenEntity(mac, saved.name, saved.serialNumber, "00", 1, null, null, "1.2.0A", true, true)) }
        return StartApp.run(DradeFenActivity.newIntent(app, saved), taps.toList(), listOf("minispeaker"))
    }

    /** Runs the app (its main looper) until [done], for at most a minute. */
    protected fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        assertTrue(done())
    }

    protected fun savedSpeaker() = runBlocking { dao.getSpeakerByMac(mac) }
}

class MiniSpeakerPairingTest : MiniSpeakerJobsTest() {
    @Test
    fun pairingLinksTheSpeakerSavesItAndOpensItsDetails() {
        val found = DradeFenDevice(name = "Nanogram 0001", bleAddress = mac, serialNumber = null, lastUse = 0, macAddress = mac,
            ringLightsAnimation = false, systemSound = false)
        // Pair, then the privacy policy's OK.
        val run = StartApp.run(DradeFenPairingActivity.newIntent(app, found), listOf("Pair", "OK"), listOf("minispeaker"))
        assertEquals("DradeFenActivity", run.screens.last())
        assertTrue("Connected" in run.texts)
        // Saved, with the firmware version that the linked speaker reports.
        waitFor { savedSpeaker()?.currentFirmware == "1.2.0A" }
    }
}

class MiniSpeakerSettingsTest : MiniSpeakerJobsTest() {
    @Test
    fun detailsSettingsReachTheSpeakerAndReadBackWhatItHolds() {
        val run = details(
            "Audio sources", "Automatic switch", "Back",
            "Settings", "Ring lights animation", "System sound", "Standby timer", "1 hour", "Back", "About", "Back", "Back",
            "Stereo mode", "Close", "Help", "Back",
            "Settings", "Reset the speaker", "Reset",
        )
        // Audio sources: the speaker's list, and the automatic switch it was sent.
        assertTrue("Phone" in run.shown[2])
        // Settings: the standby timer read again from the speaker after it was set; about: what the
        // saved speaker and the backend's Find My service tell (the board ID, read from the speaker
        // behind the settings' commands, may come after the screen under load).
        assertTrue("1 hour" in run.shown[9])
        assertTrue(run.shown[10].containsAll(listOf("SN0000000001", "1.2.0A", "Not linked")))
        assertTrue("Two mini speakers play together in stereo." in run.shown[13])
        assertTrue(run.shown[15].containsAll(listOf("Tutorials", "FAQ", "Quick guide")))
        // Each setting reached the speaker: automatic switch on, lights and sound off, standby 1 h.
        for ((command, value) in listOf(0x6A to 1, 0x6E to 0, 0x8E to 0, 0x62 to 2)) {
            assertTrue(speaker.receivedFrames.any { it[1] == command.toByte() && it[5] == value.toByte() })
        }
        // Reset: the speaker is back to its factory state and the app forgets it.
        assertEquals(listOf(true, true, 1), listOf(speaker.ringLights, speaker.systemSound, speaker.standbyCode))
        waitFor { savedSpeaker() == null }
    }
}

class MiniSpeakerUpdateTest : MiniSpeakerJobsTest() {
    @Test
    fun firmwareUpdateSendsTheBackendsImageToTheSpeaker() {
        val run = details("Settings", "Version", "Install")
        assertTrue(run.shown[2].containsAll(listOf("1.2.0A", "1.3.00")))
        waitFor { savedSpeaker()?.currentFirmware == "1.3.00" }
        assertArrayEquals(File("stubs/backend/data/firmwares/dradefen-1.3.00.bin").readBytes(), speaker.installedImage)
        assertEquals(listOf<Byte>(0x13, 0x00), speaker.firmware.take(2))
    }
}

class MiniSpeakerDetailsTest : MiniSpeakerJobsTest() {
    @Test
    fun detailsKeepTheBatteryOnceTheStereoStateHasCome() {
        val model = (details().activities.first { it is DradeFenActivity } as DradeFenActivity).sharedViewModel
        // The speaker answers its battery (80 %), then its stereo state: the entry keeps both.
        waitFor { model.speakers.value.any { it.twsInformation != null } }
        assertEquals("80", model.speakers.value.single().batteryLevel)
    }
}
