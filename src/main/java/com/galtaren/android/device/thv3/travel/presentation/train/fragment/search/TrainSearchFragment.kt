package com.galtaren.android.device.thv3.travel.presentation.train.fragment.search

import com.galtaren.android.device.thv3.travel.presentation.fragment.BaseSearchFragment
import resourceids.StringResources

abstract class TrainSearchFragment : BaseSearchFragment() {

    /**
     * The hint and title stay null until isSearchLongEnough holds, and subclasses cannot override
     * this.
     */
    final override fun getSearchHint(): String? {
        return if (isSearchLongEnough) getString(StringResources.searchHint) else null
    }

    final override fun getSearchTitle(): String? {
        return if (isSearchLongEnough) getString(StringResources.searchTitle) else null
    }

}
