package app.companion2

import com.galtaren.data.thv3.calvemex.calvemex.entity.MessageTopic
import com.galtaren.data.thv3.model.Thv3WifiReq
import io.reactivex.ObservableEmitter
import timber.log.Timber

/**
 * The watch asks to join a wifi network ("wifiname", "encrypt"): each request emits a
 * [Thv3WifiReq] for this device. The current-wifi topic is only logged.
 */
class WifiMessageHandler(
    private val deviceAddress: String,
    private val emitter: ObservableEmitter<Thv3WifiReq>
) {

    fun onWifiMessage(topic: String?, payload: Map<String, *>) {
        if (topic == MessageTopic.TOPIC_WIFI_CONNECT.tag) {
            Timber.d("wifi req: $payload")
            // wifiname must be a JSON string; a missing or other value makes the cast throw
            val wifi = payload["wifiname"] as String
            // Gson reads untyped JSON numbers as Double, so an encrypt value of 2 is sent as "2"
            val encrypt = (payload["encrypt"] as Double).toInt().toString()
            emitter.onNext(Thv3WifiReq(deviceAddress, wifi, encrypt))
        } else if (topic == MessageTopic.TOPIC_WIFI_CURRENT.tag) {
            Timber.d("wifi current")
        }
    }
}
