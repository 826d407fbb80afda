/*
 * Shows a Compose screen for the initials setting of the device from navigation arguments and logs
 * a tracking event after the view is created. The screen's only callback is back, which navigates
 * up one destination. The event carries the serial number and firmware version read from the
 * device info, with "N/A" for each value that is missing.
 */
package com.galtaren.android.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.galtaren.data.thv3.model.Thv3InfoField
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.watch.tracking.WatchTracker

@AndroidEntryPoint
class Thv3SettingsInitialsFragment : Thv3SettingsInitialsFragmentBase() {

    @Inject
    lateinit var thv3Tracker: WatchTracker

    private val args by navArgs<Thv3SettingsInitialsFragmentArgs>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext())
        .apply {
            // Disposes the composition with the fragment's view lifecycle, so it is rebuilt
            // whenever the view is recreated.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            setContent {
                Thv3SettingsInitialsScreen(
                    device = args.device,
                    thv3SettingsInitialsScreenActions = object : ResetAction {
                        override fun onBack() {
                            findNavController().navigateUp()
                        }
                    })
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Runs each time the view is created, not once per fragment instance, so the event can be
        // sent more than once.
        super.onViewCreated(view, savedInstanceState)
        val deviceInfo = args.device.infos
        val deviceSerialNumber = deviceInfo?.get(Thv3InfoField.SERIAL_NUMBER) ?: "N/A"
        val firmwareVersion = deviceInfo?.get(Thv3InfoField.FIRMWARE_VERSION) ?: "N/A"
        thv3Tracker.trackSettingsInitials(deviceSerialNumber, firmwareVersion)
    }
}
