/*
 * Shared base for station search lists. The search key pairs currentLocation with the typed text,
 * and results come from TrainStationSearchViewModel. A tapped row and a typed exact-name match
 * both end in the subclass's onStationSelected. Subclasses supply the location and the selection
 * handling, and may supply the prefilled name and hint.
 */
package com.galtaren.android.device.thv3.travel.presentation.train.fragment.search

import androidx.fragment.app.viewModels
import com.galtaren.android.device.thv3.travel.presentation.fragment.BaseListFragment
import com.galtaren.android.device.thv3.travel.presentation.train.viewmodel.TrainStationSearchViewModel
import com.galtaren.data.thv3.travel.model.TrainStation
import androidx.paging.PagingDataAdapter as ItemAdapter
import resourceids.StringResources
import app.trainstations.TrainStationAdapter as TrainStationSearchAdapter
import ui.travel.search.TrainStationSearchAdapter as TrainStationViewHolder

/**
 * Base class for searching in train [TrainStation]s around the location given by [getCurrentLocation].
 */
abstract class TrainStationSearchFragment: BaseListFragment<Pair<Pair<Double, Double>, String>, TrainStation, TrainStationViewHolder>() {

    final override val viewModel: TrainStationSearchViewModel by viewModels()

    /**
     * Row taps go to the same extension as onItemSelected, so both paths behave alike.
     */
    final override val adapter: ItemAdapter<TrainStation, TrainStationViewHolder> = TrainStationSearchAdapter { it.onStationSelected() }

    protected abstract val currentLocation: Pair<Double, Double>

    /** The station picked in the list, or matched by the typed text. */
    protected abstract fun TrainStation.onStationSelected()

    final override fun onItemSelected(item: TrainStation) = item.onStationSelected()

    /** The name shown in the search bar when the screen opens. */
    protected open val selectedName: String? get() = null

    override val initialText: String get() = selectedName.orEmpty()

    override val hintText: String get() = ""

    /**
     * Null text becomes an empty query, so every key still carries the location.
     */
    final override fun String?.asSearchKey() = currentLocation to (this ?: "")

    /**
     * Throws IllegalArgumentException for a station without a name.
     */
    final override fun breadcrumbLabel(station: TrainStation) = requireNotNull(station.name)

    /**
     * True from three characters on: "Ber" counts 3 > 2, "Be" counts 2 and does not; null text
     * counts as 0.
     */
    protected val hasMinimumSearchLength: Boolean
        get() = (currentSearchText()?.count() ?: 0) > 2

    /**
     * Case-insensitive exact name match among the loaded items. Returns null when none or several
     * match, and unnamed stations never match.
     */
    final override fun toSearchItem(search: String): TrainStation?
    {
        return currentItems().singleOrNull { it.name?.equals(search, ignoreCase = true) ?: false }
    }

    /**
     * Blank until the minimum length is reached, so no hint or action shows for very short
     * queries.
     */
    final override val emptyMessage: String get() {
        return if (hasMinimumSearchLength) getString(StringResources.searchHint) else ""

    }

    final override val emptyActionLabel: String get() {
        return if (hasMinimumSearchLength) getString(StringResources.searchTitle) else ""
    }

}
