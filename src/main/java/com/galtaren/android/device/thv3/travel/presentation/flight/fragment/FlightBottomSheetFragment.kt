/*
 * Supplies the two actions of a flight's bottom sheet. The primary action tracks an edit and opens
 * the edit screen with the flight and tracking values. The secondary action tracks a delete and
 * runs the delete action from createDeleteAction when one is returned.
 */
package com.galtaren.android.device.thv3.travel.presentation.flight.fragment

import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.ui2.navigateSafeWith
import app.watch.tracking.WatchTracker
import javax.inject.Inject

class FlightBottomSheetFragment : BaseBottomSheetFragment() {
    private val args: FlightBottomSheetFragmentArgs by navArgs()
    @Inject lateinit var thv3Tracker: WatchTracker
    override val primaryAction: (() -> Unit) get() = {
        thv3Tracker.trackEditTravel(args.trackingSerialNumber, args.trackingFirmwareVersion)
        findNavController().navigateSafeWith(FlightEditDirections.actionEdit(args.flight, args.trackingSerialNumber, args.trackingFirmwareVersion))
    }

    /**
     * The delete is tracked even when createDeleteAction returns null and nothing runs.
     */
    override val secondaryAction: (() -> Unit) get() = {
        thv3Tracker.trackDeleteTravel(args.trackingSerialNumber, args.trackingFirmwareVersion)
        createDeleteAction(args.flight)?.invoke()
    }
}
