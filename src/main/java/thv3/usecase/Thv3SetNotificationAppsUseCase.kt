/*
 * Sends a new notification-app list to a device and suspends until the device answers with a
 * status. A callback flow wraps the request, its callback turns the status into a single Boolean
 * and closes the flow, and the mapping step persists the list and refreshes the backup only on
 * success before first() returns that Boolean.
 */
package thv3.usecase

import android.content.Context
import app.thv3.repository.Thv3DeviceRepository
import com.ixtanex.wearable.phone.source.ancs.bean.AppListRequest
import com.ixtanex.wearable.phone.source.ancs.bean.AppListResponse
import com.ixtanex.wearable.phone.source.ancs.bean.NotificationApp
import com.galtaren.android.arch.domain.extension.flowDebugImplDefaultMessagePrefix
import logging.AppLogger
import com.galtaren.data.thv3.model.Thv3NotificationApp
import wearable.manager.DeviceFeatureManager
import watchface.configurator.usecase.Thv3BackupUpdater
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class Thv3SetNotificationAppsUseCase(
    private val appContext: Context,
    private val thv3Repository2: Thv3DeviceRepository,
    private val thv3UpdateBackupUseCase: Thv3BackupUpdater,
) {
    private val notificationClient: DeviceFeatureManager =
        DeviceFeatureManager.getInstance(appContext)

    suspend fun setNotificationApps(
        deviceAddress: String,
        apps: List<Thv3NotificationApp>
    ): Boolean {
        val resultFlow = callbackFlow<Boolean> {
            val request = AppListRequest()
            // Each entry carries only the id and allow flag; app names are not sent.
            request.setType(1)
            val appList =
                apps.map {
                    NotificationApp().apply {
                        setAppId(it.id)
                        setAllowNotification(it.enabled)
                    }
                }
            request.setAppList(ArrayList(appList))
            // The callback runs handleResponse in this producer scope, so each callback sends one
            // value and then closes the flow.
            notificationClient.requestAppList(deviceAddress, request) { resp, status ->
                this.handleResponse(resp, status)
            }
            // Holds the flow open until the callback closes it; if the callback never fires,
            // setNotificationApps stays suspended.
            awaitClose()
        }
            .map {
                // On success, store the new app list on the device and refresh the backup
                if (it) {
                    // Stores the apps as passed in, including their names, rather than anything
                    // read back from the device.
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
                }
                // False passes through unchanged, with no store or backup update.
                it
            }

        val params = arrayOf<Pair<String, Any?>>("apps" to apps)
        val subscribedMessage = flowDebugImplDefaultMessagePrefix(
            "setNotificationApps", params, "Flow", Boolean::class.javaObjectType.simpleName
        ) + "subscribed"
        val emittedMessage = flowDebugImplDefaultMessagePrefix(
            "setNotificationApps", params, "Flow", Boolean::class.javaObjectType.simpleName
        ) + "emitted "
        val completionMessage = flowDebugImplDefaultMessagePrefix(
            "setNotificationApps", params, "Flow", Boolean::class.javaObjectType.simpleName
        ) + "completion "
        val errorMessage = flowDebugImplDefaultMessagePrefix(
            "setNotificationApps", params, "Flow", Boolean::class.javaObjectType.simpleName
        ) + "error "

        // The debug hook hands the flow back unchanged; the given logger is not used.
        val debugFlow: ((String, String, Throwable?) -> Unit) -> Flow<Boolean> = { resultFlow }
        // first() takes the single Boolean and cancels the flow, so the value from the callback's
        // status is the method's result.
        return debugFlow { debugTag, message, e ->
            AppLogger.tag(debugTag).debug(e, message)
        }
            .first()
    }

    private fun ProducerScope<Boolean>.handleResponse(
        res: AppListResponse?,
        status: Int
    ) {
        // Example: status 0 gives true and a stored list; status 1 or any other code gives false
        // and leaves the stored list untouched.
        when (status) {
            0 -> {
                trySend(true)
                close()
            }

            else -> {
                trySend(false)
                close()
            }
        }
    }
}
