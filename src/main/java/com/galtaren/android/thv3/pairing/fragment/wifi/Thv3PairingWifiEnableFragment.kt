/*
 * Shows the Wi-Fi step of watch pairing as a Compose screen and turns its user actions into
 * navigation and tracking calls. The Wi-Fi name comes from the navigation arguments. Device
 * details come from an activity-scoped shared view model, which must already hold a current
 * device. Each tracker call sends that device's serial number and firmware version. When the view
 * is created, the fragment logs an event and saves the device with the Wi-Fi step state.
 */
package com.galtaren.android.thv3.pairing.fragment.wifi

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.pairing.wifi.PairedScreenActions
import app.pairing.wifi.Thv3PairingWifiEnableFragmentArgs
import app.pairing.wifi.Thv3PairingWifiEnableFragmentBase
import app.pairing.wifi.Thv3PairingWifiEnableScreen
import app.ui2.navigateSafeWith
import app.watch.tracking.WatchTracker
import com.galtaren.android.thv3.pairing.viewmodel.Thv3PairingSharedViewModel
import com.galtaren.android.thv3.pairing.viewmodel.Thv3PairingUserViewModel
import com.galtaren.data.thv3.model.Thv3InfoField
import com.galtaren.data.thv3.model.Thv3PairingState
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class Thv3PairingWifiEnableFragment : Thv3PairingWifiEnableFragmentBase() {

    /**
     * Hilt fills this before the view exists, so the view callbacks and click handlers can use it.
     */
    @Inject
    lateinit var thv3Tracker: WatchTracker

    private val navArgs: Thv3PairingWifiEnableFragmentArgs by navArgs()
    /**
     * Activity scoping lets this fragment see the device chosen in earlier pairing screens.
     */
    private val sharedViewModel: Thv3PairingSharedViewModel by activityViewModels()
    private val userViewModel: Thv3PairingUserViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ComposeView(requireContext()).apply {
        // Ties the composition to the fragment's view lifecycle, so it is disposed when the view
        // is destroyed and rebuilt when the view is recreated.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            Thv3PairingWifiEnableScreen(
                wifiNameFromShared = navArgs.wifiNameFromShared,
                actions = object : PairedScreenActions {
                    override fun onBackPressed() {
                        findNavController().navigateUp()
                    }

                    override fun onWifiSsidSelected(wifiName: String) {
                        val action = WifiFragmentDirections.actionToWifiEnablePaired(wifiName)
                        findNavController().navigateSafeWith(action)
                    }

                    override fun onContinueButtonClicked() {
                        // Each field falls back to "N/A" when infos is null or lacks that key.
                        thv3Tracker.trackConnectWifiIntention(
                            serialNumber = sharedViewModel.requireCurrentDevice().infos?.get(Thv3InfoField.SERIAL_NUMBER) ?: "N/A",
                            firmwareVersion = sharedViewModel.requireCurrentDevice().infos?.get(Thv3InfoField.FIRMWARE_VERSION) ?: "N/A"
                        )
                        // The whole current device is passed as the argument to the list
                        // destination.
                        val action = WifiFragmentDirections.actionToWifiEnableList(
                            sharedViewModel.requireCurrentDevice()
                        )
                        findNavController().navigateSafeWith(action)
                    }

                    override fun onRetry() {
                        // Only tracking happens here, using the same fallback values.
                        thv3Tracker.trackSkipPairing(
                            serialNumber = sharedViewModel.requireCurrentDevice().infos?.get(Thv3InfoField.SERIAL_NUMBER) ?: "N/A",
                            firmwareVersion = sharedViewModel.requireCurrentDevice().infos?.get(Thv3InfoField.FIRMWARE_VERSION) ?: "N/A"
                        )
                    }

                    override fun onDismiss() {
                        // Leaves the Wi-Fi setup and goes straight to the gradient theme
                        // destination.
                        val action = WifiFragmentDirections.actionSkipToGradientTheme()
                        findNavController().navigateSafeWith(action)
                    }
                }
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, including when returning from the back stack, so the event
        // can be logged more than once.
        thv3Tracker.trackAutomaticUpdates(
            serialNumber = sharedViewModel.requireCurrentDevice().infos?.get(Thv3InfoField.SERIAL_NUMBER) ?: "N/A",
            firmwareVersion = sharedViewModel.requireCurrentDevice().infos?.get(Thv3InfoField.FIRMWARE_VERSION) ?: "N/A"
        )
        // Saves the current device as being at the Wi-Fi step each time this view is shown.
        sharedViewModel.saveLastDeviceWithState(
            Thv3PairingState.STEP3_WIFI
        )
    }

}
