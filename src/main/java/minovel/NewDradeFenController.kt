/*
 * Wraps a speaker connection so callers can connect, send tasks, receive replies and pushed
 * updates, and disconnect. sendCommand either sends one task directly or builds a queue that
 * handleSendCommands drains recursively. Each next send starts from the previous send's doFinally,
 * so only one request is in flight at a time. Replies arrive through per-call callbacks, while
 * pushed notifications go to notificationHandler. Subscriptions are kept in separate composite
 * disposables by purpose, and disposeAll disposes every group.
 */
package minovel

import android.content.Context
import app.ble.speaker.SpeakerBleConnection
import app.tws.SpeakerInformation
import app.util.addDisposable
import app.util.computationToMainCompletable
import app.util.computationToMainObservable
import app.util.computationToMainSingle
import ui.BaseTask
import ui.DeviceInfo2
import app.result.DeviceError
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.util.Queue
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow
import logging.AppLogger

class NewDradeFenController(
    speakerInformation: SpeakerInformation,
    private val connectManager: SpeakerBleConnection,
    private val context: Context
) {

    val speakerInformation: SpeakerInformation = speakerInformation

    private val pollDisposables: CompositeDisposable = CompositeDisposable()

    private val disconnectDisposables: CompositeDisposable = CompositeDisposable()

    private val sendDisposables: CompositeDisposable = CompositeDisposable()

    private var notificationDisposables: CompositeDisposable = CompositeDisposable()

    val isConnected: Boolean
        get() = connectManager.isConnected()

    /**
     * Read again on every notification, so assigning a new handler after listenNotification
     * affects later emissions.
     */
    var notificationHandler: (info: DeviceInfo2) -> Unit = {}

    private fun handleSendCommands(
        queue: Queue<BaseTask>,
        response: (response: DeviceInfo2) -> Unit,
        onError: (deviceError: DeviceError) -> Unit,
        onComplete: (() -> Unit)?
    ) {
        // The queue is never empty here: sendCommand passes at least two tasks, and the recursion
        // checks for emptiness before calling again.
        val request = queue.poll()

        AppLogger.debug("handleSendCommands ${"dataRequestsQueue.size" to queue.size}\n${"request" to request}")

        // This lambda is passed as nextRequest, so onComplete fires once, only when the queue runs
        // dry. Failed sends also reach doFinally, so one error does not stop the remaining
        // requests.
        handleSendCommand(request, response, onError, onComplete) {
            AppLogger.debug("handleSendCommands ${"dataRequestsQueue.isNotEmpty()" to queue.isNotEmpty()}")
            if (!queue.isEmpty()) {
                handleSendCommands(queue, response, onError, onComplete)
            } else {
                onComplete?.invoke()
            }
        }
    }

    private fun disposePollDisposables() {
        if (!pollDisposables.isDisposed) {
            pollDisposables.dispose()
            pollDisposables.clear()
        }
    }

    private fun disposeDisconnectDisposables() {
        if (!disconnectDisposables.isDisposed) {
            disconnectDisposables.dispose()
            disconnectDisposables.clear()
        }
    }

    private fun disposeNotificationDisposables() {
        if (!notificationDisposables.isDisposed) {
            notificationDisposables.dispose()
            notificationDisposables.clear()
        }
    }

    private fun disposeSendDisposables() {
        if (!sendDisposables.isDisposed) {
            sendDisposables.dispose()
            sendDisposables.clear()
        }
    }

    private fun handleSendCommand(
        request: BaseTask,
        response: (response: DeviceInfo2) -> Unit,
        onError: (deviceError: DeviceError) -> Unit,
        onSent: (() -> Unit)?,
        nextRequest: (() -> Unit)? = null
    ) {
        AppLogger.debug("handleSendCommand ${"request" to request}\n${"nextRequest" to nextRequest}")

        // The subscriber callbacks run before doFinally. A request's response or onError is
        // therefore delivered before the next request is sent or completion is reported.
        connectManager
            .sendRequest(request = request)
            .computationToMainSingle()
            .doFinally {
                // continue with the next queued request, or report completion when there is none
                nextRequest?.invoke()
                if (nextRequest == null) onSent?.invoke()
            }
            .subscribe(
                {
                    response(it)
                },
                {
                    DeviceError(message = it.message, error = Exception(it)).let(onError)
                }
            )
            .addDisposable(sendDisposables)
    }

    fun listenNotification() {
        AppLogger.debug("listenNotification")

        // If responseSubject is null, nothing is subscribed and nothing is reported. An upstream
        // error is only logged and ends this subscription, so listening stops until this is called
        // again.
        connectManager
            .responseSubject
            ?.computationToMainObservable()
            ?.subscribe(
                { notificationHandler(it) },
                { AppLogger.error("listenNotification ${"error" to it}") }
            )
            ?.addDisposable(notificationDisposables)

    }

    /**
     * The lock covers only building the queue and starting the first send; later sends start from
     * doFinally callbacks.
     */
    @Synchronized
    fun sendCommand(
        allowDuplicate: Boolean = false,
        requests: List<BaseTask>,
        response: (response: DeviceInfo2) -> Unit,
        onError: (deviceError: DeviceError) -> Unit,
        onComplete: (() -> Unit)?
    ) {
        AppLogger.debug("sendCommand ${"allowDuplicate" to allowDuplicate}\n${"requests.size" to requests.size}")

        // A single task skips the queue and the duplicate check; onComplete becomes onSent and
        // fires from doFinally after its reply or error.
        if (requests.size == 1) {
            handleSendCommand(requests.first(), response, onError, onComplete)
        } else if (requests.size > 1) {
            LinkedBlockingQueue<BaseTask>().apply {
                requests.forEach {
                    // Duplicates are found with contains, so BaseTask equality decides them. For
                    // example, [A, B, A] queues [A, B] by default, or all three when
                    // allowDuplicate is set.
                    if (allowDuplicate || !this.contains(it)) {
                        this.add(it)
                    }
                }
            }.let {
                handleSendCommands(it, response, onError, onComplete)
            }
        } else {
            // An empty list completes at once without touching the connection.
            onComplete?.invoke()
        }
    }

    fun disposeAll() {
        disposePollDisposables()
        disposeSendDisposables()
        disposeNotificationDisposables()
        disposeDisconnectDisposables()
    }

    fun connect(): Flow<Unit> {
        AppLogger.debug("connect")
        // A failed connect reaches the collector. Notification listening is started by
        // SpeakerManager.receiveResponses, not here.
        return connectManager.connect(speakerInformation)
    }

    @SuppressWarnings("CheckResult")
    fun disconnect(
        onDisconnected: (() -> Unit)?,
        onError: ((deviceError: DeviceError) -> Unit)?,
        onFinally: (() -> Unit)?
    ) {
        AppLogger.debug("disconnect")

        // If the disconnect does not finish within 30000 ms, it fails with a timeout error that
        // reaches onError. doFinally runs after success or failure, so onDisconnected is called
        // even when disconnect failed, just before onFinally.
        connectManager.disconnect(speakerInformation)
            .timeout(30000L, TimeUnit.MILLISECONDS)
            .computationToMainCompletable()
            .doFinally {
                AppLogger.debug("disconnect doFinally")
                onDisconnected?.invoke()
                onFinally?.invoke()
            }.subscribe(
                {},
                {
                    AppLogger.debug("disconnect onError")
                    onError?.invoke(DeviceError(message = it.message, error = Exception(it)))
                    AppLogger.error("disconnect ${"error" to it}")
                }
            ).addDisposable(disconnectDisposables)
    }

}
