/*
 * Compose UI for one EPv3 earphone device: an inner navigation graph whose start route is a
 * details screen, plus helpers that build routes by putting a device address into a route
 * placeholder. The details screen collects the device and ping states, starts observation once,
 * and builds one callbacks object. That object is shared by the status, noise control, footer and
 * bottom sheet parts. A single modal sheet state serves two sheet contents, and the isPingVisible
 * flag picks between them. The functions at the end reuse the same status, noise control and
 * footer parts, but route their callbacks to external action objects.
 */
package com.galtaren.torrorix.details

import android.annotation.SuppressLint
import androidx.activity.compose.BackHandler
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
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
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.galtaren.android.style.extension.debounceClickable
import com.galtaren.epv3Data.model.Epv3Device
import com.galtaren.epv3Data.model.Epv3NoiseControl
import com.galtaren.torrorix.R
import components.ActionBottomSheet
import app.style.card.ComposeFooterOptionItem
import app.style.card.composeGradientIconRes
import app.style.card.GenericModalBottomSheetContentWithComposable
import app.style.card.ComposeTitleSection
import app.style.card.loaderLvSmall
import epv3connection.Epv3ConnectionState
import epv3device.Epv3DeviceViewModel
import com.galtaren.torrorix.about.Epv3AboutScreen
import com.galtaren.torrorix.connecteddevices.Epv3ConnectedDevicesScreen
import com.galtaren.torrorix.offtimer.Epv3AutoOffTimerScreen
import com.galtaren.torrorix.settings.Epv3SettingsScreen
import com.galtaren.torrorix.update.Epv3UpdateScreen
import epv3.settings.FirmwareActionSource
import torrorix.shared.Epv3SharedViewModel2
import app.navigation.lvComposable as animatedComposable
import epv3extensions.earbudImages
import epv3extensions.toThemeGradient
import epv3ui.Epv3DetailsCallbacks
import epv3ui.Epv3DetailsScreenActions
import epv3ui.Epv3Destination
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import logging.AppLogger
import app.swipe.Colors as AppColors
import app.swipe.AppFonts
import app.swipe.GradientStyles

/**
 * Navigation host for the EPv3 screens, starting at the details screen.
 *
 * @param epv3Device The EPv3 device shown on the details screen.
 * @param deviceAddress Default value of the "deviceAddress" argument of the details route.
 * @param navController Outer navigation controller, popped when the inner one can't go back.
 * @param navHostController Navigation controller of the EPv3 screens.
 * @param onBack Callback for navigating back.
 * @param deviceViewModel ViewModel of the EPv3 device.
 */
