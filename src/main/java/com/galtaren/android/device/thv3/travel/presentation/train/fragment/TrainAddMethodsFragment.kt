/*
 * Lists the ways to add a train trip and routes each choice to its screen. For each AddMethodType,
 * ui() returns a title, a description and a click handler, and SCAN gets null. Every handler first
 * reports the choice to the tracker, then navigates with the tracking serial number and firmware
 * version taken from nav args. Opening the view also reports an add-train event.
 */
package com.galtaren.android.device.thv3.travel.presentation.train.fragment

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.galtaren.android.device.thv3.travel.presentation.fragment.AddMethodFragment
import com.galtaren.android.device.thv3.travel.presentation.fragment.AddMethodFragment.AddMethodType
import com.galtaren.android.device.thv3.travel.presentation.fragment.AddMethodFragment.AddMethodUi
import com.galtaren.data.thv3.travel.model.ETravelType
import com.galtaren.data.thv3.travel.model.Train
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import navigation.navigateSafeWith
import resourceids.StringResources
import app.watch.tracking.WatchTracker

@AndroidEntryPoint
class TrainAddMethodsFragment : Hilt_TrainAddMethodsFragment() {

    /**
     * Hilt injects this before the view exists, so onViewCreated and the click handlers can use it
     * without a null check.
     */
    @Inject
    lateinit var thv3Tracker: WatchTracker

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This fires on each view creation, so it is reported again if the view is recreated.
        thv3Tracker.trackAddTrain(args.trackingSerialNumber, args.trackingFirmwareVersion)
    }

    /**
     * The email and search texts come from string resources, and manual entry uses manualTitle and
     * manualDescription. Each lambda receives the clicked view as it and passes it with the method
     * type.
     */
    override fun AddMethodType.ui(): AddMethodUi? {
        return when (this) {
            AddMethodType.SCAN -> null
            AddMethodType.EMAIL -> AddMethodUi(
                getString(StringResources.thv3_flight_email_title_text),
                getString(StringResources.thv3_flight_email_description_text)
            ) { onImportEmailClick(this, it) }

            AddMethodType.SEARCH -> AddMethodUi(
                getString(StringResources.thv3_flight_search_title_text),
                getString(StringResources.thv3_flight_search_description_text)
            ) { onSearchClick(this, it) }

            AddMethodType.MANUAL -> AddMethodUi(
                manualTitle,
                manualDescription
            ) { onManualEntryClick(this, it) }
        }
    }

    /**
     * navArgs() reads the fragment arguments lazily on first access, so the declaration order does
     * not matter.
     */
    private val args: TrainAddMethodsFragmentArgs by navArgs()

    private fun onImportEmailClick(addMethod: AddMethodType, view: View) {
        trackMethodSelected(addMethod)
        findNavController().navigateSafeWith(
            TrainFragmentDirections.actionMail(
                ETravelType.TRAIN,
                args.trackingSerialNumber,
                args.trackingFirmwareVersion
            )
        )
    }

    private fun onManualEntryClick(addMethod: AddMethodType, view: View) {
        trackMethodSelected(addMethod)
        // Manual editing starts from a newly constructed Train() rather than an existing trip.
        findNavController().navigateSafeWith(
            TrainFragmentDirections.actionEditManually(
                Train(),
                args.trackingSerialNumber,
                args.trackingFirmwareVersion
            )
        )
    }

    private fun onSearchClick(addMethod: AddMethodType, view: View) {
        trackMethodSelected(addMethod)
        // The search screen is opened with null and 0L for its six leading arguments, and only the
        // tracking values are set.
        findNavController().navigateSafeWith(
            TrainFragmentDirections.actionSearch(
                null,
                null,
                0L,
                null,
                null,
                0L,
                args.trackingSerialNumber,
                args.trackingFirmwareVersion
            )
        )
    }

    private fun trackMethodSelected(addMethod: AddMethodType) {
        // The when must cover every constant, so adding an AddMethodType will not compile until a
        // label is added here. SCAN has a label even though ui() gives it no entry.
        val type = when (addMethod) {
            AddMethodType.SCAN -> "scan"
            AddMethodType.EMAIL -> "import from email"
            AddMethodType.SEARCH -> "search"
            AddMethodType.MANUAL -> "manual entry"
        }
        thv3Tracker.trackCategoryClick(
            type,
            args.trackingSerialNumber,
            args.trackingFirmwareVersion
        )
    }
}
