/*
 * Renders the watch notification settings screen: a vibration pattern radio group, a switch for
 * each notification app, and a privacy switch whose section header opens an info bottom sheet. The
 * public composable asks the view model to load and observe these settings once. It collects the
 * view model's three state flows, forwards errors, and passes plain values to a private content
 * composable. Taps never change the checked state locally; each one is sent to
 * NotificationScreenActions, so the displayed values change only when the view model's flows emit.
 * The bottom sheet's content is picked by a remembered PrivacyEvent, which is set before the sheet
 * is shown.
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
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.style.card.CardRight
import app.style.card.ComposeTitleSection
import app.style.card.GenericCardItem
import app.style.card.GenericModalBottomSheetContentWithComposable
import app.style.card.transparentToolbarWithTitle
import app.swipe.Colors
import app.swipe.Spacing
import com.galtaren.android.R
import com.galtaren.android.thv3.notification.Thv3NotificationViewModel
import com.galtaren.data.thv3.model.Thv3Device
import com.galtaren.data.thv3.model.Thv3NotificationApp
import com.galtaren.data.thv3.model.Thv3NotificationVibration
import kotlinx.coroutines.launch

@OptIn(ExperimentalComposeUiApi::class, ExperimentalMaterialApi::class)
@Composable
fun Thv3SettingsNotificationScreen(
    device: Thv3Device,
    settingsNotificationViewModel: Thv3NotificationViewModel,
    settingsNotificationScreenActions: NotificationScreenActions
) {

    // The constant key runs this block once each time the screen enters composition, so
    // recomposition does not repeat the loads or register the observers again.
    LaunchedEffect(true) {
        settingsNotificationViewModel.getNotificationApps()
        settingsNotificationViewModel.getNotificationPrivacy()
        settingsNotificationViewModel.observeNotificationPrivacy()
        settingsNotificationViewModel.getNotificationVibration()
        settingsNotificationViewModel.observeNotificationVibration()
    }

    // This call runs in an effect keyed on the error, so onError fires once for each new error value.
    val error = settingsNotificationViewModel.errorLiveData.observeAsState().value
    LaunchedEffect(error) {
        // A null value, such as the LiveData's initial state, sends nothing.
        error?.let { settingsNotificationScreenActions.onError(it) }
    }

    // Each state flow is read by delegation, so a new emission recomposes the screen with the
    // latest value.
    val vibration by settingsNotificationViewModel.notificationVibrationState.collectAsState()
    val apps by settingsNotificationViewModel.notificationAppsState.collectAsState()
    val privacy by settingsNotificationViewModel.notificationPrivacyState.collectAsState()

    // Only plain values and the actions reach the content, so nothing below this point touches the
    // view model.
    Thv3SettingsNotificationContent(
        vibration = vibration,
        apps = apps,
        privacyEnabled = privacy,
        actions = settingsNotificationScreenActions
    )
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun Thv3SettingsNotificationContent(
    vibration: Thv3NotificationVibration?,
    apps: List<Thv3NotificationApp>?,
    privacyEnabled: Boolean,
    actions: NotificationScreenActions
) {
    // show() and hide() on the sheet state suspend, so they need this composition-bound scope; it
    // is cancelled when the content leaves composition.
    val coroutineScope = rememberCoroutineScope()
    val bottomSheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
    // Selects what the sheet draws; null, the starting value, gives an empty sheet.
    val screenSheet = remember { mutableStateOf<PrivacyEvent?>(null) }

    val openSheetInfo: (PrivacyEvent) -> Unit = { screen ->
        coroutineScope.launch {
            // The event is set before show() so the sheet animates in with its content; show()
            // suspends until the animation ends, so setting it afterwards would show an empty
            // sheet during the animation.
            screenSheet.value = screen
            bottomSheetState.show()
        }
    }

    val closeSheetInfo: () -> Unit = {
        coroutineScope.launch {
            // screenSheet is not cleared here, so the sheet keeps its last content while it slides
            // out.
            bottomSheetState.hide()
        }
    }

    ModalBottomSheetLayout(
        sheetContent = {
            BottomSheetInfo(
                screen = screenSheet.value,
                onClose = closeSheetInfo
            )
        },
        sheetState = bottomSheetState,
        sheetBackgroundColor = Color.Transparent
    ) {
        Scaffold(
            topBar = {
                transparentToolbarWithTitle(
                    title = stringResource(R.string.Watch_Detail_settings_notification),
                    navigationClick = { actions.onBack() }
                )
            }
        ) { contentPadding ->
            Box(
                modifier = Modifier
                    .background(color = Colors.inverseSurface)
                    .fillMaxWidth()
                    .padding(contentPadding)
                    .padding(top = Spacing.spacing)
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState())
                        .padding(horizontal = 16.dp)
                ) {
                    Thv3NotificationVibrationList(
                        vibration = vibration,
                        onVibrationSelected = { actions.onVibrationSelected(it) }
                    )
                    // The safe call keeps a null list null, which Thv3AppsList renders as no rows;
                    // otherwise a mutable copy is passed.
                    Thv3AppsList(apps = apps?.toMutableList(), onAppSelected = { actions.onAppSelected(it) })
                    // The header's info tap comes back through openSheetInfo, which is what opens
                    // the bottom sheet.
                    Thv3Privacy(
                        enabled = privacyEnabled,
                        onEnabledChanged = { actions.onEnabledChanged(it) },
                        onPrivacyEvent = openSheetInfo
                    )
                }
            }
        }
    }
}

@ExperimentalMaterialApi
@Composable
private fun BottomSheetInfo(
    screen: PrivacyEvent?,
    onClose: () -> Unit
) {
    // Only ShowPrivacyInformation draws anything; null and any other event leave the sheet content
    // empty.
    when (screen) {
        is PrivacyEvent.ShowPrivacyInformation -> {
            val title = stringResource(id = R.string.Watch_Notification_privacy_sectionTitle)
            val text = stringResource(id = R.string.Watch_Notification_privacy_hideContent_subtitle)
            // The first lambda hides the sheet through onClose; the second does nothing.
            GenericModalBottomSheetContentWithComposable(
                title,
                text,
                { onClose() },
                {},
                Colors.transparent
            )
        }

        else -> {}
    }
}

/**
 * Draws a section header without an icon, then one switch row for each app in list order.
 */
