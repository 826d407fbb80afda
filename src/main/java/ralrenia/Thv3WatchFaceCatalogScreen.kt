/*
 * Shows the watch's faces as a Compose screen driven by RalreNiaViewModel. It starts the view
 * model's device observation, keeps one instance of each LiveData it reads, and chooses between a
 * browsing list and an editing list from the view model's updatingFlow. Editing works on a local
 * copy of the catalog in the watch's order, taken when editing starts and passed to
 * updateDeviceRalreNia when it ends. In browsing, tapping a face sets the pager index and launches
 * SelectWatchFaceCoroutine. The modal bottom sheet's pager pages through the shown faces, and
 * tapping a face there calls selectWatchFace and launches ApplyWatchFaceCoroutine. The internal
 * composables below draw the browsing list, the editing list, one face card and one sheet page.
 */
@file:OptIn(ExperimentalMaterialApi::class)

package ralrenia

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import app.style.card.outlineButton
import app.swipe.AppFonts
import app.swipe.Colors
import app.swipe.GradientStyles
import app.swipe.createEndBrush
import coil.compose.SubcomposeAsyncImage
import com.galtaren.android.R
import com.galtaren.data.thv3.watchface.model.Thv3WatchFace
import com.galtaren.data.thv3.watchface.model.Thv3WatchFaceCatalog
import kotlinx.coroutines.launch

/**
 * The watch's watch faces. Browsing: the new faces, then the faces shown on the watch with the
 * selected one first; a face opens a sheet that pages through them and applies one to the watch.
 * The toolbar's action switches to editing, where a toggle shows or hides each face, and back to
 * browsing, which sends the edited list to the watch.
 */
@Composable
fun thv3WatchFaceCatalogScreen(
    viewModel: RalreNiaViewModel,
    onBackClick: () -> Unit,
) {
    // Keyed on the view model, so it runs once for each instance and does not restart on
    // recomposition. Passing a different view model cancels the old call and starts a new one.
    LaunchedEffect(viewModel) { viewModel.observeDeviceRalreNia() }
    // Each read of these getters builds a new LiveData, so one of each is kept.
    val selectedFirst = remember(viewModel) { viewModel.catalogWithSelectedFirst }
    val inDeviceOrder = remember(viewModel) { viewModel.catalogWithOrder }
    val busyState = remember(viewModel) { viewModel.busyState }
    // Both catalogs are held as pairs, and the screen uses only `.second`. The value is null until
    // the LiveData delivers its first value.
    val catalog by selectedFirst.observeAsState()
    val deviceCatalog by inDeviceOrder.observeAsState()
    // busy reads false until busyState emits, so the overlay starts hidden.
    val busy by busyState.observeAsState(false)
    val error by viewModel.error.observeAsState()
    val editMode by viewModel.updatingFlow.collectAsState()
    // This copy survives recomposition but starts as EMPTY. It is filled only when the toolbar
    // action starts editing.
    val editCatalog = remember { mutableStateOf(Thv3WatchFaceCatalog.EMPTY) }
    val isRefreshing = remember { mutableStateOf(false) }
    // This runs on every recomposition, so isRefreshing always follows error. For example, a
    // non-null error sets it true, and a null error sets it false on the next pass.
    isRefreshing.value = error != null

    val scope = rememberCoroutineScope()
    val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
    // The sheet page to open on. The browsing tap handler writes it before launching
    // SelectWatchFaceCoroutine.
    val pagerIndex = remember { mutableIntStateOf(0) }
    // The sheet pages only through the shown faces of the selected-first catalog, so page n is the
    // nth element of `shown`. The pager's page count is 0 while the catalog is still loading.
    val shown = catalog?.second?.onlyFavorites
    val pagerState = rememberPagerState { shown?.getSize() ?: 0 }
    val title = stringResource(R.string.watch_home_watchface_title)

    // The sheet starts Hidden. Each pager page receives the same `shown` catalog together with its
    // own page index.
    ModalBottomSheetLayout(
        sheetState = sheetState,
        sheetBackgroundColor = Color.Transparent,
        sheetContent = {
            HorizontalPager(state = pagerState, modifier = Modifier.fillMaxWidth()) { page ->
                WatchFacePageContent(
                    catalog = shown,
                    onWatchFaceClick = { face ->
                        viewModel.selectWatchFace(face)
                        scope.launch { ApplyWatchFaceCoroutine(sheetState)() }
                    },
                    scope = scope,
                    pagerState = pagerState,
                    sheetState = sheetState,
                ).renderPage(this, page)
            }
        },
    ) {
        Scaffold(
            topBar = {
                WatchFaceTitleLambda(
                    isFavorite = editMode,
                    onBackClick = onBackClick,
                    onActionClick = {
                        if (editMode) {
                            // The edited list is sent before endUpdating changes the mode.
                            // editCatalog is not cleared here; it is filled again the next time
                            // editing starts.
                            viewModel.updateDeviceRalreNia(editCatalog.value)
                            viewModel.endUpdating()
                        } else {
                            // If the device-order catalog has not arrived yet, editCatalog keeps
                            // its earlier value, which is EMPTY the first time. Editing still
                            // starts either way.
                            deviceCatalog?.second?.let { editCatalog.value = it }
                            viewModel.startUpdating()
                        }
                    },
                ).renderTitle()
            },
        ) { padding ->
            val current = catalog?.second
            val inOrder = deviceCatalog?.second
            // The placeholder stays up until both catalogs have arrived, so the lists never draw
            // from only one of them.
            if (current == null || inOrder == null) {
                Box(Modifier.fillMaxSize().background(Colors.inverseSurface), contentAlignment = Alignment.Center) {
                    CatalogComposables.lambda1()
                }
            } else {
                // For a browsing tap, indexOfFirst gives -1 when the face is not in `shown`,
                // coerceAtLeast turns that into page 0, and a null `shown` also gives 0.
                ScaffoldContentLambda(
                    editMode = editMode,
                    editCatalog = editCatalog.value,
                    title = title,
                    onWatchFaceSelected = { face ->
                        editCatalog.value = editCatalog.value.copy(ralreNia = editCatalog.value.ralreNia.map {
                            // Only the face with the matching id flips isHidden, and the others
                            // are copied unchanged. Toggling the same face twice brings back its
                            // original value.
                            if (it.id == face.id) it.copy(isHidden = !it.isHidden) else it
                        })
                    },
                    catalog = current,
                    deviceCatalog = inOrder,
                    onWatchFaceSelectedNoEdit = { face ->
                        pagerIndex.intValue = shown?.ralreNia?.indexOfFirst { it.id == face.id }?.coerceAtLeast(0) ?: 0
                        scope.launch { SelectWatchFaceCoroutine(pagerState, sheetState, pagerIndex)() }
                    },
                    showOverlay = busy,
                    isRefreshing = isRefreshing,
                ).renderContent(padding)
            }
        }
    }
}

