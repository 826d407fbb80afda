/*
 * Renders the settings screen for a connected Epv3 device. Epv3SettingsScreen collects the view
 * model and shared view model flows, starts the connection, loads the settings once a device is
 * connected, and builds one actions object that maps UI events to view model calls, navigation or
 * a deep link. OtherSettingsContent unpacks that state, shows a modal bottom sheet picked by
 * earDetectionAction, and places three error banners above the option list. The option composables
 * turn the values into GenericCardItem rows, and all but forget and about are disabled while
 * disconnected. The sheet opens through an effect when the action is not Hide, closes from its own
 * buttons, and each close is reported back through onModalDismissed.
 */
package com.galtaren.torrorix.settings

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import app.autooff.timer.AutoOffViewInfo
import app.style.card.CardRight
import app.style.card.GenericCardItem
import card.GenericInformationBottomSheet
import app.style.card.GenericModalBottomSheet
import app.style.card.ComposeNotificationBanner
import com.galtaren.epv3Data.model.Epv3Firmware
import com.galtaren.torrorix.R
import com.galtaren.torrorix.details.navigateToDestination
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import logging.AppLogger
import epv3ui.Epv3Destination as Destination
import epv3.settings.FirmwareActionSource
import othersettings.OtherSettingsState
import torrorix.shared.Epv3SharedViewModel2 as Epv3SharedViewModel
import app.swipe.Colors
import app.swipe.resolve as asString

/**
 * Lays out the seven option rows in a scrolling column, top to bottom. Each row only forwards its
 * click to actions, so all behaviour lives in the Epv3SettingsActions implementation passed in.
 */
@Composable
private fun SettingsOptions(
    isConnected: Boolean = true,
    isInEarDetectionOn: Boolean,
    isAutomaticSwitchOn: Boolean,
    autoOffTimerItem: AutoOffViewInfo?,
    deviceName: String? = null,
    latestAppFirmwareVersion: Epv3Firmware? = null,
    actions: Epv3SettingsActions
) {
    Column(
        modifier = Modifier
            .background(Colors.inverseSurface)
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Checked needs both a connection and the stored value. For example, with isConnected
        // false and isInEarDetectionOn true, the switch shows unchecked and disabled. The click
        // passes the current value, which the receiver negates to request the opposite state.
        Epv3SettingsAutomaticEarDetectionOption(
            isChecked = isConnected && isInEarDetectionOn,
            isEnabled = isConnected,
            onInEarDetectionClicked = { actions.onAutomaticEarDetectionClicked(isInEarDetectionOn) },
            onAutomaticEarDetectionInformationClicked = { actions.onAutomaticEarDetectionInformationClicked() },
        )
        // Same gating as the ear detection row. The current isAutomaticSwitchOn is passed so the
        // handler can invert it.
        Epv3SettingsAutomaticSwitchOption(
            isChecked = isConnected && isAutomaticSwitchOn,
            onAutomaticSwitchClicked = { actions.onAutomaticSwitchClicked(isAutomaticSwitchOn) },
            onAutomaticSwitchInformationClicked = { actions.onAutomaticSwitchInformationClicked() },
            isEnabled = isConnected,
        )
        // With no timer item, or a null text, the label falls back to an empty string.
        Epv3SettingsStandbyTimerOption(
            label = autoOffTimerItem?.text?.asString(LocalContext.current) ?: "",
            onStandbyTimerClicked = { actions.onStandbyTimerClicked() },
            isEnabled = isConnected,
        )
        Epv3SettingsForgetOption(
            onForgetClicked = { actions.onDisconnectAndForgetMyDevice() },
        )
        Epv3SettingsDisconnectAndResetOption(
            onDisconnectAndReset = { actions.onDisconnectAndReset() },
            isConnected = isConnected,
        )
        // deviceName is shown as the current version. The click is dropped when no latest firmware
        // is known, so actions never receive a null firmware.
        Epv3SettingsSystemVersionOption(
            currentFirmwareVersion = deviceName,
            latestAppFirmwareVersion = latestAppFirmwareVersion,
            isEnabled = isConnected,
            onSystemVersionOptionClicked = {
                latestAppFirmwareVersion?.let { firmware ->
                    actions.onSystemVersionOptionClicked(firmware)
                }
            },
        )
        Epv3SettingsAboutOption(
            onAboutOptionClicked = { actions.onAboutOptionClicked() },
        )
    }
}

