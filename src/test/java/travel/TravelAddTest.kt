package travel

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import org.junit.After
import org.junit.Before
import com.galtaren.android.device.thv3.travel.presentation.activity.TravelActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import start.StartApp

/** The add route, as the watch's open-travel request starts it: pick a kind, then see its ways. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TravelAddTest {

    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Before fun startBackend() { BackendServer.start(BackendServer.DEFAULT_PORT) }
    @After fun stopBackend() = BackendServer.stop()

    @Test
    fun importByEmailShowsTheAddressToForwardTo() {
        // The address is made from the signed-in user's profile.
        StartApp.run(taps = listOf("My profile", "Sign in"))
        val run = StartApp.run(TravelActivity.createAddIntent(app, "N/A", "N/A"), listOf("Hotel", "Import by e-mail"))
        assertTrue(run.texts.toString(), run.texts.any { it.contains("@mail.example") })
    }
}
