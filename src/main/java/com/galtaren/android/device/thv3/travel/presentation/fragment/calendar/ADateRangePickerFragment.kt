/*
 * Turns calendar day taps into a begin/end range through the subclass's pick and clear hooks.
 * After each tap it refocuses the calendar on the range's days and refreshes the options menu. The
 * menu's confirm item appears only once both ends are set, and its action view hands the
 * earliest-first range to onRangePicked.
 */
package com.galtaren.android.device.thv3.travel.presentation.fragment.calendar

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import app.extensions.addDuration
import app.extensions.truncateToDay
import com.galtaren.android.style.view.MenuItemTextView
import java.util.Date
import java.util.concurrent.TimeUnit
import resourceids.MenuIds
import resourceids.ViewIds

abstract class ADateRangePickerFragment : ACalendarFragment() {

    abstract fun pickAsBeginDay(date: Date)

    abstract fun pickAsEndDay(date: Date)

    abstract fun clearPickedDays(date: Date)

    protected abstract fun onRangePicked(range: Pair<Date, Date>)

    protected abstract fun getStartDate(): Date?

    protected abstract fun getEndDate(): Date?

    protected fun applyFocus() = this.getDateRange()?.let { this.andEveryDayUntil(it.first, it.second) }
        ?.let { applyFocus(checkIns = it) }
        ?: applyFocus(listOfNotNull(this.getStartDate() ?: this.getEndDate()))

    override fun onCreate(savedInstanceState: Bundle?) {
        setHasOptionsMenu(true)

        super.onCreate(savedInstanceState)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(MenuIds.dateRangeMenu, menu)

        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Selecting the confirm item is consumed here; confirming goes through the action view's click
     * listener set in onPrepareOptionsMenu.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (ViewIds.confirmRange == item.itemId) {
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        menu.findItem(ViewIds.confirmRange).apply {
            // This runs again on each invalidateOptionsMenu, so the item shows only while two
            // dates are picked; the range is read at click time.
            isVisible = this@ADateRangePickerFragment.getDateRange() != null
            (actionView as MenuItemTextView).apply {
                setOnClickListener {
                    this@ADateRangePickerFragment.getDateRange()?.let { this@ADateRangePickerFragment.onRangePicked(it) }
                }
                text = title
            }
        }
        super.onPrepareOptionsMenu(menu)
    }

    /**
     * Example: if day 10 is picked as begin, tapping day 8 clears and restarts with 8 as begin,
     * while tapping day 12 sets 12 as end. With both ends set, any tap restarts the range.
     */
    override fun onSelectedAsDay(date: Date) {
        when (this.getPickedDates().size) {
            0 -> {
                pickAsBeginDay(date)
            }
            1 -> {
                if (this.getPickedDates().first().after(date)) {
                    clearPickedDays(date)
                    onSelectedAsDay(date)
                } else {
                    pickAsEndDay(date)
                }
            }
            else -> {
                clearPickedDays(date)
                onSelectedAsDay(date)
            }
        }

        applyFocus()
        requireActivity().invalidateOptionsMenu()
    }

    // Every date from start on, one day apart, until the day of other is reached
    private fun andEveryDayUntil(start: Date, other: Date): List<Date> =
        listOf(start)
            .plus(
                if (other.truncateToDay().after(start)) {
                    // Example: if start is day 1 at 09:00 and other is on day 3, midnight of day 3
                    // is after days 1 and 2 but not day 3. The result is days 1 to 3 at 09:00; if
                    // other falls before start, only start is returned.
                    andEveryDayUntil(
                        start.addDuration(
                            24,
                            TimeUnit.HOURS
                        ), other
                    )
                } else {
                    emptyList()
                }
            )

    /**
     * Non-null only when both ends are set, ordered earliest first.
     */
    private fun getDateRange() = this.getPickedDates()
        .takeIf { 2 == it.size }
        ?.let { it.first() to it.last() }

    private fun getPickedDates() = listOfNotNull(getStartDate(), getEndDate())
        .sortedBy { it.time }
}
