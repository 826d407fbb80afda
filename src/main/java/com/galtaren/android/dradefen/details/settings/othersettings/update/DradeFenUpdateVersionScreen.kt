/*
 * Shows the speaker firmware update screen. A stateful entry composable collects the view model's
 * update state, its internet-check flag, the app gradient and the shared notification banner,
 * starts the device lookup once, and passes everything to a stateless content composable. The
 * content picks one layout per UpdateState and sends both the top-bar back and the system back
 * through one nullable handler, which is null while downloading or restarting. Each layout is
 * drawn by one helper that shows optional version cards, a gradient icon with a percentage, and an
 * optional title, description and outlined button.
 */
package com.galtaren.android.dradefen.details.settings.othersettings.update

import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.galtaren.android.R
import app.style.card.CardRight
import app.style.card.GenericCardItem
import app.style.card.SharedNotificationBanner
import app.style.card.composeGradientIconRes
import app.style.card.loaderLvSmall
import app.style.card.ComposeNotificationBanner
import app.style.card.outlineButton
import app.style.card.transparentToolbarWithTitle
import logging.AppLogger
import app.tws.SpeakerInformation
import app.swipe.AppFonts
import app.swipe.Colors
import app.swipe.Gradient
import app.swipe.GradientStyles
import app.swipe.Spacing
import app.swipe.colorStopsOf
import app.swipe.resolve

/**
 * Entry point that owns the view model and turns its flows into Compose state; every user action
 * is routed back into the view model from here.
 */
@Composable
fun DradeFenUpdateVersionScreen(
    speakerInformation: SpeakerInformation,
    onBackPressed: () -> Unit,
    model: DradeFenUpdateVersionViewModel = hiltViewModel(),

    ) {

    val context= LocalContext.current
    // Until the flow emits, the screen renders the Searching layout built from "-".
    val uiState = model.uiState.collectAsState(initial = UpdateState.Searching("-"))
    // Collected without an initial value, so the view model exposes it as a StateFlow; it drives
    // the loader on the install button.
    val internetChecking = model.internetChecking.collectAsState()
    val gradientState = GradientStyles.getGradientState().collectAsState()
    // Starts as null, so no banner is shown before the shared flow emits.
    val bannerState = model.sharedViewModel.notificationBanner.collectAsState(initial = null)


    // Log every state change
    LaunchedEffect(key1 = uiState.value){
        // Keyed on the state value, so the effect restarts and logs again whenever a new, unequal
        // state arrives.
        AppLogger.log("DradeFenUpdateVersionScreen --${uiState.value}")
    }

    // The constant key makes this run once when the screen enters composition: the device lookup
    // starts, any stale banner is cleared, and then the screen view is tracked.
    LaunchedEffect(key1 = true, block = {
        model.getDeviceInfo(speakerInformation)
        model.sharedViewModel.clearBanner()
        model.sharedViewModel.tracker
            .trackSettingsOtaScreen(model.sharedViewModel.speakerInformation.serialNumber)
    })
    // One back action shared by the top bar, the stop button and system back: it resets the shared
    // speaker state before handing control to the caller.
    val onBack = {
        model.sharedViewModel.resetSpeakerState()
        onBackPressed()
    }
    // Disabled here: system back is handled in UpdateVersionContent, the same way as the top-bar
    // back.
    BackHandler(enabled = false, onBack = onBack)
    // Cancelling aborts the firmware upgrade and then shows a short toast. Confirming only starts
    // the internet check; this screen changes only when the view model emits a new state.
    UpdateVersionContent(
        state = uiState.value,
        banner = bannerState.value,
        onCancelDownload = {
            model.cancelUpgradeFirmware()
            Toast.makeText(context, context.getString(R.string.epv3_update_aborted), Toast.LENGTH_SHORT).show()
        },
        onConfirm = { model.checkInternetCapabilities() },
        onBack = onBack,
        gradient = gradientState.value,
        internetChecking = internetChecking.value,
    )
}

/**
 * Reserves at least 45dp where a version card is left out, so the loader below moves less between
 * states.
 */
@Composable
private fun EmptySpacer(modifier: Modifier = Modifier) {
    Spacer(modifier = modifier.heightIn(min = 45.dp))
}

/**
 * Layout shared by all update states, driven by nulls. A null version leaves a spacer, a null
 * title or description is omitted, a null button draws no button, and an empty percentage shows no
 * number.
 */
