/*
 * Shows the empty-state message and action label only once hasValidQuery() holds, and returns
 * empty strings before that. Both are final so subclasses cannot change this rule.
 */
package com.galtaren.android.device.thv3.travel.presentation.train.fragment.search

import com.galtaren.android.device.thv3.travel.presentation.fragment.CitySearchFragment
import resourceids.StringResources

abstract class TrainSearchFragment : CitySearchFragment() {

    final override val emptyMessage: String get() {
        return if (hasValidQuery()) getString(StringResources.searchHint) else ""
    }

    final override val emptyActionLabel: String get() {
        return if (hasValidQuery()) getString(StringResources.searchTitle) else ""
    }

}
