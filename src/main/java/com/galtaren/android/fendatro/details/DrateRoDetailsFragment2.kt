package com.galtaren.android.fendatro.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.ui2.navigateSafeWith
import app.watch.tracking.SpeakerPairingTracker
import com.galtaren.android.myhome.MyHomeActivity
import com.galtaren.android.user.UserProfileActivity
import com.galtaren.data.fendatro.model.DrateRoDevice
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import fendatro.details.DrateRoDetailsFragmentBase
import fendatro.details.DrateRoDetailsFragment2Args
import fendatro.details.SpeakerDetailsCallbacks

/**
 * Details fragment for Horizon Speaker hosting the Compose UI.
 */
@AndroidEntryPoint
class DrateRoDetailsFragment2 : DrateRoDetailsFragmentBase() {

    @Inject
    lateinit var drateRoTracker: SpeakerPairingTracker

    private val args: DrateRoDetailsFragment2Args by navArgs()
    /**
     * Scoped to the activity, so it outlives this fragment's view and is shared with other
     * fragments of the same activity.
     */
    private val viewModel: DrateRoDetailsViewModel2 by activityViewModels()

    /**
     * Forwards the details screen callbacks to navigation, tracking and the view model.
     * @property fragment The fragment hosting the details screen.
     */
    class DetailsActionListener(private val fragment: DrateRoDetailsFragment2) : SpeakerDetailsCallbacks {

        override fun onMyHomeClicked() {
            fragment.startActivity(MyHomeActivity.createIntent(fragment.requireContext()))
        }

        // Profile opens UserProfileActivity as a new screen. Nothing here pops the back stack or
        // finishes the activity.
        override fun onProfileClicked() {
            fragment.startActivity(
                UserProfileActivity.createIntent(fragment.requireContext()),
            )
        }
        override fun onSettingsClicked() {
            // Reads the device from the shared view model at tap time, so it reflects the latest
            // state rather than the navigation argument.
            val device = fragment.speakerDevice
            val directions = DrateRoDetailsDirections.actionToSettings(device)
            fragment.findNavController().navigateSafeWith(directions)
        }

        override fun onHelpClicked() {
            val device = fragment.speakerDevice
            val directions = DrateRoDetailsDirections.actionToHelp(device)
            fragment.findNavController().navigateSafeWith(directions)
        }

        override fun onWifiClicked(device: DrateRoDevice) {
            val directions = DrateRoDetailsDirections.actionToWifiNetworks(device)
            fragment.findNavController().navigateSafeWith(directions)
        }

        override fun onLedAnimationSelected(ledAnimation: Int) {
            // The tracker gets a 1-based value, e.g. LED animation 0 is tracked as 1. A missing serial or
            // firmware version is sent as "N/A".
            fragment.drateRoTracker.trackEqualiserSelection(ledAnimation + 1, fragment.speakerDevice.serialNumber ?: "N/A", fragment.speakerDevice.firmwareVersion ?: "N/A")
            fragment.viewModel.setLedAnimation(ledAnimation)
        }

        override fun onGradientSelected(gradientId: Int) {
            // Same 1-based offset as onLedAnimationSelected, but only the serial number falls back to
            // "N/A".
            fragment.drateRoTracker.trackPresetSelection(gradientId + 1, fragment.speakerDevice.serialNumber ?: "N/A", fragment.speakerDevice.firmwareVersion)
            fragment.viewModel.setGradientColor(gradientId)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        // The composition is disposed when the fragment's view is destroyed, e.g. on the back
        // stack, not merely when it is detached.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            DrateRoDetailsScreen(viewModel = viewModel, callbacks = DetailsActionListener(this@DrateRoDetailsFragment2))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Logs the device from the navigation arguments, i.e. the one passed at launch.
        drateRoTracker.trackDrateRoHome(args.speakerDevice.requireSerialNumber(), args.speakerDevice.firmwareVersion)
    }

    val speakerDevice: DrateRoDevice
        get() = viewModel.speakerState.speakerDeviceFlow.value!!
}
