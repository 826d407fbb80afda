/*
 * Lets the user pick a city for a hotel and passes it on to the next step, together with the hotel
 * name, stay dates and tracking values received as navigation arguments. When a city is picked,
 * the fragment builds a HotelLocation from it, extends the breadcrumb trail and navigates with
 * ChooseCityDirections. When the view is created, it reports the screen to the tracker.
 */
package com.galtaren.android.device.thv3.travel.presentation.hotel.fragment.search

import android.os.Bundle
import android.view.View
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.galtaren.android.device.thv3.travel.presentation.search.SearchBreadcrumb
import com.galtaren.data.thv3.travel.model.City
import com.galtaren.data.thv3.travel.model.HotelLocation
import app.hotel.search.HiltHotelCitySearchBaseFragment
import app.hotel.search.HotelCitySearchFragmentArgs
import javax.inject.Inject
import logging.AppLogger
import app.ui2.navigateSafeWith
import resourceids.StringResources
import app.watch.tracking.WatchTracker

class HotelCitySearchFragment : HiltHotelCitySearchBaseFragment() {
    @Inject
    lateinit var thv3Tracker: WatchTracker

    private val args: HotelCitySearchFragmentArgs by navArgs()
    /**
     * Always empty, so this screen reports no earlier breadcrumbs of its own.
     */
    private val breadcrumbs = emptyArray<SearchBreadcrumb>()

    override val hintText: String get() = ""

    /**
     * Follows the same rule as the base empty message: the label stays blank until hasValidQuery
     * returns true.
     */
    override val emptyActionLabel: String get() = if (hasValidQuery()) getString(StringResources.placeholder_search) else ""

    /**
     * Null means the empty state offers no navigation on this screen.
     */
    override val emptyStateDirections: NavDirections? get() = null

    override val currentBreadcrumbs: Array<SearchBreadcrumb> get() = breadcrumbs

    override fun City.onCitySelected() {
        AppLogger.log("selected $this")
        // Only the breadcrumbs and the location come from the selected city; every other argument
        // is forwarded unchanged from this screen's arguments.
        findNavController().navigateSafeWith(
            ChooseCityDirections.actionChooseCity(
                nextBreadcrumbs(this),
                HotelLocation(
                    city = this.name,
                    coordinates = this.location,
                    countryCode = this.countryCode
                ),
                args.hotelName,
                args.checkInDate,
                args.checkOutDate,
                args.trackingSerialNumber,
                args.trackingFirmwareVersion
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The tracking values are the ones this screen received, so each step reports under the
        // same serial number and firmware version.
        thv3Tracker.trackCityHotel(args.trackingSerialNumber, args.trackingFirmwareVersion)
    }

    companion object
}
