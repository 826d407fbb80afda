package com.galtaren.android.device.thv3.travel.presentation.hotel.fragment.search

import com.galtaren.android.device.thv3.travel.presentation.fragment.TravelBaseFragment
import resourceids.StringResources

abstract class HotelBaseFragment : TravelBaseFragment() {

    /**
     * These are final, so hotel screens built on this class all share one title.
     */
    final override fun getTitle(): String = getString(StringResources.title_choose_city)

    /**
     * The subtitle appears only while search text exists.
     */
    final override fun getSubtitle(): String? = if (hasSearchText()) getString(StringResources.subtitle_search_smth) else null

}