@Composable
fun Epv3Graph(
    epv3Device: Epv3Device,
    deviceAddress: String,
    navController: NavController,
    navHostController: NavHostController = rememberNavController(),
    onBack: () -> Unit = {
        if (!navHostController.popBackStack()) {
            // The inner graph is popped first; the outer controller is popped only when
            // popBackStack on the inner one returns false. For example, back on the settings
            // screen returns to details, while back on details leaves this graph through the outer
            // controller.
            navController.popBackStack()
        }
    },
    deviceViewModel: Epv3DeviceViewModel = hiltViewModel()
) {
    val context = LocalContext.current
    // Handles the system back press for every screen of this graph, so the two-level pop of onBack
    // applies everywhere.
    BackHandler(onBack = onBack)
    val startDestination = Epv3Destination.EPV3_DETAILS.navDestination
    // The start route is the details route, and it needs no address in its path because its
    // argument has a default.
    NavHost(
        navController = navHostController,
        startDestination = startDestination
    ) {
        animatedComposable(
            Epv3Destination.EPV3_DETAILS.navDestination,
            arguments = listOf(
                navArgument("deviceAddress") {
                    type = NavType.StringType
                    // Only the details route gets a default address. The other routes declare the
                    // argument without one, so they are reached through navigateToDestination,
                    // which fills the address into the route.
                    defaultValue = deviceAddress
                }
            )
        ) {
            // The screen actions get the outer navController and the graph-level deviceViewModel,
            // not the inner controller.
            Epv3DetailsScreen(
                epv3Device = epv3Device,
                navHostController = navHostController,
                epv3DetailsScreenActions = Epv3DetailsScreenActions(context, navController, deviceViewModel)
            )
        }
        animatedComposable(
            Epv3Destination.EPV3_SETTINGS_AUDIO_SOURCES.navDestination,
            arguments = listOf(
                navArgument("deviceAddress") { type = NavType.StringType }
            )
        ) {
            // Each sub-screen below receives the same onBack, so its own back or close follows the
            // inner-then-outer pop order.
            Epv3ConnectedDevicesScreen(epv3ConnectedDevicesScreenActions = CloseCallback(onBack))
        }
        animatedComposable(
            Epv3Destination.EPV3_SETTINGS.navDestination,
            arguments = listOf(
                navArgument("deviceAddress") { type = NavType.StringType }
            )
        ) {
            // Settings is the only sub-screen given the inner controller, which lets it navigate
            // to further routes registered in this graph.
            Epv3SettingsScreen(navController = navHostController, epv3OtherSettingsScreenActions = FirmwareActionSource(onBack))
        }
        animatedComposable(
            Epv3Destination.EPV3_SETTINGS_OTHER_SETTINGS_ABOUT.navDestination,
            arguments = listOf(
                navArgument("deviceAddress") { type = NavType.StringType }
            )
        ) {
            Epv3AboutScreen(onBackPressed = onBack)
        }
        animatedComposable(
            Epv3Destination.EPV3_SETTINGS_OTHER_SETTINGS_AUTO_OFF_TIMER.navDestination,
            arguments = listOf(
                navArgument("deviceAddress") { type = NavType.StringType }
            )
        ) {
            Epv3AutoOffTimerScreen(onBackPressed = onBack)
        }
        animatedComposable(
            Epv3Destination.EPV3_SETTINGS_OTHER_SETTINGS_UPDATE.navDestination,
            arguments = listOf(
                navArgument("deviceAddress") { type = NavType.StringType }
            )
        ) {
            Epv3UpdateScreen(onBackPressed = onBack)
        }
    }
}

