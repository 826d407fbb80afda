package watchsettings

import com.galtaren.android.settings.Thv3SettingsActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.watch.WatchStandIn
import watchhome.waitUntil

/** Quick access, from the watch's settings: the app chosen reaches the watch. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class WatchSettingsQuickAccessTest : SettingsScreenTest() {
    @Test
    fun quickAccessAppChosenReachesTheWatch() {
        val watch = WatchStandIn()
        settings(watch, Thv3SettingsActivity.Route.QUICK_ACCESS).tapWhenShown("Timer")
        // The check is on the value the watch stores, the string "1", not on the label that was
        // tapped.
        waitUntil { watch.values["system_settings_quick_access"] == "1" }
    }
}
