/*
 * Builds a Compose settings screen that lists the device's permission sources, a health-app
 * section and a bottom sheet explaining a permission. permissionScreen collects the permissions
 * view model's flows and the health view model's LiveData, starts their loading once, and passes
 * plain values to Thv3SettingsPermissionsContent. That composable wraps a scaffold in a modal
 * bottom sheet. The back handler, the sheet layout and the suspend helpers showSheetAsync and
 * hideSheetAsync all drive one file-level sheetState. The sheet shows whatever explanation was
 * last stored with writeExplanation.
 */
package com.galtaren.android.settings

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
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
import androidx.hilt.navigation.compose.hiltViewModel
import com.galtaren.android.R
import com.galtaren.android.device.thv3.health.presentation.viewmodel.Thv3HealthAppViewModel
import com.galtaren.android.thv3.pairing.fragment.permissions.Thv3PermissionsViewModel
import com.galtaren.data.thv3.health.model.EHealthApp
import com.galtaren.data.thv3.health.model.EHealthDataType
import com.galtaren.data.thv3.health.model.HealthAppState
import com.galtaren.data.thv3.model.ServiceDescriptor
import com.galtaren.data.thv3.model.Thv3Device
import com.galtaren.data.thv3.model.Thv3Source
import com.galtaren.data.thv3.model.Thv3SourcesMap
import health.app.HealthAppProvider
import pairing.health.ComposeHealthButton
import kotlinx.coroutines.launch
import app.swipe.AppFonts
import app.swipe.Colors

/**
 * Rows appear in this order, and getPermissionSources hands out this same list.
 */
private val permissionSources = listOf(
    Thv3Source.CALENDAR,
    Thv3Source.CONTACT,
    Thv3Source.NOTIFICATION,
    Thv3Source.LOCATION,
    Thv3Source.MEDIA,
    Thv3Source.REMINDER,
    Thv3Source.HEALTH
)

/**
 * This state is held at file level rather than remembered in composition. Every use of the content
 * composable and both suspend helpers therefore share one state object, and it keeps its value for
 * the life of the process.
 */
@OptIn(ExperimentalMaterialApi::class)
private var sheetState = ModalBottomSheetState(
    initialValue = ModalBottomSheetValue.Hidden,
    density = Density(1f),
    isSkipHalfExpanded = true
)