/**
 * Details screen of an EPv3 device: status, noise control and footer actions,
 * with a bottom sheet for the ping feature and the noise control information.
 *
 * @param epv3Device The EPv3 device shown.
 * @param viewModel ViewModel for the details logic and state.
 * @param navHostController Navigation controller used for the settings screens.
 * @param epv3DetailsScreenActions Actions handled outside of the screen.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun Epv3DetailsScreen(
    epv3Device: Epv3Device,
    viewModel: Epv3DetailsViewModel = hiltViewModel(),
    navHostController: NavHostController,
    epv3DetailsScreenActions: Epv3DetailsScreenActions
) {
    // collectAsState recomposes the screen on every new value of either flow.
    val deviceState by viewModel.deviceController.uiState.collectAsState()
    val pingState by viewModel.pingState.collectAsState()

    // The key true never changes, so this runs once each time the screen enters composition.
    // Observation starts before the status refresh is requested. The device's SKU gradient is then
    // stored in GradientStyles.
    LaunchedEffect(true) {
        viewModel.deviceController.startObserving()
        viewModel.deviceController.refreshStatus()
        GradientStyles.setGradient(epv3Device.epv3SkuColor.epv3Gradient.toThemeGradient())
    }
    val scope = rememberCoroutineScope()
    val sheetState = rememberModalBottomSheetState(initialValue = ModalBottomSheetValue.Hidden)
    // Remembered across recompositions. It is set true only by showPingMyEarphones and false by
    // hidePingMyEarphones, and it picks the ping content or the noise control info as the sheet
    // content.
    var isPingVisible by remember { mutableStateOf(false) }

    // Rebuilt on each recomposition. It captures the view model, the inner controller, the scope
    // and the sheet state declared above.
    val callbacks = object : Epv3DetailsCallbacks {
        override fun onStopPingMyEarphones() {
            AppLogger.debug("onStopPingMyEarphones")
            viewModel.stopPingMyEarphones()
        }

        override fun onStartPingMyEarphones() {
            AppLogger.debug("onStartPingMyEarphones")
            viewModel.startPingMyEarphones()
        }

        override fun onSettingsClicked() {
            AppLogger.debug("onSettingsClicked")
            // Settings is opened with the device's BLE address put into the route placeholder.
            navHostController.navigateToDestination(Epv3Destination.EPV3_SETTINGS, epv3Device.bleAddress)
        }

        override fun hidePingMyEarphones() {
            AppLogger.debug("hidePingMyEarphones")
            // The flag changes at once, while the hide animation runs later in the launched
            // coroutine.
            isPingVisible = false
            scope.launch {
                sheetState.hide()
            }
        }

        override fun showPingMyEarphones() {
            AppLogger.debug("showPingMyEarphones")
            // The flag is set before show starts, so the sheet opens with the ping content rather
            // than the noise control info.
            isPingVisible = true
            scope.launch {
                sheetState.show()
            }
        }

        override fun onAudioSourcesClicked() {
            AppLogger.debug("onAudioSourcesClicked")
            navHostController.navigateToDestination(
                Epv3Destination.EPV3_SETTINGS_AUDIO_SOURCES,
                epv3Device.bleAddress
            )
        }

        override fun onNoiseControlItemClicked(epv3NoiseControl: Epv3NoiseControl) {
            AppLogger.debug("onNoiseControlItemClicked ${"epv3NoiseControl" to epv3NoiseControl}")
            // The noise control items call this only when the mode isn't already selected and both
            // earbuds are connected.
            viewModel.deviceController.setNoiseControl(epv3NoiseControl)
        }
    }

    // A separate remembered scope is passed for the content's own sheet launches; the callbacks
    // above keep using their own scope.
    Epv3DetailsContent(
        device = epv3Device,
        state = deviceState,
        pingState = pingState,
        screenActions = epv3DetailsScreenActions,
        callbacks = callbacks,
        sheetState = sheetState,
        isPingVisible = isPingVisible,
        scope = rememberCoroutineScope()
    )
}

/**
 * Content of the details screen inside a modal bottom sheet layout.
 * The sheet shows the ping controls when [isPingVisible] is true, the noise control information otherwise.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun Epv3DetailsContent(
    device: Epv3Device,
    state: Epv3SharedViewModel2.Epv3State,
    pingState: Epv3DetailsViewModel.PingState,
    screenActions: Epv3DetailsScreenActions,
    callbacks: Epv3DetailsCallbacks,
    sheetState: ModalBottomSheetState,
    isPingVisible: Boolean,
    scope: CoroutineScope = rememberCoroutineScope()
) {
    val toggleState = remember { mutableStateOf(false) }

    // A closed sheet hides and stops the ping
    LaunchedEffect(sheetState.currentValue) {
        // This re-runs each time the sheet settles in a new value. That includes the first
        // composition, because the sheet starts Hidden, so a stop-ping call is made once on entry.
        // After a swipe-down, currentValue becomes Hidden, which clears isPingVisible and stops
        // any ringing.
        if (sheetState.currentValue == ModalBottomSheetValue.Hidden) {
            callbacks.hidePingMyEarphones()
            callbacks.onStopPingMyEarphones()
        }
    }
    ModalBottomSheetLayout(
        sheetContent = {
            Box(modifier = Modifier.defaultMinSize(minHeight = 1.dp)) {
                // The ping controls are shown only after the footer's ping entry set the flag;
                // otherwise the sheet holds the noise control info.
                if (isPingVisible) {
                    val description: String
                    val buttonText: String
                    // When pinging isn't possible, the unavailable texts are used whatever the
                    // ping state is. Otherwise the text follows Idle or Ringing. The when covers
                    // both states, so both vals are always assigned.
                    if (state.canPing) {
                        when (pingState) {
                            Epv3DetailsViewModel.PingState.Idle -> {
                                description = stringResource(R.string.epv3_ping_idle_description)
                                buttonText = stringResource(R.string.epv3_ping_idle_button)
                            }

                            Epv3DetailsViewModel.PingState.Ringing -> {
                                description = stringResource(R.string.epv3_ping_ringing_description)
                                buttonText = stringResource(R.string.epv3_ping_ringing_button)
                            }
                        }
                    } else {
                        description = stringResource(R.string.epv3_ping_unavailable_description)
                        buttonText = stringResource(R.string.epv3_ping_unavailable_button)
                    }
                    // The fourth argument is true exactly when canPing is false. The last two
                    // lambdas are the main button action and the dismiss action.
                    ActionBottomSheet(
                        stringResource(R.string.epv3_ping_my_earphones),
                        description,
                        buttonText,
                        !state.canPing,
                        {
                            // The button toggles: Idle starts the ping and Ringing stops it, so
                            // one button serves both directions.
                            when (pingState) {
                                Epv3DetailsViewModel.PingState.Idle -> callbacks.onStartPingMyEarphones()
                                Epv3DetailsViewModel.PingState.Ringing -> callbacks.onStopPingMyEarphones()
                            }
                        },
                        {
                            // The ping is stopped before the sheet hides. Once hidden, the effect
                            // above calls hide and stop again.
                            callbacks.onStopPingMyEarphones()
                            scope.launch {
                                sheetState.hide()
                            }
                        }
                    )
                } else {
                    // Dismissing the info content only hides the sheet; the Hidden effect then
                    // also sends a stop-ping call.
                    BottomSheetContent(
                        title = stringResource(R.string.epv3_noise_control_info_title),
                        subtitle = stringResource(R.string.epv3_noise_control_info_description),
                        onDismiss = {
                            scope.launch {
                                sheetState.hide()
                            }
                        }
                    )
                }
            }
        },
        sheetState = sheetState,
        sheetBackgroundColor = Color.Transparent
    ) {
        Scaffold(
            topBar = {
                Epv3DetailsTopBar(screenActions = screenActions)
            }
        ) { paddingValues ->
            Column(
                modifier = Modifier.padding(paddingValues),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Epv3Status(device = device, state = state)
                Epv3DetailsNoiseControl(
                    device = device,
                    state = state,
                    callbacks = callbacks,
                    sheetState = sheetState
                )
                // Ping and audio sources are enabled only while the device is connected; settings
                // and help stay enabled.
                Footer(
                    screenActions = screenActions,
                    callbacks = callbacks,
                    isEnabled = state.isConnected
                )
            }
        }
    }
}

/**
 * Device image with the earbuds, the device name and the battery status.
 */
