package com.galtaren.android.device.thv3.travel.presentation.hotel.fragment.search

import adapters.ItemAdapter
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

    /**
     * Clicking a row runs onHotelPicked on that row's hotel.
     */
    final override val adapter: ItemAdapter<Hotel, HotelViewHolder> = HotelAdapter { it.onHotelPicked() }

    /**
     * Null text becomes "", so every key still carries the city.
     */
    final override fun String?.asSearchKey(): Pair<City, String> =
        city to (this ?: "")

    /**
     * A hotel with no name throws IllegalArgumentException when labelled.
     */
    final override fun Hotel.breadcrumbLabel(): String = requireNotNull(hotelName)

    protected abstract val city: City

    /**
     * This needs at least three characters: "ab" gives false and "abc" gives true.
     */
    protected val isSearchLongEnough: Boolean get() = (currentSearchText?.length ?: 0) > 2

    final override fun getTitle(): String = getString(StringResources.title_choose_hotel)

    final override fun getSubtitle(): String? = if (isSearchLongEnough) getString(StringResources.subtitle_search_smth) else null

    final override fun getPlaceholder(): String? = if (isSearchLongEnough) getString(StringResources.placeholder_search) else null

    // The typed text only selects a hotel when exactly one hotel matches it
    final override fun findMatchingHotel(search: String): Hotel? =
        items.singleOrNull { hotel -> listOfNotNull(hotel.hotelName).any { it.contains(search, ignoreCase = true) } }

}
