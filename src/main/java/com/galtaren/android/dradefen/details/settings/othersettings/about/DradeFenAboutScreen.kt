/*
 * Builds the About settings screen, which shows the connected device's details as read-only cards.
 * The public screen function collects two state flows from its view model, starts the find-my
 * status lookup and a tracking call once, and then hands both current values to a private
 * stateless content function. That content function draws five cards straight from the about
 * state. It draws a sixth card whose text and loading flag depend on the find-my status. The whole
 * layout sits inside a shared wrapper that also receives the shared view model.
 */
package com.galtaren.android.dradefen.details.settings.othersettings.about

import app.dradefen.state.DradeFenAboutState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.galtaren.android.R
import app.style.card.GenericCardItem
import app.style.card.CardRight
import app.style.card.transparentToolbarWithTitle
import dradefen.details.DradeFenScreenWithDisconnectedBottomSheetLayout
import app.swipe.Colors
import app.swipe.Spacing
import app.swipe.resolve

/**
 * Stateless and driven only by its parameters, so any change to either state recomposes it with
 * new values.
 */
@Composable
private fun DradeFenAboutContent(
    aboutState: DradeFenAboutState,
    uiState: DradeFenAboutViewModel.State,
    onBackPressed: () -> Unit
) {
    // Captured once here because resolving the status text below needs a Context, not a composable
    // call.
    val context = LocalContext.current
    Scaffold(
        topBar = {
            transparentToolbarWithTitle(
                title = stringResource(R.string.epv3_about_title),
                navigationClick = { onBackPressed() }
            )
        }
    ) { paddingValues ->
        Box(
            modifier = Modifier
                .background(Colors.inverseSurface)
                .fillMaxWidth()
                .padding(paddingValues)
                .padding(top = Spacing.spacing),
            contentAlignment = Alignment.TopStart
        ) {
            // The scroll lets the six cards stay reachable on short screens, and spacedBy puts 8dp
            // between each pair.
            Column(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(8.dp, Alignment.Top),
            ) {
                // The five cards from here on show aboutState fields unchanged, each with false as
                // the second value argument.
                GenericCardItem(
                    title = stringResource(R.string.settings_name_cta),
                    cardRight = CardRight.RightValue(
                        aboutState.deviceName,
                        false
                    )
                )
                GenericCardItem(
                    title = stringResource(R.string.settings_serial_number),
                    cardRight = CardRight.RightValue(
                        aboutState.serialNumber,
                        false
                    )
                )
                GenericCardItem(
                    title = stringResource(R.string.settings_board_id),
                    cardRight = CardRight.RightValue(
                        aboutState.boardSerialNumber,
                        false
                    )
                )
                GenericCardItem(
                    title = stringResource(R.string.settings_about_sku),
                    cardRight = CardRight.RightValue(
                        aboutState.sku,
                        false
                    )
                )
                GenericCardItem(
                    title = stringResource(R.string.settings_system_version_number),
                    cardRight = CardRight.RightValue(
                        aboutState.firmwareVersion,
                        false
                    )
                )
                // Loading maps to an empty string, so the card shows no value while its isLoading
                // flag is true. A Value is resolved to text with the captured context.
                val text = when (uiState) {
                    DradeFenAboutViewModel.State.Loading -> ""
                    is DradeFenAboutViewModel.State.Value -> uiState.textValue.resolve(context)
                }
                GenericCardItem(
                    title = stringResource(R.string.settings_apple_find_my),
                    cardRight = CardRight.RightValue(
                        text,
                        false
                    ),
                    isLoading = uiState is DradeFenAboutViewModel.State.Loading
                )
            }
        }
    }
}

/**
 * Screen entry point: takes its view model from Hilt by default, which lets tests or callers pass
 * another one in.
 */
@Composable
internal fun DradeFenAboutScreen(
    onBackPressed: () -> Unit,
    model: DradeFenAboutViewModel = hiltViewModel()
) {
    // Each value is read only inside the content lambda, so a new emission recomposes that lambda
    // with the latest value.
    val state = model.state.collectAsState()
    val findMyStatus = model.findMyStatus.collectAsState()
    // The constant key makes this run once when the screen enters composition, not on each
    // recomposition. Leaving and re-entering the screen runs it again. The status lookup is called
    // first, then the about-screen tracking call with the speaker's serial number.
    LaunchedEffect(true) {
        model.getIsSpeakerInFindMyNetwork()
        model.sharedViewModel.tracker.trackSettingsAboutScreen(model.sharedViewModel.speakerInformation.serialNumber)
    }
    // The wrapper takes the shared view model alongside the content, so it can react to the shared
    // connection state.
    DradeFenScreenWithDisconnectedBottomSheetLayout(
        dradeFenSharedViewModel = model.sharedViewModel,
        content = {
            DradeFenAboutContent(
                aboutState = state.value,
                uiState = findMyStatus.value,
                onBackPressed = onBackPressed
            )
        }
    )

}
