/*
 * Shows a device's saved watchfaces as a scrollable list of cards and routes taps, swipes and
 * toolbar actions to Thv3MyRalreniaViewModel. The public screen asks the model to load the list
 * once. It collects the model's list, selection and deletion flows as Compose state and hands
 * plain values and callbacks to a private content tree. That tree has two modes: a normal mode,
 * where the row matching the selected index is highlighted and rows can be swiped or edited, and
 * an editing mode, where rows carry radio buttons for multi-selection. Row callbacks pass the row
 * index back up, and the screen decides from the current list state what that index means.
 */
package com.galtaren.android.thv3.mywatchfaces

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.DismissDirection
import androidx.compose.material.DismissValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FractionalThreshold
import androidx.compose.material.Scaffold
import androidx.compose.material.SwipeToDismiss
import androidx.compose.material.Text
import androidx.compose.material.rememberDismissState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.galtaren.android.R
import com.galtaren.android.thv3.common.Thv3MyWatchfaceRenderer
import app.style.card.transparentToolbarWithTitle
import app.style.card.GradientRadioButtonWithDynamicGradient
import app.style.card.overlay
import app.style.card.ComposeNotificationBanner
import watchface.configurator.usecase.SelectMyWatchfaceUseCase.SelectResult
import app.swipe.Colors as AppColors
import app.swipe.GradientStyles
import app.swipe.AppFonts
import app.swipe.resolve
import app.swipe.createEndBrush
import app.ralrenia.Thv3MyRalreniaFragmentArgs
import app.ralrenia.Thv3MyWatchfaceView

/**
 * Entry point. The model defaults to the one supplied by viewModel(), and every model call that
 * targets a device uses args.deviceAddress.
 */
@Composable
fun Thv3MyRalreniaScreen(
    args: Thv3MyRalreniaFragmentArgs,
    model: Thv3MyRalreniaViewModel = viewModel(),
    onBackPressed: () -> Boolean,
    onEditMyWatchfaceClicked: (watchfaceView: Thv3MyWatchfaceView) -> Unit
) {

    // A constant key makes the load run once when the screen enters composition, not on each
    // recomposition; it runs again only if the screen leaves and re-enters composition.
    LaunchedEffect(key1 = true) {
        model.getAllMyRalrenia()
    }

    // The initial values are what the UI draws until each flow emits its first item.
    val listState = model.viewState.collectAsState(initial = MyRalreniaState.IdleState(false))
    val selectionState = model.selectResultFlow.collectAsState(initial = SelectResult.Idle)
    val deletionOnErrorState: State<DeletionState> =
        model.deletionState.collectAsState(initial = DeletionState.IdleDeletion)

    // The lambdas read listState.value when they are invoked, so each decision uses the state at
    // click time rather than at composition time; a dismissed row is wrapped in a one-item list
    // for deletion.
    Thv3MyRalreniaContent(
        state = listState.value,
        selectionState = selectionState.value,
        deletionState = deletionOnErrorState.value,
        onBackPressed = onBackPressed,
        onAddPressed = {
            model.switchEditMode(args.deviceAddress)
        },
        onSelected = {
            val currentState = listState.value
            if (currentState is MyRalreniaState.Showing && currentState.editingModeState is EditingModeState.IsEditing) {
                // In editing mode the tapped index goes to selectToEditMyWatchface without the
                // device address.
                model.selectToEditMyWatchface(it)
            } else {
                // Any state other than Showing with IsEditing lands here, so a normal-mode tap
                // selects that index for args.deviceAddress.
                model.selectMyWatchface(args.deviceAddress, it)
            }
        },
        onEdit = onEditMyWatchfaceClicked,
        onDismiss = { myWatchfaceDismissed ->
            model.deleteMyRalrenia(args.deviceAddress, listOf(myWatchfaceDismissed))
        }
    )
}

/**
 * Stateless layout that draws the toolbar, list, loading overlay and both banners from the values
 * and callbacks it is given.
 */
