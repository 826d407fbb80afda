/*
 * Shows the list of devices found by a scan and sends the user's choice to the view model.
 * PairingListScreen collects the shared device list, the loading state and the banner state as
 * Compose state, and logs the list to the tracker whenever a non-empty list arrives. It then
 * passes plain values and callbacks down to stateless composables. PairingListContent lays out the
 * title, the scrolling list and a help link, and draws the loader overlay and the banner on top.
 * PairingList picks how to show each entry by device type.
 */
package app.pairing.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.hilt.navigation.compose.hiltViewModel
import com.galtaren.android.R
import com.galtaren.android.arch.domain.common.model.Device
import com.galtaren.android.pairing.viewmodel.DeviceScanSharedViewModel
import com.galtaren.android.pairing.viewmodel.PairingListViewModel
import com.galtaren.android.style.extension.debounceClickable
import com.galtaren.data.dradefen.model.DradeFenDevice
import com.galtaren.data.fendatro.model.DrateRoDevice
import com.galtaren.data.thv3.model.Thv3Device
import com.galtaren.epv3Data.model.Epv3Device
import app.style.card.SharedNotificationBanner
import app.style.card.ComposeNotificationBanner
import app.style.card.overlay
import app.style.card.transparentToolbarWithTitle
import app.swipe.AppFonts
import app.swipe.resolve
import app.swipe.Colors
import logging.AppLogger
import app.watch.tracking.SelectionListTracker
import sku.resource.skuResId

/**
 * Each collectAsState below recomposes this screen when its flow emits, so the list, the loader
 * and the banner always show the latest values.
 */
@Composable
fun PairingListScreen(
    model: PairingListViewModel = hiltViewModel(),
    deviceScanSharedViewModel: DeviceScanSharedViewModel,
    pairingListScreenActions: ScreenActionListener,
    pairingTracker: SelectionListTracker
) {
    val devicesFlow = deviceScanSharedViewModel.devices
    val devices = devicesFlow.collectAsState()

    val isScanningFlow = model.getLoadingState()
    val isScanning = isScanningFlow.collectAsState()

    val bannerStateFlow = model.getBannerState()
    val bannerState = bannerStateFlow.collectAsState()

    // Keyed on the list value, so the effect is cancelled and run again each time a different list
    // is emitted; a null or empty list is skipped.
    LaunchedEffect(key1 = devices.value) {
        devices.value?.let { devices ->

            if (devices.isNotEmpty().not()) return@let

            // size counts every device, but the serial list holds only DrateRoDevice entries, with
            // a missing serial turned into an empty entry; for example three devices with one
            // DrateRoDevice give size 3 and a one-item serial list.
            pairingTracker.trackSelectionList(
                size = devices.size,
                listSerialNo = devices.filterIsInstance<DrateRoDevice>().map { device ->
                    device.requireSerialNumber().orEmpty()
                }.toList()
            )
        }
    }


    // A null device list is shown as an empty list rather than skipped.
    PairingListContent(
        devices = devices.value ?: emptyList(),
        isScanning = isScanning.value,
        banner = bannerState.value,
        onDeviceSelected = { selectedDevice ->
            AppLogger.log("onDeviceSelected: ${"selectedDevice" to selectedDevice}")
            when (selectedDevice) {
                is Thv3Device -> {
                    // Thv3Device goes straight to its own handler; every other type first goes
                    // through the privacy policy check.
                    model.onThv3DeviceSelected(selectedDevice)
                }

                else -> model.checkShouldDisplayPrivacyPolicy(selectedDevice)
            }
        },
        onNeedHelpClicked = pairingListScreenActions::onSecondaryAction,
        onBackPressed = pairingListScreenActions::onPrimaryAction
    )
}

/**
 * Holds no state of its own apart from the banner flag below; everything it shows comes from its
 * parameters.
 */
