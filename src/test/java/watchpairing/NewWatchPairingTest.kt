package watchpairing

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.galtaren.data.auth.store.AuthStore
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

/** A new member's watch, from the launcher, with no backup: the steps set it up, the setup is saved and the watch's home opens. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NewWatchPairingTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before fun start() { BackendServer.start(BackendServer.DEFAULT_PORT) }
    @After fun stop() { StartApp.close(); BackendServer.stop(); System.clearProperty("start.wait") }

    @Test
    fun aNewWatchIsSetUpSavedAndOpened() {
        // The device scan reports once nothing new has come for ten seconds.
        System.setProperty("start.wait", "15000")
        val taps = listOf("My profile", "Create an account", "Connect a new device",
            "Pair", "OK", "Next", "OK", "Share my activity", "Later", "Later", "Next", "Next", "Europe GMT+1", "Asia", "Dubai", "Next", "Back", "Next")
        val run = StartApp.run(taps = taps, devices = listOf("watch"))
        assertEquals("Thv3DetailsActivity", run.screens.last())
        val user = AuthStore(app).getCredentials()!!.userId
        assertEquals(user, InRange.watch!!.syncedUser)
        // The watch took the setup that the steps chose (sync start).
        assertTrue(InRange.watch!!.values["system_user_timezone"]!!.endsWith("&Asia/Dubai"))
        // The new setup, with the city chosen as second time zone, was saved to the user's backup (POST backup).
        val backups = Class.forName("backend.IotEndpoints").getDeclaredField("backups").apply { isAccessible = true }.get(null) as Map<*, *>
        assertTrue(backups.toString(), backups[user].toString().contains("Dubai"))
    }
}
