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
        // The start syncs the configuration that names the travel service's address.
        StartApp.runStart(null)
        val intent = TravelActivity.createDetailsIntent(app, "seed-hotel-plaza", "SN1", "1.0")
        val activity = Robolectric.buildActivity(TravelActivity::class.java, intent).setup().get()
        val end = System.currentTimeMillis() + 5000
        var texts = emptyList<String>()
        while (System.currentTimeMillis() < end && "The Plaza" !in texts) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
            texts = StartApp.texts(activity.window.decorView)
        }
        assertTrue(texts.toString(), "The Plaza" in texts)
    }

    @Test
    fun trainDurationIsTheGapBetweenItsTimes() {
        // The 08:00 to 10:02 train takes 02:02, whatever the phone's time zone (Paris: UTC+1).
        val zone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Paris"))
        try {
            StartApp.runStart(null)
            val intent = TravelActivity.createDetailsIntent(app, "seed-train-6611", "SN1", "1.0")
            val activity = Robolectric.buildActivity(TravelActivity::class.java, intent).setup().get()
            val end = System.currentTimeMillis() + 5000
            var texts = emptyList<String>()
            while (System.currentTimeMillis() < end && "Lyon Part-Dieu" !in texts) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                Thread.sleep(50)
                texts = StartApp.texts(activity.window.decorView)
            }
            assertTrue(texts.toString(), "02:02" in texts)
        } finally {
            TimeZone.setDefault(zone)
        }
    }
}
