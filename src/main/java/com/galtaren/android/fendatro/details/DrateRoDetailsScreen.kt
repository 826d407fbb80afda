/*
 * Composes the speaker page from several view-model flows, and the screen recomposes whenever any
 * of them emits. The section help actions receive one shared information state. A change to that
 * state restarts the effect that syncs the modal sheet, and a collector watching the sheet's
 * visibility gets the same state. The body is drawn only once a device is known, and the banner
 * and tutorial are stacked over it in the same Box. The rows and toolbar send their clicks out
 * through callbacks, while the source buttons call the view model directly.
 */
package com.galtaren.android.fendatro.details

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import app.style.card.CardRightContent
import app.style.card.ComposeGenericCardItem
import app.style.card.ComposeNotificationBanner
import app.style.card.GenericModalBottomSheetContentWithComposable
import app.style.card.PrimaryButton
import app.style.card.loaderLvSmall
import app.style.card.outlineButton
import app.style.card.transparentToolbarWithSubtitle
import app.style.card.transparentToolbarWithTitle
import app.swipe.AppFonts
import app.swipe.Colors
import app.swipe.resolve
import com.galtaren.android.R
import com.galtaren.data.fendatro.model.DrateRoDevice
import fendatro.details.DetailsScreenComposables
import fendatro.details.DrateRoDetailsGradientsScreen
import fendatro.details.DrateRoLedAnimations
import fendatro.details.SpeakerDetailsCallbacks
import fendatro.details.SpeakerGradients
import sku.resource.skuResId

