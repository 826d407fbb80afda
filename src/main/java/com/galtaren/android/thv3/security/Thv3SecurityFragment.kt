/*
 * Shows the device security screen in Compose and turns its callbacks into view model calls,
 * navigation and analytics. The device comes from the nav arguments, and the view model is the one
 * owned by the activity, which has already started the passcode listener. Each analytics event
 * carries the device serial number and firmware version, falling back to "N/A".
 */
package com.galtaren.android.thv3.security

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.galtaren.android.settings.PermissionActions
import com.galtaren.android.settings.Thv3SettingsSecurityScreen
import com.galtaren.data.thv3.model.Thv3InfoField
import dagger.hilt.android.AndroidEntryPoint
import app.ui.dialog.ErrorListener
import navigation.navigateSafeWith
import logging.AppLogger
import app.watch.tracking.WatchTracker
import javax.inject.Inject

@AndroidEntryPoint
class Thv3SecurityFragment : Thv3SecurityFragmentBase() {
    /**
     * Activity-scoped, so this is the instance Thv3SecurityActivity initialised before setting the
     * graph.
     */
    private val viewModel: Thv3SecurityViewModel by activityViewModels()
    private val navArgs by navArgs<Thv3SecurityFragmentArgs>()

    @Inject
    lateinit var thv3Tracker: WatchTracker

    @Inject
    lateinit var deviceInfoHelper: ErrorListener

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Ties the composition to the view lifecycle, so it is disposed and rebuilt with the
            // fragment's view rather than kept for the fragment's whole life.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                Thv3SettingsSecurityScreen(thv3Device = navArgs.device,
                    viewModel,
                    object : PermissionActions {
                        override fun onBack() {
                            AppLogger.log("onBackPressed")
                            // Closes the whole activity, and with it the security flow, instead of
                            // popping one destination.
                            requireActivity().finish()
                        }

                        override fun onContinue() {
                            AppLogger.log("onPermissionClicked")
                            // Passes the same device on to the permissions destination.
                            findNavController().navigateSafeWith(
                                Thv3SecurityFragmentDirections.actionThv3SecurityToPermissions(
                                    navArgs.device
                                )
                            )
                        }

                        override fun onSkip() {
                            AppLogger.log("cancelPasscode")
                            viewModel.cancelPasscode()
                        }

                        override fun onOpenSettings() {
                            AppLogger.log("syncPasscode")
                            // Syncs using the BLE address of the device from the nav arguments.
                            viewModel.syncPasscode(bleAddress = navArgs.device.bleAddress)
                        }

                        override fun onPermissionToggled(enabled: Boolean) {
                            // Logs the pair's text, for example "setPasscode: (activate, true)".
                            AppLogger.log("setPasscode: " + ("activate" to enabled))
                            viewModel.setPasscode(activate = enabled)
                            // Tracking runs after the view model call regardless of its outcome; a
                            // null infos map or a missing key gives "N/A", so a device with no
                            // infos reports ("N/A", "N/A").
                            val serialNumber =
                                navArgs.device.infos?.get(Thv3InfoField.SERIAL_NUMBER) ?: "N/A"
                            val generation =
                                navArgs.device.infos?.get(Thv3InfoField.FIRMWARE_VERSION)
                                    ?: "N/A"

                            // A true value sends a validation event, and a false value sends a
                            // deactivation event.
                            if (enabled) {
                                thv3Tracker.trackPasscodeValidation(
                                    serialNumber = serialNumber,
                                    firmwareVersion = generation
                                )
                            } else {
                                thv3Tracker.trackPasscodeDeactivation(
                                    serialNumber = serialNumber,
                                    firmwareVersion = generation
                                )
                            }
                        }

                        // Only logs and tracks the error; nothing is retried through the view
                        // model here.
                        override fun onRetry() {
                            AppLogger.log("trackEventSecurityPasscodeError")
                            val serialNumber =
                                navArgs.device.infos?.get(Thv3InfoField.SERIAL_NUMBER) ?: "N/A"
                            val generation =
                                navArgs.device.infos?.get(Thv3InfoField.FIRMWARE_VERSION)
                                    ?: "N/A"
                            thv3Tracker.trackPasscodeError(
                                serialNumber = serialNumber,
                                firmwareVersion = generation
                            )
                        }
                    }
                )
            }
        }
    }

    /**
     * Runs on each view creation, so the security screen event is sent again whenever the view is
     * rebuilt.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val serialNumber = navArgs.device.infos?.get(Thv3InfoField.SERIAL_NUMBER) ?: "N/A"
        val generation = navArgs.device.infos?.get(Thv3InfoField.FIRMWARE_VERSION) ?: "N/A"
        thv3Tracker.trackSecurity(
            serialNumber = serialNumber,
            firmwareVersion = generation
        )
    }

}
