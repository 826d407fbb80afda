package watchpairing

import android.app.Application
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.companion.CompanionDeviceManager
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.galtaren.android.thv3.pairing.activity.Thv3PairingActivity
import com.google.gson.JsonObject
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

/** The steps up to the time zone, which hands on to the user step (certificates, registration, backup check). */
private val throughTheSteps = listOf("Pair", "OK", "Next", "OK", "Share my activity", "Later", "Later", "Next", "Next", "Next")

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

    /**
     * From the launcher, the scan finds the watch and pairing it (the privacy policy accepted)
     * associates it; on the services step, "Forget device" forgets it: the link closes, the bond
     * goes and the pairing ends on the home.
     */
    @Test
    fun forgettingTheWatchOnTheServicesStepEndsThePairing() {
        System.setProperty("start.wait", "15000") // the scan reports what it found after ten quiet seconds
        val run = StartApp.run(null, listOf("Connect a new device", "Pair", "OK", "Forget device"), listOf("watch"))
        assertEquals(listOf(InRange.WATCH), app.getSystemService(CompanionDeviceManager::class.java)!!.associations)
        assertTrue(run.activities.single { it is Thv3PairingActivity }.isFinishing)
        assertEquals("MyHomeActivity", run.screens.last())
        val watch = app.getSystemService(BluetoothManager::class.java)!!.adapter.getRemoteDevice(InRange.WATCH)
        assertEquals(BluetoothDevice.BOND_NONE, watch.bondState)
        assertEquals(0, InRange.watch!!.openLinks.get())
    }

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

/** A class of its own: the process allows one watch link. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WatchRestoreZoneTest {
    @Before fun start() { BackendServer.start(BackendServer.DEFAULT_PORT) }
    @After fun stop() { StartApp.close(); BackendServer.stop(); System.clearProperty("start.wait") }

    /**
     * A backup's second time zone of three segments restores its city, the last segment: the
     * watch gets the city's label and the zone id ("label&id", the restore's system field).
     */
    @Test
    fun theRestoredTimeZoneKeepsTheCityOfAThreeSegmentZone() {
        val backups = Class.forName("backend.IotEndpoints").getDeclaredMethod("backups").apply { isAccessible = true }.invoke(null) as Map<*, *>
        ((backups["005000000000001AAA"] as JsonObject)["data"] as JsonObject).addProperty("secondTimeZone", "America/Argentina/Buenos_Aires")
        System.setProperty("start.wait", "15000") // the scan reports what it found after ten quiet seconds
        val run = StartApp.run(taps = listOf("My profile", "Sign in", "Connect a new device") + throughTheSteps + listOf("Restore"), devices = listOf("watch"))
        assertEquals("Thv3DetailsActivity", run.screens.last())
        assertEquals("Buenos Aires&America/Argentina/Buenos_Aires", InRange.watch!!.values["system_user_timezone"])
    }
}
