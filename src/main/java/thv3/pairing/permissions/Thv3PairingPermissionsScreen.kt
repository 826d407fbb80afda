/*
 * Renders the pairing permissions step: a fixed list of service rows, each with a checkbox and an
 * info button, a bottom sheet that explains one service, and Forget/Next buttons underneath.
 * permissionsScreen collects the view model's permissions flow and turns it into a granted flag,
 * which alone decides whether Next is enabled. Row titles and checkbox states are read from the
 * caller's maps. Checkbox taps only go out through the callbacks, so a row's tick changes only
 * when the caller updates the checked map. An info tap stores a PermissionItem and then opens the
 * sheet through the file-level sheet state. That same state is what the back handling and the
 * show/hide helpers read and animate.
 */
package thv3.pairing.permissions

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.Checkbox
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.outlined.Info
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.galtaren.android.R
import com.galtaren.android.thv3.pairing.fragment.permissions.Thv3PermissionsViewModel
import com.galtaren.data.thv3.model.ServiceDescriptor
import com.galtaren.data.thv3.model.Thv3Source
import kotlinx.coroutines.launch
import app.swipe.Colors as AppColors
import app.swipe.AppFonts

/**
 * Held at file level, not remembered, so every composition of this screen and both helpers share
 * one sheet state. It starts Hidden, and because half-expansion is skipped, show goes straight to
 * expanded. The Density is fixed at 1 rather than taken from the composition.
 */
@OptIn(ExperimentalMaterialApi::class)
private var modalSheetState =
    ModalBottomSheetState(ModalBottomSheetValue.Hidden, Density(1f), isSkipHalfExpanded = true)

/**
 * The rows appear in this order. A source with no entry in the descriptor map still gets a row,
 * shown with an empty title and an unchecked box.
 */
private val permissionSources =
    listOf(
        Thv3Source.CALENDAR,
        Thv3Source.NOTIFICATION,
        Thv3Source.LOCATION,
        Thv3Source.CONTACT,
        Thv3Source.REMINDER,
        Thv3Source.MEDIA,
    )

/**
 * Entry point for the step; the two maps and the callbacks are owned by the caller, and this
 * screen only reads the maps.
 */
