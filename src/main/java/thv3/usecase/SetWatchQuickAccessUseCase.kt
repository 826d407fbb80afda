/*
 * Sets which app the watch opens from quick access. A JSON write message goes out under the
 * settings header, and the function suspends until the send reaches its first non-loading state.
 * On success, the stored device entity is updated and the backup is refreshed before true is
 * returned. A not-connected state returns false without touching storage, and a send error is
 * rethrown to the caller.
 */
package thv3.usecase

import app.thv3.repository.Thv3DeviceRepository
import com.galtaren.android.arch.domain.extension.flowDebugImplDefaultMessagePrefix
import com.galtaren.android.arch.domain.extension.toJson
import com.galtaren.data.thv3.model.Thv3QuickAccessApp
import com.galtaren.data.thv3.calvemex.calvemex.entity.HeaderTag
import com.galtaren.data.thv3.calvemex.calvemex.entity.MessageTopic
import com.galtaren.data.thv3.calvemex.thv3comm.QuickAccessCommObject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import logging.AppLogger
import thv3.usecase2.Thv3SendUseCase
import watchface.configurator.usecase.Thv3BackupUpdater

class SetWatchQuickAccessUseCase(
    private val thv3Repository2: Thv3DeviceRepository,
    private val thv3SendUseCase: Thv3SendUseCase,
    private val thv3UpdateBackupUseCase: Thv3BackupUpdater,
) {
    suspend fun setWatchQuickAccess(
        deviceAddress: String,
        quickAccessApp: Thv3QuickAccessApp,
    ): Boolean {
        return setQuickAccess(deviceAddress, quickAccessApp)
    }

    private suspend fun setQuickAccess(
        deviceAddress: String,
        quickAccessApp: Thv3QuickAccessApp,
    ):Boolean {

        // The payload carries the quick-access change topic, a "write" action and one setting
        // mapped to the app's watchId, serialized to a JSON string.
        val data = QuickAccessCommObject(
            topic = MessageTopic.TOPIC_QUICK_ACCESS_CHANGE.tag,
            action = "write",
            data = mapOf(
                "system_settings_quick_access" to quickAccessApp.watchId()
            )
        ).toJson()

        // filter drops Loading, so map only sees terminal states; the Loading branch keeps the
        // when exhaustive.
        val quickAccessFlow = thv3SendUseCase.send(deviceAddress, HeaderTag.HEADER_TAG_SETTINGS, data)
            .filter { it !is Thv3SendUseCase.SendState.Loading }
            .map {
                when (it) {
                    is Thv3SendUseCase.SendState.Loading -> error("setWatchQuickAccess: Loading")
                    is Thv3SendUseCase.SendState.ErrorNotConnected -> false
                    is Thv3SendUseCase.SendState.Error -> throw it.throwable
                    is Thv3SendUseCase.SendState.Success -> {
                        // Storage changes only after the watch confirms; copy keeps every other
                        // field of the stored entity.
                        val currentDevice = thv3Repository2.getDeviceEntity(deviceAddress)
                        thv3Repository2.insertDbEntity(currentDevice.copy(quickAccessApp = quickAccessApp))

                        // Passes null for the other three arguments.
                        thv3UpdateBackupUseCase.updateThv3Backup(deviceAddress, null, null, null)
                        true
                    }
                }
            }

        // Debug hook: the log messages are built, the flow itself is passed through unchanged
        val debugParams = arrayOf<Pair<String, Any?>>(
            "deviceAddress" to deviceAddress,
            "quickAccessApp" to quickAccessApp,
        )
        val subscribedMessage = flowDebugImplDefaultMessagePrefix(
            "setWatchQuickAccess", debugParams, "Flow", Boolean::class.javaObjectType.simpleName
        ) + "subscribed"
        val emittedMessage = flowDebugImplDefaultMessagePrefix(
            "setWatchQuickAccess", debugParams, "Flow", Boolean::class.javaObjectType.simpleName
        ) + "emitted "
        val completionMessage = flowDebugImplDefaultMessagePrefix(
            "setWatchQuickAccess", debugParams, "Flow", Boolean::class.javaObjectType.simpleName
        ) + "completion "
        val errorMessage = flowDebugImplDefaultMessagePrefix(
            "setWatchQuickAccess", debugParams, "Flow", Boolean::class.javaObjectType.simpleName
        ) + "error "
        val debugFlow: ((String, String, Throwable?) -> Unit) -> Flow<Boolean> = { debugMethod -> quickAccessFlow }

        // first() collects until the first emission and then cancels the upstream; if the flow
        // ends without emitting, it throws NoSuchElementException.
        return debugFlow { debugTag, message, e ->
            AppLogger.tag(debugTag).d(e, message)
        }.first()
    }

    companion object
}