@Composable
internal fun permissionScreen(
    device: Thv3Device,
    model: Thv3PermissionsViewModel = hiltViewModel(),
    thv3HealthAppViewModel: Thv3HealthAppViewModel,
    serviceDescriptors: SnapshotStateMap<Thv3Source, ServiceDescriptor>,
    actions: HealthDataActions,
) {
    val app = HealthAppProvider.defaultHealthApp
    // Both values are null until the view model emits, so later code substitutes defaults, for
    // example false for sharing.
    val shareDataPrivacy by model.shareDataPrivacyFlowL.collectAsState()
    val permissions by model.permissions.collectAsState()

    // Keyed on a constant, so this runs once on entering composition and not on recomposition.
    // Both calls run in order in one coroutine, so getShareDataPrivacy starts only after
    // observePermissions returns.
    LaunchedEffect(true) {
        model.observePermissions()
        model.getShareDataPrivacy()
    }
    // observeAsState yields null before the LiveData has a value, which is why IdleState is passed
    // on instead.
    val healthState by thv3HealthAppViewModel.state.observeAsState()
    LaunchedEffect(true) {
        // A separate effect, so loading health apps does not wait on the permission calls above.
        thv3HealthAppViewModel.retrieveHealthApps3(app)
    }

    Thv3SettingsPermissionsContent(
        serviceDescriptors = serviceDescriptors,
        sourcesMap = permissions,
        healthState = healthState ?: Thv3HealthAppViewModel.IdleState,
        app = app,
        shareEnabled = shareDataPrivacy ?: false,
        actions = actions
    )
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun Thv3SettingsPermissionsContent(
    serviceDescriptors: SnapshotStateMap<Thv3Source, ServiceDescriptor>,
    sourcesMap: Thv3SourcesMap?,
    healthState: Thv3HealthAppViewModel.ViewState,
    app: EHealthApp,
    shareEnabled: Boolean = false,
    actions: HealthDataActions,
) {
    val scope = rememberCoroutineScope()
    // Remembered across recompositions. While it is null, the sheet renders an empty title and
    // description.
    val explanation = remember { mutableStateOf<PermissionBottomSheetContent?>(null) }

    // Re-keyed whenever visibility changes. When the sheet becomes invisible, including on first
    // composition, hide is called again so the state settles at Hidden.
    LaunchedEffect(sheetState.isVisible) {
        if (!sheetState.isVisible) hideSheetAsync()
    }

    // Back closes the explanation sheet first, then leaves the screen
    val onBack: () -> Unit = {
        if (sheetState.isVisible) {
            // hide suspends during its animation, so it must run in a coroutine rather than inside
            // the callback.
            scope.launch { hideSheetAsync() }
        } else {
            actions.onBack()
        }
    }
    BackHandler(onBack = onBack)

    // The sheet content is composed even while hidden, so it always reflects the current
    // explanation value.
    ModalBottomSheetLayout(
        sheetContent = {
            SettingsPermissionExplanationBottomSheet(
                content = explanation.value,
                onClose = PermissionsRequestAction(scope)
            )
        },
        sheetState = sheetState,
        sheetShape = RoundedCornerShape(topStart = 32.dp, topEnd = 32.dp),
        sheetBackgroundColor = Colors.surface,
    ) {
        // The padding the Scaffold supplies is handed down so the list is not drawn under the top
        // bar.
        Scaffold(
            topBar = {
                TopAppBar(
                    title = { },
                    navigationIcon = {
                        IconButton(onClick = onBack) {
                            Icon(imageVector = Icons.Default.ArrowBack, contentDescription = null)
                        }
                    }
                )
            }
        ) { padding ->
            PermissionsScaffoldContent(
                scaffoldContentPadding = padding,
                scope = scope,
                sheet = explanation,
                descriptors = serviceDescriptors,
                sourcesMap = sourcesMap,
                actions = actions,
                app = app,
                viewState = healthState,
                syncEnabled = shareEnabled
            )
        }
    }
}

/** The sources listed, one row each, in this order. */
internal fun getPermissionSources(): List<Thv3Source> = permissionSources

/** Publishes the explanation that the sheet shows next. */
internal fun writeExplanation(sheet: MutableState<PermissionBottomSheetContent?>, content: PermissionBottomSheetContent) {
    // Writing the MutableState recomposes every reader, here the sheet's title and description.
    sheet.value = content
}

@Composable
internal fun drawHealthDetails(
    healthAppState: HealthAppState,
    healthApp: EHealthApp,
    toggleEvent: (EHealthDataType, Boolean, Set<EHealthDataType>) -> Unit,
    allEvent: (Set<EHealthDataType>) -> Unit,
) {
    // A logged-in account gets an account line plus one toggle per data type. Otherwise only the
    // connect button is shown.
    if (healthAppState.isLoggedIn) {
        // A null account name gives an empty string, but the Text still takes up its 16 dp
        // padding.
        val text = healthAppState.accountName?.let { accountName ->
            stringResource(R.string.watch_permission_health_logged_in_app, healthApp.appName, accountName)
        } ?: ""
        Text(
            text = text,
            modifier = Modifier
                .fillMaxWidth()
                .padding(all = 16.dp),
            color = Colors.onSurfaceVariant,
            style = AppFonts.Body.regular
        )
        // One row per enum value. HEART_RATE gets the cardiac label and every other type gets the
        // steps label. A row is checked when the authorized set contains its type. Toggling passes
        // the type, the new value and the set as it was before the change.
        EHealthDataType.values().forEach { type ->
            showPermissionItem(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .padding(bottom = 8.dp),
                text = if (type == EHealthDataType.HEART_RATE) {
                    stringResource(R.string.watch_health_permission_toggle_cardiac)
                } else {
                    stringResource(R.string.watch_health_permission_toggle_steps)
                },
                checked = healthAppState.authorizedDataTypes.contains(type),
                onCheckedChange = { enabled ->
                    type.name
                    toggleEvent(type, enabled, healthAppState.authorizedDataTypes)
                },
                onClick = { }
            )
        }
    } else {
        // Passes the currently authorized set, possibly empty, to allEvent.
        ComposeHealthButton(
            { allEvent(healthAppState.authorizedDataTypes) },
            Modifier.padding(all = 16.dp)
        )
    }
}

@Composable
private fun SettingsPermissionExplanationBottomSheet(
    content: PermissionBottomSheetContent?,
    onClose: () -> Unit,
) {
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
    ) {
        // Close sits at the top end, the title below it, and the description below the title.
        val (closeRef, titleRef, descriptionRef) = createRefs()
        Image(
            painter = painterResource(R.drawable.btn_close),
            contentDescription = stringResource(R.string.close_cta),
            modifier = Modifier
                .constrainAs(closeRef) {
                    top.linkTo(parent.top, margin = 16.dp)
                    end.linkTo(parent.end, margin = 16.dp)
                }
                .composed {
                    // Ignores repeated taps within 400 ms
                    var lastClickTime by remember { mutableStateOf(0L) }
                    // Example: taps at 1000 ms and 1300 ms accept only the first, since 300 is
                    // below 400. A tap at 1400 ms is accepted because its gap of 400 ms is not
                    // below the limit.
                    Modifier.clickable {
                        val now = System.currentTimeMillis()
                        if (now - lastClickTime >= 400L) {
                            lastClickTime = now
                            onClose()
                        }
                    }
                }
        )
        // A null content shows an empty title rather than failing.
        Text(
            text = content?.title ?: "",
            modifier = Modifier.constrainAs(titleRef) {
                top.linkTo(closeRef.bottom, margin = 8.dp)
                start.linkTo(parent.start, margin = 24.dp)
                end.linkTo(parent.end, margin = 24.dp)
            },
            textAlign = TextAlign.Center,
            style = AppFonts.Title.regular
        )
        Text(
            text = content?.description ?: "",
            modifier = Modifier.constrainAs(descriptionRef) {
                top.linkTo(titleRef.bottom, margin = 16.dp)
                start.linkTo(parent.start, margin = 24.dp)
                end.linkTo(parent.end, margin = 24.dp)
                // The bottom link together with wrapContentHeight makes the sheet exactly as tall
                // as its content plus 32 dp.
                bottom.linkTo(parent.bottom, margin = 32.dp)
            },
            textAlign = TextAlign.Center,
            style = AppFonts.Body.medium
        )
    }
}

