/*
 * Shows a watch settings screen where the user picks one quick-access app from a list of radio
 * cards, with the current pick checked. The entry composable collects the view model's state and
 * error flows, asks it once to load the data, and passes the state down. The content composable
 * turns that state into a list and a selected app, and sends taps to the callback without changing
 * anything itself. An info icon in the title sets which sheet to show and opens a modal bottom
 * sheet, and the sheet's close button hides it again.
 */
package com.galtaren.android.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.galtaren.android.R
import com.galtaren.android.thv3.quickaccess.Thv3QuickAccessViewModel
import com.galtaren.android.thv3.quickaccess.QuickAccessState
import com.galtaren.data.thv3.model.Thv3QuickAccessApp
import kotlinx.coroutines.launch
import app.style.card.CardRight
import app.style.card.GenericCardItem
import app.style.card.GenericModalBottomSheetContentWithComposable
import app.style.card.ComposeTitleSection
import app.style.card.transparentToolbarWithTitle
import app.swipe.UiText
import app.swipe.resolve
import app.swipe.Colors
import app.swipe.Spacing
import app.swipe.AppFonts

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun Thv3SettingsQuickAccessScreen(quickAccessViewModel: Thv3QuickAccessViewModel, settingsQuickAccessScreenActions: QuickAccessAppCallback) {

    // Until the flow emits, the state is IdleState, so the first frame draws an empty list rather
    // than waiting.
    val state by quickAccessViewModel.observeQuickAccessState().collectAsState(QuickAccessState.IdleState)

    val error by quickAccessViewModel.observeErrors().collectAsState(initial = null)
    // This call runs in an effect keyed on error, so it fires once for each new error value.
    LaunchedEffect(error) {
        // On the first composition the error is null, so nothing is reported. Because the effect
        // is keyed on the value, a later emission equal to the current error does not restart it
        // and is not reported again.
        error?.let { settingsQuickAccessScreenActions.onError(it) }
    }

    // The key is a constant, so the load request runs once when the screen enters composition. It
    // runs again only if the screen leaves composition and comes back.
    LaunchedEffect(true) {
        quickAccessViewModel.getQuickAccessInformations()
    }
    Thv3SettingsQuickAccessContent(state,settingsQuickAccessScreenActions)
}

@ExperimentalMaterialApi
@Composable
private fun Thv3SettingsQuickAccessContent(state: QuickAccessState, settingsQuickAccessScreenActions: QuickAccessAppCallback) {
    // The list is a plain local variable that starts as the remembered empty list. The assignment
    // below is not remembered, so while the state is Idle or Loading the list stays empty.
    var apps = remember {
        listOf<Thv3QuickAccessApp>()
    }
    // A null current app means no radio card is drawn as checked.
    var currentApp : Thv3QuickAccessApp? = remember { null }
    when(state){
        QuickAccessState.IdleState, QuickAccessState.LoadingState -> {}
        is QuickAccessState.QuickAccessAppsListState -> {
            apps = state.quickAccessApps
            currentApp = state.currentQuickAccessApp
        }
    }
    val coroutineScope = rememberCoroutineScope()
    val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
    // The chosen sheet is held in Compose state so that setting it recomposes the sheet content
    // before the sheet is shown.
    var settingsScreen by remember { mutableStateOf<SettingsEvent?>(null) }
    // The screen is set before show() is called in the same coroutine, so the sheet slides up with
    // its content already chosen.
    fun openSheetInfo(screen: SettingsEvent) {
        coroutineScope.launch {
            settingsScreen = screen
            sheetState.show()
        }
    }
    // Only the sheet is hidden and the chosen screen is kept, so the content stays in place while
    // the sheet slides down.
    fun closeSheetInfo() {
        coroutineScope.launch {
            sheetState.hide()
        }
    }
    // The sheet content depends only on the chosen screen. While it is null the sheet has nothing
    // to render.
    ModalBottomSheetLayout(
        sheetContent = { BottomSheetInfo(settingsScreen, onClose = ::closeSheetInfo) },
        sheetState = sheetState,
        sheetBackgroundColor = Color.Transparent,
    ) {
        Scaffold(
            topBar = {
                transparentToolbarWithTitle(
                    title = stringResource(id = R.string.Watch_Detail_settings_quickAccess),
                    navigationClick = { settingsQuickAccessScreenActions.onBack() },
                )
            }
        ) {scaffoldContentPadding->
            Box(modifier = Modifier
                .background(Colors.onTertiaryContainer)
                .fillMaxSize()
                .padding(scaffoldContentPadding)
                .padding(top = Spacing.spacing)
            ) {
                Column(modifier = Modifier.padding(bottom = 24.dp)) {
                    ComposeTitleSection(
                        modifier = Modifier.padding(horizontal = 16.dp),
                        titleSection = stringResource(R.string.Watch_QuickAccess_apps_title),
                        textStyle = AppFonts.Subtitle.regular,
                        showIcon = true,
                        iconId = R.drawable.ic_informations,
                        onClick = {openSheetInfo(SettingsEvent.QuickAccessInformation)}
                    )
                    // The selection goes back to the caller through the callback, and the checked
                    // card changes only once the view model emits a new state.
                    Thv3SettingsQuickAccessList(apps, currentApp, { settingsQuickAccessScreenActions.onAppSelected(it) })
                }
            }
        }
    }
}

