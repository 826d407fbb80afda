/*
 * Hosts the Compose pairing scan screen in a fragment and turns its scan results into navigation.
 * No devices or a help tap lead to the no-result list, and several devices lead to the found list.
 * A single device of a known kind starts that kind's pairing flow. Scan state lives in a view
 * model shared with the hosting activity. Scanning stops on every pause and restarts on resume
 * only when a scan was requested.
 */
package com.galtaren.android.pairing.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import app.pairing.compose.HiltPairingScanFragment
import app.pairing.compose.DeviceSelectionListener
import app.pairing.compose.PairingNavigation
import app.pairing.compose.PairingScanScreen
import app.extensions.configure
import navigation.navigateSafeWith
import com.galtaren.android.dradefen.pairing.DradeFenPairingActivity
import com.galtaren.android.pairing.DeviceScanActivityHelper
import com.galtaren.android.pairing.viewmodel.DeviceScanSharedViewModel
import com.galtaren.android.fendatro.pairing.fragment.P15DrateRoPairingActivity
import com.galtaren.data.dradefen.model.DradeFenDevice
import com.galtaren.data.fendatro.model.DrateRoDevice
import com.galtaren.data.thv3.model.Thv3Device
import com.galtaren.epv3Data.model.Epv3Device
import com.galtaren.torrorix.pairing.Epv3PairingActivity
import javax.inject.Inject
import logging.AppLogger

class PairingScanFragment : HiltPairingScanFragment() {

    /**
     * Set by injection; because it is lateinit, reading it before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var deviceScanActivityHelper: DeviceScanActivityHelper

    /**
     * Scoped to the activity, so this instance and its scan state outlive this fragment's view and
     * are shared with other fragments of the same activity.
     */
    private val viewModel: DeviceScanSharedViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is built in code rather than inflated, so inflater and container go unused.
        return ComposeView(requireContext()).apply {
            // Dispose of the Composition when the view's LifecycleOwner
            // is destroyed
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                PairingScanScreen(
                    pairingScanScreenActions = object : DeviceSelectionListener {
                        override fun onNoDevicesFound() {
                            AppLogger.log("onNoDevicesFound")
                            // Each navigation goes through navigateSafeWith with the fragment's
                            // own controller and a generated direction.
                            navigateSafeWith(
                                navController = findNavController(),
                                navDirections = PairingNavigation.actionToNoResultList()
                            )
                        }

                        override fun onNeedHelpButtonClicked() {
                            AppLogger.log("onNeedHelpButtonClicked")
                            // This leads to the same destination as onNoDevicesFound, so an empty
                            // scan and a help request share one screen.
                            navigateSafeWith(
                                navController = findNavController(),
                                navDirections = PairingNavigation.actionToNoResultList()
                            )
                        }

                        override fun onSingleThv3DeviceFound(
                            thv3Device: Thv3Device,
                            isLocaleChinese: Boolean
                        ) {
                            AppLogger.log("onSingleThv3DeviceFound: ${"thv3Device" to thv3Device}\n${"isLocaleChinese" to isLocaleChinese}")
                            // A Thv3 device is handed to the injected helper together with the
                            // locale flag, while the other single-device cases start a pairing
                            // activity directly.
                            deviceScanActivityHelper.startPairing(thv3Device, isLocaleChinese)
                        }

                        override fun onSingleEpv3DeviceFound(epv3Device: Epv3Device) {
                            AppLogger.log("onSingleEpv3DeviceFound: ${"epv3Device" to epv3Device}")
                            // requireContext throws IllegalStateException if the fragment is no
                            // longer attached when the callback fires.
                            startActivity(
                                Epv3PairingActivity.createIntent(requireContext(), epv3Device)
                            )
                        }

                        override fun onSingleDrateRoDeviceFound(drateRoDevice: DrateRoDevice) {
                            AppLogger.log("onSingleDrateRoDeviceFound: ${"drateRoDevice" to drateRoDevice}")
                            startActivity(
                                P15DrateRoPairingActivity.createIntent(requireContext(), drateRoDevice)
                            )
                        }

                        override fun onSingleDradeFenDeviceFound(dradeFenDevice: DradeFenDevice) {
                            AppLogger.log("onSingleDradeFenDeviceFound: ${"dradeFenDevice" to dradeFenDevice}")
                            // This device kind builds its intent through newIntent rather than
                            // createIntent.
                            startActivity(
                                DradeFenPairingActivity.newIntent(
                                    requireContext(),
                                    dradeFenDevice
                                )
                            )
                        }

                        override fun onMultipleDevicesFound() {
                            AppLogger.log("onMultipleDevicesFound")
                            // With more than one device the user picks from the found list instead
                            // of pairing starting automatically.
                            navigateSafeWith(
                                navController = findNavController(),
                                navDirections = PairingNavigation.actionToFoundList()
                            )
                        }
                    },
                    model = viewModel,
                    onBackPressed = {
                        requireActivity().finish()
                    }
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The window setup runs on every view creation and is skipped when no activity is
        // attached.
        activity?.window?.let { it.configure() }
    }

    override fun onPause() {
        AppLogger.log("stopScan")
        // Scanning is stopped before super.onPause, so no scan keeps running while the screen is
        // not in the foreground.
        viewModel.stopScan()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // The comparison with true treats a null value like false, so a scan restarts only after
        // one was explicitly requested.
        if (viewModel.scanRequested.value == true) {
            viewModel.runUnifiedScan()
        }
    }
}
