/*
 * Hosts a Compose screen for choosing the control apps of the device passed in navigation
 * arguments. The screen gets this fragment's view model and a callback object: each toggle goes to
 * the view model with the same device, errors go to the injected error listener, and completion
 * closes the host activity. Once the view exists, a controls tracking event is sent with the
 * device's serial number and firmware version, or "N/A" for any value that is missing.
 */
package com.galtaren.android.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.galtaren.android.thv3.controls.Thv3ControlsViewModel
import com.galtaren.data.thv3.model.Thv3ControlApp
import com.galtaren.data.thv3.model.Thv3InfoField
import dagger.hilt.android.AndroidEntryPoint
import app.ui.dialog.ErrorListener
import javax.inject.Inject
import app.watch.tracking.WatchTracker

@AndroidEntryPoint
class Thv3SettingsControlsFragment : Hilt_Thv3SettingsControlsFragment() {

    @Inject
    lateinit var thv3Tracker: WatchTracker

    @Inject
    lateinit var errorRendererComponent: ErrorListener

    private val args by navArgs<Thv3SettingsControlsFragmentArgs>()
    /**
     * Scoped to this fragment, so the screen and the toggle callback share one instance, which
     * survives configuration changes.
     */
    private val viewModel by viewModels<Thv3ControlsViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext())
        .apply {
            // Ties disposal of the composition to the fragment's view lifecycle rather than to
            // window attachment, so the UI lives exactly as long as the fragment's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            setContent {
                Thv3SettingsControlsScreen(
                    device = args.device,
                    controlsModel = viewModel,
                    settingsControlsScreenActions = object : ControlAppCallback {
                        override fun onComplete() {
                            // Finishes the whole host activity instead of popping one navigation
                            // destination.
                            requireActivity().finish()
                        }

                        override fun onControlAppChanged(app: Thv3ControlApp, selected: Boolean) {
                            viewModel.setControlsApps(args.device, app, selected)
                        }

                        override fun onError(exception: Throwable) {
                            errorRendererComponent.onFailure(exception)
                        }
                    }
                )
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val deviceInfo = args.device.infos
        // If infos is null or has no serial entry, "N/A" is sent; for example, a null infos gives
        // ("N/A", "N/A").
        val deviceSerialNumber = deviceInfo?.get(Thv3InfoField.SERIAL_NUMBER) ?: "N/A"
        val firmwareVersion = deviceInfo?.get(Thv3InfoField.FIRMWARE_VERSION) ?: "N/A"
        thv3Tracker.trackControls(deviceSerialNumber, firmwareVersion)
    }
}
