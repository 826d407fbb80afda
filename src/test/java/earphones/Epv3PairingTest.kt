package earphones

import android.app.Application
import android.bluetooth.BluetoothManager
import android.content.pm.PackageManager
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.galtaren.epv3Data.model.Epv3Device
import com.galtaren.torrorix.Epv3Activity
import com.galtaren.torrorix.pairing.Epv3PairingActivity
import com.galtaren.torrorix.pairing.Epv3PairingViewModel
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import start.InRange

/** Pairing the earphones in range from their found screen, as the scan list opens it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Epv3PairingTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun start() {
        BackendServer.start(BackendServer.DEFAULT_PORT)
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions
            ?.let { shadowOf(app).grantPermissions(*it) }
        shadowOf(app.getSystemService(BluetoothManager::class.java)!!.adapter).setEnabled(true)
        InRange.put(listOf("earphones"))
    }

    @After
    fun stop() {
        InRange.clear()
        BackendServer.stop()
    }

    @Test
    fun pairingLinksTheEarphonesSavesThemWithTheirSerialNumbersAndOpensTheirDetails() {
        val found = Epv3Device("Earphones", InRange.EARPHONES, null, null, "", 0L, false)
        val activity = Robolectric.buildActivity(Epv3PairingActivity::class.java, Epv3PairingActivity.createIntent(app, found)).setup().get()
        val host = activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single()
        val screen: Fragment = host.childFragmentManager.fragments.single()
        // What the found screen's Pair does once the privacy policy stands accepted.
        ViewModelProvider(screen)[Epv3PairingViewModel::class.java].connect(found.bleAddress, found.name)

        val end = System.currentTimeMillis() + 20_000
        var started = shadowOf(app).nextStartedActivity
        while (started == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
            started = shadowOf(app).nextStartedActivity
        }
        assertEquals(Epv3Activity::class.java.name, started?.component?.className)
        val paired = started!!.getSerializableExtra("Epv3Activity.ARG_EPV3_DEVICE") as Epv3Device
        assertEquals(InRange.EARPHONES, paired.bleAddress)
        assertEquals("QAB21L000001", paired.postConnectionSerialNumberLeft)
        assertEquals("QAB21R000001", paired.postConnectionSerialNumberRight)
        assertEquals("1.0.0", paired.firmwareVersion)
    }
}
