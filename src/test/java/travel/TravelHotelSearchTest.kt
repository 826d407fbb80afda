/*
 * Holds three checks of the hotel search and its calendar. The first runs from city to the stay's
 * two days and fills the form. The second uses a short screen and scrolls the month list past its
 * end. The third binds a bare view holder twice to see which days stay marked. The first two drive
 * the app through StartApp after a start run, against the backend started before each test. The
 * third builds the holder directly, without any screen of the app.
 */
package travel

import android.app.Application
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.galtaren.android.device.thv3.travel.presentation.activity.TravelActivity
import com.galtaren.android.device.thv3.travel.presentation.fragment.calendar.ACalendarFragment
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import java.util.Calendar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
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
        // The stay's last day is tomorrow's date, capped at the month's last day. On the 30th of a
        // 30-day month, next is also 30, so both taps hit the same day label.
        val next = minOf(today + 1, day.getActualMaximum(Calendar.DAY_OF_MONTH))
        val run = StartApp.run(TravelActivity.createAddIntent(app, "N/A", "N/A"),
            listOf("Hotel", "Search", "Lyon", "Villa Florentine", "$today", "$next", "OK"))
        assertTrue(run.texts.toString(), "Villa Florentine" in run.texts && "25 Montée Saint-Barthélémy" in run.texts)
    }

    /** Scrolling on while the last month shows adds the next 12 months once. */
    @Test
    @Config(qualifiers = "h300dp")
    fun scrollingPastTheLastMonthAddsOnePage() {
        StartApp.runStart(null)
        val run = StartApp.run(TravelActivity.createAddIntent(app, "N/A", "N/A"), listOf("Hotel", "Search", "Lyon", "Villa Florentine"))
        // This is the month list of the last screen the run reached, looked up by its id in that
        // activity.
        val months = run.activities.last().findViewById<RecyclerView>(com.galtaren.android.R.id.searchResultsLayoutRecyclerView)!!
        months.scrollBy(0, 10)
        months.scrollBy(0, 10)
        // The two scrolls only post work, so the main looper is idled before counting. The assert
        // pins the count at 13, so the second scroll must not add another page.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(13, months.adapter!!.itemCount)
    }

    /** A month bound again, on a new stay or when the list reuses its view, marks only the new days. */
    @Test
    fun aMonthBoundAgainMarksOnlyItsNewDays() {
        // Builds the holder without an activity. The local bind wraps the given day numbers as
        // days of one fixed month, with a plain ColorDrawable and an empty callback.
        val holder = ACalendarFragment.ViewHolder(FrameLayout(app))
        fun bind(vararg days: Int) = holder.bind(ACalendarFragment.MonthCalendar(CalendarDay.from(2030, 3, 1), null,
            days.map { CalendarDay.from(2030, 3, it) }, ColorDrawable(), {}))
        bind(10, 11)
        bind(20)
        val calendar = holder.itemView.findViewById<MaterialCalendarView>(com.galtaren.android.R.id.mcvCalendar)!!
        // Marked days are taken to be the calendar's day TextViews whose background is a
        // GradientDrawable. After binding 10 and 11 and then 20, only "20" may carry one.
        val marked = calendar.children.flatMap { (it as ViewGroup).children }.filterIsInstance<TextView>()
            .filter { it.background is GradientDrawable }.map { it.text.toString() }.toList()
        assertEquals(listOf("20"), marked)
    }
}
