/*
 * Shows a vertically scrolling list of single-month calendars, starting at the month of minDate,
 * with an optional time picker above it. Subclasses supply the breadcrumbs and the day handler,
 * and must override onSelectedAsTime when they set a timePickerTitle. onViewCreated builds the
 * time picker, then the adapter. Each scroll to the end appends twelve months after the last one.
 * applyFocus needs that adapter, so it can run only after onViewCreated. It extends the list up to
 * the last check-in and marks the check-ins as selected days. A tapped day comes back through the
 * item's listener to onSelectedAsDay.
 */
package com.galtaren.android.device.thv3.travel.presentation.fragment.calendar

import adapter.BaseItemState
import adapter.ItemState
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.format.DateFormat
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import com.prolificinteractive.materialcalendarview.format.TitleFormatter
import com.prolificinteractive.materialcalendarview.format.WeekDayFormatter
import com.galtaren.android.device.thv3.travel.presentation.R
import com.galtaren.android.device.thv3.travel.presentation.databinding.FragmentCalendarBinding
import com.galtaren.android.device.thv3.travel.presentation.search.SearchBreadcrumb
import app.datepicker.monthsBetween
import app.datepicker.showTimePicker
import app.extensions.asCalendar
import app.extensions.formatShortDate
import app.extensions.formatTime
import app.extensions.inflateLayout
import app.extensions.isAnteMeridiem
import app.extensions.isPostMeridiem
import app.extensions.toAmTime
import app.extensions.toPmTime
import app.adapter.BaseViewHolder
import java.util.Calendar
import java.util.Date
import java.util.Locale
import logging.AppLogger as Logger
import org.threeten.bp.format.TextStyle
import app.ui.BindingFragment

/**
 * Display abstract calendar on day mode
 */
abstract class ACalendarFragment : BindingFragment<FragmentCalendarBinding>(FragmentCalendarBinding::inflate) {

    /**
     * A null value means months get a null maxDay, so the view sets no upper date limit.
     */
    protected open val maxDate: Date? = null
    protected open val timePickerTitle: String? = null
    /**
     * The time picker reads this through a property reference each time it opens. The AM/PM
     * toggles convert it when they become checked.
     */
    protected open var currentTime: Date = Date()

    /**
     * Today's date with the current time of day, because getAsCalendar changes only the year and
     * day-of-year. The first month item starts on this day, so its earlier days fall below the
     * view's minimum date.
     */
    protected open val minDate: Date = getAsCalendar(CalendarDay.today()).time
    protected open val useTimePicker: Boolean get() = timePickerTitle != null

    /**
     * Lazy because requireContext needs an attached fragment; first read happens in
     * setupDayPicker. requireNotNull throws if the drawable can't be loaded. The single instance
     * is passed to every month item.
     */
    private val selectedDayBackground: Drawable by lazy {
        requireNotNull(ContextCompat.getDrawable(requireContext(), R.drawable.bg_selected_day))
    }

    /**
     * Assigned only in setupDayPicker; applyFocus and populateCalendar throw
     * UninitializedPropertyAccessException if called before onViewCreated.
     */
    private lateinit var calendarAdapter: ItemState
    /**
     * When useTimePicker is true, this must be set before onViewCreated, since setupTimePicker
     * passes it to showTimePicker.
     */
    lateinit var dialogComponent: CalendarDialogComponent

    protected abstract val currentBreadcrumbs: Array<SearchBreadcrumb>
    abstract fun onSelectedAsDay(date: Date)//Calendar day select