@Composable
private fun Epv3Status(
    device: Epv3Device,
    state: Epv3SharedViewModel2.Epv3State
) {
    // The box is capped at 300 dp in each direction. The device image fills it, and the earbud row
    // is drawn over it.
    Box(
        modifier = Modifier.sizeIn(maxWidth = 300.dp, maxHeight = 300.dp),
        contentAlignment = Alignment.Center
    ) {
        composeGradientIconRes(
            R.drawable.img_epv3_device,
            device.epv3SkuColor.epv3Gradient.gradientRotation,
            device.epv3SkuColor.epv3Gradient.gradientColors,
            Modifier.fillMaxSize(),
            contentDescription = null,
            contentScale = ContentScale.Fit,
            isInactive = false
        )
        // A missing earbud is drawn half transparent
        val leftAlpha = if (state.isConnected &&
            state.earbuds !is Epv3ConnectionState.Earbuds.RightOnly &&
            state.earbuds != Epv3ConnectionState.Earbuds.None
        ) 1.0f else 0.5f
        // An earbud is at full opacity only when the device is connected and that side is present.
        // For example, connected with LeftOnly gives left 1.0 and right 0.5, and a disconnected
        // device gives 0.5 to both.
        val rightAlpha = if (state.isConnected &&
            state.earbuds !is Epv3ConnectionState.Earbuds.LeftOnly &&
            state.earbuds != Epv3ConnectionState.Earbuds.None
        ) 1.0f else 0.5f
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center
        ) {
            // Both earbud images have weight 1, so they split the row width equally.
            Image(
                painter = painterResource(device.earbudImages().left),
                contentDescription = null,
                modifier = Modifier
                    .weight(1.0f)
                    .alpha(leftAlpha)
            )
            Image(
                painter = painterResource(device.earbudImages().right),
                contentDescription = null,
                modifier = Modifier
                    .weight(1.0f)
                    .alpha(rightAlpha)
            )
        }
    }
    Text(
        text = device.name,
        modifier = Modifier.padding(vertical = 24.dp),
        style = AppFonts.Title.regular
    )
    BoxWithConstraints(
        modifier = Modifier
            .border(BorderStroke(1.dp, AppColors.tertiary), RoundedCornerShape(32.dp))
            .fillMaxWidth()
            .height(50.dp)
    ) {
        // Levels are shown only when connected and at least one level is above 0. When connected
        // with both levels at 0, the connecting loader is still shown.
        if (state.isConnected && (state.battery.left > 0 || state.battery.right > 0)) {
            Row(modifier = Modifier.align(Alignment.Center)) {
                Image(
                    painter = painterResource(R.drawable.ic_epv3_battery),
                    contentDescription = null,
                    colorFilter = ColorFilter.tint(Color(device.epv3SkuColor.epv3Gradient.singleToneColor))
                )
                Text(
                    text = stringResource(R.string.epv3_battery),
                    style = AppFonts.Body.regular
                )
                Image(
                    painter = painterResource(R.drawable.ic_epv3_separator),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .padding(horizontal = 26.dp)
                )
                // With only the right earbud present, the left level is forced to 0, which greys
                // out its label and value below.
                val leftLevel = if (state.earbuds !is Epv3ConnectionState.Earbuds.RightOnly) {
                    state.battery.left
                } else {
                    0
                }
                // %02d pads to at least two digits: 7 gives "07%" and 100 gives "100%".
                val leftText = String.format("%02d", leftLevel) + "%"
                Text(
                    text = "L",
                    modifier = Modifier.padding(end = 8.dp),
                    color = if (leftLevel == 0) {
                        AppColors.onSurfaceVariant
                    } else {
                        Color(device.epv3SkuColor.epv3Gradient.singleToneColor)
                    },
                    style = AppFonts.Body.regular
                )
                Text(
                    text = leftText,
                    color = if (leftLevel == 0) AppColors.onSurfaceVariant else AppColors.white,
                    style = AppFonts.Body.regular
                )
                Image(
                    painter = painterResource(R.drawable.ic_epv3_earbuds),
                    contentDescription = null,
                    colorFilter = ColorFilter.tint(Color(device.epv3SkuColor.epv3Gradient.singleToneColor))
                )
                // This mirrors the left side: with only the left earbud present, the right level
                // is forced to 0.
                val rightLevel = if (state.earbuds !is Epv3ConnectionState.Earbuds.LeftOnly) {
                    state.battery.right
                } else {
                    0
                }
                val rightText = String.format("%02d", rightLevel) + "%"
                // On the right side, the percentage comes before the "R" label, mirroring the left
                // side's "L" label and then its value.
                Text(
                    text = rightText,
                    modifier = Modifier.padding(end = 8.dp),
                    color = if (rightLevel == 0) AppColors.onSurfaceVariant else AppColors.white,
                    style = AppFonts.Body.regular
                )
                Text(
                    text = "R",
                    color = if (rightLevel == 0) {
                        AppColors.onSurfaceVariant
                    } else {
                        Color(device.epv3SkuColor.epv3Gradient.singleToneColor)
                    },
                    style = AppFonts.Body.regular
                )
            }
        } else {
            Row(modifier = Modifier.align(Alignment.Center)) {
                loaderLvSmall()
                Text(
                    text = stringResource(R.string.epv3_connecting),
                    modifier = Modifier.padding(start = 8.dp),
                    style = AppFonts.Body.regular
                )
            }
        }
    }
}

