/*
 * Hosts a Compose screen for picking a watch gradient theme during pairing, and reacts to its
 * dismiss, confirm and retry actions. The gradient view model is scoped to this fragment, while
 * the pairing view model is scoped to the activity, so the current device and the chosen theme id
 * live beyond this screen. Retry applies a gradient to the current device and stores its id.
 * Confirm logs the choice and moves to the initials step. Each time the view is created, a
 * tracking event is sent and the pairing state is saved as the gradient step.
 */
package com.galtaren.android.thv3.pairing.fragment.gradient

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.galtaren.android.thv3.gradienttheme.Thv3GradientThemeViewModel
import com.galtaren.android.thv3.pairing.viewmodel.Thv3PairingSharedViewModel
import com.galtaren.data.thv3.model.Thv3InfoField
import com.galtaren.data.thv3.model.Thv3PairingState
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.ui2.navigateSafeWith
import pairinggradient.BasePairingFragment
import pairing.gradient.GradientDirections
import pairing.gradient.PairingActions
import app.watch.tracking.WatchTracker
import app.thv3.details.Thv3DetailsWatchGradient

@AndroidEntryPoint
class Thv3PairingGradientThemeFragment : BasePairingFragment() {

    /**
     * Fragment-scoped, so theme selection state is dropped along with this fragment.
     */
    private val gradientThemeViewModel by viewModels<Thv3GradientThemeViewModel>()
    /**
     * Activity-scoped, so it is the same instance other fragments in the activity get through
     * activityViewModels.
     */
    private val pairingSharedViewModel: Thv3PairingSharedViewModel by activityViewModels()

    @Inject lateinit var thv3Tracker: WatchTracker

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View =
        ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the fragment's view lifecycle, so it is torn
            // down when that view is destroyed.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                Thv3PairingGradientThemeScreen(
                    thv3GradientThemeViewModel = gradientThemeViewModel,
                    thv3PairingSharedViewModel = pairingSharedViewModel,
                    thv3PairingGradientThemeScreenActions = object : PairingActions {
                        override fun onDismiss() {
                            // Goes through the back dispatcher, so any registered back callbacks
                            // run as they would for a system back press.
                            requireActivity().onBackPressedDispatcher.onBackPressed()
                        }

                        override fun onConfirm(watchGradient: Thv3DetailsWatchGradient?) {
                            // A null gradient, DTO or id gives an empty tag, and missing device
                            // infos or fields give "N/A", so tracking still runs.
                            val tag = watchGradient?.thv3GradientCommDto?.id?.toString() ?: ""
                            val watchId = pairingSharedViewModel.requireCurrentDevice().infos?.get(Thv3InfoField.SERIAL_NUMBER) ?: "N/A"
                            val firmware = pairingSharedViewModel.requireCurrentDevice().infos?.get(Thv3InfoField.FIRMWARE_VERSION) ?: "N/A"
                            thv3Tracker.trackConfirmGradient(tag, watchId, firmware)
                            findNavController().navigateSafeWith(GradientDirections.actionToInitials())
                        }

                        override fun onRetry(watchGradient: Thv3DetailsWatchGradient) {
                            gradientThemeViewModel.selectGradientTheme(
                                device = pairingSharedViewModel.requireCurrentDevice(),
                                watchGradient = watchGradient,
                            )
                            // Stores the retried gradient's id in the activity-scoped model, after
                            // applying it to the device.
                            pairingSharedViewModel.setGradientThemeId(
                                watchGradient.thv3GradientCommDto.id.toString(),
                            )
                        }
                    },
                )
            }
        }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        val watchId = pairingSharedViewModel.requireCurrentDevice().infos?.get(Thv3InfoField.SERIAL_NUMBER) ?: "N/A"
        val firmware = pairingSharedViewModel.requireCurrentDevice().infos?.get(Thv3InfoField.FIRMWARE_VERSION) ?: "N/A"
        thv3Tracker.trackGradientColor(watchId, firmware)
        // Saves the current device together with the gradient step as the pairing progress
        // reached.
        pairingSharedViewModel.saveLastDeviceWithState(Thv3PairingState.STEP4_GRADIENT)
    }
}
