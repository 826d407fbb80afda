package watchpairing

import android.app.Application
import android.companion.CompanionDeviceManager
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.galtaren.android.thv3.pairing.activity.Thv3PairingActivity
import com.galtaren.data.thv3.model.Thv3Device
import com.ixtanex.wearable.phone.companion.CompanionClientManager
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

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WatchPairingTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun startBackend() {
        BackendServer.start(BackendServer.DEFAULT_PORT)
    }

    @After
    fun stopBackend() {
        BackendServer.stop()
        System.clearProperty("start.wait")
        // The watch's link manager is one per address for the process: the next run starts it again.
        CompanionClientManager.getInstance(InRange.WATCH).stop()
    }

    /** The scan list's intent for the watch in range, as the device scan sends it. */
    private fun pairingIntent() =
        Thv3PairingActivity.createIntent(app, Thv3Device(bleAddress = InRange.WATCH, name = "Tambour 0001"), false)

    /**
     * The scan's intent opens the found screen; pairing it (the privacy policy accepted) asks the
     * system to associate the watch, and the chooser's answer leaves the watch associated.
     */
    @Test
    fun theFoundWatchIsAssociated() {
        val run = StartApp.run(pairingIntent(), listOf("Pair", "OK"), listOf("watch"))
        assertEquals(listOf("Thv3PairingActivity", "Thv3PairingActivity", "Thv3PairingActivity"), run.screens)
        assertTrue("Forget device" in run.texts)
        assertEquals(listOf(InRange.WATCH), app.getSystemService(CompanionDeviceManager::class.java)!!.associations)
    }

    /** The steps up to the time zone, which hands on to the user step (certificates, registration, backup check). */
    private val throughTheSteps = listOf("Pair", "OK", "Next", "OK", "Share my activity", "Later", "Later", "Next", "Next", "Next")

    /**
     * A user with a backup, signed in from the launcher: after the registration the backup step
     * opens; restoring it sets the backup's initials on the watch, the watch is saved and its home opens.
     */
    @Test
    fun theWatchIsRestoredFromTheBackup() {
        // The device scan reports once nothing new has come for ten seconds.
        System.setProperty("start.wait", "15000")
        val run = StartApp.run(taps = listOf("My profile", "Sign in", "Connect a new device") + throughTheSteps + listOf("Restore"), devices = listOf("watch"))
        assertEquals("Thv3DetailsActivity", run.screens.last())
        assertTrue(InRange.watch!!.values.toString(), InRange.watch!!.values.containsValue("AB"))
    }
}
