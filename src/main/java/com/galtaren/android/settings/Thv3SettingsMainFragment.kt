/*
 * Hosts the Compose settings menu for a single device and turns each menu choice into an action.
 * `onCreateView` builds a `ComposeView` and hands `Thv3SettingsMainScreen` the device from the
 * navigation arguments, plus a callback object. That callback maps each `SettingsSection` to a
 * navigation to a sub-screen, a tracking call or a restart into `MyHomeActivity`, and finishes the
 * host activity on dismiss. `onViewCreated` records a settings-screen event with the device's
 * serial number and firmware version. Both methods read the lazily resolved `args` and the
 * injected `thv3Tracker`, so these must be available by the time the view is created.
 */
package com.galtaren.android.settings

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.galtaren.android.myhome.MyHomeActivity
import com.galtaren.android.thv3.settings.Thv3SettingsMainScreen
import com.galtaren.data.thv3.model.Thv3InfoField
import javax.inject.Inject
import navigation.navigateSafe
import app.watch.tracking.WatchTracker

class Thv3SettingsMainFragment : Thv3SettingsMainFragmentBase() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The view is built in code rather than inflated, so `inflater` and `container` go unused.
        return ComposeView(requireContext()).apply {
            // The composition is disposed when the fragment's view lifecycle is destroyed, not
            // when the `ComposeView` detaches, so it follows the fragment's view lifetime across
            // back-stack changes.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                Thv3SettingsMainScreen(
                    device = args.device,
                    settingsMainActions = object : DeviceCallback {
                        // Dismissing closes the whole host activity rather than popping this
                        // fragment off the navigation back stack.
                        override fun onDismiss() = requireActivity().finish()

                        override fun onSelected(navigationAction: SettingsSection) {
                            // Every navigating branch passes the same `args.device` to its
                            // destination, so each sub-screen works on the device this menu was
                            // opened for.
                            when (navigationAction) {
                                SettingsSection.INITIALS -> findNavController().navigateSafe(
                                    SettingsFragmentDirections.actionToInitials(
                                        args.device,
                                    ),
                                )

                                SettingsSection.TIMEZONE -> findNavController().navigateSafe(
                                    SettingsFragmentDirections.actionToTimezone(
                                        args.device,
                                    ),
                                )

                                SettingsSection.LOCALE -> findNavController().navigateSafe(
                                    SettingsFragmentDirections.actionToLocale(
                                        args.device,
                                    ),
                                )

                                SettingsSection.UNITS -> findNavController().navigateSafe(
                                    SettingsFragmentDirections.actionToUnits(
                                        args.device,
                                    ),
                                )

                                SettingsSection.PERMISSIONS -> findNavController().navigateSafe(
                                    SettingsFragmentDirections.actionToPermissions(
                                        args.device,
                                    ),
                                )

                                SettingsSection.ABOUT -> findNavController().navigateSafe(
                                    SettingsFragmentDirections.actionToAbout(
                                        args.device,
                                    ),
                                )

                                // Choosing unpair here only records a tracking event with the
                                // device's identifiers; nothing in this branch navigates or
                                // changes the screen.
                                SettingsSection.UNPAIR -> {
                                    // Falls back to "N/A" when `infos` is null or has no entry for
                                    // the field; for example, a device with no known serial number
                                    // is tracked as "N/A".
                                    val deviceSerialNumber = args.device
                                        .infos?.get(Thv3InfoField.SERIAL_NUMBER)
                                        ?: "N/A"
                                    val deviceFirmwareVersion = args.device
                                        .infos?.get(Thv3InfoField.FIRMWARE_VERSION)
                                        ?: "N/A"
                                    thv3Tracker.trackUnpair(
                                        serialNumber = deviceSerialNumber,
                                        firmwareVersion = deviceFirmwareVersion,
                                    )
                                }

                                SettingsSection.HOME -> {
                                    val intent = MyHomeActivity.createIntent(requireContext())
                                    // `FLAG_ACTIVITY_NEW_TASK` together with
                                    // `FLAG_ACTIVITY_CLEAR_TASK` clears the existing task before
                                    // the home activity starts, so it becomes the new root and
                                    // back does not return to settings.
                                    intent.addFlags(
                                        Intent.FLAG_ACTIVITY_NEW_TASK or
                                            Intent.FLAG_ACTIVITY_CLEAR_TOP or
                                            Intent.FLAG_ACTIVITY_CLEAR_TASK,
                                    )
                                    startActivity(intent)
                                }
                            }
                        }
                    },
                )
            }
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // This runs each time the fragment's view is created, including on return from the back
        // stack, so the settings event can be recorded more than once for one fragment instance.
        thv3Tracker.trackSettings(
            serialNumber = args.device
                .infos?.get(Thv3InfoField.SERIAL_NUMBER)
                ?: "N/A",
            firmwareVersion = args.device
                .infos?.get(Thv3InfoField.FIRMWARE_VERSION)
                ?: "N/A",
        )
    }

    /**
     * Resolved lazily from the fragment's arguments on first access; reading it before arguments
     * are set throws.
     */
    private val args: Thv3SettingsMainFragmentArgs by navArgs()

    /**
     * Must be injected before `onViewCreated` reads it; otherwise the access throws
     * `UninitializedPropertyAccessException`.
     */
    @Inject
    lateinit var thv3Tracker: WatchTracker
}