@Composable
private fun UpdateWithVariables(
    currentDradeFenVersion: String?,
    latestDradeFenVersion: String?,
    percentage: String,
    title: String?,
    description: String?,
    icon: Int = R.drawable.ic_firmware_loader_empty,
    button: UpdateButton? = null,
    gradient: Gradient,
    isLoading: Boolean = false,
    showLoader: Boolean = false,
){

    if(currentDradeFenVersion!=null){
       GenericCardItem(
           title = stringResource(R.string.firmware_current_version_title),
           cardRight = CardRight.RightValue(currentDradeFenVersion, false),
           modifier = Modifier.padding(horizontal = 16.dp),
       )
    } else  {
        EmptySpacer()
    }
    if(latestDradeFenVersion!=null){
        GenericCardItem(
            title = stringResource(R.string.epv3_update_available),
            cardRight = CardRight.RightValue(latestDradeFenVersion, false),
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .padding(top = 8.dp),
        )
    } else {
       EmptySpacer()
    }
    // The Box stacks the small loader over the icon. Only Restarting sets showLoader.
    Box(contentAlignment = Alignment.Center) {
        UpdateLoader(text = percentage, icon = icon, gradient = gradient)

        if(showLoader) {
          loaderLvSmall()
        }
    }
    if(title!=null) {
        Text(
            text = title,
            style = AppFonts.Title.style.copy(fontStyle = FontStyle.Normal),
        )
    }
    // The button moves up when a description is shown
    val buttonTopPadding: Dp
    // The description carries its own 42dp top padding, so the button then uses 42dp; without a
    // description it sits 54dp below the title.
    if(description!=null) {
        Text(
            text = description,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 42.dp)
                .padding(horizontal = 24.dp),
            textAlign = TextAlign.Center,
            style = AppFonts.Description.style,
        )
        buttonTopPadding = 42.dp
    } else {
        buttonTopPadding = 54.dp
    }
    if(button!=null){
        Box(contentAlignment = Alignment.Center, modifier = Modifier.fillMaxWidth()) {
            // While isLoading is true the button is disabled, and a loader with the same top
            // padding is drawn over it. Example: WaitingForUserInteraction with internetChecking
            // true shows a disabled Install button under a spinner.
            outlineButton(
                text = button.text,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 68.dp)
                    .padding(top = buttonTopPadding),
                enabled = !isLoading,
                onClick = { button.onClick() },
            )
            if(isLoading) {
                loaderLvSmall(modifier = Modifier.padding(top = buttonTopPadding))
            }
        }
    }
}
/**
 * Draws the state icon filled with the current gradient and centres the percentage text on top of
 * it.
 */
@Composable
private fun UpdateLoader(
    text: String,
    icon: Int,
    gradient: Gradient,

){
    // Keyed on the gradient, so the colour stops are recomputed only when the gradient style
    // changes.
    val colorStops = remember(gradient){gradient.gradientColors.colorStopsOf(0.25f, 0.8f)}
    val (colors,stops ) = colorStops
    Box(contentAlignment = Alignment.Center){
        composeGradientIconRes(
            resId = icon,
            colors = colors,
            positions = stops,
            contentDescription = null,
        )
        // An empty value stays empty so no lone "%" appears; a progress of "37" is shown as "37%".
        Text(
            text = if (text.isEmpty()) text else "${text}%",
            style = AppFonts.Headline.style.copy(fontStyle = FontStyle.Normal))
    }

}
/**
 * Stateless rendering of one UpdateState, with every action passed in by the caller.
 */