/**
 * The row does not know the toggled value. The caller's lambda captures the current value and
 * hands it on.
 */
@Composable
private fun Epv3SettingsAutomaticEarDetectionOption(
    isChecked: Boolean,
    isEnabled: Boolean,
    onInEarDetectionClicked: () -> Unit,
    onAutomaticEarDetectionInformationClicked: () -> Unit,
) {
    GenericCardItem(
        title = stringResource(R.string.automatic_ear_detection),
        cardRight = CardRight.Switch,
        onClick = {
            onInEarDetectionClicked()
        },
        enabled = isEnabled,
        isChecked = isChecked,
        onInfoClick = { onAutomaticEarDetectionInformationClicked() },
    )
}

@Composable
private fun Epv3SettingsAutomaticSwitchOption(
    isChecked: Boolean,
    onAutomaticSwitchClicked: () -> Unit,
    onAutomaticSwitchInformationClicked: () -> Unit,
    isEnabled: Boolean,
) {
    GenericCardItem(
        title = stringResource(R.string.automatic_switch),
        cardRight = CardRight.Switch,
        onClick = {
            onAutomaticSwitchClicked()
        },
        enabled = isEnabled,
        isChecked = isChecked,
        onInfoClick = { onAutomaticSwitchInformationClicked() },
    )
}

/**
 * When the row is disabled, null is passed in place of the label, so a stale timer value is not
 * handed to the card while disconnected.
 */
@Composable
private fun Epv3SettingsStandbyTimerOption(
    label: String,
    onStandbyTimerClicked: () -> Unit,
    isEnabled: Boolean,
) {
    GenericCardItem(
        title = stringResource(R.string.standby_timer),
        cardRight = CardRight.RightValue(cardRightValue = label.takeIf { isEnabled }),
        onClick = {
            onStandbyTimerClicked()
        },
        enabled = isEnabled,
    )
}

/**
 * The arrow is requested only when a latest firmware is known. That matches the click, which also
 * does nothing without one.
 */
@Composable
private fun Epv3SettingsSystemVersionOption(
    currentFirmwareVersion: String?,
    latestAppFirmwareVersion: Epv3Firmware?,
    isEnabled: Boolean,
    onSystemVersionOptionClicked: (Epv3Firmware) -> Unit,
) {
    GenericCardItem(
        title = stringResource(R.string.system_version),
        cardRight = CardRight.RightValue(
            cardRightValue = currentFirmwareVersion,
            hasArrow = latestAppFirmwareVersion != null,
        ),
        onClick = {
            latestAppFirmwareVersion?.let {
                onSystemVersionOptionClicked(it)
            }
        },
        enabled = isEnabled,
    )
}

/**
 * This row has no enabled flag, so it stays clickable while disconnected. It only raises the
 * confirmation, not the forget itself.
 */
@Composable
private fun Epv3SettingsForgetOption(
    onForgetClicked: () -> Unit,
) {
    GenericCardItem(
        title = stringResource(R.string.forget_device),
        onClick = {
            onForgetClicked()
        },
    )
}

/**
 * Disabled while disconnected, because the reset confirmation in the sheet is shown only when
 * connected.
 */
@Composable
private fun Epv3SettingsDisconnectAndResetOption(
    onDisconnectAndReset: () -> Unit,
    isConnected: Boolean,
) {
    GenericCardItem(
        title = stringResource(R.string.disconnect_and_reset),
        onClick = {
            onDisconnectAndReset()
        },
        enabled = isConnected,
    )
}

