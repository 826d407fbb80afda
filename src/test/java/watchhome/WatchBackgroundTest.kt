package watchhome

import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.galtaren.data.thv3.model.Thv3Device
import com.ixtanex.wearable.phone.companion.CompanionClientManager
import java.util.TimeZone
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The watch's background jobs, each started by what Android sends it. */
@RunWith(RobolectricTestRunner::class)
class WatchBackgroundTest {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Before fun start() { BackendServer.start(BackendServer.DEFAULT_PORT) }
    @After fun stop() = BackendServer.stop()

    /**
     * Status 3 is the value both tests wait for after boot before sending the change.
     */
    private fun connected(address: String) = CompanionClientManager.getInstance(address).connectionStatus == 3

    /** A new time zone on the phone is written to each saved watch. */
    @Test
    fun timeZoneChangeIsSentToTheWatch() {
        val device = Thv3Device("00:11:22:33:44:21", name = "Watch")
        val watch = watchInRange(app, device)
        // setPackage limits the broadcast to the app's own receivers.
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.packageName))
        waitUntil { connected(device.bleAddress) }
        // Set before the broadcast, so whatever the receiver reads is already the new zone.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"))
        app.sendBroadcast(Intent(Intent.ACTION_TIMEZONE_CHANGED).setPackage(app.packageName))
        waitUntil { watch.values["field_timezone_changed"] == "Asia/Tokyo" }
    }

    /** A new phone language is sent to the connected watches. */
    @Test
    fun languageChangeIsSentToTheConnectedWatch() {
        // Saved as connected, since the language goes only to connected watches.
        val device = Thv3Device("00:11:22:33:44:22", name = "Watch", isConnected = true)
        val watch = watchInRange(app, device)
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.packageName))
        waitUntil { connected(device.bleAddress) }
        app.sendBroadcast(Intent(Intent.ACTION_LOCALE_CHANGED).setPackage(app.packageName))
        // Checks only that a value arrived, not which language it names.
        waitUntil { watch.values["field_language_changed"] != null }
    }
}
