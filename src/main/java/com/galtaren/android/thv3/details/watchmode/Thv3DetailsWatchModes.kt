/*
 * Renders the watch-mode section of a device detail screen: a section title, a card showing the
 * selected mode and, when the overlay flag is set and modes exist, a circular carousel dialog for
 * choosing another mode. State comes from two Hilt view models into the root composable. That
 * composable derives the selected and current indices and passes plain values and callbacks down
 * to the private content, card and dialog composables. The current-item index lives in a
 * remembered MutableStateFlow shared with the carousel. Taps on carousel icons go through a
 * debounced click modifier that reports the tapped index and then scrolls the list to it. Overlay
 * errors are forwarded as banner titles to the shared details view model.
 */
package com.galtaren.android.thv3.details.watchmode

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.galtaren.android.R
import com.galtaren.android.thv3.common.Thv3DetailsSharedViewModel2
import app.swipe.Colors
import app.swipe.GradientStyles
import app.swipe.AppFonts
import app.swipe.resolve
import app.swipe.toArgbInts
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import logging.AppLogger
import app.quamero.ThvWatchModeDetails
import app.style.card.CircularListState
import app.style.card.ComposeDialogWithCircularList
import app.style.card.composeDynamicGradientIcon
import app.style.card.composeGradientIconRes
import app.style.card.circularListDrag
import app.style.card.rememberCircularListState

/**
 * Entry composable. deviceAddress is passed to selectMode on confirmation, and
 * onCustomizeButtonClicked reaches the dialog only while the first mode is current.
 */
@Composable
fun Thv3DetailsWatchModes(
    deviceAddress: String,
    modifier: Modifier = Modifier,
    thv3detailsSharedViewModel: Thv3DetailsSharedViewModel2 = hiltViewModel(),
    watchModesViewModel: Thv3DetailsWatchModesViewModel = hiltViewModel(),
    onCustomizeButtonClicked: () -> Unit
) {
    // The State object is held separately because the log line below prints it; the delegated
    // shouldShowOverlay is the value that gates the dialog.
    val shouldShowOverlayState = watchModesViewModel.getOverlayVisible().collectAsState()
    val shouldShowOverlay by shouldShowOverlayState

    AppLogger.log("Thv3DetailsWatchModes: ${"shouldShowOverlay" to shouldShowOverlayState}")

    val context = LocalContext.current
    // Remembered once, so the carousel's current index survives recompositions. It starts at 0,
    // which makes the first mode current and the customize callback available until the index
    // changes.
    val currentItemIndex = remember { MutableStateFlow(0) }
    val currentIndex by currentItemIndex.collectAsState()
    currentItemIndex.collectAsState()

    AppLogger.log("Thv3DetailsWatchModes: ${"currentItemIndex" to currentIndex}")

    val viewState by watchModesViewModel.getViewState().collectAsState()

    // Keyed on viewState, so every new view state re-seeds the local selection from
    // selectedModeIndex (or 0 when not Success). Any index set through onIndexChanged since the
    // last state is discarded.
    val selectedIndex = remember(viewState) {
        mutableIntStateOf(
            if (viewState is Thv3DetailsWatchModesViewState.Success) {
                (viewState as Thv3DetailsWatchModesViewState.Success).selectedModeIndex
            } else 0
        )
    }

    // Any non-Success state yields an empty list, which also keeps the dialog hidden because
    // WatchModesContent requires a non-empty list.
    val availableWatchModes = if (viewState is Thv3DetailsWatchModesViewState.Success) {
        (viewState as Thv3DetailsWatchModesViewState.Success).availableWatchModes
    } else emptyList()

    // Read through .value rather than a delegate. It still recomposes on change and serves as the
    // LaunchedEffect key below.
    val overlayState = watchModesViewModel.getOverlayState().collectAsState().value
    // Restarts whenever the overlay state changes. A banner is raised only for an Error whose
    // title resolves to non-null, so an Error without a title is ignored.
    LaunchedEffect(overlayState) {
        if (overlayState is OverlayState.Error) {
            val title = (overlayState as OverlayState.Error).title?.resolve(context)
            if (title != null) {
                thv3detailsSharedViewModel.setError(bannerTitle = title)
            }
        }
    }

    // On confirmation the mode is taken from currentIndex, the carousel's current item, not from
    // selectedIndex. The overlay is hidden right after the select request is made.
    WatchModesContent(
        viewState = viewState,
        watchModes = availableWatchModes,
        currentIndex = currentIndex,
        currentItemEvent = currentItemIndex,
        selectedIndex = selectedIndex.intValue,
        overlayVisible = shouldShowOverlay,
        onShowOverlay = { watchModesViewModel.showOverlay() },
        onCustomizeClick = { onCustomizeButtonClicked() },
        onIndexChanged = { selectedIndex.intValue = it},
        onSelect = {
            watchModesViewModel.selectMode(deviceAddress,availableWatchModes[currentIndex].mode)
            watchModesViewModel.hideOverlay()
        },
        modifier = modifier
    )
}

