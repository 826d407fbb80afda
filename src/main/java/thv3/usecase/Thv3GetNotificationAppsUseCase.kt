/*
 * Exposes a device's notification-app list as a flow: the stored list is sent first, then the list
 * the device reports through the feature manager callback. Each list that passes through is
 * written onto the device entity and followed by a backup refresh.
 */
package thv3.usecase

import android.content.Context
import app.thv3.repository.Thv3DeviceRepository
import com.ixtanex.wearable.phone.source.ancs.bean.AppListResponse
import com.galtaren.android.arch.domain.extension.flowDebugImplDefaultMessagePrefix
import logging.AppLogger
import com.galtaren.data.thv3.model.Thv3NotificationApp
import wearable.manager.DeviceFeatureManager
import watchface.configurator.usecase.Thv3BackupUpdater
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.map

class Thv3GetNotificationAppsUseCase(
    private val appContext: Context,
    private val thv3Repository2: Thv3DeviceRepository,
    private val thv3UpdateBackupUseCase: Thv3BackupUpdater,
) {
    /**
     * Looked up once at construction from the application context and reused by every call.
     */
    private val notificationClient: DeviceFeatureManager =
        DeviceFeatureManager.getInstance(appContext)

    fun getNotificationApps(deviceAddress: String): Flow<List<Thv3NotificationApp>> {
        val resultFlow = callbackFlow<List<Thv3NotificationApp>> {
            // Emit the stored list first, then the list reported by the device
            trySend(thv3Repository2.getDeviceEntity(deviceAddress).notificationApps)
            // The callback runs handleResponse inside this producer scope, so its sends and close
            // act on this flow's channel.
            notificationClient.configureModule(deviceAddress) { res, status ->
                handleResponse(res, status)
            }
            // Keeps the flow open after the callbacks; on success nothing closes it, so it ends
            // only when the collector cancels or status 1 closes it with an error.
            awaitClose()
        }.map { apps ->
            val device = thv3Repository2.getDeviceEntity(deviceAddress)
            thv3Repository2.insertDbEntity(
                device.copy(
                    notificationApps = apps,
                )
            )
            thv3UpdateBackupUseCase.updateThv3Backup(
                deviceAddress,
                null, null, null
            )
            apps
        }

        val params = arrayOf<Pair<String, Any?>>("deviceAddress" to deviceAddress)
        val subscribedMessage = flowDebugImplDefaultMessagePrefix(
            "getNotificationApps", params, "Flow", List::class.java.simpleName
        ) + "subscribed"
        val emittedMessage = flowDebugImplDefaultMessagePrefix(
            "getNotificationApps", params, "Flow", List::class.java.simpleName
        ) + "emitted "
        val completionMessage = flowDebugImplDefaultMessagePrefix(
            "getNotificationApps", params, "Flow", List::class.java.simpleName
        ) + "completion "
        val errorMessage = flowDebugImplDefaultMessagePrefix(
            "getNotificationApps", params, "Flow", List::class.java.simpleName
        ) + "error "

        // The debug hook hands the flow back unchanged; the given logger is not used.
        val debugFlow: ((String, String, Throwable?) -> Unit) -> Flow<List<Thv3NotificationApp>> =
            { resultFlow }
        return debugFlow { debugTag, message, e ->
            AppLogger.tag(debugTag).debug(e, message)
        }
    }

    private fun ProducerScope<List<Thv3NotificationApp>>.handleResponse(
        res: AppListResponse?,
        status: Int
    ) {
        // Statuses other than 0 and 1 send nothing and leave the flow open.
        when (status) {
            0 -> {
                // Status 0 requires a non-null response; each entry becomes an app with its id,
                // name and allow flag.
                trySend(res!!.appList.map { Thv3NotificationApp(it.appId, it.appName, it.isAllowNotification) })
            }

            1 -> {
                close(Throwable("getNotificationApps error: ${"res" to res}\n${"status" to status}"))
            }
        }
    }
}