/**
 * Noise control section: a header opening the information sheet
 * and the ANC, Normal and Transparency items.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun Epv3DetailsNoiseControl(
    device: Epv3Device,
    state: Epv3SharedViewModel2.Epv3State,
    callbacks: Epv3DetailsCallbacks,
    sheetState: ModalBottomSheetState,
    scope: CoroutineScope = rememberCoroutineScope()
) {
    // The header's trailing lambda only shows the sheet and doesn't touch isPingVisible. The sheet
    // therefore shows the noise control info only while that flag is false, which hiding the sheet
    // ensures.
    ComposeTitleSection(
        Modifier
            .fillMaxWidth()
            .padding(vertical = 32.dp),
        stringResource(R.string.epv3_noise_control),
        AppFonts.Headline.style,
        true
    ) {
        // The sheet is shown from this function's own remembered scope, the default scope
        // parameter.
        scope.launch {
            sheetState.show()
        }
    }
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(7.dp, Alignment.CenterHorizontally)
    ) {
        // Any ANC mode marks this item selected, but a click always sends ANC.High. So while some
        // other ANC mode is active, the item counts as selected and clicks on it are ignored.
        Epv3DetailsNoiseControlItem(
            state = state,
            modifier = Modifier.weight(1.0f),
            device = device,
            icon = R.drawable.ic_epv3_anc,
            label = R.string.epv3_noise_control_anc,
            isSelected = state.noiseControl is Epv3NoiseControl.ANC,
            noiseControl = Epv3NoiseControl.ANC.High,
            callbacks = callbacks
        )
        Epv3DetailsNoiseControlItem(
            state = state,
            modifier = Modifier.weight(1.0f),
            device = device,
            icon = R.drawable.ic_epv3_normal,
            label = R.string.epv3_noise_control_normal,
            isSelected = state.noiseControl is Epv3NoiseControl.Normal,
            noiseControl = Epv3NoiseControl.Normal,
            callbacks = callbacks
        )
        // Selection covers any Transparency mode, and a click sends AmbientListening.
        Epv3DetailsNoiseControlItem(
            state = state,
            modifier = Modifier.weight(1.0f),
            device = device,
            icon = R.drawable.ic_epv3_transparency,
            label = R.string.epv3_noise_control_transparency,
            isSelected = state.noiseControl is Epv3NoiseControl.Transparency,
            noiseControl = Epv3NoiseControl.Transparency.AmbientListening,
            callbacks = callbacks
        )
    }
}

/**
 * A single noise control mode. The icon gets the device gradient when both earbuds are connected,
 * and a gradient border when the mode is also selected.
 */
