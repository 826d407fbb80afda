/*
 * Hosts a Compose pairing list inside a fragment and turns view-model events into connections,
 * confirmation dialogs and activity launches. The screen gets this fragment's own list view model
 * plus two view models scoped to the host activity, so scan and selection state are shared with
 * other screens of that activity. After the view is created, the fragment sets up back handling
 * and then subscribes to the list view model's LiveData streams. Privacy-policy results are routed
 * by device type, and a connected or chosen device usually starts a device-specific activity and
 * then finishes the host. Scanning is stopped on every pause.
 */
package com.galtaren.android.pairing.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.galtaren.android.dradefen.DradeFenActivity
import com.galtaren.android.pairing.DeviceScanActivityHelper
import com.galtaren.android.pairing.viewmodel.DeviceScanSharedViewModel
import com.galtaren.android.pairing.viewmodel.PairingListViewModel
import com.galtaren.android.fendatro.DrateRoActivity
import com.galtaren.android.fendatro.shared.DrateRoSharedViewModel
import com.galtaren.data.dradefen.model.DradeFenDevice
import com.galtaren.data.fendatro.model.DrateRoDevice
import com.galtaren.epv3Data.model.Epv3Device
import com.galtaren.torrorix.Epv3Activity
import app.destinations.DestinationScreen
import app.ui.dialog.DialogActions
import app.ui.dialog.ErrorListener
import javax.inject.Inject
import logging.AppLogger
import navigation.navigateSafeWith
import app.pairing.compose.HiltPairingListFragment
import app.pairing.compose.NoResultListNavigation
import app.pairing.compose.PairingListScreen
import app.pairing.compose.ScreenActionListener
import app.watch.tracking.SelectionListTracker
import app.watch.tracking.SpeakerPairingTracker

class PairingListFragment : HiltPairingListFragment() {