/**
 * The Horizon speaker's home: its image, name and link, then, while it is connected, its
 * gradients, LED animations and sources (Bluetooth or Wi-Fi), and the Wi-Fi, settings and help
 * rows. The help icons of the sections open an information sheet; the quick tutorial shows the
 * first time the speaker is opened.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun DrateRoDetailsScreen(
    viewModel: DrateRoDetailsViewModel2,
    callbacks: SpeakerDetailsCallbacks,
) {
    // Each flow is read with collectAsState, so a new value from the view model recomposes only
    // the code that reads it.
    val device by viewModel.speakerState.speakerDeviceFlow.collectAsState()
    val connectionStatus by viewModel.speakerState.connectionStatusFlow.collectAsState()
    val isSpotifyActive by viewModel.speakerState.connectedFlow.collectAsState()
    val viewState by viewModel.viewState.collectAsState()
    val banner by viewModel.errorState.collectAsState()
    val showTutorial by viewModel.quickTutoDisplayed.collectAsState()

    // This is shared between the sheet and the section help actions, and a non-null value is what
    // the sheet displays. It is held with plain remember, so unlike bannerVisible and
    // tutorialClosed it is not restored after the activity is recreated.
    val information: MutableState<InformationBottomSheetData?> = remember { mutableStateOf(null) }
    val informationSheet = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
    // This state is keyed on banner, so each new banner value rebuilds it: a fresh banner starts
    // visible and a null banner starts hidden. rememberSaveable keeps that choice across
    // recreation.
    val bannerVisible = rememberSaveable(banner) { mutableStateOf(banner != null) }
    // Closing the tutorial is recorded only here and never written to the view model, so
    // showTutorial is left unchanged. The closed flag survives recreation through
    // rememberSaveable.
    val tutorialClosed = rememberSaveable { mutableStateOf(false) }

    // Keyed on the constant true, so the load runs once when the screen enters composition and is
    // not restarted by recomposition.
    LaunchedEffect(true) { ModelLoadAction(viewModel)() }
    // Restarted every time information.value changes, which cancels any sync still running for the
    // previous value.
    LaunchedEffect(information.value) { speakerDetailsSync(informationSheet, information) }
    // snapshotFlow emits the sheet's current isVisible value and then each distinct change, and
    // the collector receives every emission. The key is the sheet state, which is remembered for
    // the whole screen, so the collection is not restarted by recomposition.
    LaunchedEffect(informationSheet) {
        snapshotFlow { informationSheet.isVisible }.collect(DismissHelpCollector(information))
    }

    // The sheet content keeps at least 1dp of height even when information is null and nothing is
    // drawn inside it, so the layout always has a sheet to measure. The transparent sheet
    // background leaves all visible drawing to the content.
    ModalBottomSheetLayout(
        sheetContent = {
            Box(modifier = Modifier.defaultMinSize(minHeight = 1.dp)) {
                // The content follows information.value, so it switches as soon as the state
                // changes. Title and description are resolved with the context of the current
                // composition.
                information.value?.let { data ->
                    val context = LocalContext.current
                    GenericModalBottomSheetContentWithComposable(
                        title = data.title.resolve(context),
                        subtitle = data.description.resolve(context),
                        onClose = DismissHelpAction(information),
                        content = {},
                    )
                }
            }
        },
        sheetState = informationSheet,
        sheetBackgroundColor = Color.Transparent,
    ) {
        // The toolbar title is a literal string, not a resource, so it is the same in every
        // locale. In the Box below, the background is applied before the padding, so the colour
        // also fills the area under the scaffold's content padding.
        Scaffold(
            topBar = {
                transparentToolbarWithSubtitle(
                    title = "MAISON ORELIA",
                    navigationIcon = R.drawable.ic_my_home,
                    actionIcon = R.drawable.ic_account_lv,
                    navigationClick = LeadingActionInvoker(callbacks),
                    actionClick = TrailingActionInvoker(callbacks),
                )
            },
        ) { contentPadding ->
            Box(
                modifier = Modifier
                    .background(Colors.inverseSurface)
                    .padding(contentPadding)
                    .fillMaxSize(),
            ) {
                // A null device draws no body at all, while the banner and tutorial still render.
                // A null connectionStatus compares unequal to true, so the speaker is then shown
                // as disconnected.
                device?.let { speaker ->
                    DetailsBody(
                        device = speaker,
                        isConnected = connectionStatus?.isConnected == true,
                        isSpotifyActive = isSpotifyActive,
                        viewState = viewState,
                        information = information,
                        viewModel = viewModel,
                        callbacks = callbacks,
                    )
                }
                // Drawn after the body in the same Box, so the banner sits on top of it. It
                // receives the mutable state itself, not the state's value.
                banner?.let {
                    ComposeNotificationBanner(
                        bannerIcon = painterResource(it.bannerIcon),
                        bannerTitle = it.bannerTitle.resolve(LocalContext.current),
                        isVisible = bannerVisible,
                    )
                }
                // The last child of the Box, so it covers both the body and the banner. It shows
                // only while the view model reports it and it has not been closed on this screen.
                if (showTutorial && !tutorialClosed.value) {
                    QuickTutorial(onClose = { tutorialClosed.value = true })
                }
            }
        }
    }
}

/**
 * Lays out the scrolling column. The scroll position is remembered here, so it is dropped whenever
 * DetailsBody leaves composition, for example when device turns null and then back.
 */
