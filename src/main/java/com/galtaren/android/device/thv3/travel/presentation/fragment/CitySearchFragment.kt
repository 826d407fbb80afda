package com.galtaren.android.device.thv3.travel.presentation.fragment

import androidx.fragment.app.viewModels
import travel.cities.CityListAdapter
import com.galtaren.android.device.thv3.travel.presentation.viewmodel.CitySearchViewModel
import com.galtaren.data.thv3.travel.model.City
import app.search.CityViewHolder
import androidx.paging.PagingDataAdapter
import resourceids.StringResources

abstract class CitySearchFragment : BaseListFragment<String, City, CityViewHolder>() {

    final override val viewModel: CitySearchViewModel by viewModels()

    /**
     * Created once per fragment instance; a tap calls onCitySelected with that row's city.
     */
    final override val adapter: PagingDataAdapter<City, CityViewHolder> = CityListAdapter { city ->
        onItemSelected(city)
    }

    /**
     * True only for a query of three or more characters; a null query gives false.
     */
    protected fun hasValidQuery() =
        currentSearchText()?.let { it.length > 2 } == true

    /**
     * A null query becomes the empty key.
     */
    final override fun String?.asSearchKey(): String =
        this ?: ""

    final override fun breadcrumbLabel(item: City): String =
        item.name

    // Only a single matching city is returned; none or several give null.
    final override fun toSearchItem(search: String): City? =
        currentItems().singleOrNull { city ->
            listOf(city.name).any { it.contains(search, ignoreCase = true) }
        }

    /** The city picked in the list, or matched by the typed text. */
    protected abstract fun City.onCitySelected()

    final override fun onItemSelected(item: City) = item.onCitySelected()

    /** The name shown in the search bar when the screen opens. */
    protected open val selectedName: String? get() = null

    override val initialText: String get() = selectedName.orEmpty()

    override val hintText: String get() = ""

    override val emptyMessage: String get() = getString(StringResources.searchEmpty)

    override val emptyActionLabel: String get() = getString(StringResources.searchEditManually)

    companion object {
        const val MAX_LOADED_PAGES = 8
    }
}
