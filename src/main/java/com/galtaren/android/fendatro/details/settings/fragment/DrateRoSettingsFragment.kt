/*
 * Shows the speaker settings screen as Compose content inside a fragment. It passes the screen the
 * settings view model, the fragment's nav controller, and a callback. The screen calls that
 * callback when the user taps a name option that cannot be changed, and the callback opens a
 * one-button info dialog.
 */
package com.galtaren.android.fendatro.details.settings.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.eltara.FlightDirections
import app.eltara.SettingsBaseFragment
import app.eltara.DrateRoSettingsScreen
import app.ui.dialog.DialogActions
import app.watch.tracking.SpeakerPairingTracker
import com.galtaren.android.R
import com.galtaren.android.fendatro.details.settings.viewmodel.DrateRoSettingsViewModel
import javax.inject.Inject

class DrateRoSettingsFragment : SettingsBaseFragment() {

    /**
     * Used only inside the click callback. This lateinit field must be injected before the user
     * taps, or reading it throws.
     */
    @Inject
    lateinit var dialogComponent: DialogActions

    @Inject
    lateinit var viewModelFactory: SpeakerPairingTracker

    private val args: FlightDirections by navArgs()

    /**
     * Created lazily on first access and scoped to this fragment, so it survives configuration
     * changes.
     */
    private val viewModel: DrateRoSettingsViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the fragment's view lifecycle, so the screen is
            // torn down together with the fragment's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // The dialog strings are resolved with getString only when the callback runs, so
                // the fragment must still be attached at that point.
                DrateRoSettingsScreen(viewModel,
                               navController = findNavController(),
                               onNameOptionUnavailableClicked = {
                                   dialogComponent.displayInfoDialogSingleChoice(
                                       title = getString(R.string.settings_name_cta),
                                       message = getString(R.string.speaker_name_change_not_possible),
                                       buttonText = getString(R.string.cta_ok)
                                   )
                               })
            }
        }
    }
}
