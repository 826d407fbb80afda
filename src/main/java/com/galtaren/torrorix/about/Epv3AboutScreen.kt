/*
 * Shows an about page for an Epv3 device. The public screen gets its view model from Hilt, starts
 * a connection and reloads the device details whenever the connection flag changes. The device
 * shown is read from the shared view model's device flow, so each new value redraws the page. The
 * private content composable only renders a toolbar with a back action over a scrollable column of
 * label and value cards.
 */
package com.galtaren.torrorix.about

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.galtaren.epv3Data.model.Epv3Device
import com.galtaren.torrorix.R
import app.style.card.CardRight
import app.style.card.GenericCardItem
import app.style.card.transparentToolbarWithTitle
import app.swipe.Colors
import app.swipe.Spacing

@Composable
private fun Epv3AboutContent(
    epv3DeviceToDisplay: Epv3Device,
    onBackPressed: () -> Unit
) {
    // Background is applied before any padding, so the colour fills the whole screen, even behind
    // the transparent toolbar, while the cards start below the bar plus the extra top spacing.
    Scaffold(
        topBar = {
            transparentToolbarWithTitle(
                title = stringResource(R.string.epv3_about_title),
                navigationClick = { onBackPressed() },
            )
        },
        content = { scaffoldContentPadding ->
            Box(
                modifier = Modifier
                    .background(Colors.inverseSurface)
                    .fillMaxSize()
                    .padding(scaffoldContentPadding)
                    .padding(top = Spacing.spacing),
            ) {
                // The scroll sits inside the horizontal padding, so the 16dp side margins stay
                // fixed while the cards scroll; the cards stack from the top, 8dp apart.
                Column(
                    verticalArrangement = Arrangement.spacedBy(8.dp, Alignment.Top),
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .verticalScroll(rememberScrollState()),
                ) {
                    // Cards appear in this fixed order: name, left serial number, right serial
                    // number, SKU, firmware version. Each value is shown as the device holds it.
                    GenericCardItem(
                        title = stringResource(R.string.epv3_about_name),
                        cardRight = CardRight.RightValue(
                            cardRightValue = epv3DeviceToDisplay.name,
                            false,
                        ),
                    )
                    GenericCardItem(
                        title = stringResource(R.string.epv3_about_serial_number_left),
                        cardRight = CardRight.RightValue(
                            cardRightValue = epv3DeviceToDisplay.postConnectionSerialNumberLeft,
                            false,
                        ),
                    )
                    GenericCardItem(
                        title = stringResource(R.string.epv3_about_serial_number_right),
                        cardRight = CardRight.RightValue(
                            cardRightValue = epv3DeviceToDisplay.postConnectionSerialNumberRight,
                            false,
                        ),
                    )
                    GenericCardItem(
                        title = stringResource(R.string.epv3_about_sku),
                        cardRight = CardRight.RightValue(
                            cardRightValue = epv3DeviceToDisplay.sku,
                            false,
                        ),
                    )
                    GenericCardItem(
                        title = stringResource(R.string.epv3_about_firmware_version),
                        cardRight = CardRight.RightValue(
                            cardRightValue = epv3DeviceToDisplay.firmwareVersion,
                            false,
                        ),
                    )
                }
            }
        },
    )
}

@Composable
fun Epv3AboutScreen(
    model: Epv3AboutViewModel = hiltViewModel(),
    onBackPressed: () -> Unit
) {
    // Only isConnected is read from this state, as the key of the second effect.
    val uiState by model.sharedViewModel.state.collectAsState()

    // The constant key makes this run once when the screen enters composition, not on each
    // recomposition; leaving and returning starts it again.
    LaunchedEffect(true) {
        model.sharedViewModel.connectDevice()
    }

    // Reloads the device details each time the connection state changes
    LaunchedEffect(uiState.isConnected) {
        // This also runs on first composition; when isConnected changes, Compose cancels any call
        // still suspended here before starting a new one.
        model.updateConnectedDeviceFirmwareVersionAndListenDeviceAbout(
            deviceAddress = model.sharedViewModel.device.bleAddress,
        )
    }
    // Collected apart from uiState, so a changed device redraws the cards without restarting
    // either effect.
    val epv3DeviceToDisplay by model.sharedViewModel
        .deviceFlow
        .collectAsState()

    // onBackPressed is handed through unchanged to the toolbar's navigation click.
    Epv3AboutContent(epv3DeviceToDisplay, onBackPressed)
}
