/*
 * Runs the pairing scan screen. The private content composable lays out a toolbar with a back
 * action, a debounced help text, a prompt and a sonar loader. The public screen reads scanning
 * state, the found devices and a Thv3 result from the shared view model. When scanning stops while
 * the screen is resumed, it routes the found devices to a listener callback chosen by device type
 * or count. Thv3 devices go first through the view model, and its thv3Result later triggers the
 * listener.
 */
package app.pairing.compose

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.*
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import app.style.card.loaderLvSonar
import app.style.card.transparentToolbarWithTitle
import app.swipe.AppFonts
import app.swipe.Colors
import app.swipe.GradientStyles
import app.swipe.rememberLifecycleEvent
import logging.AppLogger
import com.galtaren.android.R
import com.galtaren.android.arch.domain.common.model.Device
import com.galtaren.android.pairing.viewmodel.DeviceScanSharedViewModel
import com.galtaren.data.dradefen.model.DradeFenDevice
import com.galtaren.data.fendatro.model.DrateRoDevice
import com.galtaren.data.thv3.model.Thv3Device
import com.galtaren.epv3Data.model.Epv3Device

@Composable
private fun PairingScanContent(
    isScanning: Boolean,
    onNeedHelpClicked: () -> Unit = {},
    onBackPressed: () -> Unit = {},
) {
    Scaffold(
        topBar = {
            transparentToolbarWithTitle(
                title = stringResource(R.string.pairing_title),
                modifier = Modifier,
                navigationClick = {
                    onBackPressed()
                },
            )
        },
    ) { scaffoldContentPadding ->
        ConstraintLayout(
            modifier = Modifier
                .background(Colors.inverseSurface)
                .padding(scaffoldContentPadding)
                .fillMaxSize(),
        ) {
            // The vertical chain runs from the top: the help text sits 80dp below the parent top,
            // the prompt 56dp below it, and the loader 56dp below the prompt.
            val (lvSonar, title, button) = createRefs()

            loaderLvSonar(
                isScanning,
                Modifier.constrainAs(lvSonar) {
                    top.linkTo(title.bottom, margin = 56.dp)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    // Width fills the space between the parent edges, and the 1:1 ratio then gives
                    // the loader the same height, so it stays square.
                    width = Dimension.fillToConstraints
                    height = Dimension.ratio("1:1")
                },
            )

            Text(
                text = stringResource(R.string.scan_turn_object_on),
                Modifier.constrainAs(title) {
                    top.linkTo(button.bottom, margin = 56.dp)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
                style = AppFonts.Typography.body(),
            )

            Text(
                text = stringResource(R.string.need_help_cta),
                Modifier
                    .constrainAs(button) {
                        top.linkTo(parent.top, margin = 80.dp)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }.composed {
                        val interactionSource = remember { MutableInteractionSource() }
                        val rippleIndication = LocalIndication.current

                        composed {
                            // This starts at 0, so the first click always passes, because the
                            // current epoch time is far more than 400 above it.
                            val lastClickTimeMillis = remember { mutableLongStateOf(0L) }

                            clickable(
                                interactionSource = interactionSource,
                                indication = rippleIndication,
                            ) {
                                // Ignores clicks that follow the previous one within 400 ms.
                                val currentClickTimeMillis = System.currentTimeMillis()
                                if (currentClickTimeMillis - lastClickTimeMillis.longValue < 400L) {
                                    return@clickable
                                }

                                // Only clicks that are accepted move the timestamp. For example,
                                // clicks at 1000, 1300 and 1450 ms give: 1000 accepted, 1300
                                // ignored (300 < 400), 1450 accepted (450 since 1000).
                                lastClickTimeMillis.longValue = currentClickTimeMillis
                                onNeedHelpClicked()
                            }
                        }
                    },
                style = AppFonts.Typography.body().copy(color = Colors.onSurfaceVariant),
            )
        }
    }
}

@Composable
fun PairingScanScreen(
    pairingScanScreenActions: DeviceSelectionListener,
    model: DeviceScanSharedViewModel = hiltViewModel(),
    onBackPressed: () -> Unit,
) {
    // The initial false means the scan-result effect below also starts once at first composition
    // with isScanning false.
    val isScanning = model.scanning.observeAsState(false)
    val devices = model.devices.collectAsState()
    val lifecycle = rememberLifecycleEvent()

    // This is keyed on the lifecycle event, so it relaunches on every event change, but only
    // ON_RESUME reapplies the gradient.
    LaunchedEffect(lifecycle) {
        if (lifecycle == Lifecycle.Event.ON_RESUME) {
            GradientStyles.applyDefaultGradient()
        }
    }

    // This is keyed only on isScanning, so a change in the lifecycle event alone never relaunches
    // it. It reads the lifecycle value current at launch, and it routes only when scanning is
    // false and the screen is resumed.
    LaunchedEffect(isScanning.value) {
        if (!isScanning.value && lifecycle == Lifecycle.Event.ON_RESUME) {
            val devicesFound: List<Device>? = devices.value
            // singleOrNull returns null for an empty list and for a list of two or more. Both
            // cases, and a single device of any type not matched below, reach the else branch.
            // There a non-empty list calls onMultipleDevicesFound.
            val singleDevice = devicesFound?.singleOrNull()
            AppLogger.log("${"devicesFoundInScan" to devicesFound}\n${"singleDevice" to singleDevice}")

            // A null device list triggers no callback at all.
            devicesFound?.let {
                when (singleDevice) {
                    is Thv3Device -> model.checkUserChinese(singleDevice)
                    is Epv3Device -> pairingScanScreenActions.onSingleEpv3DeviceFound(singleDevice)
                    is DrateRoDevice -> pairingScanScreenActions.onSingleDrateRoDeviceFound(singleDevice)
                    is DradeFenDevice -> pairingScanScreenActions.onSingleDradeFenDeviceFound(singleDevice)
                    else -> {
                        if (devicesFound.isNotEmpty()) {
                            pairingScanScreenActions.onMultipleDevicesFound()
                        } else {
                            pairingScanScreenActions.onNoDevicesFound()
                        }
                    }
                }
            }
        }
    }

    val thv3Result = model.thv3Result.observeAsState()

    // Keyed on the pair value, so an emission equal to the current one does not relaunch, and a
    // null value calls nothing.
    LaunchedEffect(thv3Result.value) {
        thv3Result.value?.let {
            pairingScanScreenActions.onSingleThv3DeviceFound(it.first, it.second)
        }
    }

    PairingScanContent(
        isScanning = isScanning.value,
        onNeedHelpClicked = pairingScanScreenActions::onNeedHelpButtonClicked,
        onBackPressed = onBackPressed,
    )
}
