/*
 * Builds the connected-devices settings screen. It shows a toggle for automatic switching between
 * audio sources, a list of paired audio sources and a bottom sheet that explains automatic
 * switching. The entry composable collects the view model's flows as state, starts loading,
 * notification listening and screen tracking once, and builds an AudioSourcesListener that passes
 * every user action straight to the view model. The content composables receive only plain values
 * and that listener, so a tap goes to the view model and the screen redraws when a flow emits. The
 * toolbar action switches between status mode and edit mode, which changes what each device card
 * does.
 */
package com.galtaren.android.dradefen.details.settings.audiosources

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.background
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.galtaren.android.R
import app.ixtalix.AudioSourcesListener
import app.ixtalix.ComposableSingletons
import app.ixtalix.ScreenActions
import app.style.card.CardRight
import app.style.card.GenericCardItem
import app.style.card.GenericModalBottomSheetContentWithComposable
import app.style.card.ComposeNotificationBanner
import app.style.card.overlay
import app.style.card.transparentToolbarWithTitle
import app.swipe.Colors
import app.swipe.Spacing
import app.swipe.AppFonts
import app.swipe.resolve
import app.tws.ConnectionState2
import dradefen.details.DradeFenScreenWithDisconnectedBottomSheetLayout
import kotlinx.coroutines.launch

@ExperimentalMaterialApi
@Composable
fun DradeFenAudioSourcesScreen(
    model: DradeFenAudioSourceViewModel = hiltViewModel(),
    dradeFenAudioSourcesScreenActions: ScreenActions
) {
    // Each collectAsState subscribes for as long as this composable stays in composition, and
    // every emission triggers a recomposition that reads the new value.
    val audioSources = model.audioSourceListFlow.collectAsState()
    val multipointIsEnabled = model.multiPointAutoStateFlow.collectAsState()
    val selectionMode = model.menuStateFlow.collectAsState()
    val sheetState = model.uiStateFlow.collectAsState()
    // The device's connection state becomes isEnabled further down, so the toggle and the device
    // cards other than the current device are disabled while the device is disconnected.
    val sheetIsVisible = model.sharedViewModel.isDeviceConnected.collectAsState()
    val automaticSwitchState = model.audioSourcesModalStateFlow.collectAsState()
    // The key is the constant true, so this block runs once when the screen enters composition and
    // does not rerun on recompositions.
    LaunchedEffect(true) {
        model.getAudioSourceListAndMultiPointState()
        model.listenNotifications()
        val serial = model.sharedViewModel.speakerInformation.serialNumber
        model.sharedViewModel.tracker.trackConnectedDevicesScreen(serial)
    }
    DradeFenScreenWithDisconnectedBottomSheetLayout(
        dradeFenSharedViewModel = model.sharedViewModel
    ) {
        // This object is recreated on every recomposition of this lambda; none of its methods
        // holds logic beyond the single view model call.
        val audioSourcesListener =
            object : AudioSourcesListener {
                override fun showAutomaticSwitchInfo() {
                    model.showModalInformationAutomaticSwitch()
                }

                override fun toggleMenuMode() {
                    model.toggleMenuMode()
                }

                override fun deletePairedDevice(audioSource: DradeFenAudioSource) {
                    model.deletePairedDevice(audioSource)
                }

                override fun changeStateOfDevice(audioSource: DradeFenAudioSource) {
                    model.changeStateOfDevice(audioSource)
                }

                override fun setMultiPointAutoState(value: Boolean) {
                    model.setMultiPointAutoState(value)
                }

                // The content calls this each time the bottom sheet becomes hidden, so the view
                // model's modal state is reset whether the user closed the sheet or swiped it
                // away.
                override fun dismiss() {
                    model.resetAudioSourcesModalState()
                }
            }
        DradeFenAudioSourcesContent(
            screenActions = dradeFenAudioSourcesScreenActions,
            selectionMode = selectionMode.value,
            sheetState = sheetState.value,
            audioSourcesListener = audioSourcesListener,
            isEnabled = sheetIsVisible.value,
            audioSources = audioSources.value,
            multipointIsEnabled = multipointIsEnabled.value,
            automaticSwitchState = automaticSwitchState.value,
        )
    }
}

