package com.galtaren.android.device.thv3.travel.presentation.fragment

import androidx.fragment.app.viewModels
import travel.cities.CityListAdapter
import com.galtaren.android.device.thv3.travel.presentation.viewmodel.CitySearchViewModel
import com.galtaren.data.thv3.travel.model.City
import app.search.CityViewHolder
import w4.p0_2

abstract class CitySearchFragment : BaseListFragment<String?, City, CityViewHolder>() {

    private val viewModel: CitySearchViewModel by viewModels()

    /**
     * Created once per fragment instance; a tap calls onCitySelected with that row's city.
     */
    private val adapter: p0_2<City, CityViewHolder> = CityListAdapter { city ->
        onCitySelected(city)
    }

    /**
     * True only for a query of three or more characters; a null query gives false.
     */
    protected fun hasValidQuery() =
        currentQuery?.let { it.length > 2 } == true

    /**
     * A null query becomes the empty key.
     */
    final override val String?.asSearchKey: String
        get() = this ?: ""

    final override val City.breadcrumbLabel: String
        get() = name

    // Only a single matching city is returned; none or several give null.
    final override fun findMatchingCity(search: String): City? =
        currentItems.singleOrNull { city ->
            listOf(city.name).any { it.contains(search, ignoreCase = true) }
        }

    final override fun searchViewModel() = viewModel

    final override fun itemAdapter(): p0_2<City, CityViewHolder> = adapter

    companion object {
        const val MAX_LOADED_PAGES = 8
    }
}