@Composable
private fun Epv3SettingsAboutOption(
    onAboutOptionClicked: () -> Unit,
) {
    GenericCardItem(
        title = stringResource(R.string.about),
        cardRight = CardRight.RightValue(),
        onClick = {
            onAboutOptionClicked()
        },
    )
}

/**
 * Both defaults let the screen be built with only a view model. noOpBannerActions makes the back
 * arrow do nothing unless a FirmwareActionSource is supplied.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun Epv3SettingsScreen(
    model: Epv3SettingsViewModel = hiltViewModel(),
    navController: NavHostController = rememberNavController(),
    epv3OtherSettingsScreenActions: FirmwareActionSource = noOpBannerActions,
) {
    // Used by the sheet's buttons to call the suspending hide(). It is tied to this composition,
    // so pending hides are cancelled when the screen leaves.
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current

    // Until the shared flow emits, a default Epv3State is used, so the first frame is drawn from
    // that default's isConnected.
    val epv3State by model.sharedViewModel().state.collectAsState(initial = Epv3SharedViewModel.Epv3State())

    // The constant key makes this run once each time the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(key1 = true) {
        model.sharedViewModel().connectDevice()
    }

    // Reruns whenever the connected device changes. It does nothing while disconnected, so state
    // loading and the firmware fetch start only after a connection exists. It reads its own key,
    // not the state, which may already be connected when the run for the disconnected key starts.
    val isConnected = epv3State.isConnected
    LaunchedEffect(key1 = isConnected) {
        if (isConnected) {
            model.getDeviceInEarDetection()
            model.getAutomaticSwitchStatus()
            model.getAutoOffTimer()
            model.getEpv3GetCurrentFirmware()
            // Fetch the latest firmware for the connected device
            model.getEpv3LatestFirmware(model.sharedViewModel().device.bleAddress)
        }
    }
    // Idle placeholders stand in until the view model emits: no ear detection value, no switch
    // state, no timer item, the sheet hidden, and no latest firmware.
    val viewState = model.stateEvent.collectAsState(
        OtherSettingsState(ViewState.ViewIdle, SettingsState.IdleState, null, EarDetectionAction.Hide, null)
    )
    // Starts as an empty string. This is the text shown as the system version until the current
    // firmware is read.
    val currentFirmwareVersion = model.currentFirmwareVersionFlow.collectAsState(initial = "")
    // Starts idle, so the deep link effect in OtherSettingsContent stays inert until a
    // DeeplinkSuccess arrives.
    val deeplinkEvent = model.navigationEvents.collectAsState(initial = DeeplinkState.DeeplinkIdle)
    // Skipping the half-expanded state means show() opens the sheet fully in one step.
    val modalBottomSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true,
    )
    // Runs on every recomposition, so it logs each state the screen is drawn with.
    AppLogger.log("${"smartFeaturesState" to viewState.value}")
    // A new actions object is built on each recomposition. Its callbacks read model and
    // navController only when invoked, and they read the device address at click time.
    OtherSettingsContent(
        coroutineScope = coroutineScope,
        epv3State = epv3State,
        state = viewState.value,
        deeplinkEvent = deeplinkEvent.value,
        currentFirmwareVersion = currentFirmwareVersion.value,
        modalBottomSheetState = modalBottomSheetState,
        appFirmwareUpdateActions = epv3OtherSettingsScreenActions,
        actions = object : Epv3SettingsActions {
            // Opens the about destination for the current device, identified by its BLE address.
            override fun onAboutOptionClicked() {
                AppLogger.log("onAboutOptionClicked")
                navigateToDestination(
                    navController,
                    Destination.EPV3_SETTINGS_OTHER_SETTINGS_ABOUT,
                    model.sharedViewModel().device.bleAddress,
                )
            }

            override fun onAutomaticSwitchInformationClicked() {
                model.showAutomaticSwitchInformation()
            }

            // Reached from the deep link effect once the view model reports DeeplinkSuccess.
            override fun onCurrentDeviceDeletedFromApp(deepLink: String) {
                AppLogger.log("onCurrentDeviceDeletedFromApp: ${"deepLink" to deepLink}")
                // NEW_TASK with CLEAR_TASK clears the current task before the target starts, so
                // back does not return to this screen.
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(deepLink))
                intent.addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
                )
                context.startActivity(intent)
            }

            // Called by the snapshotFlow collector each time the sheet becomes hidden, whichever
            // button or gesture closed it.
            override fun onModalDismissed() {
                model.setDetectionStateIdle()
            }

            // The option click only calls setUpdateStateDetectionIdle. The disconnectAndReset call
            // is made from onDisconnectAndResetConfirmed, from the sheet's action button.
            override fun onDisconnectAndReset() {
                model.setUpdateStateDetectionIdle()
            }

            // The forget is carried out only here, after the user confirms in the Forget sheet.
            override fun onForgetMyDeviceConfirmed() {
                model.disconnectAndForgetMyDevice(model.sharedViewModel().device.bleAddress)
            }

            override fun onStandbyTimerClicked() {
                AppLogger.log("onStandbyTimerClicked")
                navigateToDestination(
                    navController,
                    Destination.EPV3_SETTINGS_OTHER_SETTINGS_AUTO_OFF_TIMER,
                    model.sharedViewModel().device.bleAddress,
                )
            }

            // The row click only calls setForget. The forget happens in onForgetMyDeviceConfirmed.
            override fun onDisconnectAndForgetMyDevice() {
                model.setForget()
            }

            // isChecked is the value before the tap. For example, true leads to
            // setInEarDetection(false).
            override fun onAutomaticEarDetectionClicked(isChecked: Boolean) {
                AppLogger.log("onAutomaticEarDetectionClicked: ${"currentValue" to isChecked}")
                model.setInEarDetection(!isChecked)
            }

            // The firmware argument is logged only. Navigation uses the device address, so the
            // update destination does not receive this object.
            override fun onSystemVersionOptionClicked(latestFirmwareVersion: Epv3Firmware) {
                AppLogger.log("onSystemVersionOptionClicked: ${"latestFirmwareVersion" to latestFirmwareVersion}")
                navigateToDestination(
                    navController,
                    Destination.EPV3_SETTINGS_OTHER_SETTINGS_UPDATE,
                    model.sharedViewModel().device.bleAddress,
                )
            }

            override fun onDisconnectAndResetConfirmed() {
                model.disconnectAndReset(model.sharedViewModel().device.bleAddress)
            }

            override fun onAutomaticEarDetectionInformationClicked() {
                AppLogger.log("onAutomaticEarDetectionInformationClicked")
                model.showAutomaticSwitchInformation()
            }

            // Same inversion as ear detection. A current value of false requests
            // setAutomaticSwitchStatus(true).
            override fun onAutomaticSwitchClicked(isChecked: Boolean) {
                AppLogger.log("onAutomaticSwitchClicked: ${"currentValue" to isChecked}")
                model.setAutomaticSwitchStatus(!isChecked)
            }
        },
    )
}

/**
 * Receives already-collected values, so it holds no flows itself. It shares modalBottomSheetState
 * and coroutineScope between the effects, the sheet buttons and the layout.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun OtherSettingsContent(
    coroutineScope: CoroutineScope,
    epv3State: Epv3SharedViewModel.Epv3State,
    state: OtherSettingsState,
    deeplinkEvent: DeeplinkState,
    currentFirmwareVersion: String?,
    modalBottomSheetState: ModalBottomSheetState,
    appFirmwareUpdateActions: FirmwareActionSource,
    actions: Epv3SettingsActions,
) {
    // Any view state other than ViewShowing, such as idle or an error status, counts as off.
    val inEarDetectionOn = (state.viewState as? ViewState.ViewShowing)?.inEarDetection ?: false
    // Only ShowingState carries a value. Idle and error states show the switch as off.
    val isAutomaticSwitchOnFromState = (state.settingsState as? SettingsState.ShowingState)?.automaticSwitch ?: false
    // This one value picks the sheet content and also feeds the disconnect error banner.
    val action = state.earDetectionAction
    // May be null. The version row then shows no arrow and ignores clicks.
    val latestAppFirmwareVersion = state.latestFirmwareVersion

    // Keyed on the event, so the effect restarts only when a new, unequal value arrives. Idle and
    // other values do nothing.
    LaunchedEffect(deeplinkEvent) {
        if (deeplinkEvent is DeeplinkState.DeeplinkSuccess) {
            actions.onCurrentDeviceDeletedFromApp(deeplinkEvent.deepLink)
        }
    }

    // Show the modal whenever an action other than Hide is set
    LaunchedEffect(action) {
        // Keyed on action, so setting the same action again does not call show() a second time.
        if (action != EarDetectionAction.Hide) {
            modalBottomSheetState.show()
        }
    }

    // Notify the actions once the modal is no longer visible
    LaunchedEffect(modalBottomSheetState) {
        // snapshotFlow will emit whenever the sheet's visibility flag changes
        snapshotFlow { modalBottomSheetState.isVisible }
            .filter { isVisible -> !isVisible }
            .collect {
                // snapshotFlow emits the current value first, so this also fires once at start
                // while the sheet is still hidden. Later it fires once per hide, because only
                // changes are emitted.
                actions.onModalDismissed()
            }
    }
    // The sheet body and the page share one state. The sheet content is chosen only by action, and
    // the page below is always drawn.
    ModalBottomSheetLayout(
        sheetContent = {
            // The sheet content needs a non-zero height even when nothing is shown
            Box(modifier = Modifier.defaultMinSize(minHeight = 1.dp)) {
                when (action) {
                    EarDetectionAction.Forget -> {
                        // Confirm forgets the device. Cancel only hides the sheet, which the
                        // collector then reports through onModalDismissed.
                        GenericModalBottomSheet(
                            title = stringResource(R.string.forget_title),
                            body = stringResource(R.string.forget_body),
                            actionText = stringResource(R.string.forget_action),
                            onActionClicked = { actions.onForgetMyDeviceConfirmed() },
                            onTextButtonClicked = { coroutineScope.launch { modalBottomSheetState.hide() } },
                        )
                    }

                    is EarDetectionAction.DetectionState -> {
                        // Loading keeps the sheet open with a spinner on the action button. An
                        // error or a lost connection hides the sheet instead, and for
                        // DetectionError the banner at the top shows the message.
                        if (action !is EarDetectionAction.DetectionState.DetectionError && epv3State.isConnected) {
                            val isLoading = action is EarDetectionAction.DetectionState.DetectionLoading
                            GenericModalBottomSheet(
                                title = stringResource(R.string.disconnect_and_reset),
                                body = stringResource(R.string.disconnect_and_reset_body),
                                actionText = stringResource(R.string.disconnect_and_reset_action),
                                showActionLoading = isLoading,
                                onActionClicked = { actions.onDisconnectAndResetConfirmed() },
                                onTextButtonClicked = { coroutineScope.launch { modalBottomSheetState.hide() } },
                            )
                        } else {
                            coroutineScope.launch { modalBottomSheetState.hide() }
                        }
                    }

                    // The info sheets have only a close button. Closing goes through hide(), so
                    // onModalDismissed follows as with the other sheets.
                    EarDetectionAction.AutomaticSwitch -> {
                        GenericInformationBottomSheet(
                            title = stringResource(R.string.automatic_switch),
                            body = stringResource(R.string.automatic_switch_body),
                            onCloseClicked = { coroutineScope.launch { modalBottomSheetState.hide() } },
                            image = {
                                Image(
                                    painter = painterResource(id = R.drawable.auto_switch),
                                    contentDescription = null,
                                )
                            },
                        )
                    }

                    EarDetectionAction.AutomaticEarDetection -> {
                        GenericInformationBottomSheet(
                            title = stringResource(R.string.automatic_ear_detection),
                            body = stringResource(R.string.automatic_ear_detection_body),
                            onCloseClicked = { coroutineScope.launch { modalBottomSheetState.hide() } },
                            image = {
                                Image(
                                    painter = painterResource(id = R.drawable.in_ear_detection_improve_experiene),
                                    contentDescription = null,
                                )
                            },
                        )
                    }

                    // Hide, and any action not listed, leaves only the empty box as the sheet
                    // content.
                    EarDetectionAction.Hide -> Unit

                    else -> Unit
                }
            }
        },
        sheetState = modalBottomSheetState,
        sheetBackgroundColor = Color.Transparent,
        content = {
            Scaffold(
                topBar = {
                    IconButton(onClick = { appFirmwareUpdateActions.onResetUpdateState() }) {
                        // Its click goes to appFirmwareUpdateActions, not to navController. With
                        // the default noOpBannerActions it does nothing.
                        Icon(imageVector = Icons.Default.ArrowBack, contentDescription = null)
                    }
                },
                content = { padding: PaddingValues ->
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(padding),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // Each banner decides its own visibility from its state, so several can be
                        // shown at once above the options.
                        InEarErrorBanner(state = state.viewState)
                        AutomaticSwitchBanner(state = state.settingsState)
                        DisconnectAndResetErrorBanner(action = action)
                        // currentFirmwareVersion is passed as deviceName, which the version row
                        // shows as its value.
                        SettingsOptions(
                            isConnected = epv3State.isConnected,
                            isInEarDetectionOn = inEarDetectionOn,
                            isAutomaticSwitchOn = isAutomaticSwitchOnFromState,
                            autoOffTimerItem = state.autoOffTimerItem,
                            deviceName = currentFirmwareVersion,
                            latestAppFirmwareVersion = latestAppFirmwareVersion,
                            actions = actions,
                        )
                    }
                },
            )
        },
    )
}

/**
 * Shows disconnect_error only while the action is DetectionError, and is hidden for every other
 * action.
 */
