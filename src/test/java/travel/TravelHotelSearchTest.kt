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

/** A hotel found by city, then its stay picked on the calendar, fills the hotel form. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TravelHotelSearchTest {

    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Before fun startBackend() { BackendServer.start(BackendServer.DEFAULT_PORT) }
    @After fun stopBackend() = BackendServer.stop()

    @Test
    fun cityHotelAndStayFillTheForm() {
        StartApp.runStart(null)
        val day = Calendar.getInstance()
        val today = day.get(Calendar.DAY_OF_MONTH)
        val next = minOf(today + 1, day.getActualMaximum(Calendar.DAY_OF_MONTH))
        val run = StartApp.run(TravelActivity.createAddIntent(app, "N/A", "N/A"),
            listOf("Hotel", "Search", "Lyon", "Villa Florentine", "$today", "$next", "OK"))
        assertTrue(run.texts.toString(), "Villa Florentine" in run.texts && "25 Montée Saint-Barthélémy" in run.texts)
    }
}
