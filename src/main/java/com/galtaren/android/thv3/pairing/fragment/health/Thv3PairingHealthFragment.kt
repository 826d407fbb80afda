/*
 * Drives the health-data step of device pairing: a Compose screen reads two shared state flags,
 * and the fragment reacts to the screen's four callbacks. Dismissing the prompt asks the shared
 * view model to enable the HEALTH source. When that source is reported enabled, the fragment
 * starts observing the health-app list, which updates the sign-in flag and the permission request
 * that the tertiary action runs. Activity results from the health app go back to the list view
 * model, and errors from either view model go through one snackbar presenter.
 */
package com.galtaren.android.thv3.pairing.fragment.health

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.bluetooth.PermissionHelper
import errors.ErrorFormatter
import errors.ErrorPresenter
import logging.AppLogger
import app.ui.dialog.DialogActions
import errorsnackbar.FragmentErrorSnackbarDisplay
import app.ui2.navigateSafeWith
import app.ui2.observeEvent
import app.ui2.mustBeVisible
import app.watch.tracking.WatchTracker
import com.galtaren.android.arch.domain.extension.toMap
import com.galtaren.android.device.thv3.health.presentation.viewmodel.Thv3HealthAppListViewModel
import pairing.errors.PairingErrorMessage
import com.galtaren.android.pairing.health.Epv3DetailsSettingsScreenActions
import pairing.health.HealthActionListener
import com.galtaren.android.pairing.health.PairingHealthScreen
import com.galtaren.android.thv3.pairing.viewmodel.Thv3PairingSharedViewModel
import com.galtaren.data.thv3.health.model.EHealthApp
import com.galtaren.data.thv3.health.model.HealthAppState
import com.galtaren.data.thv3.model.Thv3InfoField
import com.galtaren.data.thv3.model.Thv3PairingState
import com.galtaren.data.thv3.model.Thv3Source
import javax.inject.Inject

internal class Thv3PairingHealthFragment : Epv3DetailsSettingsScreenActions() {

    private val sharedViewModel: Thv3PairingSharedViewModel by activityViewModels()

    private val healthAppListViewModel: Thv3HealthAppListViewModel by viewModels()

    @Inject
    lateinit var healthDialogComponent: DialogActions
    private lateinit var healthPermHelper: PermissionHelper<Fragment>

    /**
     * Read by the Compose screen and by updateHealthAppState; it starts false, so no apps are
     * observed until the HEALTH source is confirmed enabled.
     */
    private var healthSourceEnabled: MutableState<Boolean> = mutableStateOf(false)
    /**
     * Starts as a no-op and is replaced on each updateHealthAppState call, so the tertiary action
     * does nothing until a Showing state has arrived.
     */
    private var permissionAction: () -> Unit = { /* do nothing */ }
    private var signInButtonVisible: MutableState<Boolean> = mutableStateOf(false)
    /**
     * Set when an activity result comes back and cleared only in onShowingHealthApps, once an
     * authorized app appears, so the grant is logged once per result.
     */
    private var awaitingGrant = false

