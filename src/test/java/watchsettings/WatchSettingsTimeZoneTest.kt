package watchsettings

import com.galtaren.android.R
import com.galtaren.android.settings.Thv3SettingsActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.watch.WatchStandIn
import watchhome.waitUntil

/** The watch's second time zone, from its settings: a city of a continent reaches the watch. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class WatchSettingsTimeZoneTest : SettingsScreenTest() {
    @Test
    fun cityChosenReachesTheWatch() {
        val watch = WatchStandIn()
        val main = settings(watch, Thv3SettingsActivity.Route.MAIN)
        listOf(app.getString(R.string.Watch_Settings_timeZone), "Asia", "Tokyo").forEach { main.tapWhenShown(it) }
        waitUntil { watch.values["system_user_timezone"] == "Tokyo&Asia/Tokyo" }
    }
}