    /**
     * Subclasses that set timePickerTitle must override this, or the first picked time throws
     * NotImplementedError.
     */
    protected open fun onSelectedAsTime(date: Date) {
        if (useTimePicker) throw NotImplementedError("Date.selectTime()")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) return findNavController().navigateUp()
        return super.onOptionsItemSelected(item)
    }

    /**
     * Only the last check-in in the list drives how many months are appended; the whole list
     * becomes each month's selection. A null list adds no months and passes null as the selected
     * days.
     */
    protected open fun applyFocus(checkIns: List<Date>?) {
        Logger.debug("applyFocus(${checkIns?.map { it.formatShortDate() }})")
        checkIns?.map { it.asCalendar() }?.lastOrNull()?.apply(this::populateCalendar)
        calendarAdapter.updateAll<MonthCalendar> { model ->
            model.withSelectedDays(checkIns?.map(::getAsCalendarDay))
        }
    }

    private fun populateCalendar(calendar: Calendar) {
        val lastInList: MonthCalendar = calendarAdapter.lastOf()
        // The count runs from minDate's month, but the new months are appended after whatever
        // month is currently last in the adapter.
        val months = minDate.asCalendar().monthsBetween(calendar)
        calendarAdapter.addItems(lastInList.followingMonths(months))
    }

    protected open fun getAsCalendarDay(date: Date) = getAsCalendarDay(date.asCalendar())

    /**
     * Calendar.MONTH is zero-based, while CalendarDay takes months 1 to 12. For example, Calendar
     * month 0 (January) becomes month 1.
     */
    protected open fun getAsCalendarDay(calendar: Calendar): CalendarDay = CalendarDay.from(
        calendar[Calendar.YEAR],
        calendar[Calendar.MONTH] + 1,
        calendar[Calendar.DATE]
    )

    protected open fun getAsMonthCalendar(calendarDay: CalendarDay) =
        MonthCalendar(calendarDay, maxDate?.let { getAsCalendarDay(it.asCalendar()) }, onDaySelectedListener = { selectedDate ->
            onSelectedAsDay(selectedDate)
        }, selectedDayBackground = selectedDayBackground)

    /**
     * Every month after the first starts on day 1. For example, a monthStart of 15 November with
     * delta 3 gives 1 February of the next year.
     */
    private fun MonthCalendar.followingMonth(delta: Int = 1): MonthCalendar {
        val calendar = getAsCalendar(monthStart).apply {
            set(Calendar.DAY_OF_MONTH, 1)
            add(Calendar.MONTH, delta)
        }
        return getAsMonthCalendar(getAsCalendarDay(calendar))
    }

    /**
     * Each delta is counted from the receiver, not chained, so count 3 gives receiver+1, +2 and
     * +3. A count below 1 gives an empty range and adds nothing.
     */
    private fun MonthCalendar.followingMonths(count: Int = 1): List<MonthCalendar> =
        (1..count).map { followingMonth(it) }

    // Keeps only the selected days that fall in this calendar's month
    private fun MonthCalendar.withSelectedDays(selectedDays: List<CalendarDay>?): MonthCalendar =
        if (this.selectedDays != selectedDays) {
            copy(selectedDays = selectedDays?.filter { it.month == monthStart.month })
        } else {
            this
        }

    // Last item of type T in the adapter
    private inline fun <reified T> BaseItemState.lastOf(): T =
        getItem(items.indexOf(itemsOfType(T::class).last()))

    // Replaces every item of type T by its transformed value, other items stay as they are
    private inline fun <reified T> BaseItemState.updateAll(
        updateView: Boolean = true,
        transform: (T) -> T
    ): BaseItemState {
        setNewList(items.map { item -> (item as? T)?.let(transform) ?: item }.toMutableList(), updateView)
        return this
    }

    //Select calendar day item
    private fun setupDayPicker(binding: FragmentCalendarBinding) {
        // The list starts with a single month item for minDate. The onDownScroll callback reads
        // the last month item so new months continue in order.
        calendarAdapter = ItemState.from(listOf(getAsMonthCalendar(getAsCalendarDay(minDate))))
            .infinite(true)
            .onDownScroll { itemAdapter, _ ->
                itemAdapter.addItems(calendarAdapter.lastOf<MonthCalendar>().followingMonths(count = 12))
            }
            .render(MonthCalendar::class, ViewHolder::class)
            .applyTo(binding.searchResultsLayout.searchResultsLayoutRecyclerView) as ItemState
    }

    //Choose time (optional)
    private fun setupTimePicker(binding: FragmentCalendarBinding) {
        binding.llTimePicker.isVisible = useTimePicker
        if (useTimePicker) {
            // The AM/PM toggle appears only when the device uses 12-hour time.
            binding.mbtgTimeAmPm.isVisible = !DateFormat.is24HourFormat(requireContext())
            binding.tvTime.showTimePicker(dialogComponent, getCurrentTime = ::currentTime) { timePicked, _ ->
                binding.apply {
                    // AM/PM is left out of the text because the toggle buttons show it.
                    tvTime.text = timePicked.formatTime(zeroPadding = true, showAmPm = false)
                    // When a toggle becomes checked, its listener below runs onSelectedAsTime
                    // first. That call happens before the onSelectedAsTime(timePicked) call that
                    // follows.
                    mbTimeAm.isChecked = timePicked.isAnteMeridiem()
                    mbTimePm.isChecked = timePicked.isPostMeridiem()
                }
                onSelectedAsTime(timePicked)
            }
            // Only the button that becomes checked reports a time; unchecking the other button is
            // ignored.
            binding.mbTimeAm.addOnCheckedChangeListener { _, isChecked ->
                if (isChecked) onSelectedAsTime(currentTime.toAmTime())
            }
            binding.mbTimePm.addOnCheckedChangeListener { _, isChecked ->
                if (isChecked) onSelectedAsTime(currentTime.toPmTime())
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The time picker is set up first; the day picker comes second because it assigns
        // calendarAdapter.
        binding.apply {
            searchHeader.breadcrumbView.setBreadcrumb(currentBreadcrumbs)
            searchHeader.cvSearchField.isGone = true
            setupTimePicker(this)
            setupDayPicker(this)
        }
    }

    /**
     * The drawable and the listener lambda are data-class properties, so they are part of equals.
     * withSelectedDays returns a copy that keeps both.
     */
    data class MonthCalendar(
        val monthStart: CalendarDay,
        val maxDay: CalendarDay?,
        val selectedDays: List<CalendarDay>? = null,
        val selectedDayBackground: Drawable,
        val onDaySelectedListener: (selectedDate: Date) -> Unit
    )

    class ViewHolder(parentView: ViewGroup) : BaseViewHolder<MonthCalendar>(inflateCalendar(parentView)) {

        override fun bind(item: MonthCalendar) {
            itemView.run {
                // Capitalises the first letter for locales whose month names are lowercase, such
                // as French "janvier" to "Janvier".
                findViewById<TextView>(R.id.tvMonthTitle)!!.text = TitleFormatter.DEFAULT.format(item.monthStart).toString()
                    .replaceFirstChar { if (it.isLowerCase()) it.titlecase() else it.toString() }
                findViewById<MaterialCalendarView>(R.id.mcvCalendar)!!.apply {
                    // The view holder is recycled, so limits are reset on every bind. A null
                    // maxDay clears the upper limit.
                    state().edit().setMinimumDate(item.monthStart).setMaximumDate(item.maxDay).commit()
                    invalidateDecorators()

                    // Days selected on an earlier bind of this view are cleared first.
                    clearSelection()
                    item.selectedDays?.run { forEach { setDateSelected(it, true) } }

                    // The listener is replaced on each bind so taps reach the current item.
                    // Deselections are ignored. getAsCalendar keeps the current clock time in the
                    // Date it returns.
                    setOnDateChangedListener { _, date, selected ->
                        if (selected) item.onDaySelectedListener(getAsCalendar(date).time)
                    }
                }
            }
        }

        companion object {
            /**
             * Short day name in the default locale, uppercased with Locale.ROOT and with trailing
             * dots removed, e.g. "lun." becomes "LUN".
             */
            private val WEEKDAY_FORMATTER = WeekDayFormatter { dayOfWeek ->
                dayOfWeek.getDisplayName(TextStyle.SHORT, Locale.getDefault()).uppercase(Locale.ROOT).trimEnd('.')
            }

            private fun inflateCalendar(parent: ViewGroup) = parent.inflateLayout(R.layout.item_month_calendar).apply {
                findViewById<MaterialCalendarView>(R.id.mcvCalendar)!!.apply {
                    // Each item shows one fixed month, so the built-in title bar and swiping
                    // between months are turned off.
                    setTopbarVisible(false)
                    setPagingEnabled(false)
                    setWeekDayFormatter(WEEKDAY_FORMATTER)
                }
            }
        }
    }

    companion object {
        /**
         * Starts from the current instant and overwrites only year and day-of-year. The time of
         * day is kept, and 1 February maps to day-of-year 32.
         */
        protected fun getAsCalendar(calendarDay: CalendarDay): Calendar = Calendar.getInstance().apply {
            set(Calendar.YEAR, calendarDay.year)
            set(Calendar.DAY_OF_YEAR, calendarDay.date.dayOfYear)
        }
    }
}
