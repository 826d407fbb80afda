/*
 * Bottom sheet for one hotel with two actions. The primary one opens the edit screen and the
 * secondary one deletes the hotel. Each getter builds a new lambda on every read. Each action logs
 * its tracking event first and then acts on the hotel and tracking values from the navigation
 * arguments.
 */
package com.galtaren.android.device.thv3.travel.presentation.hotel.fragment

import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import navigation.navigateSafe
import app.watch.tracking.WatchTracker

@AndroidEntryPoint
class HotelBottomSheetFragment : HiltHotelBottomSheetFragment() {
    override val secondaryAction: () -> Unit
        get() = {
            with(bottomSheetArgs) {
                thv3Tracker.trackDeleteTravel(trackingSerialNumber, trackingFirmwareVersion)
                // createDeleteAction can return null, and then only the tracking event happens.
                createDeleteAction(hotel)?.invoke()
            }
        }

    override val primaryAction: () -> Unit
        get() = {
            with(bottomSheetArgs) {
                thv3Tracker.trackEditTravel(trackingSerialNumber, trackingFirmwareVersion)
                // The hotel and both tracking values pass through unchanged to the edit screen.
                findNavController().navigateSafe(
                    HotelEditDirections.actionEdit(
                        hotel,
                        trackingSerialNumber,
                        trackingFirmwareVersion
                    )
                )
            }
        }

    @Inject
    lateinit var thv3Tracker: WatchTracker

    private val bottomSheetArgs by navArgs<BottomSheetArgs>()
}
