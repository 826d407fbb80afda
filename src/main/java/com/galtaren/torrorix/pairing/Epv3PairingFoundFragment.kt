/*
 * Shows the found-device screen in Compose and runs the pairing flow for the device passed in the
 * navigation arguments. On confirm, the view model decides whether the privacy policy must be
 * accepted first, and the answer arrives through the observer set up in onViewCreated. That
 * observer either shows a confirmation dialog or connects right away. The view model's pairing
 * state then drives what happens next: Associating launches a system intent sender, whose OK
 * result starts a new connect, and Connected hands the device to the nearest PairingListener.
 * Terminating the screen cancels and closes the activity.
 */
package com.galtaren.torrorix.pairing

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import analytics.Epv3Tracker
import app.ui.dialog.DialogActions
import app.ui.dialog.ErrorListener
import com.galtaren.epv3Data.model.Epv3Device
import javax.inject.Inject
import logging.AppLogger

class Epv3PairingFoundFragment : Epv3PairingFoundBaseFragment() {

    private val navArgs: Epv3PairingFoundFragmentArgs by navArgs()
    private val viewModel: Epv3PairingViewModel by viewModels()
    /**
     * Activity result launchers have to be registered while the fragment is being created, which
     * is why this one is a property initializer.
     */
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult(), ::handlePairingResult)

    // Nearest parent fragment, then the activity, then the application implementing PairingListener
    private val pairingListener: PairingListener by lazy {
        // The sequence starts with this fragment itself, so it is checked first, then each
        // ancestor fragment in turn up to the root.
        val parent = generateSequence<Fragment>(this) { it.parentFragment }
        parent.firstNotNullOfOrNull { fragment -> fragment as? PairingListener }
            ?: requireActivity() as? PairingListener
            ?: requireActivity().application as? PairingListener
            ?: error("$this has no parent ${PairingListener::class.java.canonicalName}.")
    }

    interface PairingListener {
        fun onDevicePaired(device: Epv3Device)
    }

    @Inject
    lateinit var epv3Tracker: Epv3Tracker

    @Inject
    lateinit var dialogComponent: DialogActions

    @Inject
    lateinit var pairingHelper: ErrorListener

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = ComposeView(requireContext()).apply {
        // Disposes the composition together with the fragment's view, not the fragment, so it
        // matches the view lifecycle.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            Epv3PairingFoundScreen(
                epv3Device = navArgs.device,
                epv3PairingViewModel = viewModel,
                epv3PairingFoundScreenActions = object : Epv3PairingFoundScreenActions {
                    override fun onTerminated() {
                        finishWithCancel()
                    }

                    override fun onConfirmed() {
                        // This does not connect; the decision comes back through
                        // getPrivacyPolicyResult() in onViewCreated.
                        viewModel.checkShouldDisplayPrivacyPolicy(navArgs.device)
                    }
                }
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        epv3Tracker.trackFoundScreen()

        // Bound to viewLifecycleOwner, so the observers are removed when the view is destroyed and
        // are not added twice when the view is recreated.
        viewModel.stateLiveData.observe(viewLifecycleOwner, ::setPairingState)

        viewModel.getPrivacyPolicyResult().observe(viewLifecycleOwner) { (device, displayPrivacyPolicy) ->
            AppLogger.log("displayPrivacyPolicy $device $displayPrivacyPolicy")
            when {
                displayPrivacyPolicy -> {
                    dialogComponent.displayConfirmationDialog(
                        onConfirm = {
                            AppLogger.log("onPositive updateDevicePrivacyPolicyAcceptation")
                            viewModel.updatePrivacyPolicyAcceptation(device.model)
                            confirmPairing()
                        },
                        onDismiss = {
                            AppLogger.log("onNegative cancel pairing")
                            activity?.onBackPressedDispatcher?.onBackPressed()
                        }
                    )
                }

                else -> confirmPairing()
            }
        }

    }

    private fun finishWithCancel() {
        requireActivity().setResult(Activity.RESULT_CANCELED)
        requireActivity().finish()
    }

    private fun confirmPairing() {
        viewModel.connect(navArgs.device.bleAddress, navArgs.device.name)
    }

    private fun handlePairingResult(result: ActivityResult) {
        when (result.resultCode) {
            // Any other result code is ignored, so no connect attempt is made when the system
            // dialog is cancelled.
            Activity.RESULT_OK -> viewModel.connect(navArgs.device.bleAddress, navArgs.device.name)
        }
    }

    private fun setPairingState(state: Epv3PairingViewModel.PairingState) {
        AppLogger.log("setPairingState $state")
        when (state) {
            Epv3PairingViewModel.Idle -> Unit
            is Epv3PairingViewModel.Associating -> resultLauncher.launch(state.intentSenderRequest)
            is Epv3PairingViewModel.Connecting -> Unit
            is Epv3PairingViewModel.Connected -> {
                // The listener is resolved here on first use; if no parent fragment implements it,
                // Epv3PairingActivity does, and its onDevicePaired finishes the pairing activity.
                pairingListener.onDevicePaired(state.device)
            }
        }
    }

}
