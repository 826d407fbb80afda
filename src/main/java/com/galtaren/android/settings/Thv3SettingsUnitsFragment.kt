/*
 * Hosts the units settings screen in a Compose view inside a Hilt entry-point fragment. The device
 * is read from navigation arguments and passed to the screen with a dismiss action that pops the
 * back stack. Once the view exists, the tracker is sent the device's serial number and firmware
 * version.
 */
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
import com.galtaren.data.thv3.model.Thv3InfoField
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.watch.tracking.WatchTracker

@AndroidEntryPoint
class Thv3SettingsUnitsFragment : ComposeSettingsFragment() {

    @Inject
    lateinit var thv3Tracker: WatchTracker

    /**
     * Typed navigation arguments, not a view model; the device is read from them.
     */
    private val viewModel by navArgs<SettingsUnitsFragmentArgs>()

    override fun inject() = (generatedComponent() as Thv3SettingsUnitsFragmentInjector).injectUnitsFragment(this)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the fragment's view lifecycle is destroyed.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                val device = viewModel.device
                // Dismissing the screen pops this fragment off the navigation back stack.
                Thv3SettingsUnitScreen(device, settingsUnitScreenActions = DismissAction {
                    findNavController().popBackStack()
                })
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each value falls back to "N/A" if the info map is null or lacks that field; with null
        // infos the tracker gets ("N/A", "N/A").
        thv3Tracker.trackUnits(
            viewModel.device.infos?.get(Thv3InfoField.SERIAL_NUMBER) ?: "N/A",
            viewModel.device.infos?.get(Thv3InfoField.FIRMWARE_VERSION) ?: "N/A"
        )
    }
}
