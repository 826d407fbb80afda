package watchsettings

import app.di2.AppDatabaseProvider
import app.di2.AppDbBleDeviceProvider
import com.galtaren.android.settings.Thv3SettingsActivity
import com.galtaren.data.thv3.model.Thv3Device
import kotlin.concurrent.thread
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.watch.WatchStandIn
import watchhome.waitUntil

/** "Unpair and reset" in the watch's settings: the watch is told to reset and the phone forgets it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class WatchSettingsUnpairTest : SettingsScreenTest() {
    /**
     * A fixed address and serial; the last check looks the device up by this bleAddress.
     */
    override val device = Thv3Device("00:11:22:33:55:01", name = "My watch", serialNumber = "SN0000000001")

    @Test
    fun unpairAndResetResetsTheWatchAndForgetsIt() {
        val watch = WatchStandIn()
        val main = settings(watch, Thv3SettingsActivity.Route.MAIN)
        listOf("Unpair and reset", "Reset").forEach { main.tapWhenShown(it) }
        waitUntil { watch.received.any { "resetwatch" in String(it.second) } }
        val store = AppDbBleDeviceProvider.provideBleDeviceStore(AppDatabaseProvider.provideAppDatabase(app))
        // findDevice runs on a separate thread that is joined before gone is read, so each check
        // still yields its result at once.
        waitUntil { var gone = false; thread { gone = store.findDevice(device.bleAddress) == null }.join(); gone }
    }
}