@Composable
private fun WatchModesContent(
    viewState: Thv3DetailsWatchModesViewState,
    watchModes: List<ThvWatchModeDetails>,
    currentIndex: Int,
    currentItemEvent: MutableStateFlow<Int>,
    selectedIndex: Int,
    overlayVisible: Boolean,
    onShowOverlay: () -> Unit,
    onCustomizeClick: () -> Unit,
    onIndexChanged: (Int) -> Unit,
    onSelect: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(R.string.Watch_Detail_mode_sectionTitle),
            style = AppFonts.Headings.sectionTitle
        )

        // A non-Success state gives null here, so the card renders with no icon and an empty
        // title.
        val selectedMode = (viewState as? Thv3DetailsWatchModesViewState.Success)?.selectedMode

        WatchModeCard(
            mode = selectedMode,
            onClick = onShowOverlay,
            modifier = Modifier
                .padding(top = 10.dp)
        )

    }

    // The dialog indexes into watchModes, so it is never shown for an empty list even when the
    // overlay flag is set.
    if (overlayVisible && watchModes.isNotEmpty()) {
        // The customize callback is passed as onDismissRequest only when currentIndex is 0; for
        // any other index null is passed.
        WatchModeCarrouselDialog(
            availableWatchModes = watchModes,
            currentItemEvent = currentItemEvent,
            currentItemIndex = currentIndex,
            selectedIndex = selectedIndex,
            modifier = Modifier,
            onDismissRequest = if (currentIndex == 0) onCustomizeClick else null,
            onIndexChanged = onIndexChanged,
            onSelect = onSelect
        )
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun WatchModeCard(
    mode: ThvWatchModeDetails?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Fixed 96dp height and full width. The whole card is the click target that asks the view
    // model to show the overlay.
    Surface(
        onClick = onClick,
        modifier = modifier.height(96.dp).fillMaxWidth(),
        shape = RoundedCornerShape(24.dp),
        color = Colors.surface,
        elevation = 0.dp
    ) {
        // maxWidth comes from the incoming constraints, so the layout choice follows the width the
        // parent gives this card.
        BoxWithConstraints(contentAlignment = Alignment.Center) {

            // Narrow cards stack the icon above the title
            if (maxWidth < 140.dp) {
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // With a null mode no icon is drawn, and the title falls back to an empty
                    // string.
                    mode?.let {
                        composeDynamicGradientIcon(
                            resId = it.icon ,
                            modifier = Modifier.size(48.dp)
                        )
                    }
                    Text(
                        text = mode?.title?.resolve(LocalContext.current) ?: "",
                        style = AppFonts.Body.regular
                    )
                }
            } else {
                // Wide layout puts the icon and title side by side, with an 8dp start gap before
                // the title and 8dp end padding on the row.
                Row(
                    modifier = Modifier.padding(end = 8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {

                    mode?.let {
                        composeDynamicGradientIcon(
                            resId = it.icon ,
                            modifier = Modifier.size(48.dp)
                        )
                    }
                    Text(
                        text = mode?.title?.resolve(LocalContext.current) ?: "",
                        modifier = Modifier.padding(start = 8.dp),
                        style = AppFonts.Body.regular
                    )
                }
            }
        }
    }
}

/**
 * The header text follows currentItemIndex, while the list is told selectedIndex as its current
 * item, so the two can differ until the view state re-seeds the selection.
 */
@Composable
private fun WatchModeCarrouselDialog(
    availableWatchModes: List<ThvWatchModeDetails>,
    currentItemEvent: MutableStateFlow<Int>,
    currentItemIndex: Int,
    selectedIndex: Int,
    modifier: Modifier = Modifier,
    onDismissRequest: (() -> Unit)?,
    onIndexChanged: (Int) -> Unit,
    onSelect: () -> Unit,
) {
    AppLogger.log(
        "WatchModeCarrouselDialog: ${"availableWatchModes" to availableWatchModes}\n" +
            "${"currentItemEvent" to currentItemEvent}\n" +
            "${"currentItemIndex" to currentItemIndex}"
    )

    // getOrNull returns null for an out-of-range index instead of throwing, so title and
    // description then fall back to empty strings.
    val modeDetails = availableWatchModes.getOrNull(currentItemIndex)
    val context = LocalContext.current
    val title = modeDetails?.title?.resolve(context) ?: ""
    val description = modeDetails?.description?.resolve(context) ?: ""
    val listState = rememberCircularListState()
    val coroutineScope = rememberCoroutineScope()

    // Observe gradient state from singleton
    val gradientState by GradientStyles.getGradientState().collectAsState()

    // onButtonClick receives the customize callback or null. onCloseClicked is wired to onSelect,
    // which commits the current mode and hides the overlay.
    ComposeDialogWithCircularList(
        state = listState,
        items = availableWatchModes,
        currentItemEvent = currentItemEvent,
        currentItem = selectedIndex,
        selectedItemTitle = title,
        selectedItemDescription = description,
        contentFactoryForItem = { index, item ->
            composeGradientIconRes(
                colors = if (index == currentItemIndex) {
                    // Only the icon at currentItemIndex uses the shared gradient colors. Every
                    // other icon gets a flat two-stop gradient of onSurface converted to ARGB
                    // ints.
                    gradientState.gradientColors
                } else listOf(
                        Colors.onSurface,
                        Colors.onSurface
                    ).toArgbInts(),
                resId = item.icon,
                modifier = Modifier
                    .padding(top = 8.dp)
                    .requiredSize(72.dp)
                    .background(Colors.surface, CircleShape)
                    .debounceClickable(
                        delayMillis = 400,
                        enabled = true,
                        onClickLabel = null,
                        role = null,
                        onIndexChanged = onIndexChanged,
                        index = index,
                        scope = coroutineScope,
                        listState = listState
                    )
                    .circularListDrag(listState)
            )
        },
        modifier = modifier,
        onButtonClick = onDismissRequest,
        onCloseClicked = onSelect
    )
}

// Helper extension function for debounced clicks
private fun Modifier.debounceClickable(
    delayMillis: Long,
    enabled: Boolean,
    onClickLabel: String?,
    role: Role?,
    onIndexChanged: (Int) -> Unit,
    index: Int,
    scope: CoroutineScope,
    listState: CircularListState
): Modifier = composed {
    // The interaction source is remembered per element that uses this modifier, and the indication
    // is read from the composition at that point.
    val clickInteractionSource = remember { MutableInteractionSource() }
    val indication = LocalIndication.current

    composed {
        // Starts at 0, so the first click always passes the time check. For example, with
        // delayMillis 400, clicks at t=1000 (accepted), 1300 (300 < 400, dropped) and 1450 (450
        // since the last accepted click, accepted). Dropped clicks do not move lastClickTime.
        val lastClickTime = remember { mutableLongStateOf(0L) }

        clickable(
            interactionSource = clickInteractionSource,
            indication = indication,
            enabled = enabled,
            onClickLabel = onClickLabel,
            role = role,
            onClick = {
                val currentTime = System.currentTimeMillis()
                if (currentTime - lastClickTime.longValue < delayMillis) return@clickable
                lastClickTime.longValue = currentTime

                onIndexChanged(index)
                scope.launch {
                    // Waits 100ms after reporting the index before scrolling. It scrolls only if
                    // the list's selectedIndex is not already the tapped index, so a list that
                    // already shows it is left alone.
                    delay(100)
                    if (listState.selectedIndex != index) {
                        listState.scrollToItem(index)
                    }
                }
            }
        )
    }
}