@Composable
@ExperimentalMaterialApi
private fun DradeFenAudioSourcesContent(
    screenActions: ScreenActions,
    selectionMode: EditState,
    sheetState: LoadState,
    audioSourcesListener: AudioSourcesListener,
    isEnabled: Boolean,
    audioSources: List<DradeFenAudioSource>,
    multipointIsEnabled: Boolean,
    automaticSwitchState: SourceSwitchMode,
) {
    val composeScope = rememberCoroutineScope()
    val context = LocalContext.current
    // With skipHalfExpanded set to true, show() moves the sheet straight from Hidden to fully
    // expanded.
    val authenticationSheetState =
        androidx.compose.material
            .rememberModalBottomSheetState(
                initialValue = androidx.compose.material.ModalBottomSheetValue.Hidden,
                skipHalfExpanded = true
            )
    // This restarts whenever the mode changes and shows the sheet for any mode except Hide. Going
    // back to Hide does not hide the sheet here; it is hidden only by onClose or a user gesture.
    LaunchedEffect(key1 = automaticSwitchState) {
        if (automaticSwitchState != SourceSwitchMode.Hide) {
            authenticationSheetState.show()
        }
    }

    // snapshotFlow emits the current isVisible at once and then only on changes. The sheet starts
    // hidden, so dismiss runs once at start and again on every change to hidden.
    LaunchedEffect(key1 = authenticationSheetState) {
        snapshotFlow { authenticationSheetState.isVisible }
            .collect {
                if (!it) {
                    audioSourcesListener.dismiss()
                }
            }
    }
    val backgroundColor = Color.Transparent
    androidx.compose.material.ModalBottomSheetLayout(
        sheetContent = {
            Box(
                contentAlignment = Alignment.TopStart,
                modifier = Modifier.defaultMinSize(minHeight = 1.dp)
            ) {
                // The min-height Box keeps the sheet content from measuring zero height when the
                // Hide branch draws nothing.
                when (automaticSwitchState) {
                    SourceSwitchMode.AutomaticSwitch -> {
                        GenericModalBottomSheetContentWithComposable(
                            title = stringResource(id = R.string.automatic_switch_title),
                            subtitle = stringResource(id = R.string.hkms_automatic_switch_instructions),
                            onClose = {
                                composeScope.launch {
                                    // hide() suspends, so it runs in the remembered scope. When it
                                    // ends, isVisible turns false and the collector above calls
                                    // dismiss.
                                    authenticationSheetState.hide()
                                }
                            },
                            content = ComposableSingletons.sourcesScreenContent
                        )
                    }
                    SourceSwitchMode.Hide -> {}
                }
            }
        },
        sheetState = authenticationSheetState,
        sheetBackgroundColor = backgroundColor,
        content = {
            Scaffold(
                topBar = {
                    ScreenToolBar(
                        screenActions = screenActions,
                        audioSourcesListener = audioSourcesListener,
                        selectionMode = selectionMode,
                    )
                },
                content = { contentPadding ->
                    Box(
                        modifier =
                            Modifier
                                .background(Colors.inverseSurface)
                                .padding(contentPadding)
                                .padding(top = Spacing.spacing)
                                .fillMaxHeight()
                    ) {
                        Column(
                            modifier =
                                Modifier
                                    .padding(horizontal = 16.dp)
                        ) {
                            Text(
                                text = stringResource(id = R.string.connected_devices_title),
                                style = AppFonts.Headings.sectionTitle,
                                modifier = Modifier.padding(end = 16.dp)
                            )
                            MultipointSettings(
                                listener = audioSourcesListener,
                                isEnabled = isEnabled,
                                checked = multipointIsEnabled,
                            )
                            Text(
                                text = stringResource(id = R.string.devices_title),
                                style = AppFonts.Headings.sectionTitle,
                                modifier = Modifier.padding(top = 16.dp, end = 16.dp)
                            )
                            ConnectedDevicesList(
                                list = audioSources,
                                selectionMode = selectionMode,
                                isEnabled = isEnabled,
                                listener = audioSourcesListener,
                            )
                        }
                        // The key sheetState resets this flag whenever a new load state arrives:
                        // it starts true only for Error. The value survives configuration changes
                        // until then. The MutableState itself goes to the banner, so the banner
                        // can change it.
                        val showBanner =
                            rememberSaveable(sheetState) {
                                mutableStateOf(sheetState is LoadState.Error)
                            }
                        // The title is resolved only for Error. A null title, or any other state,
                        // gives an empty string.
                        ComposeNotificationBanner(
                            bannerIcon = painterResource(R.drawable.ic_notification_retry),
                            bannerTitle = when (sheetState) {
                                is LoadState.Error -> sheetState.title?.resolve(context)
                                else -> null
                            } ?: "",
                            isVisible = showBanner
                        )
                        // The overlay is drawn after the column in the same Box, so it covers the
                        // list while loading.
                        if (sheetState == LoadState.Loading) {
                            overlay(overlayContent = ComposableSingletons.audioSourcesEmptyContent)
                        }
                    }
                }
            )
        }
    )
}

