/*
 * Renders a device system-update screen that shows the current firmware version, an update status,
 * a title, an optional action button and banner, and a confirmation bottom sheet. showUpdateScreen
 * reads its state from the view model flows and passes the values and callbacks down to the
 * stateless displayContent, which lays them out; showConfirmationSheet fills the sheet. Control
 * runs from the action button to the view model: it either starts the OTA update or asks for the
 * confirmation sheet, and the sheet's continue button starts the firmware download. The view
 * model's sheet value and the local ModalBottomSheetState are kept in step by two effects, so the
 * modal opens when the view model offers a sheet, and the view model is told whenever the modal
 * ends up hidden.
 */
package cytavan

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.hilt.navigation.compose.hiltViewModel
import com.galtaren.android.R
import com.galtaren.android.fendatro.details.update.viewmodel.DrateRoUpdateViewModel2
import com.galtaren.android.fendatro.details.update.viewmodel.CytaVanState
import app.style.card.GenericCardItem
import app.style.card.CardRight
import app.style.card.GenericModalBottomSheetContentWithComposable
import app.style.card.loaderLvSmall
import app.style.card.ComposeNotificationBanner
import app.style.card.SharedNotificationBanner
import app.style.card.outlineButton
import app.style.card.transparentToolbarWithTitle
import app.swipe.AppFonts
import app.swipe.Colors
import app.swipe.resolve
import kotlinx.coroutines.launch
import logging.AppLogger
import horizon.DrateRoUpdateBottomSheet

@Composable
fun showUpdateScreen(
    mutableErrorFlow: DrateRoUpdateViewModel2 = hiltViewModel(),
    drateRoUpdateScreenActions: DrateRoUpdateActions,
) {
    // The system back gesture goes to the same onBackPressed action as the toolbar's navigation
    // click.
    BackHandler(onBack = drateRoUpdateScreenActions::onBackPressed)

    // requireNotNull throws IllegalArgumentException if the device flow holds null when the screen
    // is first composed, so a device must already be set before this screen is shown.
    val device = requireNotNull(mutableErrorFlow.speakerState.speakerDeviceFlow.collectAsState().value)

    // Keyed on the constant true, so the tracking call runs once each time the screen enters
    // composition, not on every recomposition.
    LaunchedEffect(key1 = true) {
        mutableErrorFlow.drateRoTracker.trackDrateRoSystemUpdate(device.requireSerialNumber(), device.firmwareVersion)
    }

    // Each collected flow triggers a recomposition on every new emission, and the new values are
    // passed down to displayContent.
    val progressState by mutableErrorFlow.errorBannerFlow.collectAsState()
    val viewState by mutableErrorFlow.viewState.collectAsState()
    val sheetState by mutableErrorFlow.systemUpdateSheet.collectAsState()

    val modalSheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current

    // Runs again whenever the view model's sheet value changes; a non-null value opens the modal,
    // and a null value does nothing here because hiding is handled below and in the sheet
    // callbacks.
    LaunchedEffect(sheetState) {
        coroutineScope.launch {
            if (sheetState != null) {
                modalSheetState.show()
            }
        }
    }
    // Also fires on first composition, because the modal starts Hidden. Any path to Hidden,
    // including a swipe or a tap outside the sheet, clears the view model's sheet value, so the
    // next show request changes the key above again.
    LaunchedEffect(modalSheetState.currentValue) {
        if (modalSheetState.currentValue == ModalBottomSheetValue.Hidden) {
            coroutineScope.launch {
                mutableErrorFlow.hideSystemUpdateConfirmationBottomSheet()
                modalSheetState.hide()
            }
        }
    }
    displayContent(
        firmwareVersion = device.firmwareVersion,
        banner = progressState,
        state = viewState,
        onBannerClick = {
            if (viewState is CytaVanState.DownloadSuccessful) {
                // A completed download turns the action button into "install". In every other
                // state it opens the confirmation sheet first, and the download then starts only
                // from onBottomSheetContinue.
                mutableErrorFlow.startOtaUpdate()
            } else {
                mutableErrorFlow.showSystemUpdateConfirmationBottomSheet()
            }
        },
        sheet = sheetState,
        sheetState = modalSheetState,
        onBottomSheetContinue = {
            AppLogger.log("onBottomSheetContinueButtonClicked")
            coroutineScope.launch {
                // The two download credentials are read from string resources through the current
                // context, and the sheet is cleared in the view model before the modal's hide
                // animation is awaited.
                mutableErrorFlow.startFirmwareDownload(context.getString(R.string.hz_ota_download_username), context.getString(R.string.hz_ota_download_password))
                mutableErrorFlow.hideSystemUpdateConfirmationBottomSheet()
                modalSheetState.hide()
            }
        },
        onBottomSheetCancel = {
            AppLogger.log("onBottomSheetCancelButtonClicked")
            coroutineScope.launch {
                // Cancel does the same clearing as a dismissal but starts no download.
                mutableErrorFlow.hideSystemUpdateConfirmationBottomSheet()
                modalSheetState.hide()
            }
        },
        actions = drateRoUpdateScreenActions,
    )
}