@Composable
private fun Epv3DetailsNoiseControlItem(
    state: Epv3SharedViewModel2.Epv3State,
    modifier: Modifier,
    device: Epv3Device,
    @DrawableRes icon: Int,
    @StringRes label: Int,
    isSelected: Boolean,
    noiseControl: Epv3NoiseControl,
    callbacks: Epv3DetailsCallbacks
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The gradient border appears only on the selected mode while both earbuds are connected;
        // otherwise there is no border.
        val border = if (isSelected && state.earbuds is Epv3ConnectionState.Earbuds.Both) {
            // The border's rotation is turned into a pair of offsets, used as the start and end of
            // the linear gradient.
            val offsets = GradientStyles.endpointsForRotation(
                device.epv3SkuColor.epv3Gradient.gradientRotationForBorder
            )
            BorderStroke(
                1.dp,
                Brush.linearGradient(
                    colors = device.epv3SkuColor.epv3Gradient.gradientColors.map { Color(it) },
                    start = offsets.first,
                    end = offsets.second
                )
            )
        } else {
            null
        }
        Surface(
            modifier = Modifier.debounceClickable {
                // A click is ignored when the mode is already selected or when either earbud is
                // missing, so no command is sent in those cases.
                if (!isSelected && state.earbuds is Epv3ConnectionState.Earbuds.Both) {
                    callbacks.onNoiseControlItemClicked(noiseControl)
                }
            },
            shape = RoundedCornerShape(28.dp),
            color = AppColors.tertiary,
            border = border
        ) {
            // With both earbuds connected, each icon uses the device gradient, drawn inactive when
            // the mode isn't selected. Otherwise every icon is tinted a flat grey.
            if (state.earbuds is Epv3ConnectionState.Earbuds.Both) {
                composeGradientIconRes(
                    icon,
                    device.epv3SkuColor.epv3Gradient.gradientRotation,
                    device.epv3SkuColor.epv3Gradient.gradientColors,
                    Modifier.padding(15.dp),
                    contentDescription = null,
                    contentScale = ContentScale.Inside,
                    isInactive = !isSelected
                )
            } else {
                Image(
                    painter = painterResource(icon),
                    contentDescription = null,
                    modifier = Modifier.padding(15.dp),
                    contentScale = ContentScale.Inside,
                    colorFilter = ColorFilter.tint(AppColors.onSurfaceVariant)
                )
            }
        }
        Text(
            text = stringResource(label),
            color = AppColors.onSurfaceVariant,
            style = AppFonts.Caption.regular
        )
    }
}

