/*
 * Supplies the inflate step for the travel scan view binding as a function object, so
 * FlightScanFragment can hand it to its base class constructor as a lambda-typed argument.
 */
package com.galtaren.android.device.thv3.travel.presentation.flight.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import com.galtaren.android.device.thv3.travel.presentation.databinding.FragmentTravelScanBinding

internal object FlightScanBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentTravelScanBinding {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): FragmentTravelScanBinding {
        return FragmentTravelScanBinding.inflate(inflater, parent, attachToParent)
    }
}
