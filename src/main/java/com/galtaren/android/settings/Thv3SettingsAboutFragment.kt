/*
 * Shows the about screen as Compose content inside a fragment, and sends one tracking event with
 * the device's serial number and firmware version when the fragment's view is created. The screen
 * and the tracking call read the same navigation args, whose device carries the info map used for
 * both values.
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
class Thv3SettingsAboutFragment : Hilt_Thv3SettingsAboutFragment() {

    @Inject
    lateinit var thv3Tracker: WatchTracker

    /**
     * Read lazily from the fragment arguments, so the same args serve both onCreateView and
     * onViewCreated.
     */
    private val args: Thv3SettingsAboutFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Ties the composition to the fragment's view lifecycle, not the fragment's own, so it
            // is disposed when the view is destroyed even while the fragment stays on the back
            // stack.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            setContent {
                Thv3SettingsAboutScreen(
                    args = args,
                    onBackPressed = {
                        findNavController().navigateUp()
                    }
                )
            }
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(
            view,
            savedInstanceState
        )

        // If the device has no info map, or the map has no entry for a field, the literal "N/A" is
        // tracked for that field.
        val serialNumber = args.device.infos?.get(Thv3InfoField.SERIAL_NUMBER) ?: "N/A"
        val firmwareVersion = args.device.infos?.get(Thv3InfoField.FIRMWARE_VERSION) ?: "N/A"

        // Runs each time the view is created, so a view recreated after returning from the back
        // stack tracks again.
        thv3Tracker.trackAbout(serialNumber = serialNumber, firmwareVersion = firmwareVersion)
    }
}
