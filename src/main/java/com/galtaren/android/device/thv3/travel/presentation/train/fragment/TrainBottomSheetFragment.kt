/*
 * Supplies the two bottom-sheet actions for one train trip passed in nav args. The primary action
 * reports an edit and opens the edit screen with that train. The secondary action reports a delete
 * and runs the delete action built for the train.
 */
package com.galtaren.android.device.thv3.travel.presentation.train.fragment

import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import navigation.navigateSafeWith
import app.watch.tracking.WatchTracker

@AndroidEntryPoint
class TrainBottomSheetFragment : Hilt_TrainBottomSheetFragment() {
    @Inject
    lateinit var thv3Tracker: WatchTracker

    /**
     * The getter builds a new lambda on each read, and args are read only when the lambda runs.
     */
    override val primaryAction: () -> Unit get() = {
        thv3Tracker.trackEditTravel(
            args.trackingSerialNumber, args.trackingFirmwareVersion
        )
        findNavController().navigateSafeWith(
            TrainFragmentDirections2.actionEditTrain(
                args.train,
                args.trackingSerialNumber,
                args.trackingFirmwareVersion
            )
        )
    }

    /**
     * Tracking happens first. If createDeleteAction returns null, nothing more runs after it.
     */
    override val secondaryAction: () -> Unit get() = {
        thv3Tracker.trackDeleteTravel(
            args.trackingSerialNumber, args.trackingFirmwareVersion
        )
        createDeleteAction(args.train)?.invoke()
    }

    private val args: TrainBottomSheetFragmentArgs by navArgs()
}
