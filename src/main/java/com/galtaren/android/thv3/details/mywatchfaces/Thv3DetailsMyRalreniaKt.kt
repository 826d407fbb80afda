/*
 * Builds the watch face section of a device detail screen with Jetpack Compose: a title, a
 * two-option toggle between classic faces and the user's own faces, and a horizontal row of
 * previews for the selected option. Thv3DetailsMyRalrenia collects the view model's flows and
 * passes plain values and callbacks down to Thv3DetailsMyRalreniaContent, which picks the list for
 * the active tab. Tapping a toggle option calls the listener's onCancel or onDismiss, which
 * updates the view model's toggle state. The new state then flows back down, choosing the list and
 * sliding the indicator. Each "see all" link hides the bottom sheet before calling a
 * WatchfaceActions callback.
 */
@file:OptIn(ExperimentalMaterialApi::class)

package com.galtaren.android.thv3.details.mywatchfaces

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.galtaren.android.R
import com.galtaren.android.style.extension.debounceClickable
import com.galtaren.android.thv3.details.watchpreview.WatchfacePreviewState
import com.galtaren.data.thv3.model.Thv3Device
import com.galtaren.data.thv3.model.thv3SkuAsInt
import app.swipe.AppFonts
import app.swipe.Colors
import app.swipe.Gradient
import app.swipe.GradientStyles
import app.swipe.createEndBrush
import kotlinx.coroutines.launch
import app.watchface.WatchfaceActions
import app.watchface.WatchfaceResultListener
import logging.AppLogger

/**
 * Only this function reads the view model. The functions below receive values and callbacks as
 * parameters and take no view model. The default viewModel() argument resolves the instance from
 * the nearest ViewModelStoreOwner.
 */
@Composable
fun Thv3DetailsMyRalrenia(
    thv3Device: Thv3Device,
    sheetState: ModalBottomSheetState,
    thv3DetailsMyRalreniaActions: WatchfaceActions,
    model: Thv3DetailsMyRalreniaViewModel = viewModel()
) {

    // collectAsState is called without an initial value, which Compose allows only on a StateFlow.
    // The first frame therefore shows the flow's current toggle value rather than a placeholder.
    val toggleState by model.toggleState.collectAsState()
    // A default MyRalreniaState is shown until the flow emits its first value.
    val state by model.state.collectAsState(Thv3DetailsMyRalreniaViewModel.Thv3DetailsMyRalreniaState())
    val currentGradient by GradientStyles.getGradientState().collectAsState()
    // connectedState is also read as a StateFlow. Its Boolean? value, including null, is passed
    // unchanged to the toggle and to every preview item.
    val isConnected by model.connection.connectedState.collectAsState()



    // The toggle reuses this listener's cancel and dismiss callbacks as tab switches. onCancel
    // selects Classical and onDismiss selects MyRalrenia. The object is rebuilt on every
    // recomposition.
    val thv3DetailsMyRalreniaScreenActions = object : WatchfaceResultListener {
        // The face key, callback id and theme values are forwarded unchanged. The device's
        // bleAddress is added so the configuration targets the watch shown on this screen.
        override fun onResult(watchfaceKey: String, callbackId: Int, themeValues: Map<String, Int>) {
            model.connection.applyWatchfaceConfiguration(
                thv3Device.bleAddress, watchfaceKey, callbackId, themeValues
            )
        }

        override fun onCancel() {
            model.setToggleStateClassical()
        }

        override fun onDismiss() {
            model.setToggleStateMyRalrenia()
        }

    }

    // The SKU is converted once per recomposition and the same Int is handed to every preview item
    // in the row.
    val thv3Sku = thv3Device.thv3SkuAsInt()

    Thv3DetailsMyRalreniaContent(
        sheetState = sheetState,
        toggleState = toggleState,
        state = state,
        currentGradient = currentGradient,
        isConnected = isConnected,
        thv3DetailsMyRalreniaActions = thv3DetailsMyRalreniaActions,
        thv3DetailsMyRalreniaScreenActions = thv3DetailsMyRalreniaScreenActions,
        thv3SkuAsInt = thv3Sku
    )
}

/**
 * Emits the title, the toggle and one preview row as siblings, with no layout container of its
 * own. The caller's layout decides how they are stacked.
 */