/** The page of the sheet's pager that [SelectWatchFaceCoroutine] scrolls to. */
internal fun pagerIndex(pageIndex: MutableIntState): Int = pageIndex.intValue

/** Browsing: the new faces in the watch's order, then the faces shown, selected first. */
@Composable
internal fun ralreniaNoEdit(
    thv3WatchFaceCatalog: Thv3WatchFaceCatalog,
    thv3WatchFaceCatalogDefault: Thv3WatchFaceCatalog,
    onWatchFaceSelected: (Thv3WatchFace) -> Unit,
    customWF: String,
    modifier: Modifier = Modifier,
) {
    // New faces come from the device-order catalog and shown faces from the selected-first
    // catalog. When nothing is selected, selectedId is an empty string.
    val newFaces = thv3WatchFaceCatalogDefault.onlyNew.ralreNia
    val shown = thv3WatchFaceCatalog.onlyFavorites.ralreNia
    val selectedId = thv3WatchFaceCatalog.selectedWatchFace?.id.orEmpty()
    LazyColumn(modifier.semantics { contentDescription = customWF }) {
        // The section for new faces, with its header and footer items, is added only when there
        // are new faces.
        if (newFaces.isNotEmpty()) {
            item(content = CatalogComposables.lambda3)
            faces(newFaces, ListItemMapper(NullReturningAction, newFaces)) {
                WatchFaceListItem(newFaces, selectedId, onWatchFaceSelected).run { renderItem(it) }
            }
            item(content = CatalogComposables.lambda4)
        }
        // The header for shown faces is always added, even when `shown` is empty.
        item(content = CatalogComposables.lambda6)
        faces(shown, ListItemLookup(NullReturningCallback, shown)) {
            WatchFaceListItemAlt(shown, selectedId, onWatchFaceSelected).run { renderItem(it) }
        }
    }
}

/** Editing: every face of the watch with the toggle that shows or hides it. */
@Composable
internal fun ralreniaEdit(
    watchFaceCatalog: Thv3WatchFaceCatalog,
    customWF: String,
    onWatchFaceSelected: (Thv3WatchFace) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Editing lists every face in the catalog, hidden ones included, so they can be shown again.
    val all = watchFaceCatalog.ralreNia
    val selectedId = watchFaceCatalog.selectedWatchFace?.id.orEmpty()
    LazyColumn(modifier.semantics { contentDescription = customWF }) {
        item(content = CatalogComposables.lambda5)
        faces(all, IndexedListMapper(NullReturningFunction, all)) {
            WatchFaceSelectableItem(all, selectedId, onWatchFaceSelected).run { renderItem(it) }
        }
    }
}

