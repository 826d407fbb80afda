/*
 * Renders the settings main screen for one watch and connects it to the shared view model. The
 * public composable starts the initial loads once, reloads the second time zone on each lifecycle
 * resume, collects the model's flows as state and passes plain values to MainContent. MainContent
 * draws the setting cards, the error banner and an unpair confirmation sheet, and it owns both the
 * sheet state and the information the sheet shows. unpairBottomSheet only reads that information
 * and calls back to cancel or reset. Navigation leaves through DeviceCallback: onSelected for a
 * section and onDismiss for back, while a reported device count disassociates the device and goes
 * HOME.
 */
package com.galtaren.android.thv3.settings

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.viewmodel.compose.viewModel
import com.galtaren.android.R
import com.galtaren.data.thv3.model.Thv3Device
import com.galtaren.data.thv3.model.Thv3Locale
import com.galtaren.data.timezone.model.TimeZoneCity
import app.style.card.CardRight
import app.style.card.GenericCardItem
import app.style.card.GenericModalBottomSheetContentWithComposable
import app.style.card.ComposeNotificationBanner
import app.style.card.loaderLvSmall
import app.style.card.outlineButtonWithHeight
import app.style.card.transparentToolbarWithTitle
import kotlinx.coroutines.launch
import app.swipe.Colors
import app.swipe.Spacing
import app.swipe.AppFonts
import thv3.usecase2.Thv3ListenConnectionStatusUseCase
import com.galtaren.android.settings.DeviceCallback
import com.galtaren.android.settings.SettingsResetInformation
import com.galtaren.android.settings.SettingsSection
import com.galtaren.android.settings.Thv3SettingsSharedViewModel

/**
 * device.bleAddress keys every model load. Unless a model is passed in, viewModel() supplies one
 * scoped to the current ViewModelStoreOwner.
 */
@Composable
fun Thv3SettingsMainScreen(
    device: Thv3Device,
    model: Thv3SettingsSharedViewModel = viewModel(),
    settingsMainActions: DeviceCallback
) {

    // The key is a constant, so the three loads run once when the screen enters composition and
    // again only if it leaves and re-enters. A change of device alone does not restart them.
    LaunchedEffect(true) {
        model.loadInitials(device.bleAddress)
        model.listenSecondTimeZone(device.bleAddress)
        model.loadLocale(device.bleAddress)
    }


    val owner = LocalLifecycleOwner.current
    // The effect is keyed on the lifecycle owner, so the observer is attached again if the owner
    // changes. onDispose removes it, so a screen that has left stops reloading.
    DisposableEffect(owner) {
        val lifecycleEventObserver = LifecycleEventObserver { _, event ->
            when (event) {
                // addObserver replays events up to the owner's current state. A screen that is
                // already resumed therefore gets ON_RESUME right after registration, as well as on
                // every later resume.
                Lifecycle.Event.ON_RESUME -> model.loadSecondTimeZone(device.bleAddress)
                else -> { }
            }
        }
        owner.lifecycle.addObserver(lifecycleEventObserver)
        onDispose { owner.lifecycle.removeObserver(lifecycleEventObserver) }
    }


    // The flows collected with an explicit initial null are plain Flows. The others use
    // collectAsState() without an initial value, which is only defined for StateFlow, so they
    // start from the flow's current value.
    val timezoneFlow   = model.getSecondTimeZoneFlow().collectAsState(initial = null)
    val errorFlow       = model.getErrorFlow().collectAsState()
    val connectionFlow = model.connection.getConnectionStatus().collectAsState()
    val initialsFlow   = model.getInitialsFlow().collectAsState(null)
    val localeFlow = model.getLocaleFlow().collectAsState(null)
    val deviceCountFlow = model.getDeviceCountFlow().collectAsState()
    // Any non-null count, zero included, starts disassociation and navigates HOME. This runs in
    // an effect once the count first becomes non-null, not on every recomposition.
    val context = LocalContext.current
    val hasDeviceCount = deviceCountFlow.value != null
    LaunchedEffect(hasDeviceCount) {
        if(hasDeviceCount) {
            model.disassociateDevice(device.bleAddress, context)
            settingsMainActions.onSelected(SettingsSection.HOME)
        }
    }

    // MainContent only reads these values. Its one way back to the model is onUnpair, which calls
    // model.unpair with the whole device.
    MainContent(
            connectionFlow.value,
            initialsFlow.value,
            timezoneFlow.value,
            onUnpair = { model.unpair(device) },
            localeFlow.value,
            errorFlow.value,
            settingsMainActions
        )


}