@Composable
fun Thv3DetailsMyRalreniaContent(
    sheetState: ModalBottomSheetState,
    toggleState: Thv3DetailsMyRalreniaViewModel.ToggleState,
    state: Thv3DetailsMyRalreniaViewModel.Thv3DetailsMyRalreniaState,
    currentGradient: Gradient,
    isConnected: Boolean?,
    thv3DetailsMyRalreniaActions: WatchfaceActions,
    thv3DetailsMyRalreniaScreenActions: WatchfaceResultListener,
    thv3SkuAsInt: Int
) {

    // Each tab has its own list state, remembered above the when so that neither leaves the
    // composition when tabs switch. This lets each list keep its scroll position across a switch
    // and back. State remembered inside a branch would be forgotten, resetting the scroll. A
    // single shared state would carry one list's offset into the other.
    val classicLazyListState = rememberLazyListState()
    val myRalreniaLazyListState = rememberLazyListState()

    Text(
        text = stringResource(R.string.Watch_Detail_MyRalrenia_title),
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 32.dp),
        style = AppFonts.Headline.style,
    )

    Thv3DetailsMyRalreniaToggle(
        sheetState = sheetState,
        toggleState = toggleState,
        currentGradient = currentGradient,
        isConnected = isConnected,
        thv3DetailsMyRalreniaActions = thv3DetailsMyRalreniaActions,
        thv3DetailsMyRalreniaScreenActions = thv3DetailsMyRalreniaScreenActions
    )

    // Classical leaves showSeeAll at its default of false, so its row has no leading link.
    // MyRalrenia passes true. The flag is also inverted and passed to each WatchFaceItem.
    when (toggleState) {
        Thv3DetailsMyRalreniaViewModel.ToggleState.Classical -> {
            val classicsList = state.classicsList

            Thv3DetailsWatchesItems(
                sheetState = sheetState,
                thv3SkuAsInt = thv3SkuAsInt,
                lazyListState = classicLazyListState,
                itemsState = classicsList,
                currentGradient = currentGradient,
                isConnected = isConnected,
                thv3DetailsMyRalreniaActions = thv3DetailsMyRalreniaActions,
                thv3DetailsMyRalreniaScreenActions = thv3DetailsMyRalreniaScreenActions
            )
        }
        Thv3DetailsMyRalreniaViewModel.ToggleState.MyRalrenia -> {
            val myRalreniaList = state.myRalreniaList

            Thv3DetailsWatchesItems(
                sheetState = sheetState,
                thv3SkuAsInt = thv3SkuAsInt,
                lazyListState = myRalreniaLazyListState,
                itemsState = myRalreniaList,
                currentGradient = currentGradient,
                isConnected = isConnected,
                thv3DetailsMyRalreniaActions = thv3DetailsMyRalreniaActions,
                thv3DetailsMyRalreniaScreenActions = thv3DetailsMyRalreniaScreenActions,
                showSeeAll = true
            )
        }
    }
}

/**
 * Lays out a pill-shaped selector and a trailing "see all" link in one Row. Their weights of 0.8
 * and 0.2 split the row width: a 360 px row gives 288 px and 72 px.
 */
@Composable
fun Thv3DetailsMyRalreniaToggle(
    sheetState: ModalBottomSheetState,
    toggleState: Thv3DetailsMyRalreniaViewModel.ToggleState,
    currentGradient: Gradient,
    isConnected: Boolean?,
    thv3DetailsMyRalreniaActions: WatchfaceActions,
    thv3DetailsMyRalreniaScreenActions: WatchfaceResultListener
) {
    // Holds the measured box size in pixels. Until onSizeChanged reports, it is IntSize.Zero, so
    // on the first frame the indicator has zero width and the MyRalrenia offset is 0 dp. The first
    // measurement triggers a recomposition that places it correctly.
    var toggleSize by remember { mutableStateOf(IntSize.Zero) }
    val scope = rememberCoroutineScope()

    Row(
        modifier = Modifier.padding(top = 16.dp)
    ) {

        Surface(
            modifier = Modifier
                .weight(0.8f)
                .height(28.dp)
                .debounceClickable { },
            shape = RoundedCornerShape(20.dp),
            color = Colors.surface,
            elevation = 0.dp
        ) {
            // The box fills the pill's width. Its measured width is the basis for both the
            // indicator's width and its offset.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .onSizeChanged { toggleSize = it }
            ) {

                // The start padding animates between 0 dp and half the box width, so the indicator
                // slides rather than jumps. Worked example: a 601 px box gives 601 / 2 = 300 px by
                // integer division, which is 150 dp at density 2.0.
                val paddingToBeAnimated by
                animateDpAsState(
                    targetValue = when (toggleState) {
                        Thv3DetailsMyRalreniaViewModel.ToggleState.Classical -> 0.dp
                        Thv3DetailsMyRalreniaViewModel.ToggleState.MyRalrenia -> (toggleSize.width / 2).pxToDp()
                    },
                    label = "paddingToBeAnimated"
                )

                // Both labels use weight 1f, giving each exactly half the row. That matches the
                // indicator's half width, so the outline sits over whichever label is selected.
                Row(
                    modifier = Modifier.height(28.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    Text(
                        text = stringResource(R.string.cta_classic),
                        modifier = Modifier
                            .weight(1f)
                            .debounceClickable {
                                // onCancel calls setToggleStateClassical on the view model. The
                                // visible tab changes only once the toggle state flow emits the
                                // new value.
                                thv3DetailsMyRalreniaScreenActions.onCancel()
                            },
                        color = Colors.white,
                        textAlign = TextAlign.Center,
                        style = AppFonts.Cta.style,
                    )

                    Text(
                        text = stringResource(R.string.cta_my_ralrenia),
                        modifier = Modifier
                            .weight(1f)
                            .debounceClickable {
                                // Tapping "my ralrenia" goes through onDismiss, which sets the
                                // MyRalrenia toggle state.
                                thv3DetailsMyRalreniaScreenActions.onDismiss()
                            },
                        color = Colors.white,
                        textAlign = TextAlign.Center,
                        style = AppFonts.Cta.style,
                    )
                }

                // Outlined indicator covering half of the toggle, sliding to the selected option
                Surface(
                    modifier = Modifier
                        .padding(start = paddingToBeAnimated)
                        .width((toggleSize.width / 2).pxToDp())
                        .fillMaxHeight(),
                    shape = RoundedCornerShape(20.dp),
                    color = Color.Transparent,
                    border = BorderStroke(1.dp, currentGradient.createEndBrush()),
                    elevation = 0.dp
                ) {}
            }
        }

        // This link is a sibling of the pill in the outer Row and takes the remaining 0.2 weight.
        Text(
            text = stringResource(R.string.watch_home_watchface_seeall),
            modifier = Modifier
                .weight(0.2f)
                .debounceClickable {
                    // hide() suspends until the sheet's animation ends, so it must run in a
                    // coroutine. The action runs only after the sheet is hidden. If the scope is
                    // cancelled first, for example because this composable leaves the composition,
                    // the action is never called.
                    scope.launch {
                        sheetState.hide()
                        // The tab showing picks the action: My watch faces opens their list,
                        // Classics the gallery.
                        if (toggleState == Thv3DetailsMyRalreniaViewModel.ToggleState.MyRalrenia) {
                            thv3DetailsMyRalreniaActions.onThirdAction()
                        } else {
                            thv3DetailsMyRalreniaActions.onFirstAction()
                        }
                    }
                },
            color = Colors.onSurfaceVariant,
            textAlign = TextAlign.End,
            style = AppFonts.Link.style
        )
    }
}

