/*
 * Lets the user pick a train station near the city passed in nav args. The pick is returned to the
 * calling screen as a navigation result under KEY_RESULT_TRAIN_STATION, and the screen then
 * navigates up. The hint comes from args, and the title, empty-state directions and breadcrumbs
 * are left empty.
 */
package com.galtaren.android.device.thv3.travel.presentation.train.fragment

import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.galtaren.android.device.thv3.travel.presentation.search.SearchBreadcrumb
import com.galtaren.data.thv3.travel.model.TrainStation
import dagger.hilt.android.AndroidEntryPoint
import logging.AppLogger
import app.ui2.setResult
import androidx.navigation.NavDirections

@AndroidEntryPoint
class FindTrainStationFragment : Hilt_FindTrainStationFragment() {

    private val args: FindTrainStationFragmentArgs by navArgs()

    /**
     * requireNotNull throws IllegalArgumentException if the city has no location, so this screen
     * must be opened with a located city.
     */
    override val currentLocation: Pair<Double, Double>
        get() = requireNotNull(args.city.location)

    override val hintText: String get() = args.hintValue

    override val title: String? = null

    override val emptyStateDirections: NavDirections? get() = null

    /**
     * setResult runs before navigateUp, so the result is in place by the time the previous screen
     * resumes.
     */
    override fun TrainStation.onStationSelected() {
        AppLogger.log("selected $this")

        findNavController().apply {
            setResult(
                KEY_RESULT_TRAIN_STATION,
                result = this@onStationSelected
            )
        }.navigateUp()
    }

    override val currentBreadcrumbs: Array<SearchBreadcrumb> get() = breadcrumbs

    private val breadcrumbs = emptyArray<SearchBreadcrumb>()

    companion object {
        // The calling screen reads the selected TrainStation under this key.
        const val KEY_RESULT_TRAIN_STATION = "FindTrainStationFragment.KEY_RESULT_TRAIN_STATION"
    }
}
