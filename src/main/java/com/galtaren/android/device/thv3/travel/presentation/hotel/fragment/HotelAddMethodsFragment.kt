/*
 * Builds the list of ways to add a hotel booking. Each AddMethodType maps to a title, a
 * description and a click action, or to null, which leaves that method out. Showing the view logs
 * an add-hotel event. Each click first logs which method was chosen and then opens the matching
 * flow. Every call passes on the tracking serial number and firmware version from this screen's
 * arguments.
 */
package com.galtaren.android.device.thv3.travel.presentation.hotel.fragment

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.galtaren.android.device.thv3.travel.presentation.fragment.AddMethodFragment.AddMethodType
import com.galtaren.android.device.thv3.travel.presentation.fragment.AddMethodFragment.AddMethodUi
import com.galtaren.data.thv3.travel.model.ETravelType
import com.galtaren.data.thv3.travel.model.Hotel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import navigation.navigateSafe
import resourceids.StringResources
import app.watch.tracking.WatchTracker

@AndroidEntryPoint
class HotelAddMethodsFragment : AbstractHotelAddMethodsFragment() {
    @Inject
    lateinit var thv3Tracker: WatchTracker

    /**
     * Supplies the tracking serial number and firmware version that every tracker call and every
     * outgoing navigation passes along.
     */
    private val args by navArgs<HotelAddMethodsFragmentArgs>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Called after super, so it fires again whenever the view is recreated, not only the first
        // time the screen opens.
        thv3Tracker.trackAddHotel(args.trackingSerialNumber, args.trackingFirmwareVersion)
    }

    /**
     * Returning null hides a method, and here only SCAN is hidden. Because the when is used as an
     * expression it must cover every AddMethodType, so a new type won't compile until it is mapped
     * here.
     */
    override fun AddMethodType.ui(): AddMethodUi? {
        return when (this) {
            AddMethodType.EMAIL -> AddMethodUi(
                getString(StringResources.add_method_email_title),
                getString(StringResources.add_method_email_description)
            ) {
                // this@ui names the AddMethodType receiver of ui(), which is the row being built,
                // so the logged label matches the tapped row.
                trackMethodSelected(this@ui)
                findNavController().navigateSafe(
                    HotelFragmentDirections.actionMail(
                        ETravelType.HOTEL,
                        args.trackingSerialNumber,
                        args.trackingFirmwareVersion
                    )
                )
            }

            AddMethodType.SEARCH -> AddMethodUi(
                getString(StringResources.add_method_search_title),
                getString(StringResources.add_method_search_description)
            ) {
                trackMethodSelected(this@ui)
                // Search opens with nothing preselected: it passes two nulls and two zero longs
                // ahead of the tracking values.
                findNavController().navigateSafe(
                    HotelFragmentDirections.actionSearch(
                        null,
                        null,
                        0L,
                        0L,
                        args.trackingSerialNumber,
                        args.trackingFirmwareVersion
                    )
                )
            }

            AddMethodType.MANUAL -> AddMethodUi(
                manualTitle,
                manualDescription
            ) {
                trackMethodSelected(this@ui)
                // Manual entry opens the editor on a new, empty Hotel() rather than on an existing
                // booking.
                findNavController().navigateSafe(
                    HotelFragmentDirections.actionEditManually(
                        Hotel(),
                        args.trackingSerialNumber,
                        args.trackingFirmwareVersion
                    )
                )
            }

            AddMethodType.SCAN -> null
        }
    }

    /**
     * Turns each type into the label sent with the category-click event. SCAN still needs a label
     * because this when must be exhaustive, even though ui() never offers it.
     */
    private fun trackMethodSelected(type: AddMethodType) =
        thv3Tracker.trackCategoryClick(
            when (type) {
                AddMethodType.SCAN -> "scan"
                AddMethodType.EMAIL -> "import from email"
                AddMethodType.SEARCH -> "search"
                AddMethodType.MANUAL -> "manual entry"
            },
            args.trackingSerialNumber,
            args.trackingFirmwareVersion
        )
}