@Composable
private fun MainContent(
    connectionStatus: Thv3ListenConnectionStatusUseCase.ConnectionStatus2?,
    initials: String?,
    timeZone: TimeZoneCity?,
    onUnpair: () -> Unit,
    locale: Thv3Locale?,
    error: Throwable?,
    settingsMainActions: DeviceCallback
) {


    val scope = rememberCoroutineScope()
    // skipHalfExpanded makes show() go straight from Hidden to Expanded, with no half-open stop.
    val proceedModal = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true
    )

    // Holds the confirmation the sheet displays. While it is null the sheet is empty, because
    // unpairBottomSheet returns early.
    val information = remember {
        mutableStateOf<SettingsResetInformation?>(null)
    }

    // The content is set before the suspending show(), so the sheet opens with it. Both steps run
    // in the composition's scope, so this can be called from plain click handlers.
    fun modalInformation(info: SettingsResetInformation) = scope.launch {
        information.value = info
        proceedModal.show()
    }

    fun dismissSheet() = scope.launch {
        proceedModal.hide()
    }

    // This is the Reset button handler. It swaps the sheet content to DisconnectAndReset(true) and
    // then asks the model to unpair. The sheet is not hidden here, so it stays open showing that
    // state.
    val unpair: () -> Unit = {
        modalInformation(SettingsResetInformation.DisconnectAndReset(true))
        onUnpair()
    }

    // The state is keyed on error, so each new error object starts a fresh state that is true when
    // the error is non-null. rememberSaveable keeps it across configuration changes while the
    // error stays the same. The MutableState itself, not its value, is handed to the banner.
    val loadErrorVisibility = rememberSaveable(error) { mutableStateOf(error != null) }

    // Back closes the sheet first when it is shown, otherwise leaves the screen
    val onBack: () -> Unit = {
        if (proceedModal.currentValue != ModalBottomSheetValue.Hidden) {
            scope.launch { proceedModal.hide() }
        } else {
            settingsMainActions.onDismiss()
        }
    }
    // The handler is always enabled, so it takes every system back press while this screen is
    // composed.
    BackHandler(onBack = onBack)


    // The sheet layout wraps the whole Scaffold, so the open sheet overlays the toolbar as well.
    // Its own background is transparent, and the colour comes from the sheet content's
    // backgroundColor.
    ModalBottomSheetLayout(
        sheetContent = {
            unpairBottomSheet(
                information.value,
                onCancel = ::dismissSheet,
                onReset = unpair
            )
        },
        sheetState = proceedModal,
        sheetBackgroundColor = Color.Transparent
    ) {
        // The toolbar's navigation click calls onDismiss directly, without the open-sheet check
        // that onBack makes.
        Scaffold(
            topBar = {
                transparentToolbarWithTitle(
                    title = androidx.compose.ui.res.stringResource(R.string.Watch_Detail_settings_system),
                    navigationClick = { settingsMainActions.onDismiss() }
                )
            }
        ) { scaffoldPadding: PaddingValues ->
            Box(
                modifier = Modifier
                    .background(Colors.inverseSurface)
                    .fillMaxSize()
                    .padding(scaffoldPadding)
                    .padding(top = Spacing.spacing),
            ) {

                // Only Connected enables the first five cards. A null status (nothing received
                // yet) or any other status greys them out. The About card and the unpair row do
                // not pass enabled.
                val mainContentVisibility = connectionStatus is Thv3ListenConnectionStatusUseCase.ConnectionStatus2.Connected

                val spaceSize = 8.dp

                Column(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {

                    // Puts a dot between single characters: "ABC" becomes "A.B.C" and "A" stays
                    // "A". Null or "" gives "".
                    val initialsValue = initials?.chunked(1)?.joinToString(".") ?: ""
                    GenericCardItem(
                        modifier = Modifier.padding(top = spaceSize),
                        title = stringResource(R.string.Watch_Settings_initials),
                        value = CardRight.RightValue(initialsValue, hasArrow = true),
                        onClick = { settingsMainActions.onSelected(SettingsSection.INITIALS) },
                        isClickable = true,
                        enabled = mainContentVisibility,
                    )

                    // The label and gmt are joined with one space. With no time zone the value
                    // passed is null rather than an empty string.
                    GenericCardItem(
                        modifier = Modifier.padding(top = spaceSize),
                        title = stringResource(R.string.Watch_Settings_timeZone),
                        value = CardRight.RightValue(
                            timeZone?.let { listOf(timeZone.label, timeZone.gmt).joinToString(" ") },
                            true
                        ),
                        onClick = { settingsMainActions.onSelected(SettingsSection.TIMEZONE) },
                        isClickable = true,
                        enabled = mainContentVisibility,
                    )

                    // A missing locale shows as an empty value.
                    val localeValue = locale?.label ?: ""

                    GenericCardItem(
                        modifier = Modifier.padding(top = spaceSize),
                        title = stringResource(R.string.Watch_Settings_language),
                        value = CardRight.RightValue(localeValue, hasArrow = true),
                        onClick = { settingsMainActions.onSelected(SettingsSection.LOCALE) },
                        isClickable = true,
                        enabled = mainContentVisibility,
                    )

                    GenericCardItem(
                        modifier = Modifier.padding(top = spaceSize),
                        title = stringResource(R.string.Watch_Settings_units),
                        value = CardRight.RightValue(hasArrow = true),
                        onClick = { settingsMainActions.onSelected(SettingsSection.UNITS) },
                        isClickable = true,
                        enabled = mainContentVisibility,
                    )

                    GenericCardItem(
                        modifier = Modifier.padding(top = spaceSize),
                        title = stringResource(R.string.Watch_Settings_permission),
                        value = CardRight.RightValue(hasArrow = true),
                        onClick = { settingsMainActions.onSelected(SettingsSection.PERMISSIONS) },
                        isClickable = true,
                        enabled = mainContentVisibility,
                    )


                    GenericCardItem(
                        modifier = Modifier.padding(top = spaceSize),
                        title = stringResource(R.string.Watch_Settings_about),
                        value = CardRight.RightValue(hasArrow = true),
                        onClick = { settingsMainActions.onSelected(SettingsSection.ABOUT) },
                        isClickable = true,
                    )

                    // Reports the UNPAIR section and opens the confirmation sheet with
                    // DisconnectAndReset(false). Pressing Reset later replaces it with the true
                    // variant through unpair.
                    GenericCardItem(
                        modifier = Modifier.padding(top = spaceSize),
                        title = stringResource(R.string.Watch_Settings_unpairAndReset),
                        onClick = {
                            settingsMainActions.onSelected(SettingsSection.UNPAIR)
                            modalInformation(SettingsResetInformation.DisconnectAndReset(false))
                        },
                    )

                }
            }

            // The banner is emitted after the Box in the same Scaffold content, so it is drawn
            // over the cards. It reads its visibility from loadErrorVisibility.
            ComposeNotificationBanner(
                bannerIcon = painterResource(R.drawable.ic_notification_retry),
                bannerTitle = stringResource(R.string.error_generic_message),
                isVisible = loadErrorVisibility,
                modifier = Modifier.padding(horizontal = 8.dp),
            )
        }
    }
}

