/*
 * Runs the pairing step where the user enters initials, showing a Compose screen inside a fragment
 * that shares pairing state with the activity-scoped view model. When the screen reports a
 * selection, the fragment logs a tracking event with the current device's serial number and
 * firmware version, stores the initials and moves on to the timezone step. The other callback acts
 * as a back press. A separate tracking event fires whenever the view is created.
 */
package com.galtaren.android.thv3.pairing.fragment.initials

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.galtaren.android.thv3.pairing.viewmodel.Thv3PairingSharedViewModel
import com.galtaren.data.thv3.model.Thv3InfoField
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.ui2.navigateSafeWith
import app.pairing.hilt.ActionListener
import app.pairing.hilt.HiltInjectedFragment
import app.pairing.hilt.InitialsScreen
import app.pairing.hilt.TimezoneActionFactory
import app.watch.tracking.WatchTracker

@AndroidEntryPoint
class Thv3PairingInitialsFragment : HiltInjectedFragment() {

    /**
     * Scoped to the activity, so initials stored here stay visible to later pairing steps that
     * share the same activity.
     */
    private val viewModel: Thv3PairingSharedViewModel by activityViewModels()

    @Inject
    lateinit var thv3Tracker: WatchTracker

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Ties the composition to the fragment's view lifecycle, so it is torn down when the
            // view is destroyed, even if the fragment stays on the back stack.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                InitialsScreen(
                        thv3PairingSharedViewModel = viewModel,
                        thv3PairingInitialsScreenActions = object : ActionListener {
                            override fun onSelect(initialsWritten: String) {
                                // A missing info map or a missing field is reported as "N/A".
                                thv3Tracker.trackConfirmInitials(
                                        viewModel.requireCurrentDevice().infos?.get(Thv3InfoField.SERIAL_NUMBER) ?: "N/A",
                                        viewModel.requireCurrentDevice().infos?.get(Thv3InfoField.FIRMWARE_VERSION) ?: "N/A",
                                )

                                // Dots are removed before storing, so "J.D." becomes "JD".
                                this@Thv3PairingInitialsFragment.viewModel.setInitials(initialsWritten.replace(".", ""))
                                findNavController().navigateSafeWith(TimezoneActionFactory.createActionToTimezone())
                            }

                            override fun onConfirm() {
                                // Stores nothing and routes through the dispatcher, so any
                                // registered back callbacks run first.
                                requireActivity().onBackPressedDispatcher.onBackPressed()
                            }
                        }
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs each time the view is created, including when the user returns to this step from
        // the back stack.
        thv3Tracker.trackPersonalizationInitials(
                viewModel.requireCurrentDevice().infos?.get(Thv3InfoField.SERIAL_NUMBER) ?: "N/A",
                viewModel.requireCurrentDevice().infos?.get(Thv3InfoField.FIRMWARE_VERSION) ?: "N/A",
        )
    }
}