@ExperimentalMaterialApi
@Composable
private fun Thv3SettingsQuickAccessList(apps: List<Thv3QuickAccessApp>, currentApp : Thv3QuickAccessApp?, onAppSelected: (Thv3QuickAccessApp) -> Unit){
    LazyColumn(modifier = Modifier.padding(16.dp)) {
        // The index is ignored. Each app is rendered once, in the order the state gives.
        itemsIndexed(apps){ _, app ->
            GenericCardItem(
                modifier = Modifier.padding(top = 8.dp),
                title = resolveAppTitle(app).resolve(LocalContext.current),
                cardRight = CardRight.Radio,
                onClick = { onAppSelected(app) },
                isChecked = (app==currentApp)
            )
        }
    }
}

@Composable
private fun BottomSheetInfo(settingsScreen: SettingsEvent?, onClose: () -> Unit) {
    // Only QuickAccessInformation produces sheet content. Any other event, and null, leave the
    // sheet empty.
    when (settingsScreen) {
        is SettingsEvent.QuickAccessInformation -> {
            GenericModalBottomSheetContentWithComposable(
                title = stringResource(R.string.Watch_QuickAccess_apps_title),
                subtitle = stringResource(R.string.Watch_QuickAccess_apps_subtitle),
                onClose = { onClose() },
                content = QuickAccessScreenComposables.getQuickAccessScreenContent(),
                backgroundColor = Colors.primary
            )
        }
        else -> {
            // Don't need a bottomsheet
        }
    }
}

/**
 * The when has no else branch, so adding a new Thv3QuickAccessApp value stops compilation here
 * until it is given a title.
 */
private fun resolveAppTitle(app : Thv3QuickAccessApp):UiText{
    return when(app){
        Thv3QuickAccessApp.CHRONO -> UiText.Resource(R.string.Watch_QuickAccess_apps_chrono)
        Thv3QuickAccessApp.TIMER -> UiText.Resource(R.string.Watch_QuickAccess_apps_timer)
        Thv3QuickAccessApp.ALARM -> UiText.Resource(R.string.Watch_QuickAccess_apps_alarm)
        Thv3QuickAccessApp.ALIPAY -> UiText.Resource(R.string.Watch_QuickAccess_apps_alipay)
        Thv3QuickAccessApp.WEATHER -> UiText.Resource(R.string.Watch_QuickAccess_apps_weather)
        Thv3QuickAccessApp.POLLUTION -> UiText.Resource(R.string.Watch_QuickAccess_apps_pollution)
        Thv3QuickAccessApp.CALENDAR -> UiText.Resource(R.string.Watch_QuickAccess_apps_calendar)
        Thv3QuickAccessApp.STEPS -> UiText.Resource(R.string.Watch_QuickAccess_apps_steps)
        Thv3QuickAccessApp.HR -> UiText.Resource(R.string.Watch_QuickAccess_apps_heartRate)
        Thv3QuickAccessApp.TRAVEL -> UiText.Resource(R.string.watch_quickaccess_apps_travel)
        Thv3QuickAccessApp.CITY_GUIDE -> UiText.Resource(R.string.watch_quickaccess_apps_cityguide)
        Thv3QuickAccessApp.PICTURE -> UiText.Resource(R.string.Watch_QuickAccess_apps_takePicture)
        // This title is a literal string rather than a resource, so it is shown in the same words
        // in every language.
        Thv3QuickAccessApp.WATCH_MIRROR -> UiText.Simple("Watch Mirror")
    }
}
