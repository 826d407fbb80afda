package watchsettings

import com.galtaren.android.settings.Thv3SettingsActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.watch.WatchStandIn
import watchhome.waitUntil

/** My Day, from the watch's settings: the services shown on the watch are saved there. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class WatchSettingsMyDayTest : SettingsScreenTest() {
    @Test
    fun myDayDropsAServiceButKeepsTheLastOne() {
        val watch = WatchStandIn()
        val activity = settings(watch, Thv3SettingsActivity.Route.MY_DAY)
        listOf("Edit", "Steps", "Heart rate", "Weather", "Save").forEach { activity.tapWhenShown(it) }
        // Weather was the last service shown: it stays.
        waitUntil { watch.values["system_myday_tiles_order"] == "weather" }
    }
}
