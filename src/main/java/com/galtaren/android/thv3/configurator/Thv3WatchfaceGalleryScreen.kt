/*
 * Renders a watchface gallery for one device. It shows a pull-to-refresh list of cards inside a
 * scaffold, plus a bottom sheet for unavailable entries and an error banner.
 * Thv3WatchfaceGalleryScreen starts the load and collects three flows from
 * Thv3WatchfaceGalleryViewModel: list state, action state and a loading flag. It passes them
 * through Thv3WatchfaceGalleryContent to Thv3WatchfaceGalleryList, which draws one
 * Thv3WatchfaceGalleryCard per entry. A card tap goes to the screen's GalleryLambdas object, to
 * the caller's onCardPressed, or to one ModalBottomSheetState created in the content composable
 * and shared by every card.
 */
package com.galtaren.android.thv3.configurator

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.SubcomposeAsyncImage
import com.galtaren.android.R
import com.galtaren.android.style.extension.debounceClickable
import com.galtaren.android.thv3.configurator.Thv3WatchfaceGalleryViewModel.ActionState
import com.galtaren.android.thv3.configurator.Thv3WatchfaceGalleryViewModel.ListState
import com.galtaren.data.thv3.watchface.model.Thv3WatchfaceGalleryModel
import app.configurator.GalleryLambdas
import app.style.card.transparentToolbarWithTitle
import app.style.card.GenericModalBottomSheetContentWithComposable
import app.style.card.gradientProgressBar
import app.style.card.ComposeNotificationBanner
import app.style.card.outlineButtonWithHeight
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.AppLogger
import app.swipe.AppFonts
import app.swipe.Colors

/**
 * Composable function for rendering a bottom sheet content.
 *
 * This function displays a bottom sheet with a title, message, and a button.
 *
 * @param title The title of the bottom sheet.
 * @param message The message of the bottom sheet.
 * @param buttonText The text of the button.
 * @param modifier Modifier to be applied to the bottom sheet.
 * @param onClick Lambda function passed to the bottom sheet as its click action.
 */
@Composable
private fun BottomSheetContent(
    title: String,
    message: String,
    buttonText: String,
    modifier: Modifier = Modifier.fillMaxWidth(),
    onClick: () -> Unit,
) {
    // Wraps the shared sheet layout; the caller's onClick becomes the sheet's close action, and
    // the row below holds a single outlined button.
    GenericModalBottomSheetContentWithComposable(
        title = title,
        subtitle = message,
        onClose = onClick,
        content = {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The button's size comes from the 92 dp horizontal and 17 dp vertical padding
                // around its text rather than from a fixed width.
                outlineButtonWithHeight(
                    text = buttonText,
                    modifier = Modifier,
                    style = AppFonts.Button.buttonStyle,
                    textModifier = Modifier.padding(horizontal = 92.dp, vertical = 17.dp),
                    onClick = {}
                )
            }
        },
        backgroundColor = Colors.onSecondary,
        modifier = modifier
    )
}