@Composable
private fun DisconnectAndResetErrorBanner(
    action: EarDetectionAction,
) {
    // The remembered holders keep the same MutableState across recompositions for
    // ComposeNotificationBanner, while both values are overwritten on each pass so they always
    // follow the current action.
    val bannerData = remember { mutableStateOf("") }
    bannerData.value = when (action) {
        EarDetectionAction.DetectionState.DetectionError -> stringResource(id = R.string.disconnect_error)
        else -> ""
    }
    val showErrorBanner = remember {
        mutableStateOf(false)
    }
    // Visibility comes from the text. An empty string, the value for every other action, hides the
    // banner.
    showErrorBanner.value = bannerData.value.isNotBlank()

    ComposeNotificationBanner(
        bannerIcon = painterResource(id = R.drawable.icon_info),
        bannerTitle = bannerData.value,
        isVisible = showErrorBanner,
    )
}

/**
 * Shows the resolved humanString of a SetStatus view state. Every other view state gives an empty
 * text and so no banner.
 */
@Composable
private fun InEarErrorBanner(
    state: ViewState,
) {
    val bannerData = remember { mutableStateOf("") }
    // A SetStatus whose humanString resolves to blank text also hides the banner, because
    // visibility is checked on the resolved string.
    bannerData.value = when (val error = (state as? ViewState.ViewStatus.SetStatus)?.humanString) {
        null -> ""
        else -> error.asString(LocalContext.current)
    }
    val showErrorBanner = remember {
        mutableStateOf(false)
    }
    showErrorBanner.value = bannerData.value.isNotBlank()

    ComposeNotificationBanner(
        bannerIcon = painterResource(id = R.drawable.icon_info),
        bannerTitle = bannerData.value,
        isVisible = showErrorBanner,
    )
}

