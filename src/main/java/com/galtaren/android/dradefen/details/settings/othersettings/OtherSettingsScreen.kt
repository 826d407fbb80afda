/*
 * Shows the mini speaker's settings screen and forwards each choice to the settings view model.
 * The switches write the light and system-sound values, the value rows open inner destinations
 * through the graph controller, and reset and removal are confirmed in a bottom sheet driven by
 * the model's dialog state. The screen collects the model's state, navigation, loading and
 * connection flows. A successful navigation state opens its deep link in a fresh task. The sheet
 * opens when the dialog state leaves Hide, and any later close is reported back to the model.
 * SettingsRows only renders the rows and works out which are enabled from the connection and each
 * setting's state.
 */
package com.galtaren.android.dradefen.details.settings.othersettings

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import app.jalmerel.DradeFenSettingsState
import app.style.card.CardRight
import app.style.card.GenericCardItem
import app.style.card.GenericModalBottomSheet
import app.style.card.loaderLv
import app.style.card.overlay
import app.style.card.transparentToolbarWithTitle
import app.swipe.Colors
import app.swipe.Spacing
import app.swipe.resolve
import app.tws.SpeakerInformation
import com.galtaren.android.R
import com.galtaren.android.dradefen.details.navigateToDradeFenScreen
import dradefen.details.DradeFenDestination
import dradefen.details.DradeFenScreenWithDisconnectedBottomSheetLayout
import jalmerel.JalmeRelActions
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch

/**
 * The mini speaker's settings: its lights and system sound (switches that write to the speaker),
 * the standby timer, the firmware version (the update screen), about, and the reset and removal of
 * the speaker, each confirmed in a sheet. [sheetState] is the graph's controller, which opens the
 * inner screens; [actions] leaves the screen.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun OtherSettingsScreen(
    sharedInfo: SpeakerInformation,
    sheetState: NavHostController,
    actions: JalmeRelActions,
    model: DradeFenSettingsViewModel = hiltViewModel(),
) {
    val context = LocalContext.current
    // Null until the model emits; until then the switches are off and disabled and the value rows
    // are empty.
    val state by model.stateEvent.collectAsState(null)
    val navigation by model.navigationState.collectAsState()
    val isLoading by model.sharedViewModel.isLoading.collectAsState()
    val isConnected by model.sharedViewModel.isDeviceConnected.collectAsState()
    // A null state or a null dialog field both count as Hide.
    val dialog = state?.settingsModalBottomState ?: DialogState.Hide
    val modalState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
    val scope = rememberCoroutineScope()
    val macAddress = sharedInfo.macAddress

    // Standby minutes and firmware version are requested once, when the screen enters composition.
    LaunchedEffect(true) {
        model.getStandbyMinutesAndFirmwareVersion(sharedInfo)
    }
    // The speaker is gone: the home or the device list takes over in a new task.
    LaunchedEffect(navigation) {
        (navigation as? NavigationState.Success)?.let {
            // setPackage keeps the deep link inside this app, and CLEAR_TASK only takes effect
            // together with NEW_TASK; together they finish the task's current activities, so back
            // does not return here.
            context.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse(it.deeplink)).setPackage(context.packageName)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            )
        }
    }
    // This effect only opens the sheet; it is closed by its buttons or by the user.
    LaunchedEffect(dialog) {
        if (dialog != DialogState.Hide) modalState.show()
    }
    LaunchedEffect(modalState) {
        // drop(1) skips the initial hidden value, so only a close after a show reaches
        // resetSmartFeaturesModalState.
        snapshotFlow { modalState.isVisible }.drop(1).collect { if (!it) model.resetSmartFeaturesModalState() }
    }
    DradeFenScreenWithDisconnectedBottomSheetLayout(sheetState = modalState, dradeFenSharedViewModel = model.sharedViewModel) {
        ModalBottomSheetLayout(
            sheetState = modalState,
            sheetBackgroundColor = Color.Transparent,
            sheetContent = {
                Box(modifier = Modifier.defaultMinSize(minHeight = 1.dp)) {
                    // The sheet content is chosen from the current dialog state: removal, the
                    // reset process states, or nothing.
                    when (dialog) {
                        // launch returns at once, so removeSpeaker starts while the sheet is still
                        // hiding; in the reset branch below, the action does not hide the sheet,
                        // which stays open to show Loading on the button or the Error body.
                        DialogState.RemoveSpeaker -> GenericModalBottomSheet(
                            title = stringResource(R.string.du_settings_remove),
                            body = stringResource(R.string.du_settings_remove_body),
                            actionText = stringResource(R.string.du_settings_remove_action),
                            onActionClicked = {
                                scope.launch { modalState.hide() }
                                model.removeSpeaker(sharedInfo)
                            },
                            onTextButtonClicked = { scope.launch { modalState.hide() } },
                        )
                        is DialogState.ProcessState -> GenericModalBottomSheet(
                            title = stringResource(R.string.du_settings_reset),
                            body = stringResource(
                                if (dialog == DialogState.ProcessState.Error) R.string.du_settings_reset_error else R.string.du_settings_reset_body
                            ),
                            actionText = stringResource(R.string.du_settings_reset_action),
                            showActionLoading = dialog == DialogState.ProcessState.Loading,
                            onActionClicked = { model.resetSpeaker(sharedInfo) },
                            onTextButtonClicked = { scope.launch { modalState.hide() } },
                        )
                        // With Hide nothing is drawn, and the Box's 1 dp minimum height keeps the
                        // sheet content from being empty.
                        DialogState.Hide -> Unit
                    }
                }
            },
        ) {
            Scaffold(
                topBar = {
                    transparentToolbarWithTitle(
                        title = stringResource(R.string.settings_title),
                        navigationClick = { actions.onAction() },
                    )
                },
            ) { padding ->
                Box(
                    modifier = Modifier
                        .background(Colors.inverseSurface)
                        .padding(padding)
                        .fillMaxSize(),
                ) {
                    // onOpen navigates the graph controller passed in as sheetState, carrying this
                    // speaker's address.
                    SettingsRows(
                        state = state,
                        isConnected = isConnected,
                        onLights = { model.setLightAnimation(sharedInfo, it) },
                        onSystemSound = { model.setSystemSound(sharedInfo, it) },
                        onOpen = { navigateToDradeFenScreen(sheetState, it, macAddress) },
                        onReset = model::showModalResetSpeaker,
                        onRemove = model::showModalRemoveSpeaker,
                    )
                    // Drawn after the rows in the same Box, so the loader covers them while the
                    // shared view model reports loading.
                    if (isLoading) overlay(overlayContent = { loaderLv() })
                }
            }
        }
    }
}

/**
 * Renders the settings rows from a possibly null state and decides which rows may be tapped.
 */
