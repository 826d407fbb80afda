package watchsettings

import com.galtaren.android.settings.Thv3SettingsActivity
import watchhome.texts
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.watch.WatchStandIn
import watchhome.waitUntil

/** The watch's system settings (units, language, about): each shows what the watch holds, and a change reaches it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class WatchSettingsSystemTest : SettingsScreenTest() {
    @Test
    fun systemSettingsShowWhatTheWatchHoldsAndChangeIt() {
        val watch = WatchStandIn()
        val main = settings(watch, Thv3SettingsActivity.Route.MAIN)
        waitUntil { main.texts().containsAll(listOf("Paris GMT+1", "English (United States)")) }
        listOf("Units", "Fahrenheit", "Miles").forEach { main.tapWhenShown(it) }
        // Both keys are compared as one list, so the condition holds only once temperature and
        // distance have each become "1".
        waitUntil { listOf("system_profile_temperature", "system_profile_distance").map { watch.values[it] } == listOf("1", "1") }
        main.onBackPressedDispatcher.onBackPressed()
        listOf("Language", "Français (France)").forEach { main.tapWhenShown(it) }
        waitUntil { watch.values["system_settings_language"] == "fr_FR" }
        main.onBackPressedDispatcher.onBackPressed()
        main.tapWhenShown("About")
        waitUntil { main.texts().containsAll(listOf("THV3", "SN0000000001", "1.3.6")) }
    }
}
