/*
 * Lists hotels in the city chosen earlier and passes the picked hotel, with the stay dates and
 * tracking values from the navigation arguments, on to the next step. The city is derived from the
 * hotel location argument. The empty state leads to a manual edit screen prefilled with the name,
 * location and dates from the arguments. The tracker records the screen when the view is created,
 * and onBeforeNavigate records a skip.
 */
package com.galtaren.android.device.thv3.travel.presentation.hotel.fragment.search

import android.os.Bundle
import android.view.View
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.galtaren.android.device.thv3.travel.presentation.search.SearchBreadcrumb
import com.galtaren.data.thv3.travel.model.City
import com.galtaren.data.thv3.travel.model.Hotel
import com.galtaren.data.thv3.travel.model.HotelLocation
import app.extensions.asDate
import app.hotel.search.HiltHotelSearchBaseFragment
import app.hotel.search.HotelSearchFragmentArgs
import javax.inject.Inject
import app.ui2.navigateSafeWith
import app.watch.tracking.WatchTracker

class HotelSearchFragment : HiltHotelSearchBaseFragment() {
    @Inject
    lateinit var thv3Tracker: WatchTracker

    private val args: HotelSearchFragmentArgs by navArgs()
    /**
     * Lazy, so it is evaluated on first access rather than at construction. requireNotNull throws
     * if the location cannot be turned into a City.
     */
    override val city: City by lazy { requireNotNull(with(HotelLocation) { args.hotelLocation.asCity() }) }

    override val hintText: String get() = ""

    /**
     * A new Hotel is built on each read. The stored check-in and check-out arguments are converted
     * with asDate.
     */
    override val emptyStateDirections: NavDirections? get() {
        return ChooseHotelDirections.actionEditManuallyHotel(
            Hotel(
                hotelName = args.hotelName,
                location = args.hotelLocation,
                checkIn = args.checkInDate.asDate(),
                checkOut = args.checkOutDate.asDate()
            ),
            args.trackingSerialNumber,
            args.trackingFirmwareVersion
        )
    }

    /**
     * The trail is taken unchanged from the arguments.
     */
    override val currentBreadcrumbs: Array<SearchBreadcrumb> get() = args.breadcrumb

    override fun onBeforeNavigate() {
        thv3Tracker.trackSkipCity(args.trackingSerialNumber, args.trackingFirmwareVersion)
    }

    override fun Hotel.onHotelPicked() {
        // Throws if the picked hotel has no name or location. The phone may be null and is passed
        // on as it is.
        findNavController().navigateSafeWith(
            ChooseHotelDirections.actionChooseHotel(
                nextBreadcrumbs(this),
                requireNotNull(this.hotelName),
                requireNotNull(this.location),
                this.phone,
                args.checkInDate,
                args.checkOutDate,
                args.trackingSerialNumber,
                args.trackingFirmwareVersion
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Uses the same tracking values that are forwarded to the next step.
        thv3Tracker.trackChoiceHotel(args.trackingSerialNumber, args.trackingFirmwareVersion)
    }

    companion object
}
