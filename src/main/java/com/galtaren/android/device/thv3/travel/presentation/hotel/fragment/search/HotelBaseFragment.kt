/*
 * Base for hotel city pickers: it supplies the choose-city title and shows the empty-list message
 * only while hasValidQuery holds, otherwise a blank one.
 */
package com.galtaren.android.device.thv3.travel.presentation.hotel.fragment.search

import com.galtaren.android.device.thv3.travel.presentation.fragment.CitySearchFragment
import resourceids.StringResources

abstract class HotelBaseFragment : CitySearchFragment() {

    override val title: String? get() = getString(StringResources.title_choose_city)

    final override val emptyMessage: String get() = if (hasValidQuery()) getString(StringResources.subtitle_search_smth) else ""

}