@Composable
private fun DetailsBody(
    device: DrateRoDevice,
    isConnected: Boolean,
    isSpotifyActive: Boolean,
    viewState: DrateRoDetailsViewModel2.DrateRoDetailsViewState,
    information: MutableState<InformationBottomSheetData?>,
    viewModel: DrateRoDetailsViewModel2,
    callbacks: SpeakerDetailsCallbacks,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Both the sku image and the draw-behind are built from device, so each one follows a new
        // device value.
        Image(
            painter = painterResource(device.skuResId),
            contentDescription = null,
            modifier = Modifier
                .padding(top = 16.dp)
                .size(200.dp)
                .drawBehind(SpeakerDeviceDrawBehind(device)),
        )
        Text(text = device.requireName(), style = AppFonts.Heading.primary)
        Text(
            text = connectionText(device, isConnected),
            modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp),
            style = AppFonts.Body.medium.copy(color = Colors.onSurfaceVariant),
            textAlign = TextAlign.Center,
        )
        // Gradients, animations and sources appear only while connected. When disconnected, only
        // the header and the three cards show.
        if (isConnected) {
            // Each section gets its own help action, and all of them are built on the same
            // information state.
            SectionTitle(stringResource(R.string.p15_home_gradient_title), GradientHelpAction(information))
            // Each gradient is copied with isSelected set by comparing its id with
            // device.ledColor. If ledColor equals a gradient's id, that copy is marked and the
            // rest are not; if it matches no id, nothing is marked.
            DrateRoDetailsGradientsScreen(
                gradientsList = SpeakerGradients.getGradients().map { it.copy(isSelected = it.id == device.ledColor) },
                onGradientSelected = callbacks::onGradientSelected,
                modifier = Modifier.padding(start = 16.dp),
            )
            SectionTitle(stringResource(R.string.p15_home_style_title), StyleHelpAction(information))
            // connectedFlow decides which list of animations is offered. The selected flag is then
            // set as for gradients, comparing each id with device.ledAnimation, and the current
            // ledColor is passed along as gradientId.
            val animations = if (isSpotifyActive) {
                DrateRoLedAnimations.getGenericLedAnimationsWithSpotify()
            } else {
                DrateRoLedAnimations.getGenericLedAnimations()
            }
            fendatro.details.DrateRoLedAnimations(
                gradientId = device.ledColor,
                ledAnimationsList = animations.map { it.copy(isSelected = it.id == device.ledAnimation) },
                onLedAnimationSelected = callbacks::onLedAnimationSelected,
                modifier = Modifier.padding(start = 16.dp),
            )
            SectionTitle(stringResource(R.string.p15_home_features_title), FeaturesHelpAction(information))
            SourceToggle(viewState, viewModel)
        }
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // The SSID is shown only while the device reports a Wi-Fi connection. Otherwise takeIf
            // yields null and the card gets RightValue(null).
            ComposeGenericCardItem(
                icon = R.drawable.ic_wifi_white_without_circle,
                title = stringResource(R.string.p15_home_wifi),
                rightContent = CardRightContent.RightValue(device.wifiSSID.takeIf { device.isWifiConnected() }),
                onClick = DeviceSelectedAction(callbacks, device),
            )
            // The settings and help cards pass their clicks straight to callbacks and show no
            // value.
            ComposeGenericCardItem(
                icon = R.drawable.ic_epv3_settings,
                title = stringResource(R.string.settings_title),
                rightContent = CardRightContent.RightValue(),
                onClick = callbacks::onSettingsClicked,
            )
            ComposeGenericCardItem(
                icon = R.drawable.ic_help,
                title = stringResource(R.string.Watch_Detail_help_title),
                rightContent = CardRightContent.RightValue(),
                onClick = callbacks::onHelpClicked,
            )
        }
    }
}

/**
 * The order of the cases matters. Disconnected is tested first, so the battery level appears only
 * when connected, and a connected device that is not on Wi-Fi falls through to the Bluetooth text.
 * In both connected strings, leftBatteryPercentage is the format argument.
 */
@Composable
private fun connectionText(device: DrateRoDevice, isConnected: Boolean): String = when {
    !isConnected -> stringResource(R.string.p15_home_disconnected)
    device.isWifiConnected() -> stringResource(R.string.p15_home_connected_wifi, device.leftBatteryPercentage)
    else -> stringResource(R.string.p15_home_connected_bluetooth, device.leftBatteryPercentage)
}

@Composable
private fun SectionTitle(title: String, onHelp: () -> Unit) {
    // weight(1f) gives the title all the width the icon does not take, which pins the info icon to
    // the end. The icon's description embeds the title, so each section's help icon is described
    // differently.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 32.dp, end = 16.dp, bottom = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(text = title, modifier = Modifier.weight(1f), style = AppFonts.Headings.sectionTitle)
        Image(
            painter = painterResource(R.drawable.ic_info),
            contentDescription = stringResource(R.string.p15_home_help_description, title),
            modifier = Modifier
                .size(24.dp)
                .clickable(onClick = onHelp),
        )
    }
}

