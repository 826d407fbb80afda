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
import extensions.toDate
import app.hotel.search.HiltHotelSearchBaseFragment
import app.hotel.search.HotelSearchFragmentArgs
import javax.inject.Inject
import navigation.navigateSafeWith
import app.watch.tracking.WatchTracker

class HotelSearchFragment : HiltHotelSearchBaseFragment() {
    @Inject
    lateinit var thv3Tracker: WatchTracker

    private val viewModel: HotelSearchFragmentArgs by navArgs()
    /**
     * The conversion is lazy, so it runs on first use. A location that asCity turns into null
     * throws IllegalArgumentException.
     */
    override val city: City by lazy { requireNotNull(HotelLocation.asCity(viewModel.hotelLocation)) }

    override fun getHint(): String? = null

    /**
     * Manual editing starts from the name, location and dates already chosen. The dates are
     * converted with toDate for the Hotel model.
     */
    override fun getEditAction(): NavDirections? {
        return ChooseHotelDirections.actionEditManually(
            Hotel(
                hotelName = viewModel.hotelName,
                location = viewModel.hotelLocation,
                checkInDate = viewModel.checkInDate.toDate(),
                checkOutDate = viewModel.checkOutDate.toDate()
            ),
            viewModel.trackingSerialNumber,
            viewModel.trackingFirmwareVersion
        )
    }

    override fun getCurrentBreadcrumbs(): Array<SearchBreadcrumb> = viewModel.breadcrumb

    /**
     * The screen-view hook reports trackSkipCity, while onViewCreated below reports
     * trackChoiceHotel.
     */
    override fun trackScreenView() {
        thv3Tracker.trackSkipCity(viewModel.trackingSerialNumber, viewModel.trackingFirmwareVersion)
    }

    /**
     * A picked hotel without a name or location throws IllegalArgumentException here. The phone
     * may be null.
     */
    override fun Hotel.onHotelPicked() {
        findNavController().navigateSafeWith(
            ChooseHotelDirections.actionChooseHotel(
                breadcrumbsFor(this),
                requireNotNull(this.hotelName),
                requireNotNull(this.location),
                this.phone,
                viewModel.checkInDate,
                viewModel.checkOutDate,
                viewModel.trackingSerialNumber,
                viewModel.trackingFirmwareVersion
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        thv3Tracker.trackChoiceHotel(viewModel.trackingSerialNumber, viewModel.trackingFirmwareVersion)
    }

    companion object
}
