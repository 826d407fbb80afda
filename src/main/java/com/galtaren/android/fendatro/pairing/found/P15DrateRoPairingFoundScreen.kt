/*
 * Drives the found-speaker screen from the view model's pairing state. One effect starts the
 * Bluetooth connection, another forwards connected and error states to the callback, and the body
 * shows a retry button instead of the loader on error. Leaving the screen is handed entirely to
 * PairingCallback; this function only reads state and calls the callback.
 */
package com.galtaren.android.fendatro.pairing.found

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.style.card.PrimaryButton
import app.style.card.loaderLvSmall
import app.style.card.transparentToolbarWithTitle
import app.swipe.AppFonts
import app.swipe.Colors
import com.galtaren.android.R
import pairing.found.PairingCallback
import pairing.found.PairingFoundFragmentArgs
import sku.resource.skuResId

/**
 * The speaker the scan found: the link to it starts when the screen opens, a failure offers a
 * retry, and a linked speaker is handed on through [PairingCallback.onDeviceFound].
 */
@Composable
fun P15DrateRoPairingFoundScreen(
    args: PairingFoundFragmentArgs,
    viewModel: P15DrateRoPairingFoundViewModel,
    callback: PairingCallback,
) {
    // Every new state recomposes the screen and restarts the effect that is keyed on state.
    val state by viewModel.getUiState().collectAsState()

    // Keyed on the constant true, so it runs once each time the screen enters composition. The
    // Idle check stops a return to this screen from reconnecting once pairing has moved past Idle.
    LaunchedEffect(true) {
        if (state == PairingState.Idle) viewModel.connectViaBluetooth(args.device)
    }
    // Restarts only when state changes to a value unequal to the previous one, so each Connected
    // or Error value is forwarded once per composition. Every other state does nothing here.
    LaunchedEffect(state) {
        when (val current = state) {
            is PairingState.Connected -> callback.onDeviceFound(current.drateRoDevice)
            is PairingState.Error -> callback.onError(current.error)
            else -> Unit
        }
    }

    Scaffold(
        topBar = {
            transparentToolbarWithTitle(
                title = stringResource(R.string.pairing_title),
                navigationClick = callback::onClose,
            )
        },
    ) { contentPadding ->
        Column(
            modifier = Modifier
                .background(Colors.surface)
                .padding(contentPadding)
                .fillMaxSize()
                .padding(horizontal = 32.dp, vertical = 18.dp),
            verticalArrangement = Arrangement.spacedBy(32.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Image(
                painter = painterResource(args.device.skuResId),
                contentDescription = null,
                modifier = Modifier.size(160.dp),
            )
            // A device with no name is shown with an empty string in the title format.
            Text(
                text = stringResource(R.string.hz_pairing_found_title, args.device.name ?: ""),
                textAlign = TextAlign.Center,
                style = AppFonts.Title.medium,
            )
            // Retry goes to the callback, not to the view model. Every state other than Error,
            // including Idle and Connected, shows the connecting text and the loader.
            if (state is PairingState.Error) {
                PrimaryButton(
                    text = stringResource(R.string.hz_pairing_found_retry),
                    modifier = Modifier.fillMaxWidth(),
                    onClick = callback::onRetry,
                )
            } else {
                Text(
                    text = stringResource(R.string.hz_pairing_found_connecting),
                    textAlign = TextAlign.Center,
                    style = AppFonts.Body.medium.copy(color = Colors.onSurfaceVariant),
                )
                loaderLvSmall()
            }
        }
    }
}
