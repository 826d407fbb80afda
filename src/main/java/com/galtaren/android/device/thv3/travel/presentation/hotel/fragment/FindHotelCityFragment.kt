/*
 * Lets the user pick a city and hands it back to the screen that opened this one instead of moving
 * forward; it gives the abstract base no title, no breadcrumbs and no empty-state destination.
 */
package com.galtaren.android.device.thv3.travel.presentation.hotel.fragment

import androidx.navigation.fragment.findNavController
import com.galtaren.android.device.thv3.travel.presentation.search.SearchBreadcrumb
import com.galtaren.data.thv3.travel.model.City
import logging.AppLogger
import app.ui2.setResult
import androidx.navigation.NavDirections

class FindHotelCityFragment : AbstractFindHotelCityFragment() {
    override val title: String? = null

    override val emptyStateDirections: NavDirections? get() = null

    /**
     * Runs with the chosen City as receiver. The key string is the only link to the screen that
     * reads the result, so both sides must use the same text.
     */
    override fun City.onCitySelected() {
        AppLogger.log("got result $this")
        val navController = findNavController()
        navController.setResult("FindHotelCityFragment.KEY_RESULT_CITY", result = this)
        navController.popBackStack()
    }

    override val currentBreadcrumbs: Array<SearchBreadcrumb> = emptyArray()

    val placeholder: String? = null

    companion object
}
