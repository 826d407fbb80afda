/*
 * Shows three cards that each open a screen for adding a flight, a train or a hotel. Each card
 * passes on the tracking serial number and firmware version that this screen received as
 * navigation arguments. The click listeners are set in onViewCreated, which also reports the
 * travel-type screen to the tracker every time the view is created.
 */
package com.galtaren.android.device.thv3.travel.presentation.fragment

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.galtaren.android.device.thv3.travel.presentation.databinding.FragmentTravelAddTypesBinding
import javax.inject.Inject
import navigation.navigateSafeWith
import app.watch.tracking.WatchTracker

class TravelAddTypesFragment : BaseTravelFragment<FragmentTravelAddTypesBinding>(
    FragmentTravelAddTypesBinding::inflate,
) {
    /**
     * This is read in onViewCreated, so injection must be done before the view is created, or the
     * lateinit access throws.
     */
    @Inject
    lateinit var thv3Tracker: WatchTracker

    private val navArgs: TravelAddTypesFragmentArgs by navArgs()

    private fun navigateToAddFlight(view: View) {
        // All three handlers build the same two-argument direction from navArgs and differ only in
        // the action they call.
        navigateSafeWith(
            findNavController(),
            AddMethodFragmentDirections.actionAddFlight(
                navArgs.trackingSerialNumber,
                navArgs.trackingFirmwareVersion
            ),
        )
    }

    private fun navigateToAddTrain(view: View) {
        navigateSafeWith(
            findNavController(),
            AddMethodFragmentDirections.actionAddTrain(
                navArgs.trackingSerialNumber,
                navArgs.trackingFirmwareVersion
            ),
        )
    }

    private fun navigateToAddHotel(view: View) {
        navigateSafeWith(
            findNavController(),
            AddMethodFragmentDirections.actionAddHotel(
                navArgs.trackingSerialNumber,
                navArgs.trackingFirmwareVersion
            ),
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The listener order does not follow the card order: the third card opens the train flow
        // and the second card opens the hotel flow.
        binding.firstCard.setOnClickListener(::navigateToAddFlight)
        binding.thirdCard.setOnClickListener(::navigateToAddTrain)
        binding.secondCard.setOnClickListener(::navigateToAddHotel)
        thv3Tracker.trackTravelType(navArgs.trackingSerialNumber, navArgs.trackingFirmwareVersion)
    }
}