/**
 * Same pattern as InEarErrorBanner, driven by the error of a SetStatusFailure settings state.
 */
@Composable
private fun AutomaticSwitchBanner(
    state: SettingsState,
) {
    val bannerData = remember { mutableStateOf("") }
    bannerData.value = when (val error = (state as? SettingsState.ErrorState.SetStatusFailure)?.error) {
        null -> ""
        else -> error.asString(LocalContext.current)
    }
    val showErrorBanner = remember {
        mutableStateOf(false)
    }
    showErrorBanner.value = bannerData.value.isNotBlank()

    ComposeNotificationBanner(
        bannerIcon = painterResource(id = R.drawable.icon_info),
        bannerTitle = bannerData.value,
        isVisible = showErrorBanner,
    )
}

/**
 * Default for Epv3SettingsScreen. With it, the back arrow's onResetUpdateState does nothing.
 */
private val noOpBannerActions = object : FirmwareActionSource {
    override fun onResetUpdateState() {}
}

/**
 * Implements every Epv3SettingsActions callback with an empty body, so no click has any effect.
 */
private val noOpSettingsActions = object : Epv3SettingsActions {
    override fun onAutomaticSwitchInformationClicked() {}

    override fun onCurrentDeviceDeletedFromApp(deepLink: String) {}

    override fun onModalDismissed() {}

    override fun onDisconnectAndReset() {}

    override fun onForgetMyDeviceConfirmed() {}

    override fun onAboutOptionClicked() {}

    override fun onStandbyTimerClicked() {}

    override fun onDisconnectAndForgetMyDevice() {}

    override fun onAutomaticEarDetectionClicked(isChecked: Boolean) {}

    override fun onSystemVersionOptionClicked(latestFirmwareVersion: Epv3Firmware) {}

    override fun onDisconnectAndResetConfirmed() {}

    override fun onAutomaticEarDetectionInformationClicked() {}

    override fun onAutomaticSwitchClicked(isChecked: Boolean) {}
}

