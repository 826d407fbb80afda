package travel

import android.app.Application
import android.icu.util.TimeZone
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.galtaren.android.device.thv3.travel.presentation.activity.TravelActivity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import start.StartApp

/** The trips of the account, as the watch's travel card opens them: the pager of their details. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TravelTripsTest {

    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun startBackend() {
        BackendServer.start(BackendServer.DEFAULT_PORT)
    }

    @After
    fun stopBackend() {
        BackendServer.stop()
    }

    @Test
    fun detailsRouteShowsTheKeptTravels() {
        val texts = details("seed-hotel-plaza", "The Plaza")
        assertTrue(texts.toString(), "The Plaza" in texts)
    }

    @Test
    fun trainDurationIsTheGapBetweenItsTimes() {
        // The 08:00 to 10:02 train takes 02:02, whatever the phone's time zone (Paris: UTC+1).
        val zone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Paris"))
        try {
            val texts = details("seed-train-6611", "Lyon Part-Dieu")
            assertTrue(texts.toString(), "02:02" in texts)
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    /** The texts of the details that the watch's card opens on the kept travel [id], once [shown] is among them (5 s at most). */
    private fun details(id: String, shown: String): List<String> {
        // The start syncs the configuration that names the travel service's address.
        StartApp.runStart(null)
        val intent = TravelActivity.createDetailsIntent(app, id, "SN1", "1.0")
        val activity = Robolectric.buildActivity(TravelActivity::class.java, intent).setup().get()
        val end = System.currentTimeMillis() + 5000
        var texts = emptyList<String>()
        while (System.currentTimeMillis() < end && shown !in texts) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
            texts = StartApp.texts(activity.window.decorView)
        }
        return texts
    }
}
