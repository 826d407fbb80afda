/*
 * Builds the firmware update screen for a connected device on Jetpack Compose. Epv3UpdateScreen
 * collects shared device state and the view model's update status, starts firmware lookups and the
 * device connection once, and binds to Epv3UpgradeService only when the user presses start. The
 * service connection stores the bound service in a file-level variable so the abort action can
 * reach it. UpdateContent maps each status case to a layout from UpdateWithVariables, which stacks
 * version cards, a gradient icon with progress text, a title, an optional message and an optional
 * button. Completion is inferred when the connection drops while restarting and then comes back.
 */
package com.galtaren.torrorix.update

import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.os.IBinder
import android.widget.Toast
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
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LifecycleOwner
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.viewModel
import com.galtaren.epv3Data.model.Epv3Firmware
import com.galtaren.epv3Data.model.update.Epv3UpdateServiceState
import com.galtaren.torrorix.R
import com.galtaren.torrorix.update.service.Epv3UpgradeService
import app.style.card.CardRight
import app.style.card.GenericCardItem
import components.GradientIcon
import app.style.card.outlineButton
import app.style.card.transparentToolbarWithTitle
import logging.AppLogger
import torrorix.shared.Epv3SharedViewModel2
import app.swipe.Colors
import app.swipe.Gradient
import app.swipe.GradientStyles
import app.swipe.AppFonts
import app.swipe.colorStopsOf
import app.swipe.resolve
import com.galtaren.torrorix.update.UpdateStatus as UpdateUiState

/**
 * File-level, so every composition of the screen shares it. It is set in onServiceConnected and
 * cleared on disconnect or dispose. While it is null, the abort action calls nothing.
 */
private var upgradeService: Epv3UpgradeService? = null

@Composable
public fun Epv3UpdateScreen(model: Epv3UpdateViewModel=hiltViewModel(), onBackPressed: () -> Unit) {

    // The default Epv3State is used until the shared flow emits, so the first reads of isConnected
    // and batteryLevel come from that default.
    val sharedState = model.sharedViewModel.state.collectAsState(initial = Epv3SharedViewModel2.Epv3State())
    val gradientState = GradientStyles.getGradientState().collectAsState()

    // remember keeps one connection object across recompositions; unbindService must receive the
    // same instance that was passed to bindService.
    val serviceConnection = remember {
        object : ServiceConnection {


            override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
                // The cast assumes an in-process LocalBinder; any other binder type throws
                // ClassCastException here.
                val binder = service as Epv3UpgradeService.LocalBinder
                upgradeService = binder.getService()
                model.onUpdateServiceStateChanged(Epv3UpdateServiceState.CONNECTED)
                // The model is marked CONNECTED before the service is asked to update the shared
                // update state.
                upgradeService?.updateSharedEpv3UpdateState()
            }

            override fun onServiceDisconnected(name: ComponentName?) {
                upgradeService = null
                model.onUpdateServiceStateChanged(Epv3UpdateServiceState.DISCONNECTED)
            }
        }
    }

    // Keyed on a constant, so this runs once when the screen enters composition, not on
    // recomposition. It reads sharedState.value at that moment only.
    LaunchedEffect(true) {
        model.fetchCurrentFirmwareVersion(model.sharedViewModel.device.bleAddress)
        model.fetchLatestFirmware(model.sharedViewModel.device.bleAddress)
        model.onUpdateServiceStateChanged(Epv3UpdateServiceState.DISCONNECTED)
        // When connected with left 80 and right 75, this passes (80, 75); when not connected, it
        // passes (null, null).
        model.updateBatteryStatus(if (sharedState.value.isConnected) sharedState.value.batteryLevel.left else null, if (sharedState.value.isConnected) sharedState.value.batteryLevel.right else null)
        model.observeUpgradeState()

        model.sharedViewModel.connectDevice()
    }

    // Before the first emission, Searching(null) shows the searching layout without a current
    // version.
    val updateState = model.stateEvent.collectAsState(initial = UpdateUiState.Searching(null)).value
    val isBounded = remember {
        mutableStateOf(false)
    }
    val isDone = remember {
        mutableStateOf(false)
    }

    // This is recomputed on every recomposition, so it is true only while the status is
    // Restarting.
    isBounded.value = updateState is UpdateUiState.Restarting
    AppLogger.d("${"sharedConnectionStatus" to sharedState.value.isConnected}")

    // The update counts as complete once the device drops the connection while restarting and then reconnects.
    LaunchedEffect(sharedState.value.connectionStatus) {
        // The effect reruns on each connectionStatus change. In Restarting, a disconnect sets
        // isDone; a later change that reports connected then reports COMPLETE.
        if (isBounded.value && !sharedState.value.isConnected) {
            isBounded.value = false
            isDone.value = true
        }
        if (isDone.value && sharedState.value.isConnected) {
            isDone.value = false
            model.onUpdateServiceStateChanged(Epv3UpdateServiceState.COMPLETE)
        }
    }

    val context = LocalContext.current
    // Records that bindService was called, so dispose unbinds only then; unbinding a connection
    // that was never bound throws IllegalArgumentException.
    val serviceBound = remember { mutableStateOf(false) }
    // The Unit key means onDispose runs only when the screen leaves composition.
    DisposableEffect(Unit) {
        onDispose {
            if (serviceBound.value) {
                serviceBound.value = false
                context.unbindService(serviceConnection)
                upgradeService = null
            }
        }
    }
    UpdateContent(model.sharedViewModel.device.bleAddress, updateState, gradientState.value,
        {
            AppLogger.d("onUpdateAvailableButtonClick")
            // Without BIND_AUTO_CREATE, this binding does not create the service, so
            // onServiceConnected arrives only once the service is running. serviceBound is set
            // regardless of bindService's return value.
            context.bindService(Epv3UpgradeService.createIntent(context), serviceConnection, Context.BIND_IMPORTANT)
            serviceBound.value = true
        },
        {
            AppLogger.d("onAbortProcessClick")
            // If no service is connected yet, nothing is aborted, but the toast still shows.
            upgradeService?.abortUpgrade()
            Toast.makeText(context, context.getString(R.string.update_aborted), Toast.LENGTH_SHORT).show()
        },
        onBackPressed, model.sharedViewModel.lifecycleOwner)

}

