package app.companion2

import com.galtaren.data.thv3.calvemex.calvemex.entity.MessageTopic
import io.reactivex.ObservableEmitter
import timber.log.Timber

/**
 * Ping-my-phone: start emits true and stop emits false, so the value is the ringing state. Other
 * topics emit nothing.
 */
class PingMessageHandler(
    private val emitter: ObservableEmitter<Boolean>
) {

    fun onPingMessage(topic: String?) {
        if (topic == MessageTopic.TOPIC_PING_START.tag) {
            Timber.d("PingMyPhone start")
            emitter.onNext(true)
        } else if (topic == MessageTopic.TOPIC_PING_STOP.tag) {
            Timber.d("PingMyPhone stop")
            emitter.onNext(false)
        }
    }
}