@Composable
private fun  UpdateVersionContent(
    state: UpdateState,
    banner: SharedNotificationBanner?,
    onConfirm: () -> Unit = {},
    onCancelDownload: () -> Unit = {},
    onBack: () -> Unit = {},
    gradient: Gradient,
    internetChecking: Boolean,
){
    // Reset whenever the banner changes: true for a non-null banner and false for null. The same
    // state object is handed to the banner composable.
    val isBannerVisible = rememberSaveable(banner){ mutableStateOf(banner!=null) }

    // No navigation action while downloading or restarting
    val customOnNavIconClicked: (() -> Unit)? =
        when (state){
            is UpdateState.Downloading, UpdateState.Restarting -> null
            // As an expression, this when must cover every UpdateState, so a new state needs a
            // branch here as well as in the layout switch below.
            UpdateState.Idle,
            is UpdateState.Installing,
            is UpdateState.WaitingForUserInteraction,
            is UpdateState.BatteryNotCharging,
            is UpdateState.Searching,
            is UpdateState.BatteryNotEnoughCharged,
            is UpdateState.UpToDate, -> {
                {
                    // In this branch, back from Installing cancels the upgrade before leaving;
                    // every other listed state just calls onBack.
                    if (state is UpdateState.Downloading || state is UpdateState.Installing) {
                        onCancelDownload()
                    }
                    onBack()
                }
            }
        }
    // System back follows the top-bar back, and does nothing while downloading or restarting.
    BackHandler(enabled = true) { customOnNavIconClicked?.invoke() }
    // The same nullable handler goes to the toolbar, so the top-bar and system back behave alike
    // in every state.
    Scaffold(
        topBar = {
            transparentToolbarWithTitle(
                title = stringResource(R.string.epv3_firmware_update_title),
                navigationClick = customOnNavIconClicked,
            )
        },
    ) { scaffoldContentPadding ->
        Box(
            modifier = Modifier
                .background(Colors.inverseSurface)
                .padding(scaffoldContentPadding)
                .padding(top = Spacing.spacing)
                .fillMaxSize(),
        ) {
            // matchParentSize keeps the column in the Box's bounds, and the banner drawn after it
            // overlays the content.
            Column(
                modifier = Modifier.matchParentSize(),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Picks one layout per state. Example: Downloading with progress "37" shows the
                // downloading icon with "37%", no version cards and no button. Installing adds a
                // Stop button that cancels and then leaves.
                when(state){
                    is UpdateState.Searching -> UpdateWithVariables(
                        currentDradeFenVersion = state.currentFirmwareVersion,
                        latestDradeFenVersion = null,
                        percentage = "",
                        title = stringResource(R.string.epv3_update_searching_update),
                        description = null,
                        gradient = gradient,
                    )
                    is UpdateState.UpToDate -> UpdateWithVariables(
                        currentDradeFenVersion = state.currentFirmwareVersion,
                        latestDradeFenVersion = null,
                        percentage = "",
                        title = stringResource(R.string.update_is_up_to_date),
                        description = null,
                        icon = R.drawable.ic_firmware_loader_up_to_date,
                        button = null,
                        gradient = gradient,
                    )
                    is UpdateState.BatteryNotCharging -> UpdateWithVariables(
                        currentDradeFenVersion = state.currentFirmwareVersion,
                        latestDradeFenVersion = state.latestFirmwareVersion,
                        percentage = "",
                        title = stringResource(R.string.epv3_update_available),
                        description = stringResource(R.string.hkms_disclairmer_connect_to_usb),
                        button = null,
                        gradient = gradient,
                    )
                    is UpdateState.BatteryNotEnoughCharged -> UpdateWithVariables(
                        currentDradeFenVersion = state.currentFirmwareVersion,
                        latestDradeFenVersion = state.latestFirmwareVersion,
                        percentage = "",
                        title = stringResource(R.string.speaker_update_available),
                        description = stringResource(
                            R.string.update_charge,
                            state.thresholdPercent.resolve(LocalContext.current),
                        ),
                        button = null,
                        gradient = gradient,
                    )
                    is UpdateState.WaitingForUserInteraction -> UpdateWithVariables(
                        currentDradeFenVersion = state.currentFirmwareVersion,
                        latestDradeFenVersion = state.latestFirmwareVersion,
                        percentage = "",
                        title = stringResource(R.string.epv3_update_available),
                        description = null,
                        button = UpdateButton(
                            text = stringResource(R.string.cta_install),
                            onClick = { onConfirm() },
                        ),
                        gradient = gradient,
                        isLoading = internetChecking,
                    )
                    is UpdateState.Downloading -> UpdateWithVariables(
                        currentDradeFenVersion = null,
                        latestDradeFenVersion = null,
                        percentage = state.progress,
                        title = stringResource(R.string.epv3_update_downloading),
                        description = null,
                        icon = R.drawable.ic_firmware_loader_downloading,
                        button = null,
                        gradient = gradient,
                    )
                    is UpdateState.Installing -> UpdateWithVariables(
                        currentDradeFenVersion = null,
                        latestDradeFenVersion = null,
                        percentage = state.progress,
                        title = stringResource(R.string.epv3_update_installing),
                        description = stringResource(R.string.update_installing_notification_message),
                        icon = R.drawable.ic_firmware_loader_installing,
                        button = UpdateButton(
                            text = stringResource(R.string.stop_cta),
                            onClick = {
                                onCancelDownload()
                                onBack()
                            },
                        ),
                        gradient = gradient,
                    )
                    // Restarting has no button, so isLoading has no effect here; the spinner over
                    // the icon comes from showLoader.
                    UpdateState.Restarting -> UpdateWithVariables(
                        currentDradeFenVersion = null,
                        latestDradeFenVersion = null,
                        percentage = "",
                        title = stringResource(R.string.epv3_update_restarting),
                        description = null,
                        icon = R.drawable.ic_firmware_loader_restarting,
                        button = null,
                        gradient = gradient,
                        isLoading = true,
                        showLoader = true,
                    )
                    // Idle draws no content; only the banner can still appear.
                    UpdateState.Idle -> {}
                }
            }
            // With no banner, no icon is passed and the title falls back to an empty string.
            ComposeNotificationBanner(
                bannerIcon = if (banner != null) painterResource(banner.bannerIcon) else null,
                bannerTitle = banner?.bannerTitle?.resolve(LocalContext.current) ?: "",
                isVisible = isBannerVisible,
            )
        }

    }

}
