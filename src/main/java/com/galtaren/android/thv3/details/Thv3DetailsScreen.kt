/*
 * Builds the details screen for one watch device. Thv3DetailsScreen starts connection and battery
 * listening once, then collects connection status, battery level, banner message, gradient theme
 * and watch events as Compose state. Error events become a banner title on the shared view model
 * before the event is cleared. Those values flow into Thv3DetailsContent, which wraps a scaffold
 * in a modal bottom sheet and lays out the preview, status pill, connected-only sections, travel
 * section, footer and notification banners in a scrolling column. WatchStatus picks the status
 * row's contents from the connection state, and any change in a collected value recomposes the
 * affected parts.
 */
package com.galtaren.android.thv3.details

import android.annotation.SuppressLint
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.galtaren.android.R
import com.galtaren.android.device.thv3.travel.presentation.viewmodel.TravelSharedViewModel
import com.galtaren.android.thv3.common.Thv3DetailsSharedViewModel2
import com.galtaren.android.thv3.details.gradient.Thv3DetailsWatchGradients
import com.galtaren.android.thv3.details.mywatchfaces.Thv3DetailsMyRalrenia
import com.galtaren.android.thv3.details.watchmode.Thv3DetailsWatchModes
import com.galtaren.android.thv3.details.watchpreview.Thv3DetailsWatchPreview
import com.galtaren.data.thv3.model.Thv3Device
import app.style.card.SharedNotificationBanner as BannerMessage
import app.style.card.GenericModalBottomSheetContentWithComposable
import app.style.card.loaderLvSmall
import app.style.card.ComposeFooterOptionItem
import app.style.card.ComposeNotificationBanner
import app.style.card.transparentToolbarWithSubtitle
import thv3.usecase2.Thv3ListenConnectionStatusUseCase.ConnectionStatus2
import app.swipe.Colors as AppColors
import app.swipe.AppFonts
import app.swipe.GradientStyles
import app.swipe.Gradient as WatchGradient
import app.swipe.resolve
import events.WatchEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.ui.constraints.Thv3DetailsTravel
import app.ui.constraints.TravelItemActions
import app.watchface.WatchfaceActions

//1 Main composable Kaydı, viewmodel bağlamı..
@Composable
fun Thv3DetailsScreen(
    thv3Device: Thv3Device,
    model: Thv3DetailsSharedViewModel2 = hiltViewModel(),
    travelModel: TravelSharedViewModel = hiltViewModel(),
    thv3DetailsScreenActions: DetailsActionListener,
    thv3DetailsMyRalreniaActions: WatchfaceActions,
    thv3DetailsTravelActions: TravelItemActions
) {
    // Captured here because the effect below runs in a coroutine, where LocalContext cannot be
    // read, and it needs a Context to resolve the error title into text.
    val context = LocalContext.current

    // Keyed on a constant, so the block runs once when the screen enters composition and is
    // cancelled when it leaves; recompositions do not restart it. Both calls run in order in the
    // same coroutine, so battery listening starts only after listenConnectionStatus returns.
    LaunchedEffect(true) {
        model.connection.listenConnectionStatus()
        model.connection.invokeListenBatteryLevel()
    }

    //2 ConnectionState + BatteryLevel, akış değişkeni
    val currentConnectionState = model.connection.connectionStatus.collectAsState().value
    // collectAsState without an initial value reads the flow's current value, so the first frame
    // already has a status and level; each new emission recomposes this function and everything
    // that received the value.
    val currentBatteryLevel = model.connection.batteryLevel.collectAsState().value

    val currentError = model.bannerState.collectAsState().value

    val gradientState = GradientStyles.getGradientState().collectAsState().value

    // The events flow needs an explicit initial value, and WatchEvent.None is used until the first
    // emission arrives.
    val error = model.connection.events.collectAsState(initial = WatchEvent.None).value

    // Restarts whenever the collected event changes. Only a WatchEvent.Error whose title is
    // non-null and resolves to a value updates the banner through setError; any other event,
    // including the initial None, just falls through to clearEvent.
    LaunchedEffect(error) {
        error.let {
            with(model) {
                (it as? WatchEvent.Error)?.title?.resolve(context)?.let { res ->
                    setError(bannerTitle = res)
                }
                // Called for every event value, error or not, after any banner update.
                connection.clearEvent()
            }
        }
    }

    // Tied to this composable's lifetime; the content uses it to launch the suspending sheet hide
    // from a click callback.
    val coroutineScope = rememberCoroutineScope()

    // travelModel is passed explicitly, so the hiltViewModel default of Thv3DetailsContent's model
    // parameter is not used on this path.
    Thv3DetailsContent(
        thv3Device,
        currentConnectionState,
        currentBatteryLevel,
        gradientState,
        thv3DetailsScreenActions,
        thv3DetailsMyRalreniaActions,
        thv3DetailsTravelActions,
        coroutineScope,
        currentError,
        travelModel
    )
}

