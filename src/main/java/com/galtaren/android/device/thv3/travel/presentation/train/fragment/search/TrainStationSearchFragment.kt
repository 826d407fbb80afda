package com.galtaren.android.device.thv3.travel.presentation.train.fragment.search

import androidx.fragment.app.viewModels
import com.galtaren.android.device.thv3.travel.presentation.fragment.BaseListFragment
import com.galtaren.android.device.thv3.travel.presentation.train.viewmodel.TrainStationSearchViewModel
import com.galtaren.data.thv3.travel.model.TrainStation
import recycler.ItemAdapter
import resourceids.StringResources
import ui.travel.search.TrainStationSearchAdapter
import viewholder.TrainStationViewHolder

/**
 * Base class for searching in train [TrainStation]s around the location given by [getCurrentLocation].
 */
abstract class TrainStationSearchFragment: BaseListFragment<Pair<Pair<Double, Double>, String>, TrainStation, TrainStationViewHolder>() {

    final override val viewModel: TrainStationSearchViewModel by viewModels()

    final override val adapter: ItemAdapter<TrainStation, TrainStationViewHolder> = TrainStationSearchAdapter { onStationSelected(it) }

    protected abstract fun getCurrentLocation(): Pair<Double,Double>

    /**
     * A null query becomes "", so the key is never null. The same text at another location gives a
     * different key.
     */
    final override fun toSearchKey(search: String?) = getCurrentLocation() to (search ?: "")

    /**
     * This throws IllegalArgumentException when the station has no name.
     */
    final override fun getBreadcrumbLabel(station: TrainStation) = requireNotNull(station.name)

    /**
     * The query needs more than two characters: "abc" qualifies, while "ab" or null does not.
     */
    protected val hasMinimumSearchLength: Boolean
        get() = (searchQuery?.count() ?: 0) > 2

    final override fun findMatchingStation(search: String): TrainStation?
    {
        // Matching is exact but ignores case. It returns null when no item matches or when several
        // do, and items without a name never match.
        return items.singleOrNull { it.name?.equals(search, ignoreCase = true) ?: false }
    }

    final override fun getSearchHint(): String? {
        return if (hasMinimumSearchLength) getString(StringResources.searchHint) else null

    }

    final override fun getSearchTitle(): String? {
        return if (hasMinimumSearchLength) getString(StringResources.searchTitle) else null
    }

}
