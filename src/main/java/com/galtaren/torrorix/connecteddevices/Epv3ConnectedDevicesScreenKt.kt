/*
 * Renders the connected-devices screen from a view model's state, with a toolbar action that
 * switches between two modes and a bottom sheet of explanatory text. The screen collects the state
 * and, on first composition, loads paired devices and then asks the shared view model to connect.
 * It passes down an anonymous GattWriter so that list items and the toolbar reach the view model
 * through one interface. The header's info icon shows the sheet and the sheet's close button hides
 * it, both through a sheet state and coroutine scope remembered in the content composable. In
 * ModifyStatusMode, each device other than the user's own shows a switch that flips its enabled
 * setting; in EditMode it shows a remove icon that deletes its pairing.
 */
package com.galtaren.torrorix.connecteddevices

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.galtaren.android.style.extension.debounceClickable
import com.galtaren.epv3Domain.model.Epv3ConnectedDeviceInfo
import com.galtaren.torrorix.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import devicesui.ConnectedDevicesActions
import app.style.card.CardRight
import app.style.card.GenericCardItem
import app.style.card.GenericModalBottomSheetContentWithComposable
import app.style.card.transparentToolbarWithTitle
import app.style.card.overlay
import app.swipe.Colors

@Composable
fun Epv3ConnectedDevicesScreen(
    model: Epv3ConnectedDevicesViewModel = hiltViewModel(),
    epv3ConnectedDevicesScreenActions: ConnectedDevicesActions,
) {
    // Each new emission of the state flow recomposes the screen with the new list, loading flag
    // and menu mode.
    val state by model.state.collectAsState()
    // The key is the constant true, so this runs once when the screen enters composition and not
    // on recompositions. getPairedDevices is called before connectDevice in the same coroutine.
    LaunchedEffect(true) {
        model.getPairedDevices()
        model.sharedViewModel.connectDevice()
    }

    Epv3ConnectedDevicesContent(
        list = state.connectedDevices,
        isLoading = state.isLoading,
        editState = state.menuMode,
        actions = epv3ConnectedDevicesScreenActions,
        writer = object : GattWriter {
            // The callbacks map onto the view model: setDeviceEnabled sets a device's enabled setting,
            // deletePairedDevice deletes a paired device, and toggleMenuMode toggles the menu mode.
            override fun setDeviceEnabled(macAddress: ByteArray, value: Boolean) {
                model.setSettingValue(macAddress, value)
            }

            override fun deletePairedDevice(macAddress: ByteArray) {
                model.deletePairedDevice(macAddress)
            }

            override fun toggleMenuMode() {
               model.toggleMenuMode()
            }
        })
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun Epv3ConnectedDevicesContent(
    list: List<Epv3ConnectedDeviceInfo>,
    isLoading: Boolean,
    editState: EditState,
    actions: ConnectedDevicesActions,
    writer: GattWriter,
) {
    // The sheet starts hidden. This state and the scope below are shared with Header, which shows
    // the sheet, and with onClose, which hides it. show and hide suspend, so both are launched in
    // this scope.
    val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
    val scope = rememberCoroutineScope()

    ModalBottomSheetLayout(sheetContent = {
        // The sheet content needs a non-zero height even while hidden
        Box(modifier = Modifier.defaultMinSize(minHeight = 1.dp)) {
            GenericModalBottomSheetContentWithComposable(
                title = stringResource(id = R.string.connected_devices_info_title),
                subtitle = stringResource(id = R.string.connected_devices_info_message)
                    .plus("\n\n")
                    .plus(stringResource(id = R.string.connected_devices_info_note)),
                content = {},
                onClose = {
                    scope.launch {
                        sheetState.hide()
                    }
                })
        }
    },
        sheetState = sheetState,
        sheetBackgroundColor = Color.Transparent,
        content = {

            Scaffold(
                topBar = {
                    ScreenToolBar(editState, actions, writer)
                },
                content = {
                    Box(
                        modifier = Modifier
                            .background(Colors.inverseSurface)
                            .padding(it)
                            .fillMaxSize()
                    ) {
                        Column(modifier = Modifier.padding(horizontal = 16.dp)) {
                            Header(sheetState, scope)
                            // The loading flag is passed into the list's isEditing parameter, so
                            // every card is disabled while loading.
                            ConnectedDevicesList(list, editState, isLoading, writer = writer)
                        }
                        // The overlay is placed after the Column inside the same Box, so it is
                        // drawn on top of the list while loading.
                        if (isLoading) {
                            overlay {}
                        }
                    }
                },
            )
        }
    )
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun Header(
    sheetState: ModalBottomSheetState,
    scope: CoroutineScope
) {
    Row(
        modifier = Modifier
            .padding(vertical = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(id = R.string.connected_devices_info_title),
            color = Color.White,
            fontSize = 24.sp,
            fontFamily = FontFamily(Font(R.font.header_font)),
            modifier = Modifier.padding(end = 16.dp)
        )
        Image(painter = painterResource(id = R.drawable.ic_info),
            contentDescription = null,
            modifier = Modifier
                .debounceClickable(debounceIntervalMillis = 400L) {
                    scope.launch {
                        sheetState.show()
                    }
                })
    }
}

@Composable
private fun ScreenToolBar(
    editState: EditState,
    actions: ConnectedDevicesActions,
    writer: GattWriter
) {
    transparentToolbarWithTitle(
        title = stringResource(id = R.string.connected_devices_title),
        actionText = when (editState) {
            EditState.EditMode -> stringResource(id = R.string.connected_devices_edit_mode_action)
            EditState.ModifyStatusMode -> stringResource(id = R.string.connected_devices_status_mode_action)
        },
        navigationClick = { actions.onClose() },
        actionClick = {
            writer.toggleMenuMode()
        }
    )
}

@Composable
private fun ConnectedDevicesList(
    list: List<Epv3ConnectedDeviceInfo>,
    editState: EditState,
    isEditing: Boolean,
    modifier: Modifier = Modifier,
    writer: GattWriter,
) {
    Box(modifier = modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
        LazyColumn(modifier = Modifier
            .background(Colors.onPrimary)
            .fillMaxWidth()) {
            // No key is given, so items are identified by their position in the list.
            items(list) {
                ConnectedDeviceItem(it, editState, isEditing, writer)
            }
        }
    }
}

@Composable
private fun ConnectedDeviceItem(
    info: Epv3ConnectedDeviceInfo,
    editState: EditState,
    isEditing: Boolean,
    writer: GattWriter,
) {
    // Example: a device that is not the user's own and has isEnabled true shows a checked switch.
    // Tapping it calls setDeviceEnabled(mac, false), and the card changes only when the state
    // comes back with the new value.
    if (editState == EditState.ModifyStatusMode) {
        GenericCardItem(
            modifier = Modifier.padding(top = 8.dp),
            title = info.deviceName,
            enabled = !isEditing,
            onClick = if (info.isMyDevice) {
                {}
            } else {
                {
                    writer.setDeviceEnabled(info.macAddress, !info.isEnabled)
                }
            },
            cardRight = if (info.isMyDevice) {
                CardRight.None
            } else {
                CardRight.Switch
            },
            isChecked = info.isEnabled,
        )
    } else {
        // EditMode branch. isChecked is passed as true whatever the device's enabled value.
        GenericCardItem(
            modifier = Modifier.padding(top = 8.dp),
            title = info.deviceName,
            enabled = !isEditing,
            onClick = if (info.isMyDevice) {
                {}
            } else {
                { writer.deletePairedDevice(info.macAddress) }
            },
            cardRight = if (info.isMyDevice) {
                CardRight.None
            } else {
                // The remove icon is the only right-hand widget in this mode and marks cards that
                // delete on tap.
                CardRight.RightIcon(painterResource(id = R.drawable.ic_connected_device_remove))
            },
            isChecked = true,
        )
    }
}
