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
import navigation.navigateSafeWith
import resourceids.StringResources
import app.watch.tracking.WatchTracker

class HotelCitySearchFragment : HiltHotelCitySearchBaseFragment() {
    @Inject
    lateinit var thv3Tracker: WatchTracker

    /**
     * These are navigation arguments. The hotel name and the check-in and check-out dates pass
     * through unchanged to the next screen.
     */
    private val viewModel: HotelCitySearchFragmentArgs by navArgs()
    /**
     * This is always empty, so this first screen shows no breadcrumb trail.
     */
    private val breadcrumbs = emptyArray<SearchBreadcrumb>()

    override fun getHint(): String? = null

    /**
     * The placeholder shows only while search text exists. With no text it is null.
     */
    override fun getPlaceholder(): String? = if (hasSearchText()) getString(StringResources.placeholder_search) else null

    override fun getEditAction(): NavDirections? = null

    override fun getCurrentBreadcrumbs(): Array<SearchBreadcrumb> = breadcrumbs

    /**
     * This copies the picked city's name, location and country code into a HotelLocation. The
     * breadcrumbs for this city and the incoming arguments go with it to the next screen.
     */
    override fun City.onCityPicked() {
        AppLogger.d("selected $this")
        findNavController().navigateSafeWith(
            ChooseCityDirections.actionChooseCity(
                breadcrumbsFor(this),
                HotelLocation(
                    cityName = this.name,
                    location = this.location,
                    countryCode = this.countryCode
                ),
                viewModel.hotelName,
                viewModel.checkInDate,
                viewModel.checkOutDate,
                viewModel.trackingFirmwareVersion,
                viewModel.trackingFirmwareVersion
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs on every view creation, so coming back to this screen tracks it again.
        thv3Tracker.trackCityHotel(viewModel.trackingSerialNumber, viewModel.trackingFirmwareVersion)
    }

    companion object
}