@Composable
internal fun showPermissionItem(
    modifier: Modifier = Modifier,
    text: String,
    checked: Boolean,
    enabled: Boolean = true,
    onCheckedChange: ((Boolean) -> Unit)?,
    onClick: () -> Unit,
) {
    // A height of 56 dp with a 28 dp corner radius gives fully rounded ends.
    Surface(
        modifier = modifier
            .fillMaxWidth()
            .height(56.dp),
        shape = RoundedCornerShape(28.dp),
        color = Colors.surface,
    ) {
        ConstraintLayout(modifier = Modifier.fillMaxSize()) {
            val (label, toggle) = createRefs()
            // Only the label takes onClick. The switch handles its own taps, and a null
            // onCheckedChange leaves the switch non-interactive.
            Text(
                text = text,
                modifier = Modifier
                    .constrainAs(label) {
                        start.linkTo(parent.start, margin = 16.dp)
                        centerVerticallyTo(parent)
                    }
                    .clickable(onClick = onClick)
            )
            Switch(
                checked = checked,
                onCheckedChange = onCheckedChange,
                enabled = enabled,
                modifier = Modifier.constrainAs(toggle) {
                    end.linkTo(parent.end, margin = 16.dp)
                    centerVerticallyTo(parent)
                }
            )
        }
    }
}

@OptIn(ExperimentalMaterialApi::class)
internal suspend fun hideSheetAsync() {
    // Suspends until the hide animation finishes, so it must be called from a coroutine. It acts
    // on the shared file-level state.
    sheetState.hide()
}

@OptIn(ExperimentalMaterialApi::class)
internal suspend fun showSheetAsync() {
    // Suspends until the sheet is shown, so callers should store the explanation first so that it
    // appears with the sheet.
    sheetState.show()
}
