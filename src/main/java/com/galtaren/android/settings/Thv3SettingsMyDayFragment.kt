/*
 * Shows the Compose "My Day" service settings for a device and forwards the screen's user actions.
 * `Thv3SettingsMyDayScreen` draws from a fragment-scoped `Thv3MyDayViewModel`. Reorders, toggles
 * and save presses go back into that view model, permission taps navigate with the device from the
 * navigation arguments, and errors go to the injected error listener. When the view is created, a
 * "My Day" tracking event is recorded with the device's serial number and firmware version. The
 * injected tracker and error listener must be set before the view is created and used.
 */
package com.galtaren.android.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.galtaren.android.thv3.myday.Thv3MyDayViewModel
import com.galtaren.data.thv3.model.Thv3InfoField
import com.galtaren.data.thv3.model.Thv3MyDayServiceListItemData
import app.ui.dialog.ErrorListener
import javax.inject.Inject
import navigation.navigateSafe
import app.watch.tracking.WatchTracker

class Thv3SettingsMyDayFragment : Thv3SettingsMyDayFragmentBase() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        // The composition is tied to the fragment's view lifecycle, so it is disposed and rebuilt
        // along with the view.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            Thv3SettingsMyDayScreen(
                model = viewModel,
                settingsMyDayScreenActions = object : MyDayScreenActions {
                    // Back closes the whole host activity instead of popping this fragment.
                    override fun onBack() = requireActivity().finish()

                    // The permission entry opens the permissions screen for the same
                    // device.
                    override fun onPermissionClicked() {
                        findNavController().navigateSafe(
                            SettingsFragmentDirections.actionToPermissions(
                                args.device,
                            ),
                        )
                    }

                    override fun onOrderChanged(services: List<Thv3MyDayServiceListItemData>) {
                        // `toList()` hands the view model its own snapshot, so later changes to a
                        // mutable list passed in by the screen do not change what gets persisted.
                        viewModel.persistServices(services.toList())
                    }

                    override fun onServiceToggled(
                        service: Thv3MyDayServiceListItemData,
                        checked: Boolean,
                    ) {
                        // Forwards a single service's new checked state; the view model decides
                        // how to apply it.
                        viewModel.updateServiceChecked(service, checked)
                    }

                    override fun onSaveClicked() {
                        // The save action only flips the view model's settings mode; no list is
                        // passed here.
                        viewModel.toggleSettingsMode()
                    }

                    override fun onError(throwable: Throwable) {
                        // Failures reported by the screen are shown through the injected error
                        // listener instead of being handled inside the composable.
                        errorRendererComponent.onFailure(throwable)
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
        // Missing `infos`, or a missing field, is tracked as "N/A". This runs on every view
        // creation, so returning to this screen records the event again.
        thv3Tracker.trackMyDay(
            serialNumber = args.device
                .infos?.get(Thv3InfoField.SERIAL_NUMBER)
                ?: "N/A",
            firmwareVersion = args.device
                .infos?.get(Thv3InfoField.FIRMWARE_VERSION)
                ?: "N/A",
        )
    }

    // region [Args]
    // ===============================================================================================================

    private val args: MyDayFragmentArgs by navArgs()

    // endregion

    // region [VM]
    // ===============================================================================================================

    private val viewModel: Thv3MyDayViewModel by viewModels()

    // endregion

    // region [Deps]
    // ===============================================================================================================

    @Inject
    lateinit var thv3Tracker: WatchTracker

    // endregion

    // region [Components]
    // ===============================================================================================================

    @Inject
    lateinit var errorRendererComponent: ErrorListener

    // endregion
}
