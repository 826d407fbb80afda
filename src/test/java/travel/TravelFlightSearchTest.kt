/*
 * Runs the start flow first, then opens the add route and taps through the flight search. It talks
 * to the backend replacement, which is started before each test and stopped after it. The test
 * passes when the collected screen texts hold both the flight number and the arrival airport code.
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

/** A flight found by airline, airports and day, from the add route that the watch opens. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TravelFlightSearchTest {

    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Before fun startBackend() { BackendServer.start(BackendServer.DEFAULT_PORT) }
    @After fun stopBackend() = BackendServer.stop()

    @Test
    fun searchByAirlineAirportsAndDayListsThatDaysFlights() {
        StartApp.runStart(null)
        // Today's day of the month as text, such as "7", is the day label tapped on the calendar,
        // so the search always asks for the current date.
        val today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH).toString()
        val run = StartApp.run(TravelActivity.createAddIntent(app, "N/A", "N/A"),
            listOf("Flight", "Search a flight", "Air France", "Paris", "New York", today))
        assertTrue(run.texts.toString(), "AF6" in run.texts && "JFK" in run.texts)
    }
}