/**
 * Footer entries: ping, audio sources, settings and help, separated by dividers.
 *
 * @param isEnabled Whether the ping and audio sources entries are enabled.
 */
@Composable
private fun Footer(
    screenActions: Epv3DetailsScreenActions,
    callbacks: Epv3DetailsCallbacks,
    isEnabled: Boolean
) {
    // The padding on an empty spacer makes a 32 dp gap above the footer.
    Spacer(modifier = Modifier.padding(top = 32.dp))
    // The ping entry sets isPingVisible and opens the sheet through showPingMyEarphones.
    ComposeFooterOptionItem(
        R.drawable.ic_epv3_ping,
        stringResource(R.string.epv3_ping_my_earphones),
        isEnabled,
        callbacks::showPingMyEarphones
    )
    // A 0.3 dp high spacer with a background draws the divider line, and its vertical padding
    // spaces the entries.
    Spacer(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp)
            .height(0.3.dp)
            .background(AppColors.outlineVariantLight)
    )
    ComposeFooterOptionItem(
        R.drawable.ic_epv3_audio_sources,
        stringResource(R.string.epv3_audio_sources),
        isEnabled,
        callbacks::onAudioSourcesClicked
    )
    Spacer(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp)
            .height(0.3.dp)
            .background(AppColors.outlineVariantLight)
    )
    // Settings and help are always enabled, whatever the connection state.
    ComposeFooterOptionItem(
        R.drawable.ic_epv3_settings,
        stringResource(R.string.epv3_settings),
        true,
        callbacks::onSettingsClicked
    )
    Spacer(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp)
            .height(0.3.dp)
            .background(AppColors.outlineVariantLight)
    )
    // Help goes to the screen actions, not to the callbacks object.
    ComposeFooterOptionItem(
        R.drawable.ic_epv3_help,
        stringResource(R.string.epv3_help),
        true,
        screenActions::onHelpClicked
    )
}

/**
 * Information content of the bottom sheet.
 */
@Composable
private fun BottomSheetContent(
    title: String,
    subtitle: String,
    @SuppressLint("ModifierParameter") modifier: Modifier = Modifier.fillMaxWidth(),
    onDismiss: () -> Unit
) {
    // The fourth argument is an empty lambda, so only onDismiss carries behaviour from this
    // caller.
    GenericModalBottomSheetContentWithComposable(
        title,
        subtitle,
        onDismiss,
        {},
        AppColors.onPrimary,
        modifier
    )
}