/**
 * contentType maps an item's index to its content type. Items are placed by their position in
 * `list`.
 */
private fun LazyListScope.faces(
    list: List<Thv3WatchFace>,
    contentType: (Int) -> Any?,
    content: @Composable androidx.compose.foundation.lazy.LazyItemScope.(Int) -> Unit,
) = items(count = list.size, contentType = contentType, itemContent = content) // a new face shows twice: no key by id

/**
 * One face: its image, name and description; a tap gives it to [onClick], a long press to
 * [onLongClick], which also answers the show/hide toggle shown with [showButton] (the selected
 * face keeps no toggle: it can't be hidden).
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun showWatchfaceItem(
    face: Thv3WatchFace,
    isSelected: Boolean,
    showButton: Boolean,
    onClick: (Thv3WatchFace) -> Unit,
    onLongClick: (Thv3WatchFace) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The gradient is collected here but used only for the border of the selected card.
    val gradient by GradientStyles.getGradientState().collectAsState()
    // A tap and a long press go to different callbacks. The long press reuses the toggle's
    // handler, onLongClick.
    Card(
        modifier = modifier
            .height(132.dp)
            .combinedClickable(onClick = { onClick(face) }, onLongClick = { onLongClick(face) }),
        shape = RoundedCornerShape(28.dp),
        backgroundColor = Colors.secondary,
        border = if (isSelected) BorderStroke(1.dp, gradient.createEndBrush()) else null,
    ) {
        ConstraintLayout(Modifier.fillMaxSize()) {
            // The toggle's handler gets the same onLongClick that the card's long press uses.
            WatchFaceItemContent(this, 0, {}, face, showButton, isSelected, onLongClick).renderItem()
        }
    }
}

/** A page of the sheet: one face with the chevrons to its neighbours and the button that applies it. */
@Composable
internal fun showBottomSheetWatchface(
    watchFace: Thv3WatchFace?,
    showBackChevron: Boolean,
    onBackClick: () -> Unit,
    showNextChevron: Boolean,
    onNextClick: () -> Unit,
    onCloseClick: () -> Unit,
    onWatchFaceClick: (Thv3WatchFace) -> Unit,
) {
    // When watchFace is null, every text falls back to an empty string and the image model is
    // null.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Colors.secondary, RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
            Image(
                painter = painterResource(R.drawable.ic_close),
                contentDescription = stringResource(R.string.close),
                modifier = Modifier.size(24.dp).clickable(onClick = onCloseClick),
            )
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            // A hidden chevron is replaced by a Spacer of the same size, so the image stays
            // centred at the first and last pages.
            Chevron(R.drawable.ic_back, showBackChevron, onBackClick)
            SubcomposeAsyncImage(
                model = watchFace?.imageUrl,
                contentDescription = null,
                modifier = Modifier.padding(horizontal = 16.dp).size(156.dp).clip(CircleShape).background(Colors.surface),
                loading = CatalogComposables.lambda2,
                contentScale = ContentScale.Crop,
            )
            Chevron(R.drawable.ic_arrow_right, showNextChevron, onNextClick)
        }
        Text(text = watchFace?.name.orEmpty(), modifier = Modifier.padding(top = 16.dp), style = AppFonts.Title.style)
        Text(
            text = watchFace?.moreInfo?.description.orEmpty(),
            modifier = Modifier.padding(top = 8.dp),
            style = AppFonts.Body.style.copy(color = Colors.onSurfaceVariant),
        )
        Spacer(Modifier.height(24.dp))
        // The button passes the page's face and onWatchFaceClick to WatchFaceClickAction.
        outlineButton(
            text = stringResource(R.string.cta_apply),
            modifier = Modifier.padding(horizontal = 40.dp),
            onClick = WatchFaceClickAction(watchFace, onWatchFaceClick),
        )
    }
}

/**
 * Used for both neighbour arrows. Because `shown` is false at the ends, no click is possible
 * there.
 */
@Composable
private fun Chevron(icon: Int, shown: Boolean, onClick: () -> Unit) {
    val modifier = Modifier.size(24.dp)
    // The image and the Spacer share one 24 dp modifier, so the row's width does not depend on
    // `shown`.
    if (shown) {
        Image(painterResource(icon), contentDescription = null, modifier = modifier.clickable(onClick = onClick))
    } else {
        Spacer(modifier)
    }
}
