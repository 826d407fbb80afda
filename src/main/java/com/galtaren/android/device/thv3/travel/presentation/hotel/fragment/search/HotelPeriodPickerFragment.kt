/*
 * Picks check-in and check-out days for a hotel and keeps them in two nullable fields that the
 * base picker reads back through getStartDate and getEndDate. Each pick is truncated to its day
 * before it is stored, and picking the same day again clears that end. In onRangePicked the
 * fragment builds a Hotel from the navigation arguments plus the stored dates and navigates to the
 * manual edit step, forwarding the tracking values.
 */
package com.galtaren.android.device.thv3.travel.presentation.hotel.fragment.search

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.galtaren.android.device.thv3.travel.presentation.search.SearchBreadcrumb
import com.galtaren.data.thv3.travel.model.Hotel
import app.extensions.formatMediumDate
import app.extensions.formatTime
import app.extensions.truncateToDay
import app.hotel.search.HiltHotelPeriodPickerBaseFragment
import app.hotel.search.HotelPeriodPickerFragmentArgs
import java.util.Date
import javax.inject.Inject
import logging.AppLogger
import app.ui2.navigateSafeWith
import app.watch.tracking.WatchTracker

class HotelPeriodPickerFragment : HiltHotelPeriodPickerBaseFragment() {
    @Inject
    lateinit var thv3Tracker: WatchTracker

    private val pickerArgs: HotelPeriodPickerFragmentArgs by navArgs()
    /**
     * Null means the day is not picked yet. A stored value is already truncated, so comparing it
     * with a fresh truncated pick compares days, not times.
     */
    private var startDate: Date? = null
    private var endDate: Date? = null

    /**
     * Clears both ends whatever date is passed in.
     */
    override fun clearPickedDays(date: Date) {
        startDate = null
        endDate = null
    }

    /**
     * with(date) makes the picked date the receiver, so the format and truncate calls apply to it
     * and not to the stored field.
     */
    override fun pickAsBeginDay(date: Date): Unit = with(date) {
        AppLogger.d("selectAsBeginDay ${formatMediumDate()} ${formatTime()}")
        // Picking the already selected day again clears it
        startDate = truncateToDay().takeUnless { it == startDate }
        AppLogger.d("HotelPeriodPickerFragment", "checkInDate=${startDate?.formatMediumDate()} ${startDate?.formatTime()}")
    }

    /**
     * Works the same way as pickAsBeginDay, but for the check-out end, and does not touch
     * startDate.
     */
    override fun pickAsEndDay(date: Date): Unit = with(date) {
        AppLogger.d("pickAsEndDay ${formatMediumDate()} ${formatTime()}")
        // Picking the already selected day again clears it
        endDate = truncateToDay().takeUnless { it == endDate }
        AppLogger.d("HotelPeriodPickerFragment", "checkOutDate=${endDate?.formatMediumDate()} ${endDate?.formatTime()}")
    }

    override fun getStartDate(): Date? = startDate
    override fun getEndDate(): Date? = endDate

    /**
     * The trail is taken unchanged from the arguments.
     */
    override val currentBreadcrumbs: Array<SearchBreadcrumb> get() {
        return pickerArgs.breadcrumbs

    }

    /**
     * Check-in and check-out come from the stored fields, so they reflect the latest
     * pickAsBeginDay, pickAsEndDay or clearPickedDays calls.
     */
    override fun onRangePicked(range: Pair<Date, Date>) {
        findNavController().navigateSafeWith(
            EditManuallyDirections.actionEditManually(
                Hotel(
                    location = pickerArgs.hotelLocation,
                    hotelName = pickerArgs.hotelName,
                    phone = pickerArgs.hotelPhone,
                    checkIn = startDate,
                    checkOut = endDate
                ),
                pickerArgs.trackingSerialNumber,
                pickerArgs.trackingFirmwareVersion
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reports the date screen with the tracking values passed down from the earlier steps.
        thv3Tracker.trackDateHotel(pickerArgs.trackingSerialNumber, pickerArgs.trackingFirmwareVersion)
    }

    companion object
}
