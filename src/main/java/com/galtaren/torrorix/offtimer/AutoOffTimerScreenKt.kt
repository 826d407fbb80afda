/*
 * Compose screen for picking an auto-off timer value from a radio list. Epv3AutoOffTimerScreen
 * collects the shared device state and the view model's timer state, asks for a device connection
 * once, and reacts to each change in connection status. AutoOffTimerContent turns the modal field
 * of a Showing state into showing or hiding a bottom sheet, and stacks the timer list and an error
 * banner inside a scaffold. The list copies options and selection out of each state into
 * remembered state, so states that carry no list keep the last items on screen.
 */
package com.galtaren.torrorix.offtimer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.autooff.timer.AutoOffViewInfo
import app.autooff.timer.ListingState
import app.autooff.timer.SelectingState
import app.style.card.CardRight
import app.style.card.GenericCardItem
import app.style.card.GenericModalBottomSheetContentWithComposable
import app.style.card.ComposeNotificationBanner
import app.style.card.gradientProgressBar
import app.style.card.transparentToolbarWithTitle
import app.swipe.Colors
import app.swipe.AppFonts
import app.swipe.UiText
import app.swipe.resolve
import com.galtaren.epv3Data.model.Epv3AutoOffMinutes
import com.galtaren.torrorix.R
import torrorix.shared.Epv3SharedViewModel2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

private val minuteOptions = listOf(0, 5, 10, 20, 30, 60).map { Epv3AutoOffMinutes(it) }.map {
    AutoOffViewInfo(
        text = UiText.Simple(it.value.toString()),
        value = it
    )
}

private val defaultStyle = AutoOffModalState.EarphonesNotConnected

@Composable
fun Epv3AutoOffTimerScreen(
    model: Epv3AutoOffTimerViewModel = hiltViewModel(),
    onBackPressed: () -> Unit
) {

    // Falls back to a default Epv3State until the shared flow emits, so isConnectedAndReady can be
    // read on the first composition.
    val epv3States = model.sharedViewModel.state.collectAsState(initial = Epv3SharedViewModel2.Epv3State())

    // The constant key runs this once when the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(key1 = true) {
        model.sharedViewModel.connectDevice()
    }

    // Reruns only when connectionStatus changes: a ready device starts observation and clears the
    // modal, and any other status asks for the not-connected modal.
    LaunchedEffect(key1 = epv3States.value.connectionStatus) {
        if (epv3States.value.isConnectedAndReady) {
            model.observeDevice()
            model.hideModal()
        } else {
            model.showEarphonesNotConnectedModal()
        }
    }

    // Starts as ListingState(null), which AutoOffTimerList ignores, so the list stays empty until
    // a Showing state arrives.
    val autoOffTimerState =
        model.state.collectAsState(initial = ListingState(null))

    // A tapped option is passed on as its inner value, unwrapped from Epv3AutoOffMinutes, to
    // setAutoOffTimer.
    AutoOffTimerContent(
        epv3State = epv3States.value,
        state = autoOffTimerState.value,
        scope = rememberCoroutineScope(),
        onBackPressed = onBackPressed,
        onMinuteSelected = { model.setAutoOffTimer(it.value) }
    )
}

