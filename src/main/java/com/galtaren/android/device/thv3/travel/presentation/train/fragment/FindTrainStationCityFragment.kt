/*
 * Picks a city for a train station search and hands it back to the previous screen as a navigation
 * result. The overrides take the hint text from nav args and leave the title, empty-state
 * directions and breadcrumbs empty.
 */
package com.galtaren.android.device.thv3.travel.presentation.train.fragment

import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.galtaren.android.device.thv3.travel.presentation.search.SearchBreadcrumb
import com.galtaren.data.thv3.travel.model.City
import dagger.hilt.android.AndroidEntryPoint
import logging.AppLogger
import app.ui2.setResult
import androidx.navigation.NavDirections

@AndroidEntryPoint
class FindTrainStationCityFragment : Hilt_FindTrainStationCityFragment() {
    private val args: FindTrainStationCityFragmentArgs by navArgs()

    override val hintText: String get() = args.hintValue

    override val title: String? = null

    override val emptyStateDirections: NavDirections? get() = null

    /**
     * Stores the chosen city under a literal key on the nav controller, then navigates up. The
     * receiving screen must read that exact string.
     */
    override fun City.onCitySelected() {
        AppLogger.log("got result $this")
        findNavController().apply {
            setResult(
                "TrainCitySearchFragment.KEY_RESULT_CITY",
                result = this@onCitySelected
            )
        }.navigateUp()
    }

    override val currentBreadcrumbs get() = emptyBreadcrumbs

    companion object {}

    /**
     * One empty array is kept, so every read of currentBreadcrumbs returns the same instance.
     */
    private val emptyBreadcrumbs = emptyArray<SearchBreadcrumb>()
}