@Composable
private fun SettingsRows(
    state: DradeFenSettingsState?,
    isConnected: Boolean,
    onLights: (Boolean) -> Unit,
    onSystemSound: (Boolean) -> Unit,
    onOpen: (DradeFenDestination) -> Unit,
    onReset: () -> Unit,
    onRemove: () -> Unit,
) {
    // Any state other than Showing, or a null one, gives null here, which leaves the switch
    // unchecked and disabled.
    val lights = state?.settingsLightAnimationState as? LightAnimationState.Showing
    val sound = state?.settingsSystemSoundState as? SystemSoundState.Showing
    val context = LocalContext.current
    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .padding(top = Spacing.spacing)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Tappable only when connected, showing and not refreshing; for example a showing value of
        // true that is still refreshing is drawn checked but disabled.
        GenericCardItem(
            title = stringResource(R.string.du_settings_lights),
            cardRight = CardRight.Switch,
            isChecked = lights?.value == true,
            enabled = isConnected && lights != null && !lights.isRefreshing,
            onClick = onLights,
        )
        GenericCardItem(
            title = stringResource(R.string.du_settings_system_sound),
            cardRight = CardRight.Switch,
            isChecked = sound?.value == true,
            enabled = isConnected && sound != null && !sound.isRefreshing,
            onClick = onSystemSound,
        )
        // The minutes text is resolved with the context, and a missing one is passed on as a null
        // right value.
        GenericCardItem(
            title = stringResource(R.string.epv3_standby_timer),
            cardRight = CardRight.RightValue(state?.standbyTimerMinutesViewInfo?.text?.resolve(context)),
            enabled = isConnected,
            onClick = { onOpen(DradeFenDestination.SETTING_STANDBY_TIMER) },
        )
        // Only opening the update screen depends on the connection; the version is shown whenever
        // the state has one.
        GenericCardItem(
            title = stringResource(R.string.settings_system_version_number),
            cardRight = CardRight.RightValue(state?.firmwareVersion),
            enabled = isConnected,
            onClick = { onOpen(DradeFenDestination.SETTING_UPDATE_VERSION) },
        )
        // About and removal pass no enabled flag, so they take GenericCardItem's default rather
        // than following the connection.
        GenericCardItem(
            title = stringResource(R.string.du_settings_about),
            cardRight = CardRight.RightValue(),
            onClick = { onOpen(DradeFenDestination.SETTING_ABOUT) },
        )
        // Tapping only asks the model to show the reset sheet; the reset itself starts from the
        // sheet's action button.
        GenericCardItem(
            title = stringResource(R.string.du_settings_reset),
            enabled = isConnected,
            onClick = { onReset() },
        )
        GenericCardItem(
            title = stringResource(R.string.du_settings_remove),
            onClick = { onRemove() },
        )
    }
}
