/*
 * Shows the device-found pairing screen in Compose and moves pairing forward through an
 * activity-scoped shared view model. Tapping pair first checks automatic time, then asks whether a
 * privacy alert is needed. Confirming the alert, or needing none, starts association. Each request
 * posted on associationResult is launched through the system, and an OK result triggers connect.
 * Observers then handle loaded device info and initialization; initialization closes the scan
 * screen and replays navigation up to the saved pairing step. Every observer is bound to the view
 * lifecycle, so it stops when the view is destroyed.
 */
package com.galtaren.android.thv3.pairing.fragment.found

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import logging.AppLogger
import app.ui2.navigateSafeWith
import app.pairing.found.PairingDeviceMapper
import app.pairing.found.PairingFoundScreen
import app.pairing.found.Thv3PairingFoundFragmentArgs
import app.pairing.found.Thv3PairingFoundFragmentBase
import app.thv3.shared.SessionRegistry
import app.thv3.shared.Thv3SharedViewModel
import app.ui.dialog.DialogActions
import app.ui.dialog.ErrorListener
import app.watch.tracking.WatchTracker
import com.galtaren.android.R
import com.galtaren.android.myhome.MyHomeActivity
import com.galtaren.android.pairing.DeviceScanActivityHelper
import com.galtaren.android.thv3.pairing.fragment.health.HealthFragmentDirections
import com.galtaren.android.thv3.pairing.fragment.wifi.WifiFragmentDirections
import com.galtaren.android.thv3.pairing.viewmodel.Thv3PairingSharedViewModel
import com.galtaren.data.thv3.model.Thv3PairingState
import javax.inject.Inject
import pairing.gradient.GradientDirections
import thv3.pairing.permissions.HealthDirections
import app.pairing.hilt.TimezoneActionFactory

class Thv3PairingFoundFragment : Thv3PairingFoundFragmentBase() {
    @Inject
    lateinit var thv3Tracker: WatchTracker

    @Inject
    lateinit var dialogComponent: DialogActions

    @Inject
    lateinit var errorRendererComponent: ErrorListener

    @Inject
    lateinit var deviceScanActivityHelper: DeviceScanActivityHelper

    @Inject
    lateinit var thv3SharedViewModel2Factory: Thv3SharedViewModel.ViewModelFactory

    private val args: Thv3PairingFoundFragmentArgs by navArgs()
    private val sharedViewModel: Thv3PairingSharedViewModel by activityViewModels()
    /**
     * The factory reads requireCurrentDevice for both the BLE address and the device, so the
     * shared view model must already hold a current device when this property is first read, which
     * happens in onViewCreated.
     */
    val thv3SharedViewModel2Lazy by viewModels<Thv3SharedViewModel> {
        Thv3SharedViewModel.createViewModelFactory(
            thv3SharedViewModel2Factory,
            sharedViewModel.requireCurrentDevice().bleAddress,
            sharedViewModel.requireCurrentDevice()
        )
    }

    /**
     * Returns true only when the global AUTO_TIME setting is exactly 1. If the setting is missing
     * it defaults to 0, so the result is false and pairing shows the automatic date warning
     * instead.
     */
    private fun isAutomaticTimeSet(context: Context): Boolean =
        1 == Settings.Global.getInt(context.contentResolver, Settings.Global.AUTO_TIME, 0)

    private fun startDeviceScan() {
        AppLogger.log("connectToDevice")
        // The scan screen behind the pairing has done its part and closes.
        deviceScanActivityHelper.finish()
        // The scan screen is finished first, then navigation starts from this fragment's
        // controller.
        navigateToConfiguration()
    }