@Composable
private fun Thv3MyRalreniaContent(
    state: MyRalreniaState,
    selectionState: SelectResult,
    deletionState: DeletionState,
    onBackPressed: () -> Boolean,
    onAddPressed: () -> Unit,
    onSelected: (Int) -> Unit,
    onEdit: (Thv3MyWatchfaceView) -> Unit,
    onDismiss: (Thv3MyWatchfaceView) -> Unit
) {
    // The toolbar label switches between delete and select with the editing mode, but its click
    // always calls onAddPressed, which asks the model to switch editing mode.
    Scaffold(
        topBar = {
            val title = stringResource(id = R.string.my_watchface_title)

            val isEditing = state is MyRalreniaState.Showing && state.editingModeState is EditingModeState.IsEditing
            val ctaText = if (isEditing) {
                stringResource(id = R.string.cta_delete)
            } else {
                stringResource(id = R.string.cta_select)
            }

            transparentToolbarWithTitle(
                title = title,
                actionText = ctaText,
                navigationClick = { onBackPressed() },
                actionClick = onAddPressed
            )
        }
    ) { scaffoldContentPadding: PaddingValues ->
        Box(
            modifier = Modifier
                .background(AppColors.inverseSurface)
                .fillMaxSize()
                .padding(scaffoldContentPadding)
        ) {
            // The list appears only in the Showing state; other states leave the background empty
            // apart from the overlay and banners.
            if (state is MyRalreniaState.Showing) {
                // The second argument is the currently selected index from the state, which
                // MyRalrenia compares against each row index to mark the active watchface.
                MyRalrenia(
                    state.myRalrenia,
                    state.myWatchfaceSelectedIndex,
                    state.editingModeState is EditingModeState.IsEditing,
                    (state.editingModeState as? EditingModeState.IsEditing)?.currentSelectedIndexes ?: emptyList(),
                    onSelected,
                    onEdit,
                    onDismiss
                )
            }
        }
        // Scaffold stacks its content children, so the overlay, placed after the list Box, draws
        // above the list while loading.
        if (state.isLoading) {
            overlay {}
        }
        // The banners are placed last, so they draw over both the list and the overlay.
        SelectWatchfaceErrorBanner(
            selectionState
        )
        DeletionErrorBanner(
            deletionState
        )
    }

}

/**
 * Picks a cell type per row from isEditing. In editing mode, selection comes from selectedIndexes;
 * otherwise it comes from renderSize. Each cell receives its own row index to report back through
 * onSelected.
 */