@Composable
fun permissionsScreen(
    thv3PermissionsViewModel: Thv3PermissionsViewModel,
    serviceDescriptors: SnapshotStateMap<Thv3Source, ServiceDescriptor>,
    serviceDescriptorsChecked: SnapshotStateMap<Thv3Source, Boolean>,
    thv3PairingPermissionsScreenActions: PermissionsCallbacks,
) {
    // collectAsState recomposes this function on each new emission, which in turn restarts the
    // effect below with the new value.
    val permissions by thv3PermissionsViewModel.permissions.collectAsState()
    val permissionsGrantedState = remember { mutableStateOf(false) }

    // A missing result counts as not granted
    LaunchedEffect(permissions) {
        // The flag is written only here and read only by the Next button; any non-null value,
        // whatever its contents, enables Next.
        permissionsGrantedState.value = permissions != null
    }

    permissionsContent(
        serviceDescriptors = serviceDescriptors,
        serviceDescriptorsChecked = serviceDescriptorsChecked,
        permissionsGrantedState = permissionsGrantedState,
        actions = thv3PairingPermissionsScreenActions,
    )
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun permissionsContent(
    serviceDescriptors: SnapshotStateMap<Thv3Source, ServiceDescriptor>,
    serviceDescriptorsChecked: SnapshotStateMap<Thv3Source, Boolean>,
    permissionsGrantedState: MutableState<Boolean>,
    actions: PermissionsCallbacks,
) {
    // Coroutines launched here are cancelled when this content leaves composition, which stops any
    // sheet animation still running.
    val scope = rememberCoroutineScope()
    // Stays null until the first info tap, so the sheet then shows empty title and description; it
    // is overwritten by each later tap.
    var selectedExplanation by remember { mutableStateOf<PermissionItem?>(null) }

    // Back closes the bottom sheet first, then leaves the screen
    val onBack: () -> Unit = {
        if (modalSheetState.isVisible) {
            // hide is a suspending animation, so it is launched rather than called from the click
            // lambda.
            scope.launch { hideBottomSheet() }
        } else {
            actions.onBackPressed()
        }
    }
    // The toolbar arrow uses the same lambda, so system back and the arrow behave the same way.
    BackHandler(onBack = onBack)

    // Keyed on visibility, so it runs on first composition and after every show or hide; it only
    // acts when the shared state reports the sheet as not visible.
    LaunchedEffect(modalSheetState.isVisible) {
        if (!modalSheetState.isVisible) {
            hideBottomSheet()
        }
    }

    // The sheet content is always composed from selectedExplanation, so it must be set before
    // showBottomSheet is launched for the sheet to open with the right text.
    ModalBottomSheetLayout(
        sheetContent = {
            explanationBottomSheet(
                item = selectedExplanation,
                onCloseClicked = {
                    scope.launch { hideBottomSheet() }
                },
            )
        },
        sheetState = modalSheetState,
        sheetShape = RoundedCornerShape(topStart = 32.dp, topEnd = 32.dp),
        sheetBackgroundColor = AppColors.surface,
    ) {
        Scaffold(
            topBar = {
                TopAppBar(
                    title = {},
                    navigationIcon = {
                        IconButton(onClick = onBack) {
                            Icon(
                                imageVector = Icons.Filled.ArrowBack,
                                contentDescription = null,
                            )
                        }
                    },
                )
            },
        ) { paddingValues ->
            Column(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(paddingValues),
            ) {
                // weight(1f) gives the list whatever height the buttons leave, keeping both
                // buttons pinned below it.
                LazyColumn(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .weight(1.0f),
                ) {
                    // A missing descriptor gives an empty title and a null explanation, and a
                    // missing checked entry reads as false. On an info tap the item is built from
                    // the current descriptor before the sheet is shown, so the sheet text matches
                    // the row that was tapped.
                    items(permissionSources) { source ->
                        permissionRow(
                            title = serviceDescriptors[source]?.title.orEmpty(),
                            checked = serviceDescriptorsChecked.getOrDefault(source, false),
                            onCheckedClick = {
                                actions.onServiceDescriptorClicked(
                                    source,
                                )
                            },
                            onExplanationClick = {
                                selectedExplanation =
                                    PermissionItem(
                                        title = serviceDescriptors[source]?.title.orEmpty(),
                                        description = serviceDescriptors[source]?.explanation,
                                    )
                                scope.launch { showBottomSheet() }
                            },
                            modifier = Modifier.padding(horizontal = 16.dp),
                        )
                    }
                }
                // Placed inside the Column after the weighted list, so the buttons sit at the
                // bottom of the padded area.
                permissionButtons(permissionsGrantedState, actions)
            }
        }
    }
}

/**
 * Forget device is always enabled. Next follows permissionsGrantedState.value, which is read
 * during composition, so the button recomposes when the flag flips.
 */
@Composable
internal fun permissionButtons(
    permissionsGrantedState: MutableState<Boolean>,
    actions: PermissionsCallbacks,
) {
    Button(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        onClick = { actions.onUnpairRequested() },
    ) {
        Text("Forget device")
    }
    Button(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        onClick = { actions.onNextButtonClicked() },
        enabled = permissionsGrantedState.value,
    ) {
        Text("Next")
    }
}

/**
 * The close icon sits top-end, the title below it and the description below that. Because the
 * description is linked to the parent bottom, the wrapContentHeight layout takes its height from
 * this chain.
 */
@Composable
private fun explanationBottomSheet(
    item: PermissionItem?,
    onCloseClicked: () -> Unit,
) = ConstraintLayout(
    modifier =
        Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
) {
    val (closeRef, titleRef, descriptionRef) = createRefs()
    Image(
        painter = painterResource(R.drawable.btn_close),
        contentDescription = stringResource(R.string.close_cta),
        modifier =
            Modifier
                .constrainAs(closeRef) {
                    top.linkTo(parent.top, margin = 16.dp)
                    end.linkTo(parent.end, margin = 16.dp)
                }
                .composed {
                    // Ignores repeated taps within 400 ms
                    var lastClickTime by remember { mutableStateOf(0L) }
                    // Example: a tap at time t is accepted; a tap at t + 300 ms is ignored because
                    // 300 < 400; a tap at t + 400 ms is accepted and becomes the new reference.
                    // The first tap always passes, since lastClickTime starts at 0 and the
                    // wall-clock value is far above 400.
                    Modifier.clickable(enabled = true) {
                        val now = System.currentTimeMillis()
                        if (now - lastClickTime >= 400L) {
                            lastClickTime = now
                            onCloseClicked()
                        }
                    }
                },
    )
    // With no item selected, the sheet shows an empty title.
    Text(
        text = item?.title ?: "",
        modifier =
            Modifier.constrainAs(titleRef) {
                top.linkTo(closeRef.bottom)
                start.linkTo(parent.start, margin = 24.dp)
                end.linkTo(parent.end, margin = 24.dp)
                // fillToConstraints bounds the text between the 24 dp margins, so long titles wrap
                // there instead of overflowing the sheet.
                width = Dimension.fillToConstraints
            },
        textAlign = TextAlign.Center,
        style = AppFonts.Title.style,
    )
    Text(
        text = item?.description ?: "",
        modifier =
            Modifier.constrainAs(descriptionRef) {
                top.linkTo(titleRef.bottom, margin = 16.dp)
                start.linkTo(parent.start, margin = 24.dp)
                end.linkTo(parent.end, margin = 24.dp)
                // The 32 dp bottom link closes the vertical chain, which fixes the sheet's
                // measured height.
                bottom.linkTo(parent.bottom, margin = 32.dp)
                width = Dimension.fillToConstraints
            },
        textAlign = TextAlign.Center,
        style = AppFonts.Body.style,
    )
}

/** The services that the step lists, in order. */
fun permissionSources(): List<Thv3Source> = permissionSources

/**
 * Forwards its arguments by position: granted becomes the checkbox state, onSelect the checkbox
 * click and onAdd the info click.
 */
@Composable
internal fun showPermissionRow(
    title: String,
    granted: Boolean,
    onSelect: () -> Unit,
    onAdd: () -> Unit,
    modifier: Modifier = Modifier,
) = permissionRow(title, granted, onSelect, onAdd, modifier)

/**
 * A pill-shaped row 56 dp high: checkbox at the start, info button at the end, and the title
 * filling the space between them.
 */
@Composable
private fun permissionRow(
    title: String,
    checked: Boolean,
    onCheckedClick: () -> Unit,
    onExplanationClick: () -> Unit,
    modifier: Modifier = Modifier,
) = Surface(
    modifier =
        modifier
            .fillMaxWidth()
            .height(56.dp),
    shape = RoundedCornerShape(28.dp),
    color = AppColors.surface,
) {
    ConstraintLayout(modifier = Modifier.fillMaxHeight()) {
        val (checkboxRef, titleRef, infoRef) = createRefs()
        // The new checked value is ignored; the tap only calls onCheckedClick, so the shown state
        // changes only when the caller passes a new checked value.
        Checkbox(
            modifier =
                Modifier.constrainAs(checkboxRef) {
                    start.linkTo(parent.start, margin = 16.dp)
                    centerVerticallyTo(parent)
                },
            checked = checked,
            onCheckedChange = { onCheckedClick() },
        )
        Text(
            modifier =
                Modifier.constrainAs(titleRef) {
                    start.linkTo(checkboxRef.end, margin = 16.dp)
                    end.linkTo(infoRef.start, margin = 8.dp)
                    centerVerticallyTo(parent)
                    // The title's width is set by the links to the checkbox and the info button,
                    // so long text wraps or clips between them instead of overlapping.
                    width = Dimension.fillToConstraints
                },
            text = title,
            style = MaterialTheme.typography.body2,
        )
        IconButton(
            modifier =
                Modifier.constrainAs(infoRef) {
                    end.linkTo(parent.end, margin = 16.dp)
                    centerVerticallyTo(parent)
                },
            onClick = onExplanationClick,
        ) {
            Icon(
                imageVector = Icons.Outlined.Info,
                contentDescription = "Info icon",
            )
        }
    }
}

@OptIn(ExperimentalMaterialApi::class)
private suspend fun hideBottomSheet() {
    // Suspends until the hide animation ends; it is cancelled along with the scope that launched
    // it.
    modalSheetState.hide()
}

@OptIn(ExperimentalMaterialApi::class)
internal suspend fun showBottomSheet() {
    // Opens the shared sheet directly to expanded, because half-expansion is skipped in
    // modalSheetState.
    modalSheetState.show()
}