/**
 * Renders one tab's previews in a LazyRow of fixed 175 dp height. The caller supplies the
 * LazyListState, so the scroll position belongs to the tab rather than to this function.
 */
@Composable
fun Thv3DetailsWatchesItems(
    sheetState: ModalBottomSheetState,
    thv3SkuAsInt: Int,
    lazyListState: LazyListState,
    itemsState: List<WatchfacePreviewState>,
    currentGradient: Gradient,
    isConnected: Boolean?,
    thv3DetailsMyRalreniaActions: WatchfaceActions,
    thv3DetailsMyRalreniaScreenActions: WatchfaceResultListener,
    showSeeAll: Boolean = false
) {

    // This scope is tied to the row's place in the composition. It is shared by the link's click
    // handler and passed to each WatchFaceItem.
    val scope = rememberCoroutineScope()
    // Logs the whole list on every recomposition of this function, not only when the list changes.
    AppLogger.log("getAllMyRalreniaStream draw $itemsState")

    LazyRow(
        modifier = Modifier
            .padding(top = 16.dp)
            .height(175.dp)
            .fillMaxWidth(),
        state = lazyListState,
        horizontalArrangement = Arrangement.Start,
    ) {

        // showSeeAll is true only on the MyRalrenia tab. There, a "see all" link is the first
        // item, before any previews.
        if (showSeeAll) {
            // A single item() entry, so the link scrolls with the previews instead of staying
            // pinned.
            item {
                Text(
                    modifier = Modifier.debounceClickable {
                        // The sheet is hidden before onSecondAction runs. This is a different
                        // callback from the onThirdAction that the toggle row's link calls on the
                        // same tab.
                        scope.launch {
                            sheetState.hide()
                            thv3DetailsMyRalreniaActions.onSecondAction()
                        }
                    },
                    text = stringResource(R.string.watch_home_watchface_seeall),
                    style = AppFonts.Link.style
                )
            }
        }

        // isEditable follows showSeeAll, so only previews on the MyRalrenia tab are editable. An
        // empty list leaves the row empty, apart from the optional link.
        // Faces on the MyRalrenia tab are sent whatever is selected; classics only when selectable.
        itemsIndexed(itemsState) { index, _ ->
            WatchFaceItem(
                itemsState, currentGradient, thv3SkuAsInt, isConnected, !showSeeAll,
                thv3DetailsMyRalreniaScreenActions, scope, sheetState
            )(this, index)
        }

    }
}

@Composable
fun Int.pxToDp(): Dp = with(LocalDensity.current) { this@pxToDp.toDp() }
