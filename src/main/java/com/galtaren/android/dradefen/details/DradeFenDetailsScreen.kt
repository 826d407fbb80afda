/*
 * Builds the mini speaker's details flow in Compose as a nested navigation graph whose start
 * destination is the details list. The other destinations are opened through
 * navigateToDradeFenScreen, which also records the opened destination in a file-level variable
 * before navigating. DradeFenDetailsScreen collects the shared and details view models' flows once
 * and passes the resulting State objects down to the list content. The extension functions then
 * render the product picture, the status block, the stereo pair line and the menu cards. Closing
 * an inner screen pops the graph first and falls back to the activity's controller. The
 * stereo-mode tutorial sheet follows the details view model's modal state.
 */
package com.galtaren.android.dradefen.details

import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import app.navigation.lvComposable
import app.style.card.CardRightContent
import app.style.card.ComposeGenericCardItem
import app.swipe.AppFonts
import app.swipe.Colors
import app.swipe.Gradient
import app.swipe.GradientStyles
import app.watch.tracking.FaqTutorialTracker
import com.galtaren.android.R
import com.galtaren.android.dradefen.DradeFenState
import com.galtaren.android.dradefen.getFirstWord
import dradefen.BluetoothDeviceMapper
import dradefen.details.DradeFenDestination
import dradefen.details.DradeFenScreenWithDisconnectedBottomSheetLayout
import kotlinx.coroutines.flow.drop
import speakerdetails.Epv3DetailsSettingsScreenActions

/** The destination of the graph on top, so the details list knows whether it shows. */
private var currentDestination = DradeFenDestination.DETAILS

/**
 * A plain top-level var, not tied to composition or saved state: every caller in the process
 * shares one value, and it holds DETAILS only until the first write.
 */
internal fun setCurrentDestination(destination: DradeFenDestination) {
    currentDestination = destination
}

/**
 * Returns whatever was last written by setCurrentDestination, or DETAILS if nothing has been
 * written yet.
 */
internal fun getCurrentDestination(): DradeFenDestination = currentDestination

/** Opens [screen] of the speaker at [macAddress] on top of the graph. */
internal fun navigateToDradeFenScreen(navController: NavController, screen: DradeFenDestination, macAddress: String) {
    // The destination is recorded before navigate runs, so a reader sees the new screen as soon as
    // the navigation starts.
    setCurrentDestination(screen)
    // The address is URI-encoded before it replaces the {macAddress} placeholder, so its colons
    // reach the route escaped; for example AA:BB:CC:DD:EE:FF becomes AA%3ABB%3ACC%3ADD%3AEE%3AFF.
    navController.navigate(screen.navDestination.replace("{macAddress}", Uri.encode(macAddress)))
}

/**
 * The mini speaker's screens, from its details: audio sources, settings (with about, standby timer
 * and firmware update) and help, each a destination of one graph whose routes carry the speaker's
 * MAC address. [navController] is the activity's, left when the graph has nothing to go back to.
 */
