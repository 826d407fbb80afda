/*
 * Renders the watch controls settings page. The screen composable starts a one-time load of the
 * device's control apps and Alipay check, reports each new error from both view models through the
 * callback, and hands the controls UI state to the content composable. The content shows one
 * switch card per app, sorted by controlApps, and reports each toggle through onControlAppChanged.
 * It also covers the list with a loader while the state is Loading. The info icon on the title
 * opens a modal bottom sheet whose screen is kept in remembered state, and that state is set
 * before the sheet is shown so BottomSheetInfo has something to draw.
 */
package com.galtaren.android.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.distinctUntilChanged
import com.galtaren.android.R
import com.galtaren.android.thv3.controls.Thv3ControlsViewModel
import com.galtaren.android.thv3.controls.ControlsAppsState
import com.galtaren.android.settings.ControlsAppsState as ControlsSheetScreen
import com.galtaren.data.thv3.model.Thv3ControlApp
import com.galtaren.data.thv3.model.Thv3Device
import app.style.card.CardRight
import app.style.card.ComposeTitleSection
import app.style.card.GenericCardItem
import app.style.card.GenericModalBottomSheetContentWithComposable
import app.style.card.loaderLvSmall
import app.style.card.transparentToolbarWithTitle
import app.swipe.AppFonts
import app.swipe.Colors
import app.swipe.Spacing
import app.swipe.UiText
import app.swipe.resolve
import kotlinx.coroutines.launch

/**
 * Sets the display order of the switch cards. ALIPAY is not in this list, so indexOf returns -1
 * for it.
 */
private val controlApps: List<Thv3ControlApp> = listOf(
    Thv3ControlApp.CHRONO,
    Thv3ControlApp.TIMER,
    Thv3ControlApp.ALARM,
    Thv3ControlApp.PING_MY_PHONE,
    Thv3ControlApp.PICTURE
)

@Composable
private fun BottomSheetInfo(
    screen: ControlsSheetScreen?,
    onClose: () -> Unit
) {
    // A null screen or any other ControlsSheetScreen subtype draws nothing, which leaves the sheet
    // empty.
    screen?.let {
        if (it is ControlsSheetScreen.ControlsAppsInformation) GenericModalBottomSheetContentWithComposable(
            title = stringResource(id = R.string.Watch_Controls_apps_title),
            subtitle = stringResource(id = R.string.Watch_Controls_apps_subtitle),
            onClose = { onClose() },
            content = ControlsScreenComposables.controlsScreenLambda,
            backgroundColor = Colors.secondary
        )
    }
}

@Composable
fun SettingsControlsItem(
    controlApp: Map.Entry<Thv3ControlApp, Boolean>,
    onItemControlChanged: (Boolean) -> Unit,
) {
    // The switch's checked state comes from the map value. The card's onClick passes the new
    // Boolean straight to the caller, which then sends it on with the app key.
    GenericCardItem(
        modifier = Modifier.padding(top = 8.dp),
        title = controlApp.key.appTitle.resolve(LocalContext.current),
        cardRight = CardRight.Switch,
        onClick = onItemControlChanged,
        isChecked = controlApp.value,
    )
}

@Composable
fun Thv3SettingsControlsScreen(
    device: Thv3Device,
    settingsModel: Thv3SettingsSharedViewModel = androidx.lifecycle.viewmodel.compose.viewModel(),
    controlsModel: Thv3ControlsViewModel = androidx.lifecycle.viewmodel.compose.viewModel(),
    settingsControlsScreenActions: ControlAppCallback
) {
    // The key is constant, so this runs once when the screen enters composition and not on
    // recomposition. A different device passed to a live screen does not trigger a new load.
    LaunchedEffect(true) {
        controlsModel.getControlsApps(device.bleAddress)
        controlsModel.checkAlipay()
    }

    // These calls run in effects keyed on the error, so onError fires once for each new error value.
    val settingsError = settingsModel.getErrorFlow().collectAsState().value
    LaunchedEffect(settingsError) {
        settingsError?.let { settingsControlsScreenActions.onError(it) }
    }
    val controlsError = controlsModel.getErrorLiveData().observeAsState().value
    LaunchedEffect(controlsError) {
        controlsError?.let { settingsControlsScreenActions.onError(it) }
    }
    // Each new uiState emission recomposes the content. The latest value of the loading LiveData
    // fills the second argument, and it is false until that LiveData emits.
    controlsModel.uiState.collectAsState().value.let { controlsAppsState ->
        Thv3SettingsControlsContent(controlsAppsState,
            controlsModel.getLoadingLiveData().distinctUntilChanged().observeAsState().value ?: false,
            settingsControlsScreenActions
        )
    }
}

