/*
 * Picks a hotel within one city. The city comes from this screen's navigation arguments, and a
 * picked hotel goes back to the previous screen under a fixed key before this screen pops itself.
 * Title, breadcrumbs and empty-state directions are left unset.
 */
package com.galtaren.android.device.thv3.travel.presentation.hotel.fragment

import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.galtaren.android.device.thv3.travel.presentation.search.SearchBreadcrumb
import com.galtaren.data.thv3.travel.model.City
import com.galtaren.data.thv3.travel.model.Hotel
import app.ui2.setResult
import androidx.navigation.NavDirections

class FindHotelFragment : AbstractFindHotelFragment() {
    private val args by navArgs<FindHotelFragmentArgs>()

    override val title: String? = null

    override val currentBreadcrumbs: Array<SearchBreadcrumb> = emptyArray()

    /**
     * Read from navArgs on each access, so it only works once the fragment has its arguments.
     */
    override val city: City get() = args.city

    override val emptyStateDirections: NavDirections? get() = null

    override fun Hotel.onHotelPicked() {
        val navController = findNavController()
        // The key string must match the one used by the screen that reads this result.
        navController.setResult("FindHotelFragment.KEY_RESULT_HOTEL", result = this)
        navController.popBackStack()
    }

    companion object
}
