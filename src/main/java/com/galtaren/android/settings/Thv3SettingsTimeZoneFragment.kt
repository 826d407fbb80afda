package com.galtaren.android.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import settings.ComposeSettingsFragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.watch.tracking.WatchTracker

@AndroidEntryPoint
class Thv3SettingsTimeZoneFragment : ComposeSettingsFragment() {

    @Inject
    lateinit var thv3Tracker: WatchTracker

    /**
     * Navigation arguments, read lazily from the fragment's arguments on first access; despite the
     * name, this holds the device argument, not a view model.
     */
    private val viewModel by navArgs<TimeZoneFragmentArgs>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition with the view tree, so it doesn't outlive the fragment's
            // view while the fragment sits on the back stack.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                val device = viewModel.device
                // Back navigation only pops this destination.
                Thv3SettingsTimeZoneScreen(device, thv3SettingsTimeZoneScreenActions = DisconnectAction {
                    findNavController().popBackStack()
                })
            }
        }
    }
}