/**
 * Fixes the sheet colour to AppColors.onPrimary and defaults the modifier to full width; the lint
 * suppression is needed because a modifier parameter whose default is not the bare Modifier
 * triggers the ModifierParameter check.
 */
@Composable
private fun BottomSheetContent(
    title: String,
    message: String,
    actionText: String,
    @SuppressLint("ModifierParameter") modifier: Modifier = Modifier.fillMaxWidth(),
    onAction: () -> Unit
) {
    // The empty lambda after onAction leaves the sheet without content below the message.
    GenericModalBottomSheetContentWithComposable(
        title,
        message,
        onAction,
        {},
        AppColors.onPrimary,
        modifier
    )
}

@Composable
private fun Footer(
    actions: DetailsActionListener
) {
    // Settings row, pushed 32dp below the travel section; the click is forwarded as a bound
    // reference to the listener.
    ComposeFooterOptionItem(
        R.drawable.icon_settings,
        stringResource(R.string.settings_title),
        true,
        actions::onSettingsClicked,
        Modifier.padding(top = 32.dp)
    )

    // Padding is applied before height and background, so the drawn line is 0.3dp tall with 8dp of
    // empty space above and below, 16.3dp in total.
    Spacer(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp)
            .height(0.3f.dp)
            .background(AppColors.outlineVariantLight)
    )

    ComposeFooterOptionItem(
        R.drawable.ic_help,
        stringResource(R.string.cta_help),
        true,
        actions::onHelpClicked
    )
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun Thv3DetailsContent(
    device: Thv3Device,
    connectionState: ConnectionStatus2,
    batteryLevel: Int,
    theme: WatchGradient,
    actions: DetailsActionListener,
    watchPreviewActions: WatchfaceActions,
    travelActions: TravelItemActions,
    scope: CoroutineScope,
    error: BannerMessage?,
    model: TravelSharedViewModel = hiltViewModel()
) {
    // Starts hidden on every entry; the same state is handed to Thv3DetailsMyRalrenia, while in
    // this file the sheet is only hidden, by its action button.
    val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
    val isDownloadErrorVisible = remember { mutableStateOf(false) }
    // Keyed on error, so a different banner message creates a fresh state that starts visible,
    // while the same message keeps its saved flag across recreation; a null error starts it at
    // false. The banner receives the MutableState object itself, so writes made through it change
    // this flag.
    val isErrorVisible = rememberSaveable(error) { mutableStateOf(error != null) }

    // With a transparent sheet background, the visible surface colour comes from the content's
    // onPrimary setting.
    ModalBottomSheetLayout(
        sheetContent = {
            // Sheet içeriği için minimum yükseklik
            Box(modifier = Modifier.defaultMinSize(minHeight = 1.dp)) {
                // hide is a suspend function, so the action launches it in the scope passed down
                // from Thv3DetailsScreen instead of calling it directly from the click lambda.
                BottomSheetContent(
                    stringResource(R.string.wf_configurator_update_watch_required_title),
                    stringResource(R.string.wf_configurator_update_watch_required_message),
                    stringResource(R.string.open_tutorial),
                    onAction = { scope.launch { sheetState.hide() } }
                )
            }
        },
        sheetState = sheetState,
        sheetBackgroundColor = Color.Transparent
    ) {
        // The toolbar icons call onMyDevicesClicked and onProfileClicked on the same listener that
        // also drives the footer and the watch mode button.
        Scaffold(
            topBar = {
                transparentToolbarWithSubtitle(
                    title = "MAISON ACME",
                    navigationIcon = R.drawable.ic_my_home,
                    actionIcon = R.drawable.ic_account_lv,
                    navigationClick = { actions.onMyDevicesClicked() },
                    actionClick = { actions.onProfileClicked() }
                )
            }
        ) { scaffoldContentPadding ->
            Column(
                modifier = Modifier
                    .background(AppColors.inverseSurface)
                    .padding(scaffoldContentPadding)
                    .fillMaxSize()
                    .padding(top = 8.dp)
                    .verticalScroll(rememberScrollState()),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Sits outside the 16dp horizontal padding of the inner column, so the preview
                // spans the full width of the scrolling column.
                Thv3DetailsWatchPreview(
                    device
                )

                Column(modifier = Modifier.padding(horizontal = 16.dp)) {
                    // Always composed, so reconnecting and error states stay visible even when the
                    // connected-only sections below are hidden.
                    WatchStatus(connectionState, batteryLevel, theme)

                    // Ralrenia and the mode buttons appear only while connected. The status row,
                    // travel section and footer are always shown.
                    if (connectionState is ConnectionStatus2.Connected) {
                        Thv3DetailsMyRalrenia(
                            device,
                            sheetState,
                            watchPreviewActions
                        )
                        // Both children get weight 1f, so they split the row width equally after
                        // the 8dp gap between them.
                        Row(
                            modifier = Modifier.padding(top = 32.dp),
                            horizontalArrangement = Arrangement.spacedBy(8.dp)
                        ) {
                            Thv3DetailsWatchModes(
                                device.bleAddress,
                                Modifier.weight(1f),
                                onCustomizeButtonClicked = { actions.onWatchModeCustomizeClicked() }
                            )
                            Thv3DetailsWatchGradients(
                                device.bleAddress,
                                Modifier.weight(1f)
                            )
                        }
                    }

                    // Receives the TravelSharedViewModel threaded from the screen, so the screen
                    // and this section share one instance.
                    Thv3DetailsTravel(
                        travelActions,
                        Modifier.padding(top = 32.dp),
                        model
                    )
                    Footer(actions)
                }
            }

            // Always composed; its visibility is driven by isDownloadErrorVisible, which starts
            // false.
            ComposeNotificationBanner(
                painterResource(R.drawable.ic_notification_retry),
                stringResource(R.string.ralrenia_gallery_error_message_download),
                isDownloadErrorVisible,
                modifier = Modifier.padding(horizontal = 8.dp)
            )

            // The error banner is composed only while a message exists; its icon and title come
            // from the message, with the title resolved against the current context.
            if (error != null) {
                ComposeNotificationBanner(
                    painterResource(error.bannerIcon),
                    error.bannerTitle.resolve(LocalContext.current),
                    isErrorVisible
                )
            }
        }
    }
}