    /**
     * Registered as a field initializer so the launcher exists before the fragment reaches the
     * created state, which registerForActivityResult requires.
     */
    private val deviceFoundLauncher =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) {
            onScanResult(it)
        }

    private fun onDeviceFound(request: IntentSenderRequest) {
        AppLogger.log("onDeviceFound")
        deviceFoundLauncher.launch(request)
    }

    private fun onScanResult(result: ActivityResult) {
        AppLogger.log(("intent.resultCode == Activity.RESULT_OK" to (result.resultCode == Activity.RESULT_OK)).toString())

        // Any other result code, including a cancel, leaves the device unconnected and does
        // nothing further.
        if (result.resultCode == Activity.RESULT_OK) {
            sharedViewModel.connect()
        }
    }

    private fun connectToDevice() {
        AppLogger.log("connectToDevice")

        sharedViewModel.associate(requireContext())
    }

    // Opens the configuration flow, then steps forward to every screen up to the saved pairing state
    private fun navigateToConfiguration() {
        AppLogger.log("goToConfiguration")

        // The ordinal is read before navigating. A null state means there is no saved progress, so
        // only the configuration screen opens.
        val configState = sharedViewModel.requireCurrentDevice().pairingState?.ordinal

        findNavController().navigateSafeWith(PairingDeviceMapper.createPairingConfig(sharedViewModel.requireCurrentDevice()))

        // The checks are independent and cumulative, so each reached step is pushed in order and
        // stays on the back stack. For example, a saved STEP4_GRADIENT pushes health, wifi and
        // gradient but skips initials and timezone.
        if (configState != null) {
            if (configState >= Thv3PairingState.STEP2_HEALTH.ordinal) {
                findNavController().navigateSafeWith(HealthDirections.actionToHealth())
            }
            if (configState >= Thv3PairingState.STEP3_WIFI.ordinal) {
                findNavController().navigateSafeWith(HealthFragmentDirections.actionToWifiEnable(null))
            }
            if (configState >= Thv3PairingState.STEP4_GRADIENT.ordinal) {
                findNavController().navigateSafeWith(WifiFragmentDirections.actionSkipToGradientTheme())
            }
            if (configState >= Thv3PairingState.STEP5_INITIALS.ordinal) {
                findNavController().navigateSafeWith(GradientDirections.actionToInitials())
            }
            if (configState >= Thv3PairingState.STEP6_TIMEZONE.ordinal) {
                findNavController().navigateSafeWith(TimezoneActionFactory.createActionToTimezone())
            }
        }
    }

    private fun observeViewModel() {
        sharedViewModel.initialized.observe(viewLifecycleOwner) {
            startDeviceScan()
        }

        // True syncs the time using the 24-hour preference and initializes the device. False with
        // a saved pairing state starts association again. False with no saved state does nothing.
        sharedViewModel.infosLoaded.observe(viewLifecycleOwner) { value ->
            if (value) {
                sharedViewModel.syncTime(DateFormat.is24HourFormat(context))
                sharedViewModel.initThv3Device()
            } else if (sharedViewModel.requireCurrentDevice().pairingState != null) {
                connectToDevice()
            }
        }

        // Each result pairs the device with a flag saying whether the privacy alert must be shown.
        sharedViewModel.privacyPolicyResult.observe(viewLifecycleOwner) { result ->
            val (device, shouldDisplayAlert) = result
            if (shouldDisplayAlert) {
                // Confirming records acceptance for the device's model before associating.
                // Dismissing disconnects all devices instead.
                dialogComponent.displayConfirmationDialog(
                    onConfirm = {
                        sharedViewModel.updateDevicePrivacyPolicyAcceptation(device.model)
                        connectToDevice()
                    },
                    onDismiss = { sharedViewModel.disconnectAllDevices() }
                )
            } else {
                connectToDevice()
            }
        }

        sharedViewModel.disconnectRequested.observe(viewLifecycleOwner) {
            // With CLEAR_TOP, the activities above an existing home activity are removed, so
            // leaving pairing returns to home.
            startActivity(MyHomeActivity.createIntent(requireContext()).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
        }

        sharedViewModel.associationResult.observe(viewLifecycleOwner, ::onDeviceFound)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view tree's lifecycle is destroyed, which keeps it
            // aligned with the fragment view rather than the fragment.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                PairingFoundScreen(
                    args,
                    sharedViewModel,
                    onPairDeviceButtonClicked = {
                        thv3Tracker.trackPairIntention()
                        if (isAutomaticTimeSet(requireContext())) {
                            // The privacy check answers through privacyPolicyResult, which
                            // observeViewModel handles.
                            sharedViewModel.checkShouldDisplayPrivacyPolicy(sharedViewModel.requireCurrentDevice())
                        } else {
                            // Pairing stops here until the user enables automatic date and time.
                            errorRendererComponent.onWarning(getString(R.string.pairing_automatic_date_error))
                        }
                    },
                    onErrorEventObserved = {
                        AppLogger.log("onErrorEventObserved $it")
                        errorRendererComponent.onFailure(it)
                    },
                    onBackPressed = {
                        requireActivity().onBackPressedDispatcher.onBackPressed()
                    }
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        thv3Tracker.trackPairingSmartFound()
        // Reading the delegated property creates the view model for the current device. It is then
        // stored under that device's BLE address so other code can find this session.
        SessionRegistry.sessions[sharedViewModel.requireCurrentDevice().bleAddress] = thv3SharedViewModel2Lazy

        // Back finishes the whole activity instead of popping this destination. The callback is
        // removed when the view lifecycle ends.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            AppLogger.log("onBackPressed")
            requireActivity().finish()
        }

        // Observers are attached after the session is registered, so any handler that triggers
        // navigation runs with the session already in place.
        observeViewModel()
    }
}