@Composable
private fun MyRalrenia(
    watchfaceList: List<Thv3MyWatchfaceView>,
    renderSize: Int,
    isEditing: Boolean,
    selectedIndexes: List<Int>,
    onSelected: (Int) -> Unit,
    onEdit: (Thv3MyWatchfaceView) -> Unit,
    onDismiss: (watchfaceView: Thv3MyWatchfaceView) -> Unit
) {
    LazyColumn(
        modifier = Modifier
            .padding(horizontal = 16.dp),
        contentPadding = PaddingValues(bottom = 8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {

        // Rows are keyed by database id, so remembered per-row state such as swipe state and click
        // timestamps follows the watchface when rows are removed or reordered; ids must be unique,
        // because LazyColumn rejects duplicate keys.
        itemsIndexed(
            items = watchfaceList,
            key = { _, item -> item.dbEntity.id }
        ) { index, item ->

            if (isEditing) {
                // Several rows can be selected at once; for example, selectedIndexes [0, 2] marks
                // the first and third rows.
                val isSelected = selectedIndexes.contains(index)
                // The cell's renderSize parameter receives the row index, which the cell passes to
                // onSelected unchanged.
                MyWatchfaceIsEditingCell(
                    watchfaceView = item,
                    renderSize = index,
                    isSelected = isSelected,
                    onSelected = onSelected,
                )
            } else {
                // At most one row matches here; with renderSize 2, only the third row gets the
                // border and the edit icon.
                MyWatchfaceCell(
                    watchfaceView = item,
                    renderSize = index,
                    isSelected = renderSize == index,
                    onSelected = onSelected,
                    onEdit = onEdit,
                    onDismiss = onDismiss,
                )
            }

        }
    }

}

/**
 * A normal-mode row is a card that can be swiped from end to start to request deletion or tapped
 * to become the selected watchface; once selected, it shows a gradient border and an edit icon.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun MyWatchfaceCell(
    watchfaceView: Thv3MyWatchfaceView,
    renderSize: Int,
    isSelected: Boolean,
    onSelected: (Int) -> Unit,
    onEdit: (Thv3MyWatchfaceView) -> Unit,
    onDismiss: (watchfaceView: Thv3MyWatchfaceView) -> Unit
) {
    // Only end-to-start swipes are allowed, and passing about a third of the swipe distance counts
    // as a dismissal. Because confirmStateChange always returns false, the card never stays
    // dismissed; it only reports the swipe through onDismiss, and whether the row disappears
    // depends on the next list passed in.
    SwipeToDismiss(
        state = rememberDismissState(confirmStateChange = { dismissValue ->
            if (dismissValue == DismissValue.DismissedToStart) {
                onDismiss(watchfaceView)
            }
            return@rememberDismissState false
        }),
        directions = setOf(DismissDirection.EndToStart),
        dismissThresholds = { FractionalThreshold(0.33333334f) },
        background = {},
        dismissContent = {
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(132.dp)
                    .composed {
                        // The interaction source is remembered per card, so the ripple belongs to
                        // this card's own clicks.
                        val interactionSource = remember { MutableInteractionSource() }
                        val indication = LocalIndication.current
                        composed {
                            // The last accepted click time lives in this card's composition, so
                            // each row debounces on its own; the value starts at zero, which lets
                            // the first tap through.
                            var lastClickTime by remember { mutableLongStateOf(0L) }
                            // The click is disabled on the already selected row, so tapping the
                            // active watchface does nothing; its edit icon has a separate handler.
                            clickable(
                                interactionSource = interactionSource,
                                indication = indication,
                                enabled = !isSelected,
                                onClickLabel = null,
                                role = null,
                            ) {
                                // Ignore clicks within 400 ms of the previous one
                                val currentTimeMillis = System.currentTimeMillis()
                                // Only accepted clicks update lastClickTime. For taps at 1000,
                                // 1300 and 1450 ms, the 1300 tap is dropped (300 < 400), and the
                                // 1450 tap passes because it is compared with 1000.
                                if (currentTimeMillis - lastClickTime < 400L) {
                                    return@clickable
                                }
                                lastClickTime = currentTimeMillis
                                // Reports the row index, which the screen turns into either a
                                // select call or an edit-mode call.
                                onSelected(renderSize)
                            }
                        }
                    },
                shape = RoundedCornerShape(28.dp),
                backgroundColor = AppColors.secondary,
                border = if (isSelected) BorderStroke(1.dp, GradientStyles.getGradientState().collectAsState().value.createEndBrush()) else null,
            ) {
                Row(
                    modifier = Modifier.fillMaxSize(),
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    // The card is 132dp tall and this box is padded 12dp at the top and bottom, so
                    // the watchface renders in a square of about 108dp.
                    Box(
                        modifier = Modifier
                            .padding(start = 12.dp, top = 12.dp, bottom = 12.dp)
                            .fillMaxHeight()
                            .aspectRatio(1f, matchHeightConstraintsFirst = true),
                        contentAlignment = Alignment.Center
                    ) {
                        Thv3MyWatchfaceRenderer(watchfaceView.rendererLayers!!)
                    }

                    // weight(1f) gives the name all the width left after the preview and the
                    // optional icon, which keeps the icon at the end of the row.
                    Text(
                        text = watchfaceView.dbEntity.watchfaceName,
                        modifier = Modifier
                            .padding(start = 20.dp)
                            .weight(1f),
                        style = AppFonts.Body.medium
                    )

                    // The edit icon appears only on the selected row.
                    if (isSelected) {
                        Image(
                            painter = painterResource(id = R.drawable.ic_edit),
                            contentDescription = stringResource(id = R.string.cta_edit),
                            modifier = Modifier
                                .padding(start = 12.dp, end = 28.dp)
                                .composed {
                                    val interactionSource = remember { MutableInteractionSource() }
                                    val indication = LocalIndication.current
                                    composed {
                                        // Uses the same 400 ms debounce as the card, but with its
                                        // own timestamp, so icon taps and card taps never block
                                        // each other.
                                        var lastClickTime by remember { mutableLongStateOf(0L) }
                                        clickable(
                                            interactionSource = interactionSource,
                                            indication = indication,
                                            enabled = true,
                                            onClickLabel = null,
                                            role = null,
                                        ) {
                                            // Ignore clicks within 400 ms of the previous one
                                            val currentTimeMillis = System.currentTimeMillis()
                                            if (currentTimeMillis - lastClickTime < 400L) {
                                                return@clickable
                                            }
                                            lastClickTime = currentTimeMillis
                                            onEdit(watchfaceView)
                                        }
                                    }
                                }
                        )
                    }

                }
            }
        },
    )
}

/**
 * An editing-mode row has no swipe, a card that stays clickable even when selected, and a radio
 * button at the end that reflects isSelected.
 */
@Composable
private fun MyWatchfaceIsEditingCell(
    watchfaceView: Thv3MyWatchfaceView,
    renderSize: Int,
    isSelected: Boolean,
    onSelected: (Int) -> Unit,
) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .height(132.dp)
            .composed {
                val interactionSource = remember { MutableInteractionSource() }
                val indication = LocalIndication.current
                composed {
                    // Debounced like the normal card but never disabled, so a marked row can be
                    // tapped again.
                    var lastClickTime by remember { mutableLongStateOf(0L) }
                    clickable(
                        interactionSource = interactionSource,
                        indication = indication,
                        enabled = true,
                        onClickLabel = null,
                        role = null,
                    ) {
                        // Ignore clicks within 400 ms of the previous one
                        val currentTimeMillis = System.currentTimeMillis()
                        if (currentTimeMillis - lastClickTime < 400L) {
                            return@clickable
                        }
                        lastClickTime = currentTimeMillis
                        onSelected(renderSize)
                    }
                }
            },
        shape = RoundedCornerShape(28.dp),
        backgroundColor = AppColors.secondary,
    ) {
        Row(
            modifier = Modifier.fillMaxSize(),
            verticalAlignment = Alignment.CenterVertically
        ) {

            Box(
                modifier = Modifier
                    .padding(start = 12.dp, top = 12.dp, bottom = 12.dp)
                    .fillMaxHeight()
                    .aspectRatio(1f, matchHeightConstraintsFirst = true),
                contentAlignment = Alignment.Center
            ) {
                Thv3MyWatchfaceRenderer(watchfaceView.rendererLayers!!)
            }

            Text(
                text = watchfaceView.dbEntity.watchfaceName,
                modifier = Modifier
                    .padding(start = 20.dp)
                    .weight(1f),
                style = AppFonts.Body.medium
            )

            // The lambda handed to the radio button calls onSelected without the debounce used on
            // the card.
            GradientRadioButtonWithDynamicGradient(
                isSelected,
                { onSelected(renderSize) },
                Modifier.padding(end = 18.dp),
                true
            )
        }
    }

}