/**
 * Draws one gallery entry as a 132 dp card with a round thumbnail, the name, an availability
 * caption and a trailing status icon or spinner. The tap routing, the alpha and the trailing
 * marker all test the same three flags, so they must stay in step when any check changes.
 * isLoading is this entry's own loading flag, not the screen-wide one.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun Thv3WatchfaceGalleryCard(
    model: Thv3WatchfaceGalleryModel,
    onClick: (Thv3WatchfaceGalleryModel) -> Unit,
    sheetState: ModalBottomSheetState,
    scope: CoroutineScope,
    isLoading: Boolean,
    galleryLambdas: GalleryLambdas,
) {
    val cardColor = Colors.surface
    val shape = RoundedCornerShape(16.dp)
    // Remembered so the same interaction source survives recompositions; it is passed to
    // debounceClickable together with the 400 ms interval.
    val interactionSource = remember { MutableInteractionSource() }
    // Example: an available card that is up to date but has no downloaded assets gets alpha 0.5,
    // and its tap downloads assets. An unavailable card stays at alpha 1.0 whatever its other
    // flags are, and its tap only opens the sheet.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .height(132.dp)
            .padding(start = 16.dp, end = 16.dp, bottom = 6.dp)
            .debounceClickable(
                interactionSource = interactionSource,
                debounceIntervalMillis = 400L,
            ) {
                // Order matters: unavailable ralrenia only open the bottom sheet. For available
                // ones, an outdated configurator is handled before missing assets, so only a card
                // that is both up to date and downloaded reaches onClick.
                if (model.isAvailable) {
                    if (model.isUpToDate.not()) {
                        // The configurator may be null, in which case a null version is passed on
                        // to the callback.
                        galleryLambdas.onClickToUpdateWatchface(model.technicalId, model.configurator?.version)
                    } else if (model.isAssetsDownloaded.not()) {
                        // The non-null assertion requires every available, up-to-date card whose
                        // assets are not downloaded to carry an assets list; a null list throws at
                        // this point.
                        galleryLambdas.onClickToDownloadAssets(model.technicalId, model.assets!!)
                    } else {
                        onClick.invoke(model)
                    }
                } else {
                    // show() is a suspend function that runs while the sheet animates, so it is
                    // launched in the scope passed in by the caller.
                    scope.launch {
                        sheetState.show()
                    }
                }
            }
            // Cards needing an update or a download are dimmed
            .alpha(if ((model.isUpToDate && model.isAssetsDownloaded) || !model.isAvailable) 1.0f else 0.5f),
        shape = shape,
        backgroundColor = cardColor,
    ) {
        Row(
            modifier = Modifier.padding(start = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box {
                // The image loads from imageUrl and shows the shared galleryImageContent while
                // loading. The clip and the secondary background keep a filled circle visible
                // until the image arrives.
                SubcomposeAsyncImage(
                    model = model.imageUrl,
                    contentDescription = null,
                    modifier = Modifier
                        .size(108.dp)
                        .clip(CircleShape)
                        .background(Colors.secondary),
                    loading = GalleryLambdas.galleryImageContent,
                    contentScale = ContentScale.Crop,
                )
                // Drawn after the image inside the Box, so the not-available drawable sits on top
                // of the thumbnail.
                if (model.isAvailable.not()) {
                    Image(
                        painter = painterResource(id = R.drawable.watchface_gallery_not_available),
                        contentDescription = null
                    )
                }
            }
            // weight(1f) gives the text column the width left over after the thumbnail and the
            // optional trailing marker.
            Column(
                modifier = Modifier
                    .padding(start = 20.dp)
                    .weight(1f),
                verticalArrangement = Arrangement.Center,
            ) {
                Text(
                    text = model.name,
                    color = Color.White,
                    style = AppFonts.Title.style
                )
                if (model.isAvailable.not()) {
                    Text(
                        text = stringResource(id = R.string.watchface_not_available).uppercase(),
                        color = Colors.onSurfaceInverse,
                        style = AppFonts.Caption.style
                    )
                }
            }
            // Matches the condition that dims the card, but only for available cards. The marker
            // appears only while an update or download is still needed, and unavailable cards
            // never show it.
            if ((model.isUpToDate.not() || model.isAssetsDownloaded.not())
                && model.isAvailable
            ) {
                // While this entry's action is running, the progress bar takes the place of the
                // not-up-to-date icon.
                if (isLoading) {
                    gradientProgressBar(
                        modifier = Modifier
                            .padding(end = 20.dp)
                            .size(28.dp)
                    )
                } else {
                    Image(
                        painter = painterResource(id = R.drawable.ic_watchface_gallery_not_up_to_date),
                        contentDescription = null,
                        modifier = Modifier.padding(end = 12.dp)
                    )
                }
            }
        }
    }
}

/**
 * Builds the screen frame: a modal bottom sheet around a scaffold whose body holds the list, the
 * pull-refresh indicator and the error banner. Despite its name, sheetState is the pull-refresh
 * state; the modal sheet state is created here and passed down to the list. onRefresh is wired
 * only to the banner tap, while pull-to-refresh goes through the callback stored in sheetState.
 */