    @Inject lateinit var deviceScanActivityHelper: DeviceScanActivityHelper
    @Inject lateinit var drateRoTracker: SpeakerPairingTracker
    @Inject lateinit var pairingTracker: SelectionListTracker
    @Inject lateinit var errorRendererComponent: ErrorListener
    @Inject lateinit var dialogComponent: DialogActions
    /**
     * Scoped to this fragment, unlike the next two, which are scoped to the activity and outlive
     * it.
     */
    private val pairingListViewModel by viewModels<PairingListViewModel>()
    private val deviceScanSharedViewModel by activityViewModels<DeviceScanSharedViewModel>()
    private val drateRoSharedViewModel by activityViewModels<DrateRoSharedViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the fragment's view lifecycle is destroyed, so the UI
            // follows the view and not window attachment.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                PairingListScreen(
                    model = pairingListViewModel,
                    deviceScanSharedViewModel = deviceScanSharedViewModel,
                    pairingListScreenActions = object : ScreenActionListener {
                        override fun onPrimaryAction() {
                            // Goes through the dispatcher, so the callback added in onViewCreated
                            // pops or finishes exactly as a system back press would.
                            requireActivity().onBackPressedDispatcher.onBackPressed()
                        }

                        override fun onSecondaryAction() {
                            AppLogger.log("onNeedHelpButtonClicked")
                            val navController = this@PairingListFragment.findNavController()
                            val action = NoResultListNavigation.actionToNoResultList()
                            navController.navigateSafeWith(action)
                        }
                    },
                    pairingTracker = pairingTracker,
                )
            }
        }
    }

    /**
     * Only the BLE address and name reach the view model; the device object itself is not passed.
     */
    private fun connectEpv3Device(device: Epv3Device) {
        pairingListViewModel.connectEarphones(device.bleAddress, device.name)
    }

    private fun launchDrateRoActivity(device: DrateRoDevice) {
        startActivity(
            DrateRoActivity.createIntent(
                requireActivity(),
                device,
                navDestination = DestinationScreen.DESTINATION_BT_SUCCESS,
            )
        )
        // Finishing the host means backing out of the new activity does not return to this list.
        requireActivity().finish()
    }

    override fun onPause() {
        AppLogger.log("stopScan")
        // Stops scanning before the superclass call; nothing here restarts it on resume.
        deviceScanSharedViewModel.stopScan()
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to viewLifecycleOwner, so the callback is removed when the view is destroyed and
        // is not stacked on re-creation.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner
        ) {
            AppLogger.log("onBackPressed")
            // popBackStack returns false when nothing can be popped, for example at the graph's
            // start destination; only then is the activity finished.
            val didPopBackStack = findNavController().popBackStack()
            if (didPopBackStack) return@addCallback
            requireActivity().finish()
        }
        observeViewModels()
    }

    private fun observeViewModels() {
        pairingListViewModel.getPrivacyPolicyDisplayedLiveData().observe(viewLifecycleOwner) {
            val device = pairingListViewModel.getConnectedDrateRo()
            val serialNumber = device?.serialNumber ?: return@observe
            drateRoTracker.trackConnectToBluetoothIntention(
                serialNumber, device.firmwareVersion
            )
        }
        // This stream and the one below lead to the same launch, so either event ends this
        // activity.
        pairingListViewModel.getConnectedSpeakerLiveData().observe(viewLifecycleOwner) { device ->
            launchDrateRoActivity(device)
        }
        pairingListViewModel.getSelectedDrateRoLiveData().observe(viewLifecycleOwner) { device ->
            launchDrateRoActivity(device)
        }
        // Each value destructures into the device and a firmware-upgrade flag; devices of any
        // other type are ignored.
        pairingListViewModel.getPrivacyPolicyResultLiveData().observe(viewLifecycleOwner) { (device, isFWUpgradeRequired) ->
            if (device is DrateRoDevice) {
                if (isFWUpgradeRequired) {
                    // Confirming records the policy for the device model and then connects over
                    // BLE; dismissing disconnects every device, so no half-paired link is left.
                    dialogComponent.displayConfirmationDialog(
                        onConfirm = {
                            pairingListViewModel.updatePrivacyPolicy(device.model)
                            pairingListViewModel.connectSpeakerViaBLE(device)
                        }, onDismiss = {
                            pairingListViewModel.disconnectAllDevices()
                        }
                    )
                } else {
                    pairingListViewModel.connectSpeakerViaBLE(device)
                }
            } else if (device is Epv3Device) {
                // Same confirm-or-dismiss flow as for DrateRo, but the connection goes through
                // connectEpv3Device.
                if (isFWUpgradeRequired) {
                    dialogComponent.displayConfirmationDialog(
                        onConfirm = {
                            pairingListViewModel.updatePrivacyPolicy(device.model)
                            connectEpv3Device(device)
                        }, onDismiss = {
                            pairingListViewModel.disconnectAllDevices()
                        }
                    )
                } else {
                    connectEpv3Device(device)
                }
            } else if (device is DradeFenDevice) {
                // DradeFen devices connect at once and never see the dialog, whatever the flag.
                connectDradeFenDevice(device)
            }
        }
        pairingListViewModel.getEpv3DeviceLiveData().observe(viewLifecycleOwner) { device ->
            startActivity(Epv3Activity.newIntent(requireContext(), device))
            requireActivity().finish()
        }
        drateRoSharedViewModel.getSelectedDevice.observe(viewLifecycleOwner) { device ->
            pairingListViewModel.setConnectedDrateRo(device)
        }
        // Accepting the privacy policy ends the whole activity, not just this screen.
        pairingListViewModel.getPrivacyAcceptedLiveData().observe(viewLifecycleOwner) {
            requireActivity().finish()
        }
        // This device type is handed, together with its upgrade flag, to the helper instead of
        // being connected here.
        pairingListViewModel.getThv3DeviceLiveData().observe(viewLifecycleOwner) { (device, isFWUpgradeRequired) ->
            deviceScanActivityHelper.startPairing(
                device, isFWUpgradeRequired
            )
        }
        // As with the Epv3 stream, starting the device activity is followed by finishing the host.
        pairingListViewModel.getDradeFenLiveData().observe(viewLifecycleOwner) { device ->
            startActivity(DradeFenActivity.newIntent(requireContext(), device))
            requireActivity().finish()
        }
    }

    private fun connectDradeFenDevice(device: DradeFenDevice) {
        pairingListViewModel.connectDradeFen(device)
    }
}
