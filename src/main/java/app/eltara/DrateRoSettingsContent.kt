/*
 * Builds the body of the device settings destination each time it is invoked. It collects the view
 * model's bottom-sheet state, creates a hidden modal sheet state and a coroutine scope that
 * survives recomposition, and launches SettingsFirmwareRefresh once. It then hands SettingsContent
 * the connection flags, the notification banner, and rows for name, firmware version, serial
 * number and auto-shutdown time. The checkbox and reset actions receive the same view model,
 * coroutine scope and sheet state. The firmware and auto-shutdown rows receive navController and
 * the device state.
 */
package app.eltara

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.createCompositionCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavBackStackEntry
import com.galtaren.android.fendatro.details.settings.viewmodel.DrateRoSettingsViewModel
import com.galtaren.data.fendatro.model.DrateRoDevice
import com.galtaren.data.fendatro.model.DrateRoOta
import speaker.horizon.DrateRoConnectionStatus
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import logging.AppLogger
import app.style.card.SharedNotificationBanner
import app.swipe.UiText
import text.resolve

/**
 * flags and extraFlags are read through element on every invocation and supply the classic
 * Bluetooth connection flag and the OTA-available flag. The State fields are also read by value
 * here, so row texts follow their latest values whenever this body runs again.
 */
internal class DrateRoSettingsContent(
    private val viewModel: DrateRoSettingsViewModel,
    private val flags: Ref.BooleanRef,
    private val onBottomSheetDismissed: () -> Unit,
    private val extraFlags: Ref.BooleanRef,
    private val uiText: UiText,
    private val connectionStatus: State<DrateRoConnectionStatus?>,
    private val notificationBanner: State<SharedNotificationBanner?>,
    private val device: State<DrateRoDevice>,
    private val navController: s4.a0_2,
    private val ota: State<DrateRoOta>,
) : Lambda<Unit>(4), Function4<j0.d_2, NavBackStackEntry, Composer, Int, Unit> {

    override fun invoke(
        scope: j0.d_2,
        entry: NavBackStackEntry,
        composer: Composer,
        changed: Int,
    ) {
        val bottomSheetStateFlow = viewModel.getBottomSheetState()
        // collectAsState starts from the null initial value, so operationState stays null until
        // the flow emits.
        val scaffoldState = bottomSheetStateFlow.collectAsState(null, composer, 8, 1)
        // The sheet starts Hidden. This one state object is shared by SettingsContent and by the
        // checkbox and reset actions.
        val dialogState = rememberModalBottomSheetState(
            ModalBottomSheetValue.Hidden,
            null,
            null,
            false,
            composer,
            6,
            14,
        )
        // Keeps one coroutine scope across recompositions
        composer.startReplaceableGroup(773894976)
        composer.startReplaceableGroup(-492369756)
        // rememberedValue yields Composer.Empty only when nothing is stored yet. The scope is
        // therefore created and stored on first composition, and later recompositions take the
        // stored canceller.
        var rememberedCanceller = composer.rememberedValue()
        if (rememberedCanceller == Composer.Empty) {
            val canceller = CompositionScopedCoroutineScopeCanceller(
                createCompositionCoroutineScope(EmptyCoroutineContext, composer),
            )
            composer.updateRememberedValue(canceller)
            rememberedCanceller = canceller
        }
        composer.endReplaceableGroup()
        // The cast relies on this slot holding only the canceller stored above.
        val coroutineScope = (rememberedCanceller as CompositionScopedCoroutineScopeCanceller).coroutineScope
        composer.endReplaceableGroup()
        // Keyed on the constant true, SettingsFirmwareRefresh launches once when this body enters
        // composition and is not relaunched by recomposition.
        LaunchedEffect(
            true,
            SettingsFirmwareRefresh(viewModel, null),
            composer,
            70,
        )
        // Logs the pair's text, for example (isSpeakerConnected, true), or (isSpeakerConnected,
        // null) while no status is known.
        val connected = connectionStatus.value?.isConnected()
        AppLogger.log(("isSpeakerConnected" to connected).toString())
        // A null status counts as disconnected, since only an exact true passes the == true test.
        // The auto-shutdown text is resolved against the Context taken from LocalContext.
        SettingsContent(
            isBluetoothDeviceConnected = connectionStatus.value?.isConnected() == true,
            isClassicBluetoothDeviceConnected = flags.element,
            onBottomSheetDismissed = onBottomSheetDismissed,
            scaffoldState = dialogState,
            operationState = scaffoldState.value,
            notificationBanner = notificationBanner.value,
            drateRoName = SettingsOption(
                rightText = device.value.requireName(),
                onOptionClicked = ViewModelResetAction(viewModel),
            ),
            deviceFirmWareVersionName = SettingsOption(
                rightText = device.value.getFirmwareVersion(),
                onOptionClicked = SettingsUpdateAction(
                    navController = navController,
                    drateRoDeviceState = device,
                    drateRoOtaState = ota,
                ),
            ),
            isOtaUpdateAvailable = extraFlags.element,
            drateRoSerialNumber = SettingsOption(
                rightText = device.value.requireSerialNumber(),
                onOptionClicked = NoOpAction,
            ),
            autoShutdownTime = SettingsOption(
                rightText = uiText.resolve(composer.consume(LocalContext)),
                onOptionClicked = AutoShutdownAction(navController, device),
            ),
            onCheckBoxClicked = CheckBoxClickAction(
                viewModel = viewModel,
                coroutineScope = coroutineScope,
                dialogState = dialogState,
            ),
            onResetConfirmationClicked = ResetConfirmationAction(
                viewModel = viewModel,
                coroutineScope = coroutineScope,
                dialogState = dialogState,
            ),
            composer,
            (ModalBottomSheetState.`$stable` shl 9) or (SharedNotificationBanner.`$stable` shl 15),
            0,
            0,
        )
    }
}