@Composable
@OptIn(ExperimentalMaterialApi::class)
private fun Thv3WatchfaceGalleryContent(
    state: Thv3WatchfaceGalleryViewModel.ListState,
    actionState: Thv3WatchfaceGalleryViewModel.ActionState,
    sheetState: PullRefreshState,
    isLoading: Boolean,
    onBackPressed: () -> Boolean,
    onCardPressed: (Thv3WatchfaceGalleryModel) -> Unit,
    coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.Main),
    galleryLambdas: GalleryLambdas,
    onRefresh: () -> Unit,
) {
    // Starts hidden, so the sheet appears only when a card for an unavailable entry calls show().
    val bottomSheetState =
        rememberModalBottomSheetState(initialValue = ModalBottomSheetValue.Hidden)
    // Blur the gallery behind the bottom sheet while it is shown
    val blurRadius by animateDpAsState(
        targetValue = when (bottomSheetState.currentValue) {
            // Example: when the sheet reaches Expanded, the target becomes 2 dp and
            // animateDpAsState moves the blur from 0 dp towards it. Hiding the sheet animates the
            // blur back to 0 dp.
            ModalBottomSheetValue.Hidden -> 0.dp
            ModalBottomSheetValue.HalfExpanded -> 1.dp
            ModalBottomSheetValue.Expanded -> 2.dp
        }
    )
    // remember keeps one MutableState for the banner's visibility across recompositions.
    val showErrorBanner = remember { mutableStateOf(false) }

    // Reassigned on every recomposition, so the flag handed to the banner always follows the
    // latest actionState.
    showErrorBanner.value = actionState is ActionState.Error
    ModalBottomSheetLayout(
        sheetContent = {
            Box(
                modifier = Modifier.defaultMinSize(minHeight = 1.dp)
            ) {
                // The sheet always shows the update-required texts, and its close action hides the
                // sheet through coroutineScope.
                BottomSheetContent(
                    title = stringResource(R.string.wf_configurator_update_watch_required_title),
                    message = stringResource(R.string.wf_configurator_update_watch_required_message),
                    buttonText = stringResource(R.string.open_tutorial),
                    onClick = { coroutineScope.launch { bottomSheetState.hide() } }
                )
            }
        },
        sheetState = bottomSheetState,
        sheetBackgroundColor = Color.Transparent,
        content = {
            Scaffold(
                topBar = {
                    transparentToolbarWithTitle(
                        title = stringResource(R.string.ralrenia_gallery_title),
                        navigationClick = { onBackPressed() }
                    )
                },
            ) { paddingValues ->
                Box(
                    modifier = Modifier
                        .background(color = Colors.inverseSurface)
                        .padding(paddingValues)
                        .fillMaxSize()
                        .blur(blurRadius)
                ) {
                    // Drawn first, so the refresh indicator that follows is layered over the top
                    // of the list.
                    Thv3WatchfaceGalleryList(
                        state = state,
                        onCardPressed = onCardPressed,
                        bottomSheetState = bottomSheetState,
                        sheetState = sheetState,
                        coroutineScope = coroutineScope,
                        galleryLambdas = galleryLambdas
                    )
                    // Tied to the screen-wide isLoading and to the same pull state that the list's
                    // pullRefresh modifier feeds.
                    PullRefreshIndicator(
                        refreshing = isLoading,
                        state = sheetState,
                        modifier = Modifier.align(Alignment.TopCenter),
                        backgroundColor = Colors.secondary
                    )
                }
                // Placed after the Box in the scaffold body; a tap runs onRefresh, which the
                // screen maps to resetErrorToIdleState.
                ComposeNotificationBanner(
                    bannerIcon = painterResource(id = R.drawable.ic_notification_retry),
                    bannerTitle = stringResource(id = R.string.ralrenia_gallery_error_message_download),
                    isVisible = showErrorBanner,
                    modifier = Modifier.padding(horizontal = 8.dp),
                    onClick = onRefresh
                )
            }
        }
    )
}