/** The options as the scaffold form of the settings ([SettingsScaffoldContent]) passes them. */
@Composable
internal fun SettingsOptions(
    isConnected: Boolean,
    isAutomaticEarDetection: Boolean,
    isAutomaticSwitchEnabled: Boolean,
    infoAction: AutoOffViewInfo?,
    systemVersion: String,
    firmware: Epv3Firmware?,
    actions: CitySearchFragment
) = SettingsOptions(
    isConnected = isConnected,
    isInEarDetectionOn = isAutomaticEarDetection,
    isAutomaticSwitchOn = isAutomaticSwitchEnabled,
    autoOffTimerItem = infoAction,
    deviceName = systemVersion,
    latestAppFirmwareVersion = firmware,
    actions = actions as Epv3SettingsActions
)

/** The settings' banners for the scaffold form; no state, no banner. */
@Composable
internal fun ViewState?.showInEarErrorBanner() { this?.let { InEarErrorBanner(it) } }

/**
 * A null settings state draws no banner. A non-null one is passed to AutomaticSwitchBanner.
 */
@Composable
internal fun SettingsState?.showAutomaticSwitchBanner() { this?.let { AutomaticSwitchBanner(it) } }

/**
 * A null action draws no banner. A non-null one is passed to DisconnectAndResetErrorBanner, which
 * shows text only for DetectionError.
 */
@Composable
internal fun EarDetectionAction?.showDisconnectAndResetErrorBanner() { this?.let { DisconnectAndResetErrorBanner(it) } }
