/*
 * Saves new My Mode settings for one device, then returns a flow that runs the backup update, the
 * send to the device and the mode selection, in that order. Loading states from the backup flow
 * and the send flow are dropped, so collectors see only final outcomes. Each backup error becomes
 * an Error. Each backup success sends the settings as JSON under the home header tag. Each send
 * outcome becomes an Error or, once the custom mode is selected, a Success.
 */
package mode.observe

import com.galtaren.android.arch.domain.extension.flowDebugImpl
import com.galtaren.android.arch.domain.extension.toJson
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import com.galtaren.data.thv3.model.Thv3Mode
import com.galtaren.data.thv3.model.Thv3ModeSettings
import com.galtaren.data.thv3.calvemex.calvemex.entity.HeaderTag
import com.galtaren.data.thv3.calvemex.thv3comm.mode.mymode.MyModeSettingsDto
import com.galtaren.data.thv3.calvemex.thv3comm.mode.mymode.MyModeSettingsWriteDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import thv3.modes.Thv3ModeFlowRepository
import thv3.usecase2.Thv3SelectModeUseCase
import thv3.usecase2.Thv3SendUseCase
import thv3.usecase2.Thv3SendUseCase.SendState
import watchface.configurator.usecase.Thv3BackupUpdater
import watchface.configurator.usecase.UpdateBackupAsyncUseCase

/**
 * Use case class for updating [Thv3ModeSettings] of My Mode, saving them to the mode repository and the backup
 * and sending them to THV3.
 * Also selects the mode to be the currently active mode
 */
class Thv3UpdateMyModeSettingsUseCase(
    private val thv3ModeRepository2: Thv3ModeFlowRepository,
    private val thv3UpdateBackupAsyncUseCase: UpdateBackupAsyncUseCase,
    private val thv3SendUseCase: Thv3SendUseCase,
    private val thv3SelectModeUseCase: Thv3SelectModeUseCase,
    private val dispatchersProvider: IDispatchersProvider,
) {

    fun updateMyModeSettings(
        deviceAddress: String,
        settings: Thv3ModeSettings,
    ): Flow<UpdateResult> {
        // This runs as soon as the method is called, not when the returned flow is collected, and
        // it does not run on the io dispatcher set by flowOn. The repository is updated even if
        // the flow is never collected or fails later.
        thv3ModeRepository2.saveSettings(deviceAddress, settings)
        // Only results other than LoadingResult reach flatMapMerge. Each of those starts its own
        // inner flow, and their emissions are merged into the output.
        return thv3UpdateBackupAsyncUseCase
            .updateThv3Backup(deviceAddress, settings, null)
            .filter { it !is Thv3BackupUpdater.UpdateResult.LoadingResult }
            .flatMapMerge { result ->
                when (result) {
                    is Thv3BackupUpdater.UpdateResult.ErrorResult -> flowOf(UpdateResult.Error(result.throwable))
                    // The filter above drops LoadingResult, so this branch can't be reached and
                    // exists only to keep the when exhaustive. Without that filter, a loading
                    // result would throw IllegalStateException here.
                    Thv3BackupUpdater.UpdateResult.LoadingResult -> error("Loading state should not be possible")
                    // The send starts only after the backup succeeds, so a backup failure means
                    // nothing is sent and no mode is selected.
                    Thv3BackupUpdater.UpdateResult.SuccessResult -> thv3SendUseCase
                        .send(
                            deviceAddress = deviceAddress,
                            headerTag = HeaderTag.HEADER_TAG_HOME,
                            jsonPayload = settings.asSettingsDto().toJson()
                        )
                        .filter { it !is SendState.Loading }
                        .map { sendState ->
                            when (sendState) {
                                is SendState.Error -> UpdateResult.Error(sendState.throwable)
                                // A missing connection has no throwable, so collectors get an
                                // Error holding null.
                                SendState.ErrorNotConnected -> UpdateResult.Error(null)
                                // The Loading filter just above makes this branch unreachable, as
                                // in the backup branch.
                                SendState.Loading -> error("Loading state should not be possible")
                                is SendState.Success -> {
                                    // The mode is selected only after the send reports Success, so
                                    // a failed or disconnected send leaves the selected mode
                                    // unchanged.
                                    thv3SelectModeUseCase.selectMode(
                                        deviceAddress = deviceAddress,
                                        mode = Thv3Mode.CustomMyMode(settings),
                                    )
                                    UpdateResult.Success
                                }
                            }
                        }
                }
            }.flowDebugImpl(
                "updateMyModeSettings",
                "deviceAddress" to deviceAddress,
                "settings" to settings,
            ).flowOn(dispatchersProvider.io)
    }

    /**
     * Wraps the payload in modeBean, copies the first five fields unchanged and maps the three
     * enums to string codes.
     */
    private fun Thv3ModeSettings.asSettingsDto(): MyModeSettingsWriteDto =
        MyModeSettingsWriteDto(
            modeBean = MyModeSettingsDto(
                push = push,
                incomingCall = incomingCall,
                tiltToWake = tiltToWake,
                autoAnim = autoAnim,
                heartRate = heartRate,
                vibrationType = when (vibration) {
                    Thv3ModeSettings.Vibration.NORMAL -> "0"
                    Thv3ModeSettings.Vibration.LONG -> "1"
                    Thv3ModeSettings.Vibration.DOUBLE -> "2"
                    Thv3ModeSettings.Vibration.OFF -> "3"
                },
                led = when (led) {
                    // LED codes don't follow the order listed here: VOYAGER is "0" and BLOSSOM is
                    // "1".
                    Thv3ModeSettings.LedAnimation.BLOSSOM -> "1"
                    Thv3ModeSettings.LedAnimation.VOYAGER -> "0"
                    Thv3ModeSettings.LedAnimation.OFF -> "2"
                },
                luminosity = when (luminosity) {
                    Thv3ModeSettings.Luminosity.AUTO -> "0"
                    Thv3ModeSettings.Luminosity.HIGH -> "1"
                    Thv3ModeSettings.Luminosity.MEDIUM -> "2"
                    Thv3ModeSettings.Luminosity.LOW -> "3"
                },
            )
        )
}
