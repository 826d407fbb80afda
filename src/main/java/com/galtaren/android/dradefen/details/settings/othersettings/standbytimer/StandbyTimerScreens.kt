/*
 * Renders the standby timer settings screen. DradeFenStandbyTimerScreen collects the view model's
 * state, asks once for the timer options, logs a tracking event, and wraps the content in the
 * disconnected-bottom-sheet layout. The content shows a toolbar, a radio list of timer options and
 * an error banner. Tapping an option sends its minutes value back to the view model through
 * setStandbyTimer.
 */
package com.galtaren.android.dradefen.details.settings.othersettings.standbytimer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.galtaren.android.R
import app.style.card.CardRight
import app.style.card.GenericCardItem
import app.style.card.ComposeNotificationBanner
import app.style.card.transparentToolbarWithTitle
import app.swipe.Colors
import app.swipe.Spacing
import app.swipe.resolve
import app.tws.SpeakerInformation
import dradefen.details.DradeFenScreenWithDisconnectedBottomSheetLayout
import viewmodel.DradeFenStandbyTimerMinutesViewInfo as StandbyTimerViewInfo
import com.galtaren.data.dradefen.model.DradeFenStandbyTimerMinutes

@Composable
private fun StandbyTimerContentScreen(
    uiState: StandbyTimerUiState,
    onSelect: (DradeFenStandbyTimerMinutes) -> Unit,
    onBackPressed: () -> Unit,
) {
    Scaffold(
        topBar = {
            transparentToolbarWithTitle(
                title = stringResource(R.string.epv3_standby_timer),
                navigationClick = onBackPressed,
            )
        },
    ) { scaffoldContentPadding ->
        Box(
            modifier = Modifier
                .background(Colors.inverseSurface)
                .padding(scaffoldContentPadding)
                .padding(top = Spacing.spacing)
                .fillMaxWidth(),
        ) {
            AutoOffTimerList(
                uiState,
                onSelect,
            )

            // Box stacks its children, so the banner is drawn over the list rather than below it.
            StandbyTimerErrorBanner(uiState)
        }
    }
}

@Composable
private fun StandbyTimerErrorBanner(uiState: StandbyTimerUiState) {
    // Both remembered states are overwritten on every recomposition. Only a
    // StandbyTimerError.SetValue produces text; a null error or any other error type gives an
    // empty string, and the banner is hidden.
    val errorText = remember { mutableStateOf("") }
    errorText.value = (uiState.error as? StandbyTimerError.SetValue)
        ?.text
        ?.resolve(LocalContext.current)
        .orEmpty()
    val isVisible = remember { mutableStateOf(false) }
    isVisible.value = errorText.value.isNotBlank()

    // The banner receives the MutableState itself, not its current value.
    ComposeNotificationBanner(
        painterResource(R.drawable.ic_notification_retry),
        errorText.value,
        isVisible,
    )
}

@Composable
private fun AutoOffTimerList(
    uiState: StandbyTimerUiState,
    onSelect: (DradeFenStandbyTimerMinutes) -> Unit,
) {
    // Options and selection are copied into remembered state. Any state other than ShowingList
    // leaves the last copied list and selection on screen. For example, after three options are
    // shown, a later non-list state still shows those three rows.
    val values = remember {
        mutableStateListOf<StandbyTimerViewInfo>()
    }
    val selected = remember {
        mutableStateOf<DradeFenStandbyTimerMinutes?>(null)
    }

    if (uiState is StandbyTimerUiState.ShowingList) {
        // Clearing before adding replaces the list, so rows are not duplicated when ShowingList is
        // composed again.
        values.clear()
        values.addAll(uiState.availableStandbyTimers)
        selected.value = uiState.selectedStandbyTimer
    }

    LazyColumn(
        verticalArrangement = Arrangement.spacedBy(8.dp, Alignment.Top),
    ) {
        itemsIndexed(values) { _, item ->
            val text = item.text.resolve(LocalContext.current)
            // Exactly one row is checked when the selection matches an item. When the selection is
            // null, no row is checked.
            val isSelected = item.value == selected.value

            GenericCardItem(
                modifier = Modifier.padding(horizontal = 16.dp),
                title = text,
                cardRight = CardRight.Radio,
                onClick = {
                    onSelect(item.value)
                },
                isChecked = isSelected,
                enabled = true,
            )
        }
    }
}

@Composable
fun DradeFenStandbyTimerScreen(
    speakerInformation: SpeakerInformation,
    onBackPressed: () -> Unit,
    model: DradeFenStandbyTimerViewModel = hiltViewModel(),
) {
    // The initial value is an empty ShowingList, so the list renders no rows until the view model
    // emits.
    val uiState by model.state.collectAsState(
        StandbyTimerUiState.ShowingList(emptyList(), null, null),
    )

    // Using a constant key runs this block once when the screen enters composition, not on each
    // recomposition.
    LaunchedEffect(true) {
        model.getStandbyTimerList(speakerInformation)
        // The serial number comes from the shared view model's speaker information, not from the
        // speakerInformation parameter.
        model.sharedViewModel.tracker.trackSettingsStandbyScreen(model.sharedViewModel.speakerInformation.serialNumber)
    }

    DradeFenScreenWithDisconnectedBottomSheetLayout(
        dradeFenSharedViewModel = model.sharedViewModel,
    ) {
        StandbyTimerContentScreen(
            uiState,
            onSelect = { model.setStandbyTimer(speakerInformation, it.value) },
            onBackPressed = onBackPressed,
        )
    }
}
