package watchhome

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.galtaren.android.thv3.details.Thv3DetailsActivity
import com.galtaren.data.thv3.model.Thv3Device
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WatchHomeTest {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Before fun start() { BackendServer.start(BackendServer.DEFAULT_PORT) }
    @After fun stop() = BackendServer.stop()

    /** The saved watch in range: its details read the watch once connected. */
    @Test
    fun detailsShowConnectionBatteryModeAndSections() {
        val device = Thv3Device("00:11:22:33:44:10", name = "Watch")
        val watch = watchInRange(app, device)
        watch.batteryLevel = 57
        watch.values["system_settings_watch_mode"] = "2"
        val activity = Robolectric.buildActivity(Thv3DetailsActivity::class.java,
            Thv3DetailsActivity.createIntent(app, device)).setup().get()
        waitUntil { listOf("Connected", "57%").all { it in activity.texts() } }
        listOf("Watch modes", "Gradients", "My watch faces", "My travels", "Settings", "Help").forEach {
            assertEquals(it, true, it in activity.texts())
        }
    }
}