/** The two sources side by side, the current one filled; a change shows the loader until it is done. */
@Composable
private fun SourceToggle(
    viewState: DrateRoDetailsViewModel2.DrateRoDetailsViewState,
    viewModel: DrateRoDetailsViewModel2,
) {
    // Starts at IntSize.Zero, so on the first composition half is 0 minus 4dp, that is -4dp, and
    // SourceButton falls back to no width. Once rowSize holds a real width, the buttons get their
    // share of it.
    val rowSize = remember { mutableStateOf(IntSize.Zero) }
    // onSizeChanged comes after the horizontal padding, so the measured width is the row's inner
    // width. Each button takes half of it less 4dp, which is half the 8dp gap. For example, 656px
    // at density 2 gives 328px, then 164dp, then 160dp per button, and 160 + 8 + 160 = 328dp fills
    // the row. Halving is integer division on pixels, so an odd width drops one pixel.
    val half = with(LocalDensity.current) { (rowSize.value.width / 2).toDp() - 4.dp }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .onSizeChanged(SizeChangeListener(rowSize)),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // While a source change is loading, the row holds only the small loader, because
        // return@Row leaves the lambda before either button is composed.
        if (viewState.sourceToggleIsLoading) {
            loaderLvSmall()
            return@Row
        }
        // Any state other than Bluetooth counts as Wi-Fi, so exactly one of the two buttons is
        // selected.
        val onBluetooth = viewState.currentSourceToggleState == DrateRoDetailsViewModel2.SourceToggleState.Bluetooth
        SourceButton(stringResource(R.string.p15_home_source_bluetooth), onBluetooth, half, viewModel::selectBluetoothSource)
        SourceButton(stringResource(R.string.p15_home_source_wifi), !onBluetooth, half, viewModel::selectWifiSource)
    }
}

@Composable
private fun SourceButton(text: String, selected: Boolean, width: Dp, onClick: () -> Unit) {
    // Only a positive width is applied. The -4dp of the first composition therefore leaves the
    // button at its natural width.
    val modifier = if (width > 0.dp) Modifier.width(width) else Modifier
    // The current source is drawn as a disabled primary button, so tapping it does nothing. Only
    // the other source's outline button calls its select function on the view model.
    if (selected) {
        PrimaryButton(text = text, modifier = modifier, enabled = false)
    } else {
        outlineButton(text = text, modifier = modifier, onClick = onClick)
    }
}

/** The quick tutorial's steps, one page each, over the whole screen until it is closed. */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun QuickTutorial(onClose: () -> Unit) {
    // Six steps, each a composable lambda.
    val steps = listOf(
        DetailsScreenComposables.detailsLambda1,
        DetailsScreenComposables.detailsLambda2,
        DetailsScreenComposables.detailsLambda3,
        DetailsScreenComposables.detailsLambda4,
        DetailsScreenComposables.detailsLambda5,
        DetailsScreenComposables.detailsLambda6,
    )
    // The page count is read from the list size, so every page index, from 0 to 5, addresses an
    // existing step.
    val pager = rememberPagerState { steps.size }
    // The column fills the screen with its own background, so the body underneath is hidden while
    // the tutorial is open.
    Column(modifier = Modifier.fillMaxSize().background(Colors.secondary)) {
        transparentToolbarWithTitle(
            title = stringResource(R.string.p15_home_quick_tutorial),
            navigationIcon = R.drawable.ic_close,
            navigationContentDescription = stringResource(R.string.p15_home_quick_tutorial_close),
            navigationClick = onClose,
        )
        // weight(1f) gives the pager all the height left below the toolbar.
        HorizontalPager(state = pager, modifier = Modifier.weight(1f)) { page -> steps[page]() }
    }
}
