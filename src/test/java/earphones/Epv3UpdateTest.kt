package earphones

import android.app.Application
import android.app.NotificationManager
import androidx.core.app.NotificationCompat
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.galtaren.torrorix.R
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
        StartApp.run(taps = listOf("Connect a new device", "Pair", "OK", "Settings", "System version", "Start"), devices = listOf("earphones"))
        assertEquals("1.1.0", InRange.earphones!!.firmwareVersion)
        val app = ApplicationProvider.getApplicationContext<Application>()
        val titles = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
            .map { it.extras.getCharSequence(NotificationCompat.EXTRA_TITLE).toString() }
        assertTrue(titles.toString(), app.getString(R.string.epv3_update_notification_success) in titles)
    }
}
