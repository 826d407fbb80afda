/*
 * Shows the shared list of travels as swipeable detail pages, one fragment for each flight, train
 * or hotel. Menu and swipe actions are routed to navigation. onViewCreated builds the pager
 * adapter, observes the travels and loading state of the activity-scoped view model, and then asks
 * the model to retrieve travels, so each list arrives through showTravels. showTravels pushes the
 * list into the adapter. It leaves the screen when the list is empty and otherwise jumps to the
 * travel whose id came in navArgs. Up navigation and swipe-down both pop the back stack, and they
 * finish the activity when there is nothing left to pop.
 */
package com.galtaren.android.device.thv3.travel.presentation.fragment

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.galtaren.android.device.thv3.travel.presentation.databinding.FragmentTravelListPagerBinding
import app.extensions.attachTabLayoutMediator
import extensions.hideKeyboard
import navigation.navigateSafeWith
import app.watch.tracking.WatchTracker
import com.galtaren.android.device.thv3.travel.presentation.flight.fragment.FlightDetailsFragment
import com.galtaren.android.device.thv3.travel.presentation.hotel.fragment.HotelDetailsFragment
import com.galtaren.android.device.thv3.travel.presentation.train.fragment.TrainDetailsFragment
import com.galtaren.android.device.thv3.travel.presentation.viewmodel.TravelSharedViewModel
import com.galtaren.data.thv3.travel.model.Flight
import com.galtaren.data.thv3.travel.model.Hotel
import com.galtaren.data.thv3.travel.model.ITravel
import com.galtaren.data.thv3.travel.model.Train
import javax.inject.Inject
import resourceids.MiscIds
import resourceids.ViewIds
import travel.pager.PageTransformer as TravelPageTransformer
import travel.pager.TravelPagerAdapter
import logging.AppLogger

class TravelListPagerFragment : AbstractTravelListPagerFragment<FragmentTravelListPagerBinding>(
    FragmentTravelListPagerBinding::inflate,
),
    TravelBindingFragment.TravelSwipeListener {
    @Inject
    lateinit var thv3Tracker: WatchTracker

    private val viewModel: TravelSharedViewModel by activityViewModels()
    private lateinit var pagerAdapter: TravelPagerAdapter
    private val navArgs: TravelListPagerFragmentArgs by navArgs()

    init {
        // Without this, the options menu callbacks below are not invoked for this fragment.
        setHasOptionsMenu(true)
    }

    /**
     * popBackStack returns false when there was nothing to pop, and in that case the whole
     * activity is closed, so the screen is left either way.
     */
    private fun finishIfNoBackStack() {
        if (!findNavController().popBackStack()) {
            // There is no back stack -> finish activity
            requireActivity().finish()
        }
    }

    private fun showTravels(travels: List<ITravel>) {
        AppLogger.log("travels: [${travels.map { it.remoteId }.joinToString()}]")
        // The adapter is updated before the empty check, so an empty list first clears the pages
        // and then triggers back navigation.
        pagerAdapter.setTravels(travels)
        if (travels.isEmpty()) {
            // there are no travels -> go back
            requireActivity().onBackPressed()
        } else {
            // show the travel that was selected when the pager was opened
            navArgs.travelId?.let { selectedId ->
                val index = travels.indexOfFirst { it.id == selectedId }
                // This runs on every emission of the list, not only the first, so each new list
                // selects the passed id again. With ids [a, b, c] and travelId b, the pager jumps
                // to page 1 without animation. A null id, or an id not found (index -1), leaves
                // the current page unchanged.
                if (index > -1) {
                    binding.pager.setCurrentItem(index, false)
                }
            }
        }
    }

    override fun onTravelSwipedDown() {
        finishIfNoBackStack()
    }

    override fun onTravelSelected(travel: ITravel) {
        // Picks the bottom-sheet direction by the concrete travel type. Any other ITravel
        // implementation throws NoWhenBranchMatchedException.
        val navDirections = when (travel) {
            is Flight -> TravelFragmentDirections.actionOpenFlightBottomsheet(travel,
                navArgs.trackingSerialNumber,
                navArgs.trackingFirmwareVersion)
            is Train -> TravelFragmentDirections.actionOpenTrainBottomsheet(travel,
                navArgs.trackingSerialNumber,
                navArgs.trackingFirmwareVersion)
            is Hotel -> TravelFragmentDirections.actionOpenHotelBottomsheet(travel,
                navArgs.trackingSerialNumber,
                navArgs.trackingFirmwareVersion)
            else -> throw NoWhenBranchMatchedException()
        }
        navigateSafeWith(findNavController(), navDirections)
    }

    @Deprecated("Deprecated in Java")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(MiscIds.travelListMenu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    @Deprecated("Deprecated in Java")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home (the up arrow) behaves like a swipe-down. The add item opens the add-travel flow
        // with the same tracking arguments. Any other item is passed to the superclass.
        return when (item.itemId) {
            android.R.id.home -> {
                finishIfNoBackStack()
                true
            }
            ViewIds.addTravelItem -> {
                navigateSafeWith(findNavController(),
                    TravelFragmentDirections.actionAddTravel(navArgs.trackingSerialNumber,
                        navArgs.trackingFirmwareVersion))
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onPrepareOptionsMenu(menu: Menu) {
        // The add item is forced visible and the hidden item invisible every time the menu is
        // prepared.
        menu.findItem(ViewIds.addTravelItem).isVisible = true
        menu.findItem(ViewIds.hiddenMenuItem).isVisible = false
        super.onPrepareOptionsMenu(menu)
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so coming back from a detail or add screen closes any
        // keyboard left open.
        hideKeyboard(requireActivity())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The factory creates one details fragment per travel, chosen by its concrete type, and
        // throws for any other type.
        pagerAdapter =
            TravelPagerAdapter(this, fragmentFactory = { travel: ITravel ->
                when (travel) {
                    is Flight -> FlightDetailsFragment.newInstance(travel)
                    is Train -> TrainDetailsFragment.newInstance(travel)
                    is Hotel -> HotelDetailsFragment.newInstance(travel)
                    else -> throw NoWhenBranchMatchedException()
                }
            })
        binding.pager.adapter = pagerAdapter
        // Keeps up to three pages on each side of the current one alive instead of recreating them
        // while swiping.
        binding.pager.offscreenPageLimit = 3
        binding.pager.attachTabLayoutMediator(binding.tabPager)
        binding.pager.setPageTransformer(TravelPageTransformer())

        // Both observers are tied to viewLifecycleOwner, so they stop when this fragment's view is
        // destroyed.
        viewModel.getTravels().observe(viewLifecycleOwner, ::showTravels)
        viewModel.getLoading().observe(viewLifecycleOwner) { loading ->
            binding.gpbLoading.visibility =
                if (loading && pagerAdapter.itemCount == 0) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
        }
        viewModel.retrieveTravels()
        thv3Tracker.trackMyTravels(navArgs.trackingSerialNumber,
            navArgs.trackingFirmwareVersion)
    }
}