/**
 * Chooses the layout for the current status. source is the BLE address later handed to
 * startUpgrade.
 */
@Composable
private fun UpdateContent(source: String,
                          state: UpdateUiState,
                          gradient: Gradient,
                          onUpdateClick: ()->Unit = {},
                          onAbortClick: ()->Unit = {},
                          onBack: ()->Unit = {},
                          lifecycleOwner: LifecycleOwner? = null) {
    val context = LocalContext.current
    Scaffold(topBar = {
                      transparentToolbarWithTitle(title = stringResource(R.string.title), navigationClick = { onBack() })
    }) { scaffoldContentPadding ->
        Column(modifier = Modifier
            .background(color = Colors.inverseSurface)
            .padding(scaffoldContentPadding)
            .fillMaxSize()
            .padding(top = 8.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Any status not listed below falls to the empty else branch and renders nothing in
            // the column.
            when (state) {

                is UpdateUiState.Searching -> {
                    // "-" fills the loader's centre text while no progress exists.
                    UpdateWithVariables(state.currentFirmwareVersion, null, "-", stringResource(id = R.string.searching), null, null, gradient = gradient)
                }

                is UpdateUiState.UpToDate -> {
                    // Empty progress text leaves only the up-to-date icon in the loader.
                    UpdateWithVariables(state.currentFirmwareVersion, null, "", stringResource(id = R.string.up_to_date), null, null, R.drawable.ic_up_to_date, gradient)
                }

                is UpdateUiState.BatteryNotEnoughCharged -> {
                    // thresholdPercent is resolved with the context and formatted into the
                    // battery_too_low string.
                    UpdateWithVariables(state.currentFirmwareVersion, state.latestFirmwareVersion, "-", stringResource(id = R.string.new_version), stringResource(id = R.string.battery_too_low, state.thresholdPercent.resolve(context)), null, gradient = gradient)
                }

                is UpdateUiState.WaitingForUserInteraction -> {
                    UpdateWithVariables(state.currentFirmwareVersion, state.latestFirmwareVersion, "-", null, null,
                        UpdateButton(stringResource(id = R.string.start)) {
                            AppLogger.d("WaitingForUserInteraction, onClick")
                            onUpdateClick()
                            // onUpdateClick binds first, then startUpgrade runs with the latest
                            // firmware's version, URL and crc32. The !! throws
                            // NullPointerException if no lifecycleOwner was passed, since the
                            // parameter defaults to null.
                            Epv3UpgradeService.startUpgrade(context, source, state.latestFirmwareVersion.newVersion, state.latestFirmwareVersion.binUrl, state.latestFirmwareVersion.crc32, lifecycleOwner!!)
                        }, gradient = gradient)
                }

                is UpdateUiState.Downloading -> {
                    // Both version arguments are null, so spacers replace the cards and the status
                    // progress string sits inside the loader.
                    UpdateWithVariables(null, null, state.progress, stringResource(id = R.string.applying_update), null,
                        UpdateButton(stringResource(id = R.string.abort), onAbortClick), R.drawable.ic_applying_update, gradient)
                }

                is UpdateUiState.Installing -> {
                    UpdateWithVariables(null, null, state.progress, stringResource(id = R.string.installing), null,
                        UpdateButton(stringResource(id = R.string.abort), onAbortClick), R.drawable.ic_installing, gradient)
                }

                is UpdateUiState.TransferringFiles -> {
                    // Same as Installing, plus a notice message, which lowers the button's top
                    // padding from 54dp to 42dp.
                    UpdateWithVariables(null, null, state.progress, stringResource(id = R.string.installing), stringResource(id = R.string.installing_notice),
                        UpdateButton(stringResource(id = R.string.abort), onAbortClick), R.drawable.ic_installing, gradient)
                }

                UpdateUiState.Restarting -> {
                    // No progress value exists in this state, so fixed text is shown.
                    UpdateWithVariables(null, null, "66%", stringResource(id = R.string.restarting), null,
                        UpdateButton(stringResource(id = R.string.abort), onAbortClick), R.drawable.ic_restarting, gradient)
                }

                else -> {
                }
            }
        }
    }
}

/**
 * Reserves at least 45dp where a version card is left out.
 */
@Composable
private fun EmptySpacer(modifier: Modifier = Modifier) {
    Spacer(
        modifier = modifier
            .heightIn(min = 45.dp)
    )
}

@Composable
private fun UpdateLoader(title: String, icon: Int, gradient: Gradient) {


    // The color stops are recomputed only when the gradient changes, not on every recomposition.
    val gradientColors = remember(gradient) {
        gradient.gradientColors.colorStopsOf(0.25f, 0.8f)
    }
    val colors = gradientColors.colors
    val stops = gradientColors.stops

    Box(contentAlignment = Alignment.Center) {
        // The Box centres the title over the gradient icon.
        GradientIcon(icon, gradient.singleToneColor, colors, colorStops = stops, contentDescription = null)

        Text(text = title, style = AppFonts.Headline.style.copy(fontStyle = FontStyle.Normal))
    }
}

/**
 * Emits its pieces straight into the caller's Column in a fixed order: current version, new
 * version, loader, title, message, button. Null arguments skip or replace their piece.
 */
@Composable
private fun UpdateWithVariables(currentFirmware: String?,
                                newFirmware: Epv3Firmware?,
                                progress: String,
                                title: String?,
                                message: String?,
                                button: UpdateButton? = null,
                                icon: Int = R.drawable.ic_update,
                                gradient: Gradient) {
    if (currentFirmware != null) {
        GenericCardItem(modifier = Modifier.padding(horizontal = 16.dp), title = stringResource(id = R.string.current_version), cardRight = CardRight.RightValue(currentFirmware, false))
    } else {
        EmptySpacer()
    }


    if (newFirmware != null) {
        GenericCardItem(modifier = Modifier.padding(horizontal = 16.dp).padding(top = 8.dp), title = stringResource(id = R.string.new_version), cardRight = CardRight.RightValue(newFirmware.newVersion, false))
    } else {
        EmptySpacer(Modifier.padding(top = 8.dp))
    }

    UpdateLoader(progress, icon, gradient)

    if (title != null) {
        Text(text = title, style = AppFonts.Title.style.copy(fontStyle = FontStyle.Normal))
    }

    // With a message, the text gets 42dp of top padding and the button another 42dp; without one,
    // the button gets 54dp.
    val buttonTopPadding = if (message != null) {
        Text(text = message, modifier = Modifier
            .fillMaxWidth()
            .padding(top = 42.dp)
            .padding(horizontal = 24.dp),
            textAlign = TextAlign.Center,
            style = AppFonts.Body.style)
        42.dp
    } else {
        54.dp
    }
    if (button != null) {
        // The button is drawn only when the state supplies one, and its onClick runs on press.
        outlineButton(text = button.text, modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 68.dp)
            .padding(top = buttonTopPadding), onClick = { button.onClick() })
    }


}
