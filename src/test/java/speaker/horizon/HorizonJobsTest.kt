package speaker.horizon

import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import app.di2.AppDatabaseProvider
import app.di2.AppDbSpeakerDeviceProvider
import app.destinations.DestinationScreen
import app.destinations.HttpAuthVersionUtils
import app.product.AutoLockDelay
import app.product.ProductColor
import backend.BackendServer
import com.galtaren.android.fendatro.DrateRoActivity
import com.galtaren.android.fendatro.pairing.fragment.P15DrateRoPairingActivity
import com.galtaren.data.fendatro.db.entity.DrateRoDeviceDBEntity
import com.galtaren.data.fendatro.model.DrateRoDevice
import kotlin.concurrent.thread
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import start.InRange
import standin.horizon.HorizonSpeaker
import start.StartApp

/** The Horizon speaker's jobs, each run as the app runs them, with the stand-in speaker in range. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HorizonJobsTest {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun startBackend() {
        BackendServer.start(BackendServer.DEFAULT_PORT)
    }

    @After
    fun stopBackend() {
        StartApp.close()
        BackendServer.stop()
    }

    /** From the scan's intent: linked, Wi-Fi set up on the guest network, then the speaker's home. */
    @Test
    fun pairingLinksTheSpeakerAndPutsItOnWifi() {
        val found = DrateRoDevice(serialNumber = SERIAL, name = "Horizon", bleAddress = InRange.HORIZON, drateRoSku = ProductColor.SILVER)
        val run = StartApp.run(
            P15DrateRoPairingActivity.createIntent(app, found),
            listOf("Set up Wi-Fi", InRange.GUEST_WIFI, "Play music"),
            listOf("horizon"),
        )
        assertEquals(InRange.GUEST_WIFI, InRange.horizon!!.get("accessWifiSSID"))
        // The details show the network the saved speaker now has, and the battery level it reports.
        assertTrue(run.texts.toString(), InRange.GUEST_WIFI in run.texts)
        assertTrue(run.texts.toString(), run.texts.any { it.endsWith("battery 100%") })
    }

    /** The saved speaker's home: a gradient, an LED animation, then Wi-Fi as the source once it has a network. */
    @Test
    fun detailsSetTheGradientTheAnimationAndTheSource() {
        StartApp.run(savedSpeakerHome(), listOf("GR 003", "Bidirectional",
            "Wi-Fi network", InRange.GUEST_WIFI, "Play music", "Wi-Fi"), listOf("horizon"))
        val speaker = InRange.horizon!!
        assertEquals("2", speaker.get("ledPattern"))
        assertEquals("1", speaker.get("ledAnimation"))
        assertEquals(HorizonSpeaker.SOURCE_WIFI.toString(), speaker.get("source"))
    }

    /**
     * Settings: the auto shutdown set to never, the name dialog offered (the speaker is in no Apple
     * Home), then the speaker removed from the app, which goes back to the home.
     */
    @Test
    fun settingsSetAutoShutdownOfferTheNameAndRemoveTheSpeaker() {
        val run = StartApp.run(savedSpeakerHome(), listOf("Settings", "Auto shutdown", "Never", "Back",
            "Name", "Cancel", "Remove speaker", "Reset"), listOf("horizon"))
        assertEquals("MyHomeActivity", run.screens.last())
        assertEquals(AutoLockDelay.NEVER.ordinal.toString(), InRange.horizon!!.get("chargeSwitch"))
        assertEquals(null, savedSpeaker())
    }

    /**
     * Firmware update over Wi-Fi: the backend's OTA feed offers 1.2.3, the speaker downloads and
     * installs it, restarts, and the app, linked again, finds it up to date.
     */
    @Test
    fun systemUpdateDownloadsAndInstallsTheFeedsFirmware() {
        System.setProperty("start.wait", "15000")
        val run = try {
            StartApp.run(savedSpeakerHome(), listOf("Wi-Fi network", InRange.GUEST_WIFI, "Play music",
                "Settings", "System update", "Update", "Continue", "Install and restart"), listOf("horizon"))
        } finally {
            System.clearProperty("start.wait")
        }
        assertTrue(run.texts.toString(), "Your speaker is up to date" in run.texts)
        assertTrue(run.texts.toString(), run.texts.any { "1.2.3" in it })
    }

    /** The settings' update check: a two-digit part is newer than a one-digit one (1.10.0 is not below 1.9.0). */
    @Test
    fun updateCheckComparesVersionsPartByPart() {
        assertFalse(HttpAuthVersionUtils.isVersionBelow("1.10.0", "1.9.0"))
        assertTrue(HttpAuthVersionUtils.isVersionBelow("1.0.0", "1.2.3"))
    }

    /** Help: the speaker's FAQ opens with its sections. */
    @Test
    fun helpOpensTheSpeakersFaq() {
        val run = StartApp.run(savedSpeakerHome(), listOf("Help", "FAQ"), listOf("horizon"))
        assertEquals("FaqActivity", run.screens.last())
        assertTrue(run.texts.toString(), "Getting started" in run.texts)
    }

    private fun savedSpeaker(): DrateRoDeviceDBEntity? {
        var row: DrateRoDeviceDBEntity? = null
        thread { row = dao().findBySerialNumber(SERIAL) }.join()
        return row
    }

    private fun dao() = AppDbSpeakerDeviceProvider.provideSpeakerDeviceDao(AppDatabaseProvider.provideAppDatabase(app))

    /** What the home sends for the speaker saved in the app's database (the stand-in's), its tutorial seen. */
    private fun savedSpeakerHome(): Intent {
        thread {
            dao().deleteBySerialNumber(SERIAL)
            dao().insert(DrateRoDeviceDBEntity(serialNumber = SERIAL, name = "Horizon", bleAddress = InRange.HORIZON,
                quickTutoDisplayed = true, drateRoSku = "QAC010"))
        }.join()
        val device = DrateRoDevice(serialNumber = SERIAL, name = "Horizon", bleAddress = InRange.HORIZON,
            quickTutoDisplayed = true, drateRoSku = ProductColor.SILVER)
        return DrateRoActivity.createIntent(app, device, navDestination = DestinationScreen.DESTINATION_DETAILS)
    }

    private companion object {
        const val SERIAL = "QAC010000001"
    }
}