@Composable
private fun MultipointSettings(
    listener: AudioSourcesListener,
    isEnabled: Boolean,
    checked: Boolean,
) {
    // A tap sends the opposite of the current value, for example checked false gives
    // setMultiPointAutoState(true). The switch changes only once the view model emits the new
    // state.
    GenericCardItem(
        modifier = Modifier.padding(top = 16.dp),
        title = stringResource(id = R.string.automatic_switch_title),
        cardRight = CardRight.Switch,
        onClick = {
            listener.setMultiPointAutoState(!checked)
        },
        showMoreOptionsAction = { listener.showAutomaticSwitchInfo() },
        isChecked = checked,
        enabled = isEnabled
    )
}

@Composable
private fun ConnectedDevicesList(
    list: List<DradeFenAudioSource>,
    selectionMode: EditState,
    isEnabled: Boolean,
    listener: AudioSourcesListener,
) {
    LazyColumn(
        modifier = Modifier.fillMaxWidth().wrapContentHeight().padding(
            top = 16.dp
        ),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Items are addressed by index with no stable keys, so after a deletion the following rows
        // are reused by position.
        items(list.size) { item ->
            val pairedDevice = list[item]
            ConnectedDeviceItem(
                audioSource = pairedDevice,
                selectionMode = selectionMode,
                isEnabled = isEnabled,
                listener = listener,
            )
        }
    }
}

@Composable
private fun ScreenToolBar(
    screenActions: ScreenActions,
    audioSourcesListener: AudioSourcesListener,
    selectionMode: EditState
) {
    // The action label names the mode the tap leads to: EditMode shows the done label and
    // ModifyStatusMode shows the edit label. The tap calls toggleMenuMode.
    transparentToolbarWithTitle(stringResource(id = R.string.connected_devices_title),
        actionText = when (selectionMode) {
            EditState.EditMode -> {
                stringResource(id = R.string.done_cta)
            }
            EditState.ModifyStatusMode -> {
                stringResource(id = R.string.cta_edit)
            }
        },
        navigationClick = { screenActions.onBack() },
        actionClick = { audioSourcesListener.toggleMenuMode() },
    )
}

@Composable
private fun ConnectedDeviceItem(
    audioSource: DradeFenAudioSource,
    selectionMode: EditState,
    isEnabled: Boolean,
    listener: AudioSourcesListener
) {
    // A null name is shown as "---", and the current device gets the label appended after a space,
    // for example "---" followed by a space and the label.
    val cardTitle = audioSource.name ?: "---"
    val deviceLabel: String =
        if (audioSource.isCurrentDevice) {
            cardTitle + " " + stringResource(id = R.string.current_device_label)
        } else {
            cardTitle
        }
    when (selectionMode) {
        EditState.ModifyStatusMode -> {
            // In status mode the switch is checked only when the state is CONNECTED. The current
            // device gets no switch, and taps on it are ignored. It also stays enabled when
            // isEnabled is false, while other devices follow isEnabled.
            GenericCardItem(
                title = deviceLabel,
                cardRight =
                    when {
                        audioSource.isCurrentDevice -> {
                            CardRight.None
                        }
                        else -> {
                            CardRight.Switch
                        }
                    },
                isChecked = audioSource.state == ConnectionState2.CONNECTED,
                enabled = audioSource.isCurrentDevice || isEnabled,
                onClick = {
                    if (!audioSource.isCurrentDevice) {
                        listener.changeStateOfDevice(audioSource)
                    }
                },
            )
        }
        else -> {
            // In edit mode every device except the current one shows a remove icon, and a tap asks
            // the view model to delete it. isChecked is fixed to true here because no switch is
            // shown.
            GenericCardItem(
                title = deviceLabel,
                cardRight =
                    when {
                        audioSource.isCurrentDevice -> {
                            CardRight.None
                        }
                        else -> {
                            CardRight.RightIcon(
                                cardRightIcon = painterResource(id = R.drawable.ic_remove)
                            )
                        }
                    },
                onClick = {
                    if (!audioSource.isCurrentDevice) {
                        listener.deletePairedDevice(audioSource)
                    }
                },
                isChecked = true,
                enabled = audioSource.isCurrentDevice || isEnabled,
            )
        }
    }
}