@Composable
private fun Thv3AppsList(apps: List<Thv3NotificationApp>?, onAppSelected: (Thv3NotificationApp) -> Unit) {
    // Title
    ComposeTitleSection(
        titleSection = stringResource(id = R.string.Watch_Notification_apps_sectionTitle),
        showIcon = false,
        iconId = R.drawable.ic_informations,
        modifier = Modifier.padding(
            top = 32.dp,
            bottom = 16.dp
        )
    )

    Column {
        // The index is ignored. A null name shows as an empty title, and the app id is the
        // subtitle. The switch reports its new state, and a copy carrying it is sent out: tapping
        // an app with enabled = false calls onAppSelected(app.copy(enabled = true)). The row
        // itself stays unchanged until the apps flow emits again.
        apps?.forEachIndexed { _, app ->
            GenericCardItem(
                title = app.name ?: "",
                subtitle = app.id,
                cardRight = CardRight.Switch,
                onClick = {
                    onAppSelected(
                        app.copy(enabled = it)
                    )
                },
                isChecked = app.enabled,
                modifier = Modifier.padding(top = 8.dp)
            )
        }
    }
}

/**
 * Four radio rows are drawn, each checked only when vibration equals its own value, so a null
 * vibration leaves all four unchecked.
 */
@Composable
private fun Thv3NotificationVibrationList(
    vibration: Thv3NotificationVibration?,
    onVibrationSelected: (Thv3NotificationVibration) -> Unit
) {
    // Title
    ComposeTitleSection(
        titleSection = stringResource(id = R.string.Watch_Notification_vibration_sectionTitle),
        showIcon = false,
        iconId = R.drawable.ic_informations,
        modifier = Modifier.padding(
            bottom = 16.dp
        )
    )

    // Each row sends its fixed value without checking whether it is already selected, so tapping
    // the checked row sends the same value again.
    GenericCardItem(
        title = stringResource(id = R.string.Watch_Notification_vibration_normal),
        cardRight = CardRight.Radio,
        isChecked = vibration == Thv3NotificationVibration.NORMAL,
        onClick = { onVibrationSelected(Thv3NotificationVibration.NORMAL) },
        modifier = Modifier.padding(top = 8.dp)
    )

    GenericCardItem(
        title = stringResource(id = R.string.Watch_Notification_vibration_long),
        cardRight = CardRight.Radio,
        isChecked = vibration == Thv3NotificationVibration.LONG,
        onClick = { onVibrationSelected(Thv3NotificationVibration.LONG) },
        modifier = Modifier.padding(top = 8.dp)
    )

    GenericCardItem(
        title = stringResource(id = R.string.Watch_Notification_vibration_double),
        cardRight = CardRight.Radio,
        isChecked = vibration == Thv3NotificationVibration.DOUBLE,
        onClick = { onVibrationSelected(Thv3NotificationVibration.DOUBLE) },
        modifier = Modifier.padding(top = 8.dp)
    )

    GenericCardItem(
        title = stringResource(id = R.string.Watch_Notification_vibration_off),
        cardRight = CardRight.Radio,
        isChecked = vibration == Thv3NotificationVibration.OFF,
        onClick = { onVibrationSelected(Thv3NotificationVibration.OFF) },
        modifier = Modifier.padding(top = 8.dp)
    )
}


/**
 * Unlike the other sections, this header shows the information icon, and a tap on it emits
 * ShowPrivacyInformation.
 */
@Composable
private fun Thv3Privacy(
    enabled: Boolean,
    onEnabledChanged: (Boolean) -> Unit,
    onPrivacyEvent: (PrivacyEvent) -> Unit
) {
    // Title
    ComposeTitleSection(
        titleSection = stringResource(id = R.string.Watch_Notification_privacy_sectionTitle),
        showIcon = true,
        iconId = R.drawable.ic_informations,
        modifier = Modifier.padding(
            top = 32.dp,
            bottom = 16.dp
        ),
        onClick = {
            onPrivacyEvent(PrivacyEvent.ShowPrivacyInformation)
        }
    )

    // The switch shows the enabled value it is given and passes the new state up; the 100 dp
    // bottom padding leaves empty space at the end of the scrolling column.
    GenericCardItem(
        title = stringResource(id = R.string.Watch_Notification_privacy_hideContent_title),
        cardRight = CardRight.Switch,
        isChecked = enabled,
        onClick = { onEnabledChanged(it) },
        modifier = Modifier.padding(top = 8.dp, bottom = 100.dp)
    )
}