/**
 * Navigates to [destination], with the device address filled into its route.
 */
fun NavHostController.navigateToDestination(
    destination: Epv3Destination,
    deviceAddress: String
) {
    // Example: for a route "settings/{deviceAddress}" and address "A", this navigates to
    // "settings/A".
    val newDestination = destination.buildDestinationRoute(deviceAddress)
    AppLogger.debug("navigateToEpv3SScreen: ${"newDestination" to newDestination}")
    navigate(newDestination)
}

/**
 * Route of this destination with its "{deviceAddress}" placeholder replaced.
 */
fun Epv3Destination.buildDestinationRoute(
    deviceAddress: String
): String {
    // Every occurrence of the placeholder is replaced, and a route without it is returned
    // unchanged. The address is inserted exactly as given.
    return navDestination.replace("{deviceAddress}", deviceAddress)
}

/** The earphones' image, name and batteries, as the scaffold form of the details ([ScaffoldContent]) shows them. */
@Composable
internal fun showStatus(device: Epv3Device, state: Epv3SharedViewModel2.Epv3State) = Epv3Status(device = device, state = state)

/** The noise control of the scaffold form: a choice goes to [actions]. */
@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun showNoiseControl(
    device: Epv3Device,
    state: Epv3SharedViewModel2.Epv3State,
    actions: epv3.details.Epv3DetailsActions,
    sheetState: ModalBottomSheetState
) = Epv3DetailsNoiseControl(device = device, state = state, callbacks = scaffoldCallbacks(actions), sheetState = sheetState)

/** The footer of the scaffold form: ping (through [actions]), audio sources and settings (the footer's first and second action). */
@Composable
internal fun showFooter(footerActions: epv3.details.FooterActions, actions: epv3.details.Epv3DetailsActions, isEnabled: Boolean) {
    // Built with footerActions, so audio sources and settings reach the footer's first and second
    // action.
    val callbacks = scaffoldCallbacks(actions, footerActions)
    Spacer(modifier = Modifier.padding(top = 32.dp))
    // Unlike Footer, this form has no dividers and no help entry.
    ComposeFooterOptionItem(R.drawable.ic_epv3_ping, stringResource(R.string.epv3_ping_my_earphones), isEnabled, callbacks::showPingMyEarphones)
    ComposeFooterOptionItem(R.drawable.ic_epv3_audio_sources, stringResource(R.string.epv3_audio_sources), isEnabled, callbacks::onAudioSourcesClicked)
    ComposeFooterOptionItem(R.drawable.ic_epv3_settings, stringResource(R.string.epv3_settings), true, callbacks::onSettingsClicked)
}

/**
 * Maps the shared callbacks onto external actions. Stop and hide both call stopPingUi, and show
 * only calls refreshPingState, so no sheet is opened or closed here.
 */
private fun scaffoldCallbacks(actions: epv3.details.Epv3DetailsActions, footerActions: epv3.details.FooterActions? = null) =
    object : Epv3DetailsCallbacks {
        override fun onStopPingMyEarphones() = actions.stopPingUi()
        override fun onStartPingMyEarphones() = actions.startPingUi()
        // With a null footerActions, as in showNoiseControl, settings and audio sources do
        // nothing.
        override fun onSettingsClicked() { footerActions?.secondAction() }
        override fun hidePingMyEarphones() = actions.stopPingUi()
        override fun showPingMyEarphones() = actions.refreshPingState()
        override fun onAudioSourcesClicked() { footerActions?.firstAction() }
        // Noise control choices go straight to actions.setNoiseControl with the mode the item
        // supplies.
        override fun onNoiseControlItemClicked(epv3NoiseControl: Epv3NoiseControl) = actions.setNoiseControl(epv3NoiseControl)
    }
