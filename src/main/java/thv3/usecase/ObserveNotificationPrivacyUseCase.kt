/*
 * Turns messages heard from a watch into a flow of whether its notifications are private. The
 * listen use case supplies results for the settings header and notification-dispatch topic, with
 * the listen-until-disconnect flag set, and map converts each result to one Boolean. The debug
 * wrapper at the end returns that mapped flow to the caller. Of the injected dependencies, only
 * the listen use case is called.
 */
package thv3.usecase

import watchface.configurator.usecase.Thv3BackupUpdater
import com.galtaren.android.arch.domain.extension.flowDebugImplDefaultMessagePrefix
import com.galtaren.data.thv3.calvemex.calvemex.entity.HeaderTag
import com.galtaren.data.thv3.calvemex.calvemex.entity.MessageTopic
import thv3.usecase2.ListenUseCase
import com.google.gson.Gson
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import app.thv3.repository.Thv3DeviceRepository
import timber.log.Timber

class ObserveNotificationPrivacyUseCase(
    private val repository: Thv3DeviceRepository,
    private val listenUseCase: ListenUseCase,
    private val updateBackupUseCase: Thv3BackupUpdater
) {

    companion object {}

    /**
     * The Gson parsing inside map runs once per result, and only while the returned flow is being
     * collected.
     */
    suspend fun observe(deviceAddress: String): Flow<Boolean> {
        val privacyFlow = listenUseCase.listen(
            deviceAddress = deviceAddress,
            headerTag = HeaderTag.HEADER_TAG_SETTINGS,
            topic = MessageTopic.TOPIC_NOTIFICATION_DISPATCH,
            isListenUntilDisconnect = true
        )
            .map {
                // An Error result is rethrown inside map, so the collector's flow ends with that
                // throwable; for a Success, a parsed state of 2 gives false.
                when (it) {
                    is ListenUseCase.ListenResult.Error -> throw it.throwable
                    // Not connected reads as not private, as the read does.
                    ListenUseCase.ListenResult.ErrorNotConnected -> false
                    // The watch's privacy value: 0 means private, as the set and the read have it.
                    is ListenUseCase.ListenResult.Success ->
                        Gson().fromJson(it.jsonString, NotificationSyncData::class.java).notificationState == 0
                }
            }

        // All four messages share one prefix, built from the method name, the address pair, the
        // kind Flow and the type name; each then appends its own event word.
        val debugArgs: Array<Pair<String, Any?>> = arrayOf("deviceAddress" to deviceAddress)
        // javaObjectType gives the boxed java.lang.Boolean, so the simple name is Boolean rather
        // than the primitive's name.
        val typeName = Boolean::class.javaObjectType.simpleName
        val subscribedMessage =
            flowDebugImplDefaultMessagePrefix("observeNotificationPrivacy", debugArgs, "Flow", typeName) + "subscribed"
        val emittedMessage =
            flowDebugImplDefaultMessagePrefix("observeNotificationPrivacy", debugArgs, "Flow", typeName) + "emitted "
        val completionMessage =
            flowDebugImplDefaultMessagePrefix("observeNotificationPrivacy", debugArgs, "Flow", typeName) + "completion "
        val errorMessage =
            flowDebugImplDefaultMessagePrefix("observeNotificationPrivacy", debugArgs, "Flow", typeName) + "error "

        // Debug output is not wired in: the flow is handed back unchanged
        val debugImpl = { _: (String, String, Throwable?) -> Unit -> privacyFlow }
        return debugImpl { debugTag, message, e ->
            Timber.tag(debugTag).d(e, message)
        }
    }
}