@Composable
fun DradeFenDetailsScreen(
    actions: Epv3DetailsSettingsScreenActions,
    viewModel: DradeFenDetailsViewModel,
    navController: NavController,
    solroZoTracker: FaqTutorialTracker,
) {
    // One shared view model serves every destination of the graph, so the inner screens see the
    // same device and connection state as the list.
    val sharedViewModel = viewModel.sharedViewModel
    // A separate controller for the inner graph, kept across recompositions; navController stays
    // the activity's.
    val graphController = rememberNavController()
    val mapper = remember { BluetoothDeviceMapper() }
    // Read once per composition, and used as the default value of every destination's macAddress
    // argument.
    val macAddress = sharedViewModel.miniDevice.macAddress
    val isVisible = sharedViewModel.findMyEnabledFlow.collectAsState()
    // Starts as null until the first emission; showDradeFenDetailsContent fills in a default state
    // for that case.
    val dradeFenState = sharedViewModel.dradeFenState.collectAsState(null)
    val modalState = viewModel.modalState.collectAsState()
    val gradient = GradientStyles.getGradientState().collectAsState()
    // popBackStack returns false when the graph has nothing left to pop, that is when only DETAILS
    // remains, and only then is the activity's controller popped.
    val onClose: () -> Unit = {
        if (!graphController.popBackStack()) navController.popBackStack()
    }
    // The constant key runs this once when the screen enters composition, not on recomposition;
    // the color is set before the reconnection is started, in one coroutine.
    LaunchedEffect(true) {
        viewModel.setDradeFenColor()
        sharedViewModel.reconnectToSpecifiedDevice()
    }
    // One argument definition is shared by all seven destinations, so a route opened without an
    // address still gets the current speaker's.
    val argument = listOf(navArgument("macAddress") {
        type = NavType.StringType
        defaultValue = macAddress
    })
    // DETAILS is the start destination, which is why onClose falls back to the outer controller
    // from there.
    NavHost(navController = graphController, startDestination = DradeFenDestination.DETAILS.navDestination) {
        lvComposable(DradeFenDestination.DETAILS.navDestination, argument) { entry ->
            val scope = this
            DradeFenScreenWithDisconnectedBottomSheetLayout(dradeFenSharedViewModel = sharedViewModel) {
                // State objects rather than their values are passed in, so the list reads the
                // latest value each time it recomposes.
                DetailsListContent(viewModel, actions, isVisible, dradeFenState, modalState, gradient, graphController)
                    .renderDetailsList(scope, entry)
            }
        }
        lvComposable(DradeFenDestination.HELP.navDestination, argument) {
            // Each content object is invoked with the destination's receiver and back-stack entry,
            // the same way in every destination below.
            DradeFenActionsContent(onClose, viewModel, solroZoTracker)(this, it)
        }
        lvComposable(DradeFenDestination.AUDIO_SOURCES.navDestination, argument) {
            AudioSourcesComposable(onClose)(this, it)
        }
        lvComposable(DradeFenDestination.SETTINGS.navDestination, argument) {
            // Settings also gets the graph controller, because it opens about, standby timer and
            // update inside this same graph.
            OtherSettingsComposable(mapper, viewModel, graphController, onClose)(this, it)
        }
        lvComposable(DradeFenDestination.SETTING_ABOUT.navDestination, argument) {
            AboutComposable(onClose)(this, it)
        }
        lvComposable(DradeFenDestination.SETTING_STANDBY_TIMER.navDestination, argument) {
            StandbyTimerComposable(mapper, viewModel, onClose)(this, it)
        }
        lvComposable(DradeFenDestination.SETTING_UPDATE_VERSION.navDestination, argument) {
            UpdateComposable(mapper, viewModel, onClose)(this, it)
        }
    }
}

/**
 * The details list: the toolbar, the speaker with its status and menu, and the stereo-mode
 * tutorial, which a sheet shows while [detailsUiState] asks for it.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun showDradeFenDetailsContent(
    name: String,
    deviceSkuResId: Int,
    productId: String?,
    isVisible: Boolean,
    dradeFenState: DradeFenState?,
    detailsUiState: DradeFenDetailsViewModel.ModalState,
    actions: Epv3DetailsSettingsScreenActions,
    callbacks: DradeFenDetailsCallbacks,
    gradient: Gradient?,
) {
    // With skipHalfExpanded the sheet moves straight between hidden and fully expanded.
    val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
    val scope = rememberCoroutineScope()
    // Restarts whenever the modal state changes; a change back to Hidden starts nothing here.
    LaunchedEffect(detailsUiState) {
        if (detailsUiState != DradeFenDetailsViewModel.ModalState.Hidden) ContentSuspendEffect(sheetState)()
    }
    // The sheet closed (its close icon, a swipe): the tutorial is over.
    LaunchedEffect(sheetState) {
        // snapshotFlow emits the current visibility first, and drop(1) skips it, so only a later
        // change to not visible calls onTutorialDismissed.
        snapshotFlow { sheetState.isVisible }.drop(1).collect { if (!it) callbacks.onTutorialDismissed() }
    }
    ModalBottomSheetLayout(
        sheetState = sheetState,
        sheetBackgroundColor = Color.Transparent,
        sheetContent = {
            Box(modifier = Modifier.defaultMinSize(minHeight = 1.dp)) {
                // A null productId is passed on as an empty string.
                PairingSectionContent(detailsUiState, productId.orEmpty(), scope, sheetState).renderPairingSection()
            }
        },
    ) {
        // Until the first state arrives, the body shows a state with its four booleans false, the
        // given name and null for the last two fields; a missing gradient becomes the default
        // gradient.
        Scaffold(topBar = { TopBarContent(actions).renderTopBar() }) { padding ->
            ScaffoldBodyContent(
                name = name,
                productId = deviceSkuResId,
                state = dradeFenState ?: DradeFenState(false, false, false, false, name, null, null),
                isVisible = isVisible,
                gradient = gradient ?: GradientStyles.defaultGradient(),
                actions = callbacks,
            ).renderScaffoldBody(padding)
        }
    }
}

/** The speaker's picture ([productId] is its image) and this name under it. */
@Composable
internal fun String.showDradeFenProduct(productId: Int) {
    // productId is a drawable resource; Fit scales the picture to the full width and a 220 dp
    // height while keeping its proportions.
    Image(
        painter = painterResource(productId),
        contentDescription = null,
        modifier = Modifier
            .fillMaxWidth()
            .height(220.dp),
        contentScale = ContentScale.Fit,
    )
    // The receiver string is the text, centered under the picture.
    Text(
        text = this,
        style = AppFonts.Title.style,
        textAlign = TextAlign.Center,
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp),
    )
}

