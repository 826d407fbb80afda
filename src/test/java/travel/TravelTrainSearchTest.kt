/*
 * Runs the start flow, then opens the add route and taps through a train search: city, station and
 * day for the departure, then the same for the arrival. It runs against the backend started before
 * and stopped after each test. It passes when both station names appear among the collected texts.
 */
package travel

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.galtaren.android.device.thv3.travel.presentation.activity.TravelActivity
import java.util.Calendar
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import start.StartApp

/** A train trip searched city, station and day at each end fills the train form. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TravelTrainSearchTest {

    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Before fun startBackend() { BackendServer.start(BackendServer.DEFAULT_PORT) }
    @After fun stopBackend() = BackendServer.stop()

    @Test
    fun citiesStationsAndDaysFillTheForm() {
        StartApp.runStart(null)
        // The same day label is tapped at both ends, so departure and arrival both fall on today's
        // date.
        val today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH).toString()
        val run = StartApp.run(TravelActivity.createAddIntent(app, "N/A", "N/A"),
            listOf("Train", "Search", "Paris", "Gare de Lyon", today, "Lyon", "Lyon Part-Dieu", today))
        assertTrue(run.texts.toString(), "Gare de Lyon" in run.texts && "Lyon Part-Dieu" in run.texts)
    }
}