/**
 * Only Showing states move the sheet: EarphonesNotConnected shows it and any other modal state
 * hides it. Listing and Selecting states leave it where it is.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun AutoOffTimerContent(
    epv3State: Epv3SharedViewModel2.Epv3State,
    state: AutoOffTimerState,
    scope: CoroutineScope = CoroutineScope(Dispatchers.IO),
    onBackPressed: () -> Unit,
    onMinuteSelected: (Epv3AutoOffMinutes) -> Unit,
) {
    val modalSheetState = rememberModalBottomSheetState(initialValue = ModalBottomSheetValue.Hidden)

    // show and hide are suspending, so they run in the given scope. This effect restarts whenever
    // the state value changes.
    LaunchedEffect(key1 = state) {
        if (state is AutoOffTimerState.Showing) {
            scope.launch {
                if (state.autoOffTimerModalState is AutoOffModalState.EarphonesNotConnected) {
                    modalSheetState.show()
                } else {
                    modalSheetState.hide()
                }
            }
        }
    }

    ModalBottomSheetLayout(
        sheetState = modalSheetState,
        sheetContent = {
            Box(modifier = Modifier.defaultMinSize(minHeight = 1.dp)) {
                // Dismissing hides only the sheet and leaves the view model state unchanged. A
                // later Showing state that still holds EarphonesNotConnected shows it again.
                BottomSheetContent(title = stringResource(
                    R.string.epv3_bottomsheet_title), subtitle = stringResource(
                    R.string.transparency_bottomsheet_title),
                    message = stringResource(R.string.transparency_error_message),
                    onDismiss = {scope.launch { modalSheetState.hide() }}
                )
            }
        },
        sheetBackgroundColor = Color.Transparent) {

        Scaffold(
            topBar = {
                transparentToolbarWithTitle(
                    title = stringResource(id = R.string.timer_title),
                    navigationClick = { onBackPressed() }
                )
            },
            content = {paddingValue ->
                Box(
                    modifier = Modifier
                        .background(Colors.inverseSurface)
                        .padding(paddingValue)
                        .fillMaxSize()
                ) {
                    // The options stay visible but are disabled while the device is not connected
                    // and ready.
                    AutoOffTimerList(
                        state,
                        epv3State.isConnectedAndReady,
                        onMinuteSelected = onMinuteSelected
                    )
                    // Drawn after the list in the same Box, so the banner sits on top of it.
                    StandbyTimerErrorBanner(state)
                }
            }
        )
    }
}


@Composable
private fun AutoOffTimerList(
    state: AutoOffTimerState,
    isEnabled: Boolean,
    onMinuteSelected: (Epv3AutoOffMinutes) -> Unit = {}
)  {

    // Both remembered holders outlive recomposition. A Selecting state therefore updates only the
    // selection and keeps the earlier item list.
    val autoOffViewInfoItems = remember { mutableStateListOf<AutoOffViewInfo>() }
    val selectedAutoOffItem = remember {
        mutableStateOf<Epv3AutoOffMinutes?>(null)
    }
    // These writes happen during composition. For example, after a tap on 10 a SelectingState
    // holding 10 moves the radio mark at once, before the next Showing state refreshes the list.
    when(state) {
        is ListingState -> {}
        is SelectingState -> {
            selectedAutoOffItem.value = state.autoOffTimer
        }
        is AutoOffTimerState.Showing -> {
            // Clearing before adding replaces the whole list, so repeated Showing states never
            // duplicate items.
            autoOffViewInfoItems.clear()
            autoOffViewInfoItems.addAll(state.availableTimers)
            selectedAutoOffItem.value = state.selectedTimer
        }
    }

    LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp, Alignment.Top)) {
        itemsIndexed(autoOffViewInfoItems) { _, option ->
            val title = option.text.resolve(LocalContext.current)
            // Compares the option's Epv3AutoOffMinutes with the selection. A null selection leaves
            // every radio unchecked.
            val isRadioSelected = option.value == selectedAutoOffItem.value
            GenericCardItem(
                modifier = Modifier.padding(horizontal = 18.dp),
                title = title,
                cardRight = CardRight.Radio,
                onClick = {
                    onMinuteSelected(option.value)
                },
                isChecked = isRadioSelected,
                enabled = isEnabled
            )
        }
    }
}


@Composable
private fun BottomSheetContent(
    title: String, subtitle: String, message: String,
    modifier: Modifier = Modifier.fillMaxWidth(), onDismiss: () -> Unit
) {
    GenericModalBottomSheetContentWithComposable(title = title,
        subtitle = subtitle,
        onClose = onDismiss,
        content = {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The progress bar sits to the left of the message in a vertically centred row.
                gradientProgressBar()
                Text(
                    text = message,
                    modifier = Modifier.padding(12.dp),
                    style = AppFonts.Body.regular
                )
            }
        },
        backgroundColor = Colors.onSecondary,
        modifier = modifier)
}






@Composable
private fun StandbyTimerErrorBanner(state: AutoOffTimerState) {
    val text = remember { mutableStateOf("") }
    // Only a SetValue error gives text. Any other error, or a SetValue with null text, resolves to
    // an empty string.
    val errorState = state.error
    text.value = when (errorState) {
        is TimerErrorState.SetValue -> errorState.text?.resolve(LocalContext.current).orEmpty()
        else -> ""
    }
    val isVisible = remember { mutableStateOf(false) }
    // The banner shows only while the text is not blank, and the holder itself is passed to
    // ComposeNotificationBanner rather than its value.
    isVisible.value = text.value.isNotBlank()
    val icon = R.drawable.ic_warning
    ComposeNotificationBanner(
        bannerIcon = painterResource(id = icon),
        bannerTitle = text.value,
        isVisible = isVisible
    )
}
