/*
 * Writes a user's initials to a THV3 device and, once the send reports success, stores them on the
 * locally cached device entity. setInitials builds the request as a profile-change "write"
 * message, serializes it with Gson and sends it with the settings header tag. It collects the send
 * states and emits InitialsSuccess after the database write. Upstream errors become InitialsError,
 * and the work runs on the io dispatcher.
 */
package thv3.temperature

import com.google.gson.Gson
import com.galtaren.android.arch.domain.extension.flowDebugImpl
import com.galtaren.android.arch.domain.extension.toJsonObject
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import com.galtaren.data.thv3.model.Thv3SystemField
import com.galtaren.data.thv3.calvemex.calvemex.entity.HeaderTag
import com.galtaren.data.thv3.calvemex.calvemex.entity.MessageTopic
import com.galtaren.data.thv3.calvemex.thv3comm.ProfileCommObject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flowOn
import app.thv3.repository.Thv3DeviceRepository
import timber.log.Timber
import thv3.usecase2.Thv3SendUseCase

class Thv3SetInitialsUseCase(
    private val gson: Gson,
    private val thv3Repository: Thv3DeviceRepository,
    private val thv3SendUseCase: Thv3SendUseCase,
    private val dispatchersProvider: IDispatchersProvider
) {

    suspend fun setInitials(deviceAddress: String, initials: String): Flow<InitialsState> {
        return channelFlow<InitialsState> {
            val setThv3SetInitialsEvent = hashMapOf(Thv3SystemField.USER_NAME to initials)
            // The field list and the value map are both keyed by each field's watchId(), so every
            // field the message names matches its value's key.
            val profileCommObject = ProfileCommObject(
                MessageTopic.TOPIC_PROFILE_CHANGE.tag,
                "write",
                setThv3SetInitialsEvent.keys.map { it.watchId() },
                setThv3SetInitialsEvent.mapKeysTo(HashMap()) { it.key.watchId() }
            )
            val profileCommObjectJson = profileCommObject.toJsonObject()
            // States other than Success are ignored, so a failed or pending send emits nothing.
            thv3SendUseCase.send(deviceAddress, HeaderTag.HEADER_TAG_SETTINGS, gson.toJson(profileCommObjectJson)).collect {
                if (it is Thv3SendUseCase.SendState.Success) {
                    // The map was built with USER_NAME and a non-null String, so this block runs
                    // on every Success.
                    setThv3SetInitialsEvent[Thv3SystemField.USER_NAME]?.let { thv3InitialsString ->
                        // Store the confirmed initials on the locally cached device
                        thv3Repository.getDeviceEntity(deviceAddress).also { deviceEntity ->
                            thv3Repository.insertDbEntity(
                                deviceEntity.copy(
                                    initials = thv3InitialsString
                                )
                            )
                        }
                        // This is sent only after the database insert, so a collector never sees
                        // success before the initials are stored; a throwing repository call
                        // becomes InitialsError instead.
                        trySend(InitialsState.InitialsSuccess(initials = thv3InitialsString))
                    }
                }
            }
            // The flow stays open after the send flow ends and completes only when the collector
            // cancels.
            awaitClose {
                Timber.d("close setInitials")
            }
        }.flowDebugImpl(
            methodName = "setInitials",
            nameAndArgs = *arrayOf("deviceAddress" to deviceAddress, "initials" to initials),
            debugMethod = { debugTag: String, message: String, e: Throwable? ->
                Timber.tag(debugTag).d(e, message)
            }
        ).catch { emit(InitialsState.InitialsError(it)) }.flowOn(dispatchersProvider.io)
    }
}
