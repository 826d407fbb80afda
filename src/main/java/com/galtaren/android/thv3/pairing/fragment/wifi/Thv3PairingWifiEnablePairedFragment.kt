/*
 * Shows the Wi-Fi pairing paired screen as Compose content and, once the user view model reports
 * that the watch was sent, opens the details activity in a fresh task and ends pairing. When the
 * view is created, it records a Wi-Fi success event with the current device's serial number and
 * firmware version, then observes the user pairing step. On success, the saved last-device state
 * is cleared, the details activity is started and the host activity is finished. Both view models
 * are activity-scoped, so this screen shares their state with the other pairing fragments.
 */
package com.galtaren.android.thv3.pairing.fragment.wifi

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import logging.AppLogger
import app.pairing.wifi.PairedScreen
import app.pairing.wifi.PairingActions
import app.pairing.wifi.Thv3PairingWifiEnablePairedFragmentArgs
import app.pairing.wifi.Thv3PairingWifiEnablePairedFragmentBase
import app.pairing.wifi.ActionToGradientTheme
import app.ui2.navigateSafeWith
import app.watch.tracking.WatchTracker as Thv3Tracker
import com.galtaren.android.thv3.details.Thv3DetailsActivity
import com.galtaren.android.thv3.pairing.viewmodel.Thv3PairingSharedViewModel
import com.galtaren.android.thv3.pairing.viewmodel.Thv3PairingUserViewModel
import com.galtaren.data.thv3.model.Thv3InfoField
import com.galtaren.data.thv3.model.Thv3UserPairingStep
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class Thv3PairingWifiEnablePairedFragment : Thv3PairingWifiEnablePairedFragmentBase() {

    @Inject
    lateinit var thv3Tracker: Thv3Tracker

    /**
     * Navigation arguments supply the Wi-Fi name that the paired screen displays.
     */
    private val args by navArgs<Thv3PairingWifiEnablePairedFragmentArgs>()

    /**
     * Activity scope gives this fragment the same instance as the other pairing screens, so the
     * current device chosen earlier is available here.
     */
    private val sharedViewModel: Thv3PairingSharedViewModel by activityViewModels()
    private val userViewModel: Thv3PairingUserViewModel by activityViewModels()

    /**
     * The current device is read before the stored state is cleared, and the state is cleared
     * before the details activity starts, so pairing is not resumed later.
     */
    private fun notifyPairingSuccess() {
        val currentDevice = sharedViewModel.requireCurrentDevice()
        AppLogger.log(TAG, "onThv3PairingSuccess $currentDevice, starting Thv3DetailsActivity")

        // Remove last device & state stored.
        sharedViewModel.saveLastDeviceWithState(pairingState = null)

        // Start Thv3 Details activity and clear previous activities (Pairing).
        val thv3DetailsIntent = Thv3DetailsActivity.createIntent(
                context = requireContext(),
                device = currentDevice,
        ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)

        // Together, NEW_TASK and CLEAR_TASK drop the pairing activities from the back stack, so
        // pressing back on the details screen cannot return here.
        startActivity(thv3DetailsIntent)

        // Finish this activity
        requireActivity().finish()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        // The view's own lifecycle owner decides when the composition is disposed.
        return ComposeView(requireContext()).apply {
            // Dispose of the composition when the view tree lifecycle is destroyed
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                PairedScreen(
                        viewModel = userViewModel,
                        sharedWifiSsid = args.wifiName,
                        actions = object : PairingActions {
                            override fun onPrimaryAction() {
                                // The primary action sends a back event to the activity's
                                // dispatcher, so any registered back callback handles it.
                                requireActivity().onBackPressedDispatcher.onBackPressed()
                            }

                            override fun onSecondaryAction() {
                                findNavController().navigateSafeWith(ActionToGradientTheme.toGradientThemeAction())
                            }
                        }
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This runs each time the fragment's view is created, so the tracking call and the
        // observer follow the view lifecycle.
        super.onViewCreated(view, savedInstanceState)

        // WiFi Pairing End
        thv3Tracker.trackWifiSuccess(
            serialNumber = sharedViewModel.requireCurrentDevice().infos?.get(Thv3InfoField.SERIAL_NUMBER) ?: "N/A",
            firmwareVersion = sharedViewModel.requireCurrentDevice().infos?.get(Thv3InfoField.FIRMWARE_VERSION) ?: "N/A"
        )

        // Go to Thv3DetailsActivity once the watch was sent successfully
        userViewModel.userPairingStep.observe(viewLifecycleOwner) { userPairingStep ->
            if (userPairingStep == Thv3UserPairingStep.SendWatchSuccess) {
                // Steps other than SendWatchSuccess are ignored here.
                notifyPairingSuccess()
            }
        }
    }

    companion object {
        /**
         * Log tag used by notifyPairingSuccess.
         */
        private const val TAG = "Thv3PairingWifiEnablePairedFragment"
    }
}