/**
 * Holds no state of its own apart from the banner visibility; everything is driven by its
 * parameters, and all user actions are passed back up through the lambdas.
 */
@Composable
private fun displayContent(
    firmwareVersion: String,
    banner: SharedNotificationBanner?,
    state: CytaVanState,
    onBannerClick: () -> Unit,
    sheet: DrateRoUpdateBottomSheet?,
    sheetState: ModalBottomSheetState,
    onBottomSheetContinue: () -> Unit,
    onBottomSheetCancel: () -> Unit,
    actions: DrateRoUpdateActions,
) {
    val context = LocalContext.current
    // The whole screen sits inside the sheet layout so the sheet can slide over it. The sheet
    // background is transparent because showConfirmationSheet draws its own background colour.
    ModalBottomSheetLayout(
        sheetContent = {
            // The sheet layout needs a non-empty height even when no sheet is shown
            Box(
                modifier = Modifier.defaultMinSize(minHeight = 1.dp),
            ) {
                // With no sheet, the Box stays empty at its 1 dp minimum height.
                sheet?.let {
                    showConfirmationSheet(
                        it,
                        onContinue = onBottomSheetContinue,
                        onCancel = onBottomSheetCancel,
                    )
                }
            }
        },
        sheetState = sheetState,
        sheetBackgroundColor = Color.Transparent,
    ) {
        Scaffold(
            topBar = {
                transparentToolbarWithTitle(
                    title = stringResource(R.string.settings_system_update_title),
                    navigationClick = actions::onBackPressed,
                )
            },
        ) { contentPaddingValues ->
            ConstraintLayout(
                modifier =
                    Modifier
                        .background(Colors.inverseSurface)
                        .fillMaxSize()
                        .padding(contentPaddingValues),
            ) {
                // descriptionRef is the anchor for the title text, and the status column is placed
                // relative to it.
                val (versionRef, statusRef, descriptionRef, buttonRef) = createRefs()

                GenericCardItem(
                    modifier =
                        Modifier.constrainAs(versionRef) {
                            // Pinned to the top with 16 dp margins on every side and stretched to
                            // the full width between them.
                            linkTo(parent.start, parent.end, startMargin = 16.dp, endMargin = 16.dp)
                            top.linkTo(parent.top, margin = 16.dp)
                            width = Dimension.fillToConstraints
                        },
                    title = stringResource(R.string.settings_system_version_number),
                    cardRight = CardRight.RightValue(firmwareVersion, false),
                )

                // The 24 dp minimum size keeps the column from collapsing when it holds only the
                // icon.
                Column(
                    modifier =
                        Modifier
                            .defaultMinSize(24.dp, 24.dp)
                            .constrainAs(statusRef) {
                                linkTo(parent.start, parent.end)
                                // The column sits 16 dp above the title, so it moves whenever the
                                // title's height changes.
                                bottom.linkTo(descriptionRef.top, margin = 16.dp)
                            },
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The loader shows only while isInProgress is true; every other state,
                    // whatever it is, shows the up-to-date icon.
                    if (state.isInProgress) {
                        loaderLvSmall()
                    } else {
                        Image(
                            painter = painterResource(R.drawable.ic_up_to_date),
                            contentDescription = null,
                            modifier = Modifier.size(24.dp),
                        )
                    }
                    // The description is optional; when it is null the column holds only the
                    // loader or the icon.
                    state.description?.let {
                        Text(
                            text = it.resolve(context),
                            textAlign = TextAlign.Center,
                            style = AppFonts.Label.style,
                        )
                    }
                }

                Text(
                    text = state.title.resolve(context),
                    modifier =
                        Modifier.constrainAs(descriptionRef) {
                            // Linking to all four parent edges centres the title both ways, and
                            // its 44 dp side margins together with fillToConstraints set how wide
                            // it wraps.
                            linkTo(
                                start = parent.start,
                                top = parent.top,
                                end = parent.end,
                                bottom = parent.bottom,
                                startMargin = 44.dp,
                                endMargin = 44.dp,
                            )
                            width = Dimension.fillToConstraints
                        },
                    textAlign = TextAlign.Center,
                    style = AppFonts.Body.medium,
                )

                // When isActionable is false, buttonRef is never used and no button is drawn.
                if (state.isActionable) {
                    outlineButton(
                        text = state.actionLabel.resolve(context),
                        modifier =
                            Modifier.constrainAs(buttonRef) {
                                // Spans the width minus 32 dp on each side and sits 32 dp above
                                // the bottom edge.
                                linkTo(parent.start, parent.end, startMargin = 32.dp, endMargin = 32.dp)
                                bottom.linkTo(parent.bottom, margin = 32.dp)
                                width = Dimension.fillToConstraints
                            },
                        onClick = onBannerClick,
                    )
                }

                // Keyed on banner, so a new banner value resets visibility to true (or to false
                // when it is null); the saved Boolean survives configuration changes and is handed
                // to the banner as its visibility state.
                val isBannerVisible = rememberSaveable(banner) { mutableStateOf(banner != null) }
                if (banner != null) {
                    ComposeNotificationBanner(
                        bannerIcon = painterResource(banner.bannerIcon),
                        bannerTitle = banner.bannerTitle.resolve(LocalContext.current),
                        isVisible = isBannerVisible,
                    )
                }
            }
        }
    }
}