/**
 * Builds the sheet body for the unpair confirmation. It emits nothing unless the state is
 * DisconnectAndReset, so the sheet stays empty until MainContent sets information.
 */
@Composable
private fun unpairBottomSheet(state: SettingsResetInformation?, onCancel: () -> Unit, onReset: () -> Unit) {
    if(state !is SettingsResetInformation.DisconnectAndReset) return
    GenericModalBottomSheetContentWithComposable(
        title = stringResource(R.string.Watch_Settings_unpairAndReset),
        subtitle = stringResource(R.string.Watch_Settings_unpairConfirmation),
        null,
        content = {
            Box(
                contentAlignment = Alignment.Center
            ) {
                // While isLoading is set, the button is disabled and the loader is centred over it
                // in the same Box. This stops Reset from being pressed again during an unpair.
                outlineButtonWithHeight(
                    text = stringResource(R.string.reset_cta),
                    modifier = Modifier
                        .padding(horizontal = 48.dp)
                        .padding(16.dp),
                    onClick = onReset,
                    enabled = !state.isLoading
                )
                if(state.isLoading) {
                    loaderLvSmall()
                }
            }
            Text(
                text = stringResource(R.string.Watch_Settings_unpairConfirmation_no),
                style = AppFonts.Body.regular.copy(
                    color = Colors.dimScrim,
                    textDecoration = TextDecoration.Underline
                ),
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .padding(16.dp)
                    .composed {
                        // The outer composed keeps one interaction source and the current
                        // indication per element. The text therefore shows the usual press
                        // indication, like any clickable.
                        val interactionSource = remember { MutableInteractionSource() }
                        val indication = LocalIndication.current
                        composed {
                            // lastClickTime lives in the inner composed's remember, so it survives
                            // recompositions but starts at 0 for a new element. The first click is
                            // always accepted, because its gap from 0 is far above 400 ms.
                            var lastClickTime by remember { mutableLongStateOf(0L) }
                            clickable(
                                interactionSource = interactionSource,
                                indication = indication,
                                enabled = true,
                                onClickLabel = null,
                                role = null,
                            ) {
                                // Ignore clicks that come within 400 ms of the last accepted one
                                val currentTimeMillis = System.currentTimeMillis()
                                // For example, with clicks at t, t+300 and t+450 ms, the first
                                // runs onCancel and the second is dropped. The third runs, because
                                // 450 ms have passed since the last accepted click.
                                if (currentTimeMillis - lastClickTime >= 400L) {
                                    lastClickTime = currentTimeMillis
                                    onCancel()
                                }
                            }
                        }
                    },
            )
        },
        backgroundColor = Colors.secondary
    )
}
