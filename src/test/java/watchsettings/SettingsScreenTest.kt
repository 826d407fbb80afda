package watchsettings

import android.app.Activity
import android.app.Application
import android.content.Intent
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.galtaren.android.settings.Thv3SettingsActivity
import com.galtaren.android.thv3.details.Thv3DetailsActivity
import com.galtaren.data.thv3.model.Thv3Device
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import standin.watch.WatchStandIn
import watchhome.tap
import watchhome.texts
import watchhome.waitUntil
import watchhome.watchInRange

/**
 * What the watch settings' tests share: the watch's home (the screen the home list opens for a saved
 * watch) with the watch stand-in in range, then the screen the home starts. Each test class runs in
 * a JVM of its own, as the link to a watch is one per address for the whole run.
 */
abstract class SettingsScreenTest {
    protected val app get() = ApplicationProvider.getApplicationContext<Application>()
    protected open val device = Thv3Device("00:11:22:33:55:01", name = "My watch")

    @Before fun start() {
        BackendServer.start(BackendServer.DEFAULT_PORT)
    }

    @After fun stop() = BackendServer.stop()

    /** The screen that the watch's home starts, once [watch] is connected. */
    protected fun <T : Activity> open(watch: WatchStandIn, intent: (Thv3Device) -> Intent): T {
        watchInRange(app, device, watch)
        val home = Robolectric.buildActivity(Thv3DetailsActivity::class.java, Thv3DetailsActivity.createIntent(app, device)).setup().get()
        waitUntil { "Connected" in home.texts() }
        val screen = intent(device)
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(screen.component!!.className) as Class<T>, screen).setup().get()
    }

    protected fun settings(watch: WatchStandIn, route: Thv3SettingsActivity.Route): FragmentActivity =
        open(watch) { Thv3SettingsActivity.createIntent(app, route, it) }

    /** Taps [text] once the screen shows it, and lets the screen answer. */
    protected fun Activity.tapWhenShown(text: String) {
        waitUntil { text in texts() }
        tap(text)
        val answered = System.currentTimeMillis() + 500
        waitUntil { System.currentTimeMillis() > answered }
    }

    protected fun Activity.rootNodes(): List<SemanticsNode> {
        fun roots(view: android.view.View): List<RootForTest> = when (view) {
            is RootForTest -> listOf(view)
            is android.view.ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
            else -> emptyList()
        }
        return roots(window.decorView).map { it.semanticsOwner.unmergedRootSemanticsNode }
    }
}