@Composable
private fun WatchStatus(
    connectionState: ConnectionStatus2,
    batteryLevel: Int,
    theme: WatchGradient
) {
    // A full-width pill fixed at 50dp with a 1dp rounded border; the border is drawn for every
    // state, so an unmatched status leaves an empty outlined box.
    BoxWithConstraints(
        modifier = Modifier
            .border(BorderStroke(1.dp, AppColors.outlineVariantLight), RoundedCornerShape(32.dp))
            .fillMaxWidth()
            .height(50.dp)
    ) {
        // Disconnected is matched by equality as a single instance, Error and Connected by type;
        // any other status falls to the empty else branch.
        when (connectionState) {

            ConnectionStatus2.Disconnected -> {
                Row(modifier = Modifier.align(Alignment.Center)) {
                    loaderLvSmall()
                    Text(
                        text = stringResource(R.string.Watch_Detail_reconnecting),
                        modifier = Modifier.padding(start = 8.dp),
                        style = AppFonts.Caption.regular
                    )
                }
            }

            is ConnectionStatus2.Error -> {
                Row(modifier = Modifier.align(Alignment.Center)) {
                    Image(
                        painter = painterResource(R.drawable.ic_bluetooth_not_connected),
                        contentDescription = null,
                        colorFilter = ColorFilter.tint(Color(theme.singleToneColor))
                    )
                    Text(
                        text = stringResource(R.string.not_connected_title),
                        modifier = Modifier.padding(start = 8.dp),
                        style = AppFonts.Caption.regular
                    )
                }
            }

            is ConnectionStatus2.Connected -> {
                Row(modifier = Modifier.align(Alignment.Center)) {
                    Image(
                        painter = painterResource(R.drawable.ic_bluetooth_connected),
                        contentDescription = null,
                        colorFilter = ColorFilter.tint(Color(theme.singleToneColor))
                    )
                    Text(
                        text = stringResource(R.string.Watch_Detail_connected),
                        modifier = Modifier.padding(end = 26.dp),
                        style = AppFonts.Caption.regular
                    )
                    // The 26dp end padding on the text before the separator and the 24dp start
                    // padding on the battery icon after it space the two halves around the dots.
                    Image(
                        painter = painterResource(R.drawable.center_dots_separator),
                        contentDescription = null,
                        modifier = Modifier.align(Alignment.CenterVertically)
                    )
                    Image(
                        painter = painterResource(R.drawable.ic_battery),
                        contentDescription = null,
                        modifier = Modifier.padding(start = 24.dp),
                        colorFilter = ColorFilter.tint(Color(theme.singleToneColor))
                    )
                    Text(
                        // Negatif seviye: değer henüz bilinmiyor
                        text = if (batteryLevel < 0) {
                            "\u2026"
                        } else {
                            // Pads to at least two digits: 7 becomes "07%", 85 stays "85%" and 100
                            // gives "100%". Any negative value takes the placeholder branch above
                            // instead.
                            String.format("%02d", batteryLevel) + "%"
                        },
                        modifier = Modifier.padding(end = 26.dp),
                        style = AppFonts.Caption.regular
                    )
                }
            }

            else -> {}
        }
    }
}
