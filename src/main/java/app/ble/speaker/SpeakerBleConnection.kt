package app.ble.speaker

import app.tws.SpeakerInformation
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.flow.Flow
import ui.BaseTask
import ui.DeviceInfo2

/**
 * The BLE link to one mini speaker: sends one task at a time and reports what the speaker answers.
 */
interface SpeakerBleConnection {

    /**
     * Replies and notifications the speaker sends on its own; null until the link is set up.
     */
    val responseSubject: Observable<DeviceInfo2>?

    fun isConnected(): Boolean

    /**
     * Writes the task's frame and emits the parsed reply.
     */
    fun sendRequest(request: BaseTask): Single<DeviceInfo2>

    fun connect(speakerInformation: SpeakerInformation): Flow<Unit>

    fun disconnect(speakerInformation: SpeakerInformation): Completable
}
