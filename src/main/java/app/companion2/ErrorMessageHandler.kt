package app.companion2

import com.galtaren.data.thv3.model.Thv3Device
import com.galtaren.data.thv3.model.Thv3Error
import com.google.gson.Gson
import io.reactivex.ObservableEmitter
import timber.log.Timber

/**
 * Turns an error-code history pushed by the watch into one [Thv3Error]: the newest entry of
 * "errorCodeItems" (by "timestamp") is reported, together with the whole payload as JSON. An empty
 * or missing history emits nothing.
 */
class ErrorMessageHandler(
    private val deviceAddress: String,
    private val emitter: ObservableEmitter<Thv3Error>
) {

    fun onErrorMessage(payload: Map<String, *>) {
        Timber.e("error message: $payload")
        val items = (payload["errorCodeItems"] as? List<*>).orEmpty().filterIsInstance<Map<*, *>>()
        // Gson reads untyped JSON numbers as Double
        val last = items.maxByOrNull { (it["timestamp"] as? Number)?.toLong() ?: 0L } ?: return
        val errorCode = (last["errorCode"] as Number).toLong()
        emitter.onNext(Thv3Error(Thv3Device(deviceAddress), errorCode, Gson().toJson(payload)))
    }
}
