package com.galtaren.android.device.thv3.travel.presentation.train.fragment

import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import navigation.navigateSafeWith
import app.watch.tracking.WatchTracker

@AndroidEntryPoint
class TrainBottomSheetFragment : TravelBottomSheetFragment() {
    @Inject
    lateinit var thv3Tracker: WatchTracker

    /**
     * The edit event is tracked before navigating, and the train from the arguments is passed on
     * unchanged.
     */
    override fun getPrimaryAction(): () -> Unit = {
        thv3Tracker.trackEditTravel(
            args.trackingSerialNumber, args.trackingFirmwareVersion
        )
        findNavController().navigateSafeWith(
            TrainBottomSheetFragmentDirections.actionEdit(
                args.train,
                args.trackingSerialNumber,
                args.trackingFirmwareVersion
            )
        )
    }

    /**
     * The delete event is tracked even when getTravelAction returns null and nothing is invoked.
     */
    override fun getSecondaryAction(): () -> Unit = {
        thv3Tracker.trackDeleteTravel(
            args.trackingSerialNumber, args.trackingFirmwareVersion
        )
        getTravelAction(args.train)?.invoke()
    }

    /**
     * Both action lambdas read this only when they are invoked, not when they are created.
     */
    private val args: TrainBottomSheetFragmentArgs by navArgs()
}
