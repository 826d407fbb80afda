/*
 * Shared base for searching hotels in one city. The list view model is keyed by the pair of the
 * city and the typed text. HotelAdapter sends row taps to onHotelPicked, which is the same hook
 * onItemSelected uses, so a tap and a selection end in one handler. The empty-state message and
 * action label stay blank until more than two characters are typed. Subclasses supply the city and
 * the pick handler.
 */
package com.galtaren.android.device.thv3.travel.presentation.hotel.fragment.search

import androidx.paging.PagingDataAdapter as ItemAdapter
import androidx.fragment.app.viewModels
import com.galtaren.android.device.thv3.travel.presentation.fragment.BaseListFragment
import com.galtaren.android.device.thv3.travel.presentation.hotel.viewmodel.HotelSearchViewModel
import com.galtaren.data.thv3.travel.model.City
import com.galtaren.data.thv3.travel.model.Hotel
import hotels.search.HotelAdapter
import hotels.search.HotelViewHolder
import resourceids.StringResources

abstract class HotelSearchBaseFragment : BaseListFragment<Pair<City, String>, Hotel, HotelViewHolder>() {

    final override val viewModel: HotelSearchViewModel by viewModels()

    final override val adapter: ItemAdapter<Hotel, HotelViewHolder> = HotelAdapter { it.onHotelPicked() }

    /**
     * A null search text becomes an empty string, so a city with no typed text still gives a key
     * pairing that city with "".
     */
    final override fun String?.asSearchKey(): Pair<City, String> =
        city to (this ?: "")

    /**
     * Throws if the hotel has no name.
     */
    final override fun breadcrumbLabel(item: Hotel): String = requireNotNull(item.hotelName)

    protected abstract val city: City

    /** The hotel picked in the list, or matched by the typed text. */
    protected abstract fun Hotel.onHotelPicked()

    final override fun onItemSelected(item: Hotel) = item.onHotelPicked()

    override val initialText: String get() = ""

    override val hintText: String get() = ""

    /**
     * For example, "abc" (length 3) passes, "ab" does not, and null text counts as length 0.
     */
    protected val isSearchLongEnough: Boolean get() = (currentSearchText()?.length ?: 0) > 2

    override val title: String? get() = getString(StringResources.title_choose_hotel)

    final override val emptyMessage: String get() = if (isSearchLongEnough) getString(StringResources.subtitle_search_smth) else ""

    final override val emptyActionLabel: String get() = if (isSearchLongEnough) getString(StringResources.placeholder_search) else ""

    // The typed text only selects a hotel when exactly one hotel matches it
    final override fun toSearchItem(search: String): Hotel? =
        currentItems().singleOrNull { hotel -> listOfNotNull(hotel.hotelName).any { it.contains(search, ignoreCase = true) } }

}