@Composable
private fun PairingListContent(
    devices: List<Device?>,
    isScanning: Boolean,
    banner: SharedNotificationBanner?,
    onDeviceSelected: (Device) -> Unit,
    onNeedHelpClicked: () -> Unit,
    onBackPressed: () -> Unit
) {
    // Keyed on banner, so a new banner resets the flag to visible (or hidden when banner is null),
    // and the saved value survives configuration changes. The MutableState itself is handed to
    // ComposeNotificationBanner rather than its value.
    val showBanner = rememberSaveable(banner) { mutableStateOf(banner != null) }

    Scaffold(
        topBar = {
            transparentToolbarWithTitle(
                title = stringResource(R.string.pairing_flow_choose_device),
                modifier = Modifier,
                navigationClick = { onBackPressed() }
            )
        }
    ) { scaffoldContentPadding ->
        Box(
            modifier = Modifier
                .background(Colors.onPrimary)
                .fillMaxSize()
                .padding(scaffoldContentPadding)
        ) {
            // matchParentSize keeps the layout from setting the Box's size, so the overlay and
            // banner drawn later in the Box cover it.
            ConstraintLayout(modifier = Modifier.matchParentSize()) {
                val (title, content, help) = createRefs()

                Text(
                    text = stringResource(id = R.string.pairing_multiple_devices_found_title),
                    modifier = Modifier
                        .constrainAs(title) {
                            top.linkTo(parent.top, 30.dp)
                            start.linkTo(parent.start, 48.dp)
                            end.linkTo(parent.end, 48.dp)
                            width = Dimension.fillToConstraints
                            height = Dimension.wrapContent
                        },
                    textAlign = TextAlign.Center,
                    style = AppFonts.Title.regular.copy(color = Colors.onSurfaceVariant)
                )

                // Both dimensions fill their constraints, so the list takes exactly the space left
                // between the title and the help link, 40dp from each, and scrolls inside that
                // space.
                PairingList(
                    devices = devices,
                    onDeviceSelected = onDeviceSelected,
                    modifier = Modifier
                        .constrainAs(content) {
                            top.linkTo(title.bottom, 40.dp)
                            start.linkTo(parent.start, 8.dp)
                            end.linkTo(parent.end, 8.dp)
                            bottom.linkTo(help.top, 40.dp)
                            width = Dimension.fillToConstraints
                            height = Dimension.fillToConstraints
                        }
                )

                Text(
                    text = stringResource(R.string.need_help_cta),
                    modifier = Modifier
                        .constrainAs(help) {
                            bottom.linkTo(parent.bottom, 32.dp)
                            start.linkTo(parent.start, 48.dp)
                            end.linkTo(parent.end, 48.dp)
                            width = Dimension.wrapContent
                            height = Dimension.wrapContent
                        }
                        .debounceClickable(onClick = onNeedHelpClicked),
                    style = AppFonts.Title.regular.copy(color = Colors.onSurfaceVariant)
                )
            }

            // Drawn after the layout, so the loader covers the list while a scan is running.
            if (isScanning) {
                overlay(overlayContent = PairingListComposableSingletons.loader)
            }

            val bannerIcon = banner?.let {
                painterResource(id = it.bannerIcon)
            }
            // With no banner, the title falls back to empty text and the icon to null.
            val bannerTitle = banner?.bannerTitle?.resolve(LocalContext.current) ?: ""

            ComposeNotificationBanner(
                bannerIcon = bannerIcon,
                bannerTitle = bannerTitle,
                showBanner
            )
        }
    }
}

/**
 * An entry that is null, or of a type not matched below, reaches error() and throws
 * IllegalStateException while composing.
 */
@Composable
private fun PairingList(
    devices: List<Device?>,
    onDeviceSelected: (Device) -> Unit,
    modifier: Modifier = Modifier
) {
    LazyColumn(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Thv3Device and DrateRoDevice names are forced non-null with !!, so a device without a
        // name throws there.
        items(devices) { device ->
            when (device) {
                is Thv3Device -> PairingListDeviceItem(
                    device = device,
                    name = device.name!!,
                    skuResId = device.skuResId,
                    onClick = onDeviceSelected
                )

                is Epv3Device -> PairingListDeviceItem(
                    device = device,
                    name = device.name,
                    skuResId = device.skuResId,
                    onClick = onDeviceSelected
                )

                is DrateRoDevice ->
                    PairingListDeviceItem(
                        device = device,
                        name = device.name!!,
                        skuResId = device.skuResId,
                        onClick = onDeviceSelected
                    )

                is DradeFenDevice -> PairingListDeviceItem(
                    device = device,
                    name = device.name,
                    skuResId = device.skuResId,
                    onClick = onDeviceSelected
                )

                else -> error("Should only happen if we add a new device type and forget to add it in scan")
            }
        }
    }
}

/**
 * The card passes its own device back to onClick, so the caller gets the typed device it matched
 * in PairingList.
 */
@Composable
@OptIn(ExperimentalMaterialApi::class)
private fun PairingListDeviceItem(
    device: Device,
    name: String,
    skuResId: Int,
    onClick: (Device) -> Unit
) {
    Card(
        onClick = { onClick(device) },
        modifier = Modifier
            .fillMaxWidth()
            .height(140.dp),
        shape = RoundedCornerShape(28.dp),
        backgroundColor = Colors.secondary
    ) {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxSize()
        ) {
            // The icon fills the card's 140dp height at the end edge, and the circles are tied to
            // the icon's top and bottom with 8dp margins, so they are 124dp tall and centred
            // behind it. The title takes the space to the left of the circles.
            val (title, circles, icon) = createRefs()

            Text(
                text = name,
                modifier = Modifier
                    .constrainAs(title) {
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        // A bias of 0 keeps the name against the start edge when it is narrower
                        // than the space between the 16dp margins.
                        linkTo(
                            start = parent.start,
                            end = circles.start,
                            startMargin = 16.dp,
                            endMargin = 16.dp,
                            bias = 0f
                        )
                        width = Dimension.fillToConstraints
                        height = Dimension.wrapContent
                    },
                style = AppFonts.Subtitle.regular
            )

            // Declared before the device image, so the circles are drawn underneath it.
            Image(
                painter = painterResource(id = R.drawable.concentric_circles_white_transparent),
                contentDescription = null,
                modifier = Modifier
                    .constrainAs(circles) {
                        top.linkTo(icon.top, 8.dp)
                        bottom.linkTo(icon.bottom, 8.dp)
                        start.linkTo(icon.start)
                        end.linkTo(icon.end)
                        width = Dimension.wrapContent
                        height = Dimension.fillToConstraints
                    }
            )

            Image(
                painter = painterResource(id = skuResId),
                contentDescription = null,
                modifier = Modifier
                    .constrainAs(icon) {
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        end.linkTo(parent.end, 8.dp)
                        width = Dimension.wrapContent
                        height = Dimension.fillToConstraints
                    }
            )
        }
    }
}
