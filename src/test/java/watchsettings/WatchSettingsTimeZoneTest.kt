package watchsettings

import com.galtaren.android.R
import com.galtaren.android.settings.Thv3SettingsActivity
import com.galtaren.android.thv3.details.Thv3DetailsActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.watch.WatchStandIn
import watchhome.texts
import watchhome.waitUntil
import watchhome.watchInRange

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

/** The same, with the device turned while the cities show (a class of its own: one watch link a JVM). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class WatchSettingsTimeZoneRecreatedTest : SettingsScreenTest() {
    @Test
    fun cityListRecreatedReturnsToTheContinents() {
        val watch = watchInRange(app, device, WatchStandIn())
        val home = Robolectric.buildActivity(Thv3DetailsActivity::class.java, Thv3DetailsActivity.createIntent(app, device)).setup().get()
        waitUntil { "Connected" in home.texts() }
        val settings = Robolectric.buildActivity(Thv3SettingsActivity::class.java, Thv3SettingsActivity.createIntent(app, Thv3SettingsActivity.Route.MAIN, device)).setup()
        listOf(app.getString(R.string.Watch_Settings_timeZone), "Asia").forEach { settings.get().tapWhenShown(it) }
        // The continent chosen is not saved: the screen comes back on the continents.
        settings.recreate()
        waitUntil { "Europe" in settings.get().texts() }
        listOf("Asia", "Tokyo").forEach { settings.get().tapWhenShown(it) }
        waitUntil { watch.values["system_user_timezone"] == "Tokyo&Asia/Tokyo" }
    }
}