    private val healthAppLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        awaitingGrant = true
        // The flag is set before the result is forwarded, so it is already true if the view model
        // answers with a Showing state.
        healthAppListViewModel.handleHealthAppResult(resultCode = result.resultCode, intent = result.data)
    }

    private val errorFormatter: ErrorFormatter = PairingErrorMessage()
    /**
     * Snackbars are shown only when the fragment passes mustBeVisible.
     */
    private val errorPresenter: ErrorPresenter<Fragment> =
        FragmentErrorSnackbarDisplay(
            shouldShow = { it.mustBeVisible() }
        )


    @Inject
    lateinit var thv3Tracker: WatchTracker

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Uses the injected healthDialogComponent, so that field must already be set when onCreate
        // runs.
        healthPermHelper = PermissionHelper(this@Thv3PairingHealthFragment, healthDialogComponent, false)
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?) =
        ComposeView(requireContext()).apply {
            // Ties the composition to the fragment's view lifecycle rather than the fragment's, so
            // it is disposed along with the view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                PairingHealthScreen(
                    healthAppListViewModel = healthAppListViewModel,
                    healthSourceEnabled = healthSourceEnabled,
                    signInButtonVisible = signInButtonVisible,
                    actionListener = object : HealthActionListener {
                        override fun onPrimaryAction() {
                            requireActivity().onBackPressedDispatcher.onBackPressed()
                        }

                        override fun onSecondaryAction() {
                            // The check only chooses the log line and whether a skip is tracked;
                            // navigation to Wi-Fi setup happens in both cases.
                            if (healthAppListViewModel.hasAuthorizedApp()) {
                                AppLogger.tree.debug("authorized health source continue next step")
                            } else {
                                AppLogger.tree.debug("skipping health source")
                                trackSkipPairing()
                            }
                            navigateToWifiEnable()
                        }

                        override fun onTertiaryAction() {
                            permissionAction()
                        }

                        override fun onDismiss() {
                            thv3Tracker.trackShareYourActivity(
                                serialNumber = sharedViewModel.requireCurrentDevice().infos?.get(Thv3InfoField.SERIAL_NUMBER) ?: "N/A",
                                firmwareVersion = sharedViewModel.requireCurrentDevice().infos?.get(Thv3InfoField.FIRMWARE_VERSION) ?: "N/A"
                            )
                            AppLogger.tree.debug("enabling health source")
                            // Clears earlier observers first, so a repeated dismiss does not stack
                            // callbacks on sourcesResult.
                            sharedViewModel.sourcesResult.removeObservers(viewLifecycleOwner)
                            sharedViewModel.setService(Thv3Source.HEALTH, true)
                            sharedViewModel.sourcesResult.observeEvent(viewLifecycleOwner) {
                                // A result without a HEALTH entry, or with false, counts as
                                // disabled and stops app observation.
                                onHealthSourceEnabledChanged(it[Thv3Source.HEALTH] == true)
                            }
                        }
                    },
                )
            }
        }

    private fun onError(e: Throwable) {
        AppLogger.tree.error("onError $e")
        errorPresenter.show(this, e, errorFormatter)
    }

    private fun onShowingHealthApps(showing: Thv3HealthAppListViewModel.Showing) {
        showing.healthApps.forEach { (app, state) -> updateHealthAppState(app, state) }
        // Picks the first app that has finished loading and has at least one authorized data type;
        // loading apps never count.
        val authorizedApp = showing.healthApps
            .entries
            .firstOrNull { (_, state) ->
                !state.isLoading && state.authorizedDataTypes.isNotEmpty()
            }

        // The unsupported case wins: with no supported app, the awaitingGrant flag is left
        // untouched even if an entry looks authorized.
        if (showing.healthApps.values.none { it.isSupported }) {
            AppLogger.tree.warn("no health app integration is supported")
        } else if (authorizedApp != null) {
            if (awaitingGrant) {
                awaitingGrant = false
                AppLogger.tree.info("health app integration has been granted")
            }
        }
    }


    private fun updateHealthAppState(app: EHealthApp, state: HealthAppState) {
        // Granted types count only while the HEALTH source is enabled. For example, with the
        // source disabled and two granted types, authorized is false and the button shows if the
        // app is supported and not loading.
        val authorized = healthSourceEnabled.value && state.authorizedDataTypes.isNotEmpty()
        AppLogger.tree.debug("${app.name} supported? ${state.isSupported}")
        AppLogger.tree.debug("${app.name} logged in? ${state.isLoggedIn}")
        AppLogger.tree.debug("${app.name} granted? ${state.authorizedDataTypes}")

        // Every app in the map overwrites this single flag, so with several apps the value from
        // the last app iterated is what the screen shows.
        signInButtonVisible.value = state.isSupported && !state.isLoading && !authorized

        AppLogger.tree.debug("${app.name} " + ("isSignInButtonVisible" to signInButtonVisible))
        AppLogger.tree.debug("${app.name} " + ("isAppGranted" to authorized))

        // Captures this app and its supported data types. As with the flag above, the last app
        // processed decides what the tertiary button requests and authorizes.
        permissionAction = {
            healthPermHelper.getOrRequestHealthPermissions(
                healthDataTypes = state.supportedDataTypes,
                onSuccess = {
                    healthAppListViewModel.authorizeHealthApp(
                        deviceAddress = sharedViewModel.requireCurrentDevice().bleAddress,
                        healthApp = app,
                        healthDataTypes = state.supportedDataTypes
                    )
                },
                onError = { _, e ->
                    onError(e)
                }
            )
        }
    }

    private fun onHealthDataStateChanged(state: Thv3HealthAppListViewModel.ViewState) {
        AppLogger.tree.debug("onHealthAppsStateChanged $state")
        when (state) {
            // Idle and action states need no UI change here; only errors and app lists are
            // handled.
            Thv3HealthAppListViewModel.Idle -> Unit
            is Thv3HealthAppListViewModel.ActionState -> Unit
            is Thv3HealthAppListViewModel.ErrorState -> onError(state.stateError)
            is Thv3HealthAppListViewModel.Showing -> onShowingHealthApps(state)
        }
    }

    private fun onHealthSourceEnabledChanged(enabled: Boolean) {
        AppLogger.tree.debug("enabledHealthSource=$enabled")
        healthSourceEnabled.value = enabled
        with(healthAppListViewModel) {
            // Observers are always removed first, so toggling does not register duplicates. A
            // disabled source leaves the list unobserved and skips the fetch.
            state.removeObservers(viewLifecycleOwner)

            if (enabled) {
                state.observe(viewLifecycleOwner, ::onHealthDataStateChanged)
                retrieveHealthApps()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        thv3Tracker.trackPairingShareActivity(
            serialNumber = sharedViewModel.requireCurrentDevice().infos?.get(Thv3InfoField.SERIAL_NUMBER) ?: "N/A",
            firmwareVersion = sharedViewModel.requireCurrentDevice().infos?.get(Thv3InfoField.FIRMWARE_VERSION) ?: "N/A",
            currentServices = sharedViewModel.sourcesMap,
        )

        sharedViewModel.apply {
            // Records that this device reached the health step.
            saveLastDeviceWithState(Thv3PairingState.STEP2_HEALTH)
        }
        sharedViewModel.errors.observe(viewLifecycleOwner, ::onError)

        // Each one-shot event carries an intent in its second component, which is logged as a map
        // and then launched for a result.
        healthAppListViewModel.resultLiveData.observeEvent(viewLifecycleOwner) {
            AppLogger.tree.debug("launching ${it.second.toMap()}")
            healthAppLauncher.launch(it.second)
        }

        // Reapplies the current flag on every view creation. The field outlives the view, so a
        // recreated view resumes observing when the source had already been enabled.
        onHealthSourceEnabledChanged(healthSourceEnabled.value)
    }


    private fun trackSkipPairing() {
        thv3Tracker.trackSkipPairingAgain(
            serialNumber = sharedViewModel.requireCurrentDevice().infos?.get(Thv3InfoField.SERIAL_NUMBER) ?: "N/A",
            firmwareVersion = sharedViewModel.requireCurrentDevice().infos?.get(Thv3InfoField.FIRMWARE_VERSION) ?: "N/A"
        )
    }

    private fun navigateToWifiEnable() {
        // The Wi-Fi step is opened with a null argument.
        findNavController().navigateSafeWith(HealthFragmentDirections.actionToWifiEnable(null))
    }

}