/**
 * Composable function for rendering the content of the Thv3 watchface gallery list.
 *
 * This composable function displays the content of the Thv3 watchface gallery list based on the loading and loaded states.
 *
 * @param state The current state of the list.
 * @param onCardPressed Lambda function to be invoked when a Thv3 watchface card is pressed.
 * @param bottomSheetState The state of the bottom sheet shown for unavailable ralrenia.
 * @param sheetState The state of the pull-to-refresh layout.
 * @param coroutineScope Scope used to show the bottom sheet.
 * @param galleryLambdas Callbacks for updating a watchface or downloading its assets.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun Thv3WatchfaceGalleryList(
    state: Thv3WatchfaceGalleryViewModel.ListState,
    onCardPressed: (Thv3WatchfaceGalleryModel) -> Unit,
    bottomSheetState: ModalBottomSheetState,
    sheetState: PullRefreshState,
    coroutineScope: CoroutineScope,
    galleryLambdas: GalleryLambdas,
) {
    // Picks the list body from the state type; Idle, Error and any other state draw nothing in
    // this area.
    when (state) {
        Thv3WatchfaceGalleryViewModel.ListState.Idle -> {
        }

        is Thv3WatchfaceGalleryViewModel.ListState.Loading -> {
            // In the Loading state, the shared progress content is shown in place of the list.
            GalleryLambdas.galleryProgressContent()
        }

        is Thv3WatchfaceGalleryViewModel.ListState.Success -> {
            // pullRefresh is attached only in the Success branch, so the pull gesture works only
            // once a list has loaded.
            LazyColumn(
                modifier = Modifier.pullRefresh(sheetState),
                verticalArrangement = Arrangement.spacedBy(5.dp, Alignment.Top),
            ) {
                // Adds one lazy item per entry. Each card takes its model from galleryItem.data
                // and its own isLoading from galleryItem.state.
                state.list.forEach { galleryItem ->
                    item {
                        Thv3WatchfaceGalleryCard(
                            model = galleryItem.data,
                            onClick = onCardPressed,
                            sheetState = bottomSheetState,
                            scope = coroutineScope,
                            isLoading = galleryItem.state.isLoading,
                            galleryLambdas = galleryLambdas
                        )
                    }
                }
            }
        }

        is Thv3WatchfaceGalleryViewModel.ListState.Error -> {
        }

        else -> {}
    }
}

/**
 * Entry point for the gallery. It starts the first load for deviceAddress, collects the view
 * model's flows and builds the GalleryLambdas that route card actions back to the view model. By
 * default the view model comes from viewModel().
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun Thv3WatchfaceGalleryScreen(
    deviceAddress: String,
    onBackPressed: () -> Boolean,
    onCardPressed: (Thv3WatchfaceGalleryModel) -> Unit,
    model: Thv3WatchfaceGalleryViewModel = viewModel(),
) {
    // Keyed on a constant, so the initial load runs once when the screen enters composition and
    // not on each recomposition.
    LaunchedEffect(true) {
        AppLogger.log("Thv3WatchfaceGalleryScreen getListOfRalrenia ?")
        // The first load leaves out the second argument, while pull-to-refresh passes true.
        model.getListOfRalrenia(deviceAddress)
    }
    // These initial values hold until each flow emits: an Idle list, an Idle action and not
    // loading.
    val listState by model.stateEvent.collectAsState(initial = ListState.Idle)
    val updateState by model.uiState.collectAsState(initial = ActionState.Idle)
    val isLoading by model.isLoading.collectAsState(initial = false)
    // refreshing follows the view model's isLoading, so the indicator stays visible until that
    // flow reports false.
    val state = rememberPullRefreshState(
        refreshing = isLoading,
        onRefresh = { model.getListOfRalrenia(deviceAddress, true) },
    )
    // Tied to this composition, so coroutines launched by card taps and by closing the sheet are
    // cancelled when the screen leaves.
    val coroutineScope = rememberCoroutineScope()
    // Maps the card's two action callbacks to view model calls. Each one logs first, then forwards
    // technicalId and the version or asset list unchanged.
    val galleryLambdas = object : GalleryLambdas {
        override fun onClickToUpdateWatchface(technicalId: Int, version: String?) {
            AppLogger.log("onClickToUpdateWatchface")
            model.getMyWatchfaceConfiguratorAndDownloadAssets(technicalId, version)
        }

        override fun onClickToDownloadAssets(technicalId: Int, assets: List<String>) {
            AppLogger.log("onClickToDownloadAssets")
            model.downloadAssetsByWatchfaceAssets(technicalId, assets)
        }
    }

    // Arguments are positional and follow the parameter order; the trailing lambda fills
    // onRefresh, so a banner tap resets the error state to idle.
    Thv3WatchfaceGalleryContent(
        listState,
        updateState,
        state,
        isLoading,
        onBackPressed,
        onCardPressed,
        coroutineScope,
        galleryLambdas
    ) { model.resetErrorToIdleState() }
}