@Composable
private fun Thv3SettingsControlsContent(
    controlsAppsState: ControlsAppsState,
    shouldDisplayAlipay: Boolean?,
    settingsControlsScreenActions: ControlAppCallback
) {
    val coroutineScope = rememberCoroutineScope()
    val modalSheetState =
        rememberModalBottomSheetState(initialValue = ModalBottomSheetValue.Hidden)
    // This value is not cleared on close, so the sheet keeps its content while it animates out and
    // until another screen is opened.
    var sheetScreen by remember {
        mutableStateOf<ControlsSheetScreen?>(
            null
        )
    }
    // The screen is assigned before show() is awaited, so the sheet already has content when it
    // opens. show() and hide() suspend, which is why both lambdas launch in the remembered scope.
    val openSheetInfo: (ControlsSheetScreen) -> Unit = {
        coroutineScope.launch {
            sheetScreen = it
            modalSheetState.show()
        }
    }
    val closeSheetInfo: () -> Unit = {
        coroutineScope.launch {
            modalSheetState.hide()
        }
    }
    ModalBottomSheetLayout(
        sheetState = modalSheetState,
        sheetBackgroundColor = Color.Transparent,
        sheetContent = {
            BottomSheetInfo(sheetScreen, closeSheetInfo)
        }
    ) {
        androidx.compose.material.Scaffold(
            topBar = {
                transparentToolbarWithTitle(
                    title = stringResource(id = R.string.Watch_Detail_settings_controls),
                    navigationClick = { settingsControlsScreenActions.onComplete() }
                )
            }
        ) { paddings ->
            Box(
                modifier = Modifier
                    .background(Colors.inverseSurface)
                    .fillMaxSize()
                    .padding(paddings)
                    .padding(top = Spacing.spacing)
            ) {
                Column(
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .fillMaxWidth()
                        .verticalScroll(rememberScrollState())
                ) {
                    ComposeTitleSection(
                        modifier = Modifier.padding(bottom = 16.dp),
                        titleSection = stringResource(id = R.string.Watch_Controls_apps_title),
                        textStyle = AppFonts.Title.style,
                        showIcon = true,
                        iconId = R.drawable.ic_informations,
                        onClick = {
                            openSheetInfo(ControlsSheetScreen.ControlsAppsInformation)
                        }
                    )

                    // The map is copied so that removing ALIPAY leaves the state's own map
                    // untouched. A null or true flag keeps ALIPAY, and only false removes it. For
                    // example, with {TIMER, CHRONO, ALIPAY} the indexes are 1, 0 and -1, so the
                    // order is ALIPAY, CHRONO, TIMER, and sortedBy is stable among equal indexes.
                    val adaptedAppList = controlsAppsState.controlsApps.toMutableMap()
                    shouldDisplayAlipay
                        ?.let { if (it == false) adaptedAppList.remove(Thv3ControlApp.ALIPAY) }

                    // Apps follow the order of controlApps; apps missing from it come first
                    adaptedAppList.entries.sortedBy { controlApps.indexOf(it.key) }
                        .forEach { controlApp ->
                            SettingsControlsItem(
                                controlApp = controlApp,
                                onItemControlChanged = {
                                    settingsControlsScreenActions.onControlAppChanged(
                                        controlApp.key,
                                        it
                                    )
                                }
                            )
                        }
                }

                // The loader is drawn after the Column inside the same Box, so it sits centered on
                // top of the list rather than replacing it.
                if (controlsAppsState is ControlsAppsState.Loading) {
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center
                    ) {
                        loaderLvSmall()
                    }
                }
            }
        }
    }
}

/**
 * This when is used as an expression with no else branch, so it must cover every Thv3ControlApp
 * case. Adding a new case stops compilation until that case gets a title here.
 */
private val Thv3ControlApp.appTitle: UiText
    get() {
        return when (this) {
            Thv3ControlApp.CHRONO -> UiText.Resource(R.string.Watch_Controls_apps_chrono)
            Thv3ControlApp.TIMER -> UiText.Resource(R.string.Watch_Controls_apps_timer)
            Thv3ControlApp.ALARM -> UiText.Resource(R.string.Watch_Controls_apps_alarm)
            Thv3ControlApp.PING_MY_PHONE -> UiText.Resource(R.string.Watch_Controls_apps_pingMyPhone)
            Thv3ControlApp.PICTURE -> UiText.Resource(R.string.Watch_Controls_apps_takePicture)
            Thv3ControlApp.ALIPAY -> UiText.Resource(R.string.Watch_Controls_apps_alipay)
        }
    }
