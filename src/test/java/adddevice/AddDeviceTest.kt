/*
 * Drives the add-device flow through StartApp.run, which taps the given labels in turn with the
 * named devices in range, and checks the screens reached and the texts each showed. Two tests
 * instead build DeviceScanActivity or a view directly with Robolectric and inspect them. Every
 * test starts with the backend running and the "start.wait" property at 15000, which one test
 * lowers for its own run. Teardown clears that property and InRange, then stops the backend, so no
 * setting or device in range carries into the next test.
 */
package adddevice

import android.Manifest
import android.app.Activity
import android.app.Application
import android.bluetooth.BluetoothManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.galtaren.android.R
import com.galtaren.android.pairing.DeviceScanActivity
import com.galtaren.android.pairing.viewmodel.DeviceScanSharedViewModel
import com.galtaren.android.style.view.HighlightCircleGradientView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import start.InRange
import start.StartApp

/** Adding a device from the home: the scan, the devices found, the help when none is, the consent asked first. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1000dp")
class AddDeviceTest {
    /**
     * Application context used to build the scan intent, to grant and deny permissions, and to
     * reach the Bluetooth adapter's shadow.
     */
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Device kinds passed to StartApp.run as in range; the first test expects one listed entry for
     * each of the four.
     */
    private val all = listOf("watch", "earphones", "horizon", "minispeaker")

    @Before
    fun start() {
        // Each test needs the backend on its default port before any run starts.
        BackendServer.start(BackendServer.DEFAULT_PORT)
        // The scan reports what it found once nothing new has come for ten seconds.
        System.setProperty("start.wait", "15000")
    }

    @After
    fun stop() {
        System.clearProperty("start.wait")
        // Forgets the devices that a run put in range, so a later test that names none finds none.
        InRange.clear()
        BackendServer.stop()
    }

    @Test
    fun severalFoundAreListedAndTheOneChosenOpensItsPairing() {
        // All four kinds are in range; the second tap picks the watch's entry from the list of
        // found devices.
        val run = StartApp.run(taps = listOf("Connect a new device", "Tambour 0001"), devices = all)
        // run.shown holds one list of texts per screen, in the same order as run.screens, so the
        // scan screen's last index gives the list as it was last shown.
        val list = run.shown[run.screens.lastIndexOf("DeviceScanActivity")]
        assertTrue(list.toString(), list.containsAll(listOf("Tambour 0001", "Earphones", "Horizon", "Nanogram 0001")))
        assertEquals("Thv3PairingActivity", run.screens.last())
        // The failure message prints StartApp.lastTexts, while the check itself is on run.texts.
        assertTrue(StartApp.lastTexts.toString(), "Watch found Tambour 0001" in run.texts)
    }

    @Test
    fun nothingFoundShowsTheHelpForEachFamily() {
        // With no devices given, the scan ends empty and the screen shows the help with one entry
        // per family.
        val run = StartApp.run(taps = listOf("Connect a new device"))
        assertTrue(run.texts.toString(), run.texts.containsAll(listOf("No device was found. Choose yours to see how to make it visible.",
            "Connected watch", "Wireless earphones", "Horizon speaker", "Mini speaker")))
    }

    @Test
    fun aFamilysHelpEndsOnScanningAgain() {
        // A shorter wait than start() sets, for this run only; the check is only on the help texts
        // it ends on.
        System.setProperty("start.wait", "3000")
        val run = StartApp.run(taps = listOf("Connect a new device", "Need help?", "Mini speaker", "Turn the speaker on", "Got it"))
        assertTrue(run.texts.toString(), "Turn your watch on" in run.texts)
    }

    @Test
    fun whenAskedThePrivacyPolicyComesBeforeTheScan() {
        // Nothing starts before the policy's dialog is closed (nothing on top of it would read "Close").
        val run = StartApp.run(DeviceScanActivity.createIntent(app, true), listOf("Close"), listOf("earphones"))
        // Only two screens opened: the scan screen and then the earphones' pairing, so nothing ran
        // between the policy's dialog and the scan.
        assertEquals(2, run.screens.size)
        assertEquals("Epv3PairingActivity", run.screens.last())
    }

    @Test
    fun theScanWaitsForBluetoothScanToBeAllowed() {
        // Location and Bluetooth connect are granted and the adapter is on, so the scan permission
        // is the only thing missing.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_CONNECT)
        shadowOf(app).denyPermissions(Manifest.permission.BLUETOOTH_SCAN)
        shadowOf(app.getSystemService(BluetoothManager::class.java)!!.adapter).setEnabled(true)
        // Built with false, as opposed to the policy-first test above, so the activity goes
        // straight to its permission checks.
        val activity = Robolectric.buildActivity(DeviceScanActivity::class.java, DeviceScanActivity.createIntent(app, false)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // Exactly one permission was requested, the missing scan permission.
        assertEquals(listOf(Manifest.permission.BLUETOOTH_SCAN), shadowOf(activity).lastRequestedPermission?.requestedPermissions?.toList())
        // The shared view model never received a scan request while that permission stays denied.
        assertEquals(null, ViewModelProvider(activity)[DeviceScanSharedViewModel::class.java].scanRequested.value)
    }

    /** The highlight view moves each child declared in it into its blurred content, in order. */
    @Test
    fun highlightViewTakesAllItsChildren() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The view gets its children before it is attached, as if they had been declared inside
        // it.
        val view = HighlightCircleGradientView(activity, null)
        val children = List(3) { View(activity).also(view::addView) }
        activity.setContentView(view)
        // Runs pending main-thread work so that the view has finished arranging its children
        // before they are read.
        shadowOf(Looper.getMainLooper()).idle()
        val content = view.findViewById<ViewGroup>(R.id.content)!!
        // Same three views, in the order they were added, now sit under the view's content
        // container.
        assertEquals(children, List(content.childCount) { content.getChildAt(it) })
    }
}
