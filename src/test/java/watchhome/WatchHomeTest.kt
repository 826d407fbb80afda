package watchhome

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.galtaren.android.thv3.pairing.activity.Thv3PairingActivity
import com.galtaren.data.thv3.model.Thv3Device
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import start.InRange
import start.StartApp

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WatchHomeTest {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Before fun start() { BackendServer.start(BackendServer.DEFAULT_PORT) }
    @After fun stop() { StartApp.close(); BackendServer.stop() }

    /**
     * A new member pairs a watch; its home shows the mode it runs, My mode: customized from the carousel, its
     * setting reaches the watch; a swipe turns the carousel to Saver, which, chosen, reaches the
     * watch and shows on the card.
     */
    @Test
    fun myModeSettingAndTheModeChosenReachTheWatch() {
        StartApp.run(taps = listOf("My profile", "Create an account"))
        val pairing = listOf("Pair", "OK", "Next", "OK", "Share my activity", "Later", "Later", "Next", "Next", "Next", "Back", "Next")
        val home = listOf("My mode", "Select", "Low", "Apply", "swipe:My mode", "Close")
        val run = StartApp.run(Thv3PairingActivity.createIntent(app, Thv3Device(bleAddress = InRange.WATCH, name = "Tambour 0001"), false),
            pairing + home, listOf("watch"))
        val watch = InRange.watch!!
        assertEquals("3", watch.myModeDesign?.get("luminosity")?.asString)
        assertEquals("1", watch.values["system_settings_watch_mode"])
        assertTrue(run.texts.toString(), "Saver" in run.texts)
    }
}
