/*
 * Opens the controls route of the watch's settings with a new watch, taps the "Timer" row and
 * waits until that watch's "timer" control reads 0, which is how switching it off shows there.
 */
package watchsettings

import com.galtaren.android.settings.Thv3SettingsActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.watch.WatchStandIn
import watchhome.waitUntil

/** Controls, from the watch's settings: the control switched off reaches the watch. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class WatchSettingsControlsTest : SettingsScreenTest() {
    @Test
    fun controlSwitchedOffReachesTheWatch() {
        val watch = WatchStandIn()
        settings(watch, Thv3SettingsActivity.Route.CONTROLS).tapWhenShown("Timer")
        waitUntil { watch.controls["timer"] == 0 }
    }
}