/**
 * Shows the retry banner with a fixed message while the latest selection result is a failure.
 */
@Composable
private fun SelectWatchfaceErrorBanner(
    selectionState: SelectResult,
) {
    val isVisible = rememberSaveable { mutableStateOf(false) }
    // The saved flag is overwritten on every composition, so the value passed to the banner always
    // matches whether the current result is SelectFailure.
    isVisible.value = selectionState is SelectResult.SelectFailure
    val icon = painterResource(id = R.drawable.ic_notification_retry)
    val message = stringResource(id = R.string.my_ralrenia_selection_error)
    ComposeNotificationBanner(
        bannerIcon = icon,
        bannerTitle = message,
        modifier = Modifier.padding(horizontal = 8.dp),
        isVisible = isVisible
    )
}

/**
 * Shows the deletion banner with the title carried by a DeletionError, resolved against the
 * current Context.
 */
@Composable
fun DeletionErrorBanner(
    deletionOnErrorState: DeletionState
) {
    val context = LocalContext.current
    // The flag is keyed on the deletion state. A new state value rebuilds the flag from whether
    // that state is a DeletionError, while recompositions with the same state keep the flag's last
    // value, unlike the selection banner, which resets it every time.
    val showRetry = rememberSaveable(deletionOnErrorState) {
        mutableStateOf(deletionOnErrorState is DeletionState.DeletionError)
    }
    val icon = painterResource(id = R.drawable.ic_notification_retry)
    // States that are not errors, and errors without a title, give an empty message.
    val message = when (deletionOnErrorState) {
        is DeletionState.DeletionError -> deletionOnErrorState.title?.resolve(context) ?: ""
        else -> ""
    }
    ComposeNotificationBanner(
        bannerIcon = icon,
        bannerTitle = message,
        modifier = Modifier.padding(horizontal = 8.dp),
        isVisible = showRetry,
    )
}