/**
 * Fills the modal with the sheet's title and description, a continue button that calls onContinue,
 * and an underlined cancel text that calls onCancel.
 */
@Composable
private fun showConfirmationSheet(
    sheet: DrateRoUpdateBottomSheet,
    onContinue: () -> Unit,
    onCancel: () -> Unit,
) {
    val context = LocalContext.current
    GenericModalBottomSheetContentWithComposable(
        title = sheet.title.resolve(context),
        subtitle = sheet.description.resolve(context),
        content = {
            Column(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(top = 16.dp),
            ) {
                outlineButton(
                    text = sheet.continueButtonText.resolve(context),
                    onClick = onContinue,
                )

                Text(
                    text = sheet.cancelButtonButton.resolve(context),
                    // Clickable that ignores clicks arriving within 400 ms of the previous one
                    modifier =
                        Modifier.composed {
                            // The interaction source and indication are fetched in the outer
                            // composed block, so the clickable keeps the default press indication
                            // and reuses the same source across recompositions.
                            val interactionSource = remember { MutableInteractionSource() }
                            val indication = LocalIndication.current
                            composed {
                                // Starts at 0, so the first click always passes, because the
                                // current time is far more than 400 ms past 0.
                                var lastClickTime by remember { mutableLongStateOf(0L) }
                                clickable(
                                    interactionSource = interactionSource,
                                    indication = indication,
                                    enabled = true,
                                    onClickLabel = null,
                                    role = null,
                                ) {
                                    val currentTime = System.currentTimeMillis()
                                    // The gap is measured from the last accepted click, not the
                                    // last attempt. For example, with accepted clicks at 1000 ms,
                                    // a click at 1300 ms is dropped (gap 300), while a click at
                                    // 1450 ms passes (gap 450).
                                    if (currentTime - lastClickTime < 400L) {
                                        return@clickable
                                    }
                                    // Only accepted clicks move the reference time, so a stream of
                                    // rejected taps cannot push the next allowed click further
                                    // back.
                                    lastClickTime = currentTime
                                    onCancel()
                                }
                            }
                        },
                    textDecoration = TextDecoration.Underline,
                )
            }
        },
        backgroundColor = Colors.inverseSurface,
    )
}