/** Connected, the battery level and whether it charges, and Find My when [isVisible]. */
@Composable
internal fun DradeFenState.showDradeFenStatus(isVisible: Boolean, batteryProgressBarColor: Color) {
    Column(modifier = Modifier.padding(vertical = 8.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Text(text = stringResource(R.string.du_details_connected), style = AppFonts.Body.medium)
        // The battery row is left out entirely while the level is unknown, not shown as zero.
        if (batteryLevel != null) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                val label = stringResource(R.string.du_details_battery, batteryLevel)
                Text(
                    text = if (isCharging) "$label ${stringResource(R.string.du_details_charging)}" else label,
                    style = AppFonts.Body.regular,
                )
                // The level is taken as a percentage and divided by 100; for example 45 gives a
                // progress of 0.45.
                LinearProgressIndicator(
                    progress = batteryLevel / 100f,
                    color = batteryProgressBarColor,
                    backgroundColor = Colors.surface,
                    modifier = Modifier
                        .padding(start = 12.dp)
                        .width(120.dp)
                        .clip(RoundedCornerShape(2.dp)),
                )
            }
        }
        // The Find My line appears only while the shared view model reports it enabled.
        if (isVisible) {
            Text(text = stringResource(R.string.du_details_find_my), style = AppFonts.Caption.style)
        }
    }
}

/** In a stereo pair: which speaker this one is, and its partner. */
@Composable
internal fun DradeFenState.showMiniSpeakersDeviceStereoPosition(gradient: Gradient) {
    // Outside a stereo pair, nothing is drawn.
    val stereo = stereoInfo ?: return
    // Each side shows the first word that getFirstWord returns for its name, or an empty string
    // when that is null.
    Text(
        text = stringResource(
            R.string.du_details_stereo_pair,
            stereo.left.getFirstWord().orEmpty(),
            stereo.right.getFirstWord().orEmpty(),
        ),
        style = AppFonts.Body.regular.copy(color = Color(gradient.singleToneColor)),
        modifier = Modifier.padding(vertical = 4.dp),
    )
}

/** The speaker's menu: audio sources, settings, the stereo-mode tutorial and help. */
@Composable
internal fun DradeFenState.showDradeFenFunctionMenu(actions: DradeFenDetailsCallbacks) {
    // One arrow value is shared by all four cards.
    val arrow = CardRightContent.RightValue(hasArrow = true)
    Column(modifier = Modifier.padding(top = 16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // Only this card follows isConnected; the other three cards pass no enabled flag.
        ComposeGenericCardItem(
            title = stringResource(R.string.connected_devices_title),
            icon = R.drawable.ic_epv3_audio_sources,
            rightContent = arrow,
            enabled = isConnected,
            onClick = actions::onAudioSourcesClick,
        )
        ComposeGenericCardItem(
            title = stringResource(R.string.settings_title),
            icon = R.drawable.ic_epv3_settings,
            rightContent = arrow,
            onClick = actions::onSettingsClick,
        )
        ComposeGenericCardItem(
            title = stringResource(R.string.du_details_stereo_mode),
            icon = R.drawable.ic_info,
            rightContent = arrow,
            onClick = actions::onStereoModeClick,
        )
        ComposeGenericCardItem(
            title = stringResource(R.string.du_details_help),
            icon = R.drawable.ic_epv3_help,
            rightContent = arrow,
            onClick = actions::onHelpClick,
        )
    }
}
